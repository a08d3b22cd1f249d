package com.dorroria.shared.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/** VO representation of a link **/
@Parcelize
data class LinkVO(
    /** Link target **/
    val href: String?,
    /** Media of the link **/
    val media: String?,
    /** Title of the link **/
    val title: String?,
    /** Type of link **/
    val type: String?,
    /** Relationship of the link with other content **/
    val rel: String?
) : Parcelable
