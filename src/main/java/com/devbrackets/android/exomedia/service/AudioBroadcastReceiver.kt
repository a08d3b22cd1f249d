/*
 * Routes audio broadcasts to the Context that received them, picking a branch by the intent's
 * action. Each branch checks that the context implements the matching listener, reads the intent's
 * extras and calls that listener. A context that lacks the listener makes the receiver throw a
 * RuntimeException naming both types. Actions other than the three handled constants fall through
 * the when and are ignored.
 */
package com.devbrackets.android.exomedia.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

/**
 * Dispatches the audio broadcasts to the receiving context, which must implement
 * [OnGPIStateListener], [OnAudioStateListener] or [OnPlayerPositionListener]
 * for the actions it receives.
 */
class AudioBroadcastReceiver : BroadcastReceiver() {

   override fun onReceive(context: Context, intent: Intent?) {

      // A null intent or an intent with no action is dropped without notifying anyone.
      if (intent == null || intent.action == null) {
         return
      }

      when(intent.action) {
         AudioBroadcastConstants.ACTION_NEW_GPI_STATE -> {
            if (context is OnGPIStateListener) {
               val status = intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS")
               val data = intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA")

               context.onGpiStateChanged()
            } else {
               throw RuntimeException(
                  "${context.javaClass.name} must implement ${OnGPIStateListener::class.java.name}")
            }
         }
         AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE -> {
            if (context is OnAudioStateListener) {
               val status = intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS")
               val data = intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA")

               // Both strings may be null when the extras are absent, so the listener must accept
               // nulls.
               context.onAudioStateChanged(status, data)
            } else {
               throw RuntimeException(
                  "${context.javaClass.name} must implement ${OnAudioStateListener::class.java.name}")
            }
         }
         AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION -> {
            if (context is OnPlayerPositionListener) {

               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

               // When the extra is missing, the position arrives as -1, so listeners should treat
               // negative values as unknown.
               val position = intent.getLongExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", -1)
               val positionDate = intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA")

               context.onPlayerPosition(position, positionDate)
            } else {
               throw RuntimeException(
                  "${context.javaClass.name} must implement"
                          + " ${OnPlayerPositionListener::class.java.name}")
            }
         }
      }
   }

   /**
    * The context registering this receiver implements these interfaces to receive the dispatched
    * values.
    */
   interface OnPlayerPositionListener {
      fun onPlayerPosition(position: Long, date: String?)
   }

   interface OnAudioStateListener {
      fun onAudioStateChanged(status: String?, state: String?)
   }

   interface OnGPIStateListener {
      fun onGpiStateChanged()
   }
}
