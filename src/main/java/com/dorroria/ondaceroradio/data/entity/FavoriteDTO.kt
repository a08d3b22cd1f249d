package com.dorroria.ondaceroradio.data.entity

/**
 * A program or section the user follows. An empty sectionId means the whole program.
 */
data class FavoriteDTO(
    val name: String,
    val description: String,
    val presenters: List<String>?,
    val programUrl: String,
    val sectionUrl: String,
    val imageUrl: String,
    val userName: String,
    val programId: String,
    val sectionId: String,
    val uid: Long
)
