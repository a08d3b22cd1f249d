/*
 * Data holder with one non-null name, which is all that equality compares.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class UserBO(
    val name: String
)
