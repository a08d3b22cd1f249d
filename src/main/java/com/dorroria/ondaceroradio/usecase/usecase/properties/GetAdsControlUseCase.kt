/*
 * Declares the contract for loading ads control settings as a single asynchronous result.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO

import io.reactivex.Single

interface GetAdsControlUseCase {
    fun getAdsControl(): Single<AdsControlBO>
}
