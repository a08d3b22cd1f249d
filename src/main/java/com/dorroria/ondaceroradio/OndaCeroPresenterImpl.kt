/*
 * Carries out the application's startup and foreground work. The new-user check and the
 * advertising ID lookup run as RxJava chains on the IO scheduler, and their subscriptions are
 * collected in one CompositeDisposable. Errors only print a stack trace. onForeground resets
 * launch flags on the injected launch manager.
 */
package com.dorroria.ondaceroradio

import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class OndaCeroPresenterImpl(
    private val newUserUseCase: NewUserUseCase,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    private val launchMgr: OndaCeroLaunchMgr
) : OndaCeroPresenter {

    private val disposables = CompositeDisposable()

    /**
     * The emitted value is ignored, because subscribing is what triggers the check. No observeOn
     * is set, so callbacks stay on the IO thread.
     */
    override fun initialize() {
        disposables.add(
            newUserUseCase.isNewUser()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {},
                    { onError(it) }
                )
        )
    }

    /**
     * The result is delivered on the main thread. completion runs on both success and error, so a
     * caller is not left waiting when the lookup fails.
     */
    override fun fetchAdvertisingId(completion: () -> Unit) {
        disposables.add(
            advertisingIdUseCase.getAdvertisingId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ completion() }) {
                    onError(it)
                    completion()
                }
        )
    }

    override fun onForeground() {
        launchMgr.apply {
            // Each return to the foreground re-enables autoplay and clears any pending track skip.
            skipNextTrack = false
            autoplayEnabled = true
        }
    }

    private fun onError(error: Throwable) {
        error.printStackTrace()
    }
}
