package com.dorroria.ondaceroradio.usecase.usecase.checkurl

import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO
import io.reactivex.Single

interface CheckUrlUseCase {
    /** Where href leads; redirection is the push payload that came with it, if any. */
    fun checkUrl(href: String, redirection: String?): Single<NavigationHrefBO>
}
