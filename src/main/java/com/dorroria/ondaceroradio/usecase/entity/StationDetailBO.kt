/*
 * Immutable data holder for one station's details, with its contact data nested as a
 * ContactDataBO; equality compares every field.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class StationDetailBO(
        val id: String,
        val name: String,
        val frequency: String,
        val contact: ContactDataBO,
        val description: String,
        val sectionId: Long,
        val frontPageUrl: String
)
