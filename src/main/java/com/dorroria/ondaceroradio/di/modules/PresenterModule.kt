/*
 * Registers presenter singletons, each built from one injected dependency; the first two are also
 * reachable through the interface bound to them.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import org.koin.dsl.bind
import org.koin.dsl.module

val presenterModule = module {

   single<SignalPresenterPresenter> { SignalPresenterData(get()) } bind SignalPresenter::class
   single<SignalPresenterPresenter> { SignalPresenterData(get()) } bind ProgramInfoPresenter::class
   single<EqualizerPresenter> { EqualizerPresenterImpl(get()) }
}
