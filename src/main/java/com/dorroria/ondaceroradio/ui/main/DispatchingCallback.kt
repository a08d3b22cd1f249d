/*
 * Implements many callback interfaces in one class; expr, fixed at construction, tells each
 * callback how to cast and use target and argument. Only call, invoke(listener), onConfigureTab
 * and subscribe act, and the last two ignore expr; the other callbacks do nothing or return null
 * or an empty list. Expr must match the runtime types of target and argument, because every use is
 * a cast that throws ClassCastException on a mismatch.
 */
package com.dorroria.ondaceroradio.ui.main

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.fragment.app.FragmentActivity
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloudImpl
import com.dorroria.ondaceroradio.databinding.FragmentRadioBinding
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenterImpl
import com.dorroria.ondaceroradio.ui.startup.StartupPresenterImpl
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Date
import java.util.HashMap

// Shared callback; expr selects which target/argument pair is handled.
class DispatchingCallback(
    private val expr: Int,
    private val target: Any?,
    private val argument: Any?,
) : AsyncLayoutInflater.OnInflateFinishedListener,
    TabLayoutMediator.TabConfigurationStrategy,
    DidomiCallable,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?>,
    ObservableOnSubscribe<Any?> {

    override fun onInflateFinished(view: android.view.View, resid: Int, parent: android.view.ViewGroup?) = Unit

    override fun call() {
        // Expr 2 stores the Didomi instance in the settings presenter's consent manager, and 24
        // and 25 do nothing; any other code, 0 for example, takes the startup path, so target must
        // then be a StartupPresenterImpl.
        when (expr) {
            2 -> {
                (target as SettingsPresenterImpl).cmpManager.didomi = (argument as Didomi)
            }
            24 -> Unit
            25 -> Unit
            else -> (target as StartupPresenterImpl).let { presenter ->
                presenter.cmpManager.didomi = (argument as Didomi)
                // Only the startup path reports the consent state to the launch manager; the
                // settings path stores Didomi alone.
                OndaCeroLaunchMgr.setConsent(AdobeConsentUtils.hasAdobeConsent(argument))
            }
        }
    }

    /**
     * Returns an empty list for every expr, 16 included, ignoring all three arguments.
     */
    fun create(
        rendererIndex: Int,
        trackGroup: TrackGroup,
        formats: IntArray,
    ): List<*> = when (expr) {
        16 -> emptyList<Any>()
        else -> emptyList<Any>()
    }

    /**
     * Yields null for every expr, 3 included.
     */
    override fun execute(): Any? = when (expr) {
        3 -> null
        else -> null
    }

    /**
     * Expr picks the AnalyticsListener method; target is always the event time and argument the
     * payload. Codes not listed, such as 7 or 15, fall to onVideoSizeChanged, so argument must
     * then be a VideoSize.
     */
    override fun invoke(listener: Any) {
        when (expr) {
            5 -> (listener as AnalyticsListener).onAudioAttributesChanged(target as AnalyticsListener.EventTime, argument as AudioAttributes)
            6 -> (listener as AnalyticsListener).onPlaybackParametersChanged(target as AnalyticsListener.EventTime, argument as PlaybackParameters)
            8 -> (listener as AnalyticsListener).onCues(target as AnalyticsListener.EventTime, argument as CueGroup)
            9 -> (listener as AnalyticsListener).onAvailableCommandsChanged(target as AnalyticsListener.EventTime, argument as Player.Commands)
            10 -> (listener as AnalyticsListener).onTrackSelectionParametersChanged(target as AnalyticsListener.EventTime, argument as TrackSelectionParameters)
            // Codes 8 and 11 both reach onCues through different overloads, CueGroup versus a
            // plain cue list; this cast checks only that argument is a List, not its element type.
            11 -> (listener as AnalyticsListener).onCues(target as AnalyticsListener.EventTime, argument as List<com.google.android.exoplayer2.text.Cue>)
            12 -> (listener as AnalyticsListener).onTracksChanged(target as AnalyticsListener.EventTime, argument as Tracks)
            13 -> (listener as AnalyticsListener).onDeviceInfoChanged(target as AnalyticsListener.EventTime, argument as DeviceInfo)
            14 -> (listener as AnalyticsListener).onMetadata(target as AnalyticsListener.EventTime, argument as Metadata)
            else -> (listener as AnalyticsListener).onVideoSizeChanged(target as AnalyticsListener.EventTime, argument as VideoSize)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (expr) {
            18 -> Unit
            else -> Unit
        }
    }

    /**
     * Ignores expr: index selects the category in argument and must lie inside that list, or the
     * lookup throws IndexOutOfBoundsException.
     */
    override fun onConfigureTab(
        tab: TabLayout.Tab,
        index: Int,
    ) {
        val radioBinding = target as FragmentRadioBinding
        val categories = argument as List<*>
        val titles = listOf(
            radioBinding.root.context.getString(R.string.profile_my_radio_programs),
            radioBinding.root.context.getString(R.string.profile_my_radio_list),
        )
        tab.setText(
            when (categories[index] as RadioFragment.Companion.RadioCategoriesViewPagerEnum) {
                RadioFragment.Companion.RadioCategoriesViewPagerEnum.MY_PROGRAMS -> titles[0]
                RadioFragment.Companion.RadioCategoriesViewPagerEnum.MY_LIST -> titles[1]
            }
        )
    }

    /**
     * Ignores expr. Sign-in is asynchronous: subscribe returns without emitting, and the emitter
     * goes, with the data source, the id from argument and 5, to the listener attached to the
     * sign-in task.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val dataSource = target as LiveFirestoreDataSourceCloudImpl
        val id = argument as String
        dataSource.firebaseAuth.signInAnonymously().addOnCompleteListener(androidx.transition.a_2(dataSource, 5, id, emitter))
    }

    /**
     * Returns null for every expr, so a task continued through it ends with a null result.
     */
    override fun then(task: Task<Any?>): Any? = when (expr) {
        20 -> null
        21 -> null
        else -> null
    }

    override fun invoke(listener: Any, flags: FlagSet) {
        Unit
    }
}
