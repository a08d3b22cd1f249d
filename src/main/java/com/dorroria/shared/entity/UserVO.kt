/*
 * Parcelable wrapper around a user's name, so it fits in a Bundle.
 */
package com.dorroria.shared.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserVO(val name: String) : Parcelable
