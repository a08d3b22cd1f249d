/*
 * Records seconds of progress for one audio id, with a millisecond timestamp.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class AudioProgressBO(
  val progressSeconds: Int,
  val dateMillis: Long,
  val audioId: String,
)
