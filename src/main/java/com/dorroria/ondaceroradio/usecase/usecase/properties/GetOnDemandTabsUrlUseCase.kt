/*
 * Declares the contract that supplies on-demand tab properties as a list.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.PropertyBO

import io.reactivex.Single

interface GetOnDemandTabsUrlUseCase {
    fun getOnDemandTabsUrl(): Single<List<PropertyBO>>
}
