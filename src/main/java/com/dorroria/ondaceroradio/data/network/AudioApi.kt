package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface AudioApi {

    /**
     * The player data of one audio. A null key leaves that query parameter out.
     */
    @GET
    fun getAudio(@Url url: String, @Query("key") key: String?): Single<AudioPlayerDTO>
}
