package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface AudioDataSourceCloud {
    /**
     * The player data of the audio at url; key may be null.
     */
    fun fetchAudio(url: String, key: String?): Single<NetworkAudioPlayer>
}
