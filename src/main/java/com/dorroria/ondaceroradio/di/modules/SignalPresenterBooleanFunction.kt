/*
 * Holds the SignalPresenter given at construction and passes each Boolean it receives straight to
 * it, one call per invocation.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.ui.main.SignalPresenter

/**
 * Exposes updateWifiPlay as a (Boolean) -> Unit callback.
 */
internal class SignalPresenterBooleanFunction (`receiver`: SignalPresenter) : Function1<Boolean, Unit> {
  private val receiver: SignalPresenter

  init {
    this.receiver = `receiver`
  }

  override fun invoke(p1: Boolean) {
    receiver.updateWifiPlay(p1) 
  }
}
