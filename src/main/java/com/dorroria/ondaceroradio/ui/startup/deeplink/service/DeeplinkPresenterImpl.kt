package com.dorroria.ondaceroradio.ui.startup.deeplink.service

import app.rx2.DeeplinkNavigationAction
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationActionFunction
import com.dorroria.ondaceroradio.usecase.mapper.OblazoPushMapper
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCase
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Resolves a deep link for [DeeplinkService]: a resolved link is routed by DeeplinkNavigationAction
 * kind 0, a failed check takes SelectStationActionFunction's error path (log, then open the link).
 */
class DeeplinkPresenterImpl(
    private val checkUrlUseCase: CheckUrlUseCase,
    private val mapper: OblazoPushMapper
) : BasePresenter() {

    /** The service the link is resolved for; screens are started from it. */
    var view: DeeplinkService? = null

    val deeplinkService: DeeplinkService?
        get() = view

    val deeplinkMapper: OblazoPushMapper
        get() = mapper

    fun checkUrl(deeplink: String, redirection: String?) {
        checkUrlUseCase.checkUrl(deeplink, redirection)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { DeeplinkNavigationAction(this, 0).invoke(it) },
                { SelectStationActionFunction(this, 16, deeplink, redirection).invoke(it) }
            )
            .also(::addDisposable)
    }
}
