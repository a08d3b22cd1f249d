/*
 * Declares the contract that supplies the programmation URL as a String.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import io.reactivex.Single

interface GetProgrammationUrlUseCase {
    fun getProgrammationUrl(): Single<String>
}
