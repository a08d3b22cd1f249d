/*
 * Pairs a required ArrayList of current items with a nullable list of next items.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class LiveBO(
    val current: ArrayList<LiveItemBO>,
    val next: List<LiveItemBO>?
)
