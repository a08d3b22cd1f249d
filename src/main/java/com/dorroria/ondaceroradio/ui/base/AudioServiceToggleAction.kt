/*
 * Acts as a boolean callback whose effect depends on the mode fixed at construction. Mode 0 turns
 * the activity's playback wiring on or off. True registers the wifi receiver and adds the audio
 * service manager observers. False unregisters the receiver, clears the manager's listener and
 * removes the LiveData observers tied to the activity. Modes 1 and 2, and any other value, each
 * start AudioService with one action string when the value is true, and do nothing on false.
 */
package com.dorroria.ondaceroradio.ui.base

import android.content.Intent
import com.devbrackets.android.exomedia.service.AudioService

class AudioServiceToggleAction(
    val activity: OndaCeroBaseActivity,
    val mode: Int
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        when (mode) {
            0 -> {
                if (value) {
                    activity.wifiBroadcastReceiver.value.registerReceiver()
                } else {
                    activity.wifiBroadcastReceiver.value.unregisterReceiver()
                }

                activity.audioServiceManager
                    .apply {
                        // On false the listener is dropped together with the observers below, so
                        // after the toggle the manager keeps neither hook.
                        if (!value) {
                            listener = null
                        }

                        if (value) {
                            addObservers(activity)
                        } else {
                            liveData.removeObservers(activity)
                        }
                    }
            }
            1 -> {
                if (value) {
                    activity.startService(
                        Intent(
                            activity,
                            AudioService::class.java
                        ).apply {
                            action = "AudioService.ACTION_UNMUTE_FROM_AUDIO_FOCUS"
                        })
                }
            }
            2 -> {
                if (value) {
                    activity.startService(
                        Intent(
                            activity,
                            AudioService::class.java
                        ).apply {
                            action = "AudioService.ACTION_RETRY_AUDIO"
                        })
                }
            }
            else -> {
                if (value) {
                    activity.startService(
                        Intent(
                            activity,
                            AudioService::class.java
                        ).apply {
                            action = "AudioService.CHECK_PLAYING_STATUS"
                        })
                }
            }

        }

    }
}
