package com.devbrackets.android.exomedia.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in an Intent or Bundle; a null delay or speed means none was given.
 */
@Parcelize
data class AudioPlayConfig (
   //An initial position for the seek
   val positionToSeek: Long,

   //An optional audio delay
   val audioDelay: Long?,

   //Optional audio speed
   val audioSpeed: Float?

   ):Parcelable
