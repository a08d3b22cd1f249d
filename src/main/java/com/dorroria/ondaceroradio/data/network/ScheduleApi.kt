package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.ScheduleDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ScheduleApi {

    /**
     * The schedule days; a null day leaves that query parameter out.
     */
    @GET
    fun getSchedule(@Url url: String, @Query("day") day: String?): Single<List<ScheduleDTO>>
}
