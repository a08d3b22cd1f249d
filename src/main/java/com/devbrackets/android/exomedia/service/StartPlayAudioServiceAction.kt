/*
 * Fills a service Intent for starting playback. It sets the start-play action and adds both
 * configs as parcelables in one bundle, which putExtras merges into any extras already on the
 * intent.
 */
package com.devbrackets.android.exomedia.service

import android.content.Intent
import android.os.Bundle

/**
 * Carga parámetros del AudioPlayConfig en Intent del servicio
 */
internal class StartPlayAudioServiceAction(
    private val serviceConfig: AudioServiceConfig,
    private val audioPlayConfig: AudioPlayConfig
): (Intent) -> Unit {

    override fun invoke(serviceIntent: Intent) {
        serviceIntent.action = "AudioService.ACTION_START_PLAY"
        val bundle = Bundle()
        bundle.putParcelable("ARG_SERVICE_CONFIG", serviceConfig)
        bundle.putParcelable("ARG_AUDIO_PLAY_CONFIG", audioPlayConfig)
        serviceIntent.putExtras(bundle)
    }
}
