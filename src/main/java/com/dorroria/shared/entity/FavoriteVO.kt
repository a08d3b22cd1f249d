/*
 * Plain, non-parcelable favorite record that ties a program and section together by ids and URLs;
 * uid defaults to 0.
 */
package com.dorroria.shared.entity

data class FavoriteVO(
    val name: String,
    val description: String,
    val presenters: List<String>?,
    val programUrl: String,
    val sectionUrl: String,
    val imageUrl: String,
    val programId: String,
    val sectionId: String,
    val uid: Long = 0,
)
