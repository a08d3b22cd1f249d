/*
 * Holds one highlight's title, links, position and colours, all nullable.
 */
package com.dorroria.ondaceroradio.entity

data class SuperHighlightVO(
    val title: String?,
    val contentUrl: String?,
    val imageUrl: String?,
    val position: Int?,
    val textColor: String?,
    val buttonColor: String?
)
