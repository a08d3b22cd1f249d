/*
 * Data holder whose six properties are all nullable, so each reader must handle any missing value.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class SuperHighlightBO (
        val title: String?,
        val contentUrl: String?,
        val imageUrl: String?,
        val position: Int?,
        val textColor: String?,
        val buttonColor: String?
)
