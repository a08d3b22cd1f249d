/*
 * Hands url and the optional key straight to AudioApi and returns its Single as is, with nothing
 * added.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.AudioApi
import io.reactivex.Single

class AudioDataSourceCloudImpl(private val audioApi: AudioApi) : AudioDataSourceCloud {

    override fun fetchAudio(url: String, key: String?): Single<NetworkAudioPlayer> {
        return audioApi.getAudio(url, key)
    }
}
