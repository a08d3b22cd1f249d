/*
 * Data holder that pairs a region with a province, both non-null strings.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class UbicationBO(
    val region: String,
    val province: String
)
