/*
 * Declares the Koin module of app-wide singletons: managers built by ModuleDefinitionInvoker
 * index, plus function wrappers that each take one injected dependency and forward to a single
 * manager or presenter call.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManagerImpl
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManager
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManagerImpl
import com.dorroria.shared.audioservice.AudioServiceManager
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

val managerModule = module {

   // The app's managers; their bodies are ModuleDefinitionInvoker's (same index).
   single { ModuleDefinitionInvoker(0).invoke(this, it) as AudioServiceManager }
   single { ModuleDefinitionInvoker(4).invoke(this, it) as OndaCeroLaunchMgr }
   // Bound to ComscoreManager so both Comscore wrappers below can resolve it through the
   // interface.
   single { ModuleDefinitionInvoker(5).invoke(this, it) as ComscoreManagerImpl } bind ComscoreManager::class
   single { ModuleDefinitionInvoker(7).invoke(this, it) as TooltipManagerImpl } bind TooltipManager::class

   // Here and below, get() must find each wrapper's dependency in a loaded module before the
   // wrapper is first requested, or resolution fails.
   single <CmpConsentStringFunction> {CmpConsentStringFunction(get())} binds(arrayOf(CmpConsentStringFunction::class))

   single <ComscoreContentTypeFunction> {ComscoreContentTypeFunction(get())} binds(arrayOf(ComscoreContentTypeFunction::class))
   single <ComscoreStartFunction> {ComscoreStartFunction(get())} binds(arrayOf(ComscoreStartFunction::class))

   single < ProgressPrefResetFunction> {ProgressPrefResetFunction(get())} binds(arrayOf(ProgressPrefResetFunction::class))

   // RatingPresenterImpl is requested by its concrete class, so it must be registered under that
   // type.
   single < RatingSubmitFunction> {RatingSubmitFunction(get())} binds(arrayOf(RatingSubmitFunction::class))

   // This and TrackEventFunction share the one OndaCeroLaunchMgr singleton declared above.
   single < LaunchAudioMetadataFunction> {LaunchAudioMetadataFunction(get())} binds(arrayOf(LaunchAudioMetadataFunction::class))
   single < TrackEventFunction> {TrackEventFunction(get())} binds(arrayOf(TrackEventFunction::class))

   single < SignalPresenterBooleanFunction> {SignalPresenterBooleanFunction(get())} binds(arrayOf(SignalPresenterBooleanFunction::class))

}
