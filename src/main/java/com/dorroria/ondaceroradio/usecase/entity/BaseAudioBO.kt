/*
 * Audio item data. Unlike the other fields, progressSeconds and isPlaylist are mutable and have
 * defaults, so callers can fill them in after construction.
 */
package com.dorroria.ondaceroradio.usecase.entity

import java.util.Date

data class BaseAudioBO(
  val audioType: String,
  val date: Date?,
  val description: String?,
  val downloadable: Boolean,
  val duration: String?,
  val audioId: String,
  val image: ImageLinkBO?,
  val title: String,
  val links: List<LinkBO>,
  val programId: String,
  val shareUrl: String?,
  var progressSeconds: Int? = null,
  var isPlaylist: Boolean = false,
  val linkedNewsUrl: String?,
  val linkedNewsTitle: String?,
)
