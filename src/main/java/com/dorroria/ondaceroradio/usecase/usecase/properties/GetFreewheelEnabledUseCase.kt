/*
 * Declares the contract that reports the Freewheel flag as a Boolean.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import io.reactivex.Single

interface GetFreewheelEnabledUseCase {
    fun getFreewheelEnabled(): Single<Boolean>
}
