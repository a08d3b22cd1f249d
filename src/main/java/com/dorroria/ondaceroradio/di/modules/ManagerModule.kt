package com.dorroria.ondaceroradio.di.modules

import org.koin.dsl.binds
import org.koin.dsl.module

val managersModule = module {

   // Each function is a singleton that resolves its receiver with get() and is bound to its own
   // class.
   single <CmpConsentStringFunction> {CmpConsentStringFunction(get())} binds(arrayOf(CmpConsentStringFunction::class))

   single <ComscoreContentTypeFunction> {ComscoreContentTypeFunction(get())} binds(arrayOf(ComscoreContentTypeFunction::class))
   single <ComscoreStartFunction> {ComscoreStartFunction(get())} binds(arrayOf(ComscoreStartFunction::class))

   single < ProgressPrefResetFunction> {ProgressPrefResetFunction(get())} binds(arrayOf(ProgressPrefResetFunction::class))

   single < RatingSubmitFunction> {RatingSubmitFunction(get())} binds(arrayOf(RatingSubmitFunction::class))

   single < LaunchAudioMetadataFunction> {LaunchAudioMetadataFunction(get())} binds(arrayOf(LaunchAudioMetadataFunction::class))
   single < TrackEventFunction> {TrackEventFunction(get())} binds(arrayOf(TrackEventFunction::class))

   // Lets SignalPresenter be handed over wherever a (Boolean) -> Unit callback is expected.
   single < SignalPresenterBooleanFunction> {SignalPresenterBooleanFunction(get())} binds(arrayOf(SignalPresenterBooleanFunction::class))

}
