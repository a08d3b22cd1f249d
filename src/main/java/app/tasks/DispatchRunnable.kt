/*
 * Runs one of many small deferred actions, picked by the integer taskId and applied to the untyped
 * target and payload. run() casts both objects to the types its case expects and acts on them
 * directly; the class keeps no state of its own. The actions include fragment transactions in two
 * activities, showing and hiding loading views, binding station data, audio play and pause,
 * starting the audio service, ad and VAST requests, and passing results to callbacks. The caller
 * must pair each id with the matching object types before the runnable is posted or run. A
 * mismatched pairing fails with ClassCastException, and the private startPlayback helper serves
 * the play branch of case 15.
 */
package app.tasks

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.Lifecycle
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.ondaceroradio.databinding.FragmentProgramFullProgramsBinding
import com.dorroria.ondaceroradio.databinding.FragmentProgramNotedAudiosBinding
import com.dorroria.ondaceroradio.entity.SettingsConfigEnum
import com.dorroria.ondaceroradio.extension.checkConnectionAndRun
import com.dorroria.ondaceroradio.extension.dismissLoading
import com.dorroria.ondaceroradio.extension.hasContactData
import com.dorroria.ondaceroradio.extension.loadAdRequest
import com.dorroria.ondaceroradio.extension.showConnectionAlert
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigActivity
import com.dorroria.ondaceroradio.ui.initialconfig.stationselector.InitialConfigStationSelectorFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.adapter.OnDemandViewPagerAdapter
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.station.adapter.StationProgramsAdapter
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsFragment
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosFragment
import com.dorroria.ondaceroradio.ui.settings.SettingsActivity
import com.dorroria.ondaceroradio.ui.settings.main.SettingsFragment
import com.dorroria.ondaceroradio.ui.settings.subsettings.SubsettingsFragment
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.StationDetailVO
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.extension.replaceCharWithDash
import com.dorroria.shared.extension.updateEmptyView
import com.dorroria.shared.ui.base.BaseConnectionActivity
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.plugins.vastreader.VastParser
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderPlugin
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.devbrackets.android.exomedia.ui.widget.VideoControls
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import timber.log.Timber

// Runs one of several deferred tasks, chosen by taskId, on the given target and payload.
class DispatchRunnable(
    val taskId: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    /**
     * Every branch uses unchecked `as` casts, so the id decides how target and payload are read.
     * For example, id 25 needs a Boolean target and a BaseConnectionActivity payload; swapping
     * them throws ClassCastException before any work is done.
     */
    override fun run() {
        // Any id that has no case of its own, including negative ids and ids above 28, falls to
        // the final else branch, which reads the pair as a video view and its controls.
        when (taskId) {
            0 -> {
                val message = target as String
                val violation = payload as Violation
                // The violation is logged before it is thrown, so the message is recorded even
                // though the throw carries it out of run() to whichever thread executes this
                // runnable.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $message", violation)
                throw violation
            }

            1 -> {
                val callback = target as ResourcesCompat.FontCallback
                val typeface = payload as Typeface
                // The typeface is handed over on the thread that runs this runnable, so posting it
                // to a handler chooses the callback's thread.
                callback.onFontRetrieved(typeface)
            }

            2 -> {
                throw NullPointerException()
            }

            3 -> {
                payload as Array<String>
                throw NullPointerException()
            }

            4 -> {
                val command = target as Runnable
                // Runs the wrapped command at once, on the current thread.
                command.run()
            }

            5 -> Unit

            6 -> Unit

            7 -> Unit

            8 -> {
                val controllers = target as List<ConstraintListener<Any?>>
                val tracker = payload as ConstraintTracker<*>
                for (listener in controllers) {
                    // Each listener gets the same tracker.state value, read once per listener, in list
                    // order.
                    listener.onConstraintChanged(tracker.state)
                }
            }

            9 -> Unit

            10 -> {
                // Hides the view with the given id under the window's root, if one exists. It then
                // removes the layout listener so the work is done on only one layout pass.
                val activity = target as FragmentActivity
                val layoutListener =
                    payload as ViewTreeObserver.OnGlobalLayoutListener
                // Loading overlay of the activity window
                val loadingId = 2131361863
                val rootView = activity.window.peekDecorView().rootView as? ViewGroup
                val view = rootView?.findViewById<ViewGroup>(loadingId)
                view?.visibility = View.GONE
                // The listener is removed from the same root view's observer that it is expected
                // to be registered on; removing it from a different observer would leave it firing
                // on every layout.
                activity.window.peekDecorView().rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                    layoutListener
                )
            }

            11 -> {
                val fragment = target as Fragment
                val activity =
                    payload as InitialConfigActivity
                // The add runs only when the fragment is not already added, because adding an
                // added fragment throws IllegalStateException. currentFragment and the action bar
                // are updated either way.
                if (!fragment.isAdded) {
                    try {
                        // The previous fragment is hidden and capped at STARTED rather than
                        // removed, so it stays in the manager, paused and hidden. The new fragment
                        // is added under its class's canonical name as tag and allowed up to
                        // RESUMED.
                        val ft = activity.supportFragmentManager.beginTransaction().apply {
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_MATCH_ACTIVITY_OPEN)
                            if (activity.currentFragment != null) {
                                hide(activity.currentFragment!!)
                                setMaxLifecycle(activity.currentFragment!!, Lifecycle.State.STARTED)
                            }
                            add(
                                R.id.flInitialContainer,
                                fragment,
                                fragment.javaClass.canonicalName
                            )
                            setMaxLifecycle(
                                fragment,
                                Lifecycle.State.RESUMED
                            )
                        }
                        // commit() schedules the transaction and doesn't run it at once. If it
                        // throws, for instance after state has been saved, the exception is logged
                        // and currentFragment is still updated below.
                        ft.commit()
                    } catch (exc: Exception) {
                        activity.logWithContext(exc)
                    }
                }
                activity.currentFragment = fragment
                // The action bar is shown only for the station selector step, and the options menu
                // is rebuilt for it; every other step hides the bar.
                if (fragment is InitialConfigStationSelectorFragment) {
                    activity.supportActionBar?.show()
                    activity.invalidateOptionsMenu()
                } else {
                    activity.supportActionBar?.hide()
                }
            }

            12 -> {
                val adapter = target as OnDemandViewPagerAdapter
                val fragment = payload as OnDemandFragment
                // The pager adapter is refreshed before the tab callback runs, so the callback
                // sees the updated pages. The callback is skipped when it is null.
                adapter.notifyDataSetChanged()
                Timber.i("hardcoded invoke")
                fragment.mainTabsCallback?.invoke()
            }

            13 -> {
                val fragment = target as OnDemandStationFragment
                val stationDetail = payload as StationDetailVO
                // A null binding, as when the fragment's view is gone, skips all binding work.
                if (fragment.binding != null) {
                    fragment.binding!!.run {
                        // The first-resume flag is set here and is read and cleared by case 14
                        // when the program list arrives, which forces the ad unit to be rebuilt
                        // there.
                        fragment.isFirstResume = true

                        val description1 = stationDetail.description
                        val name = stationDetail.name
                        val date = stationDetail.frequency

                        tvName.text = name
                        tvDate.text = date
                        // A description made only of whitespace counts as missing and hides the
                        // view.
                        if (description1.isNotBlank()) {
                            tvDescription.text = description1
                            tvDescription.visibility = View.VISIBLE
                        } else {
                            tvDescription.visibility = View.GONE
                        }
                        // The format string is filled with the station name using
                        // TimeUtils.spainLocale.
                        tvTesoro.text = String.format(
                            TimeUtils.spainLocale,
                            fragment.resources.getString(R.string.live_stations_ondemand_days_left_format),
                            stationDetail.name
                        )
                        ibSleepClock.setOnClickListener {
                            // isAdded is checked when the click happens, not when the listener is
                            // set, because a click can arrive after the fragment has been
                            // detached.
                            if (fragment.isAdded) fragment.openSleepclock(
                                stationDetail
                            )
                        }
                        // The contact row gets a click listener and is shown only when the contact
                        // has data; otherwise it is hidden and keeps any earlier listener.
                        if (stationDetail.contact.hasContactData()) {
                            ldContactData.setOnClickListener {
                                fragment.openContactMail(
                                    it,
                                    itemData = stationDetail
                                )

                            }
                            ldContactData.visibility = View.VISIBLE
                        } else {
                            ldContactData.visibility = View.GONE
                        }
                    }
                }
            }

            14 -> {
                val fragment = target as OnDemandStationFragment
                val data = payload as Triple<String, List<ProgramVO>, String>
                if (fragment.binding != null) {
                    fragment.binding!!.run {
                        root.apply {

                            // data.first is the station id, data.second the programs and
                            // data.third the station name. An empty program list hides this label
                            // and makes updateEmptyView show the server-error text.
                            tvTesoro.visibility = if (data.second.isNotEmpty()) View.VISIBLE else View.GONE

                            fragment.updateEmptyView(
                                stationProgramsEmptyView,
                                data.second.isEmpty(),
                                context.getString(R.string.general_error_server)
                            )

                            (rvList.adapter as StationProgramsAdapter).run {
                                stationId = data.first
                                stationName = data.third
                                programType = fragment.property?.url
                                // The ad unit is rebuilt and old ads removed only on first resume
                                // or after a station load. Both flags are then cleared, so later
                                // refreshes keep the current ad unit and ads.
                                if (fragment.isStationLoaded || fragment.isFirstResume) {
                                    adUnit =
                                        rvList.resources.getString(2131951622) + "/" + data.third.replaceCharWithDash()
                                    removeAds()
                                    fragment.isFirstResume = false
                                    fragment.isStationLoaded = false
                                }
                                // The adapter is given a new mutable copy of the program list, not
                                // the payload's own list.
                                updateItems(context, data.second.toMutableList(), true)
                            }
                            // Stops the pull-to-refresh spinner whether or not programs arrived.
                            swipeRefresh.isRefreshing = false
                            rvList.run {
                                // A synthetic down and up pair at the list's top-left corner, both
                                // stamped with the current uptime, is dispatched to the list right
                                // after its items are updated.
                                dispatchTouchEvent(
                                    MotionEvent.obtain(
                                        SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_DOWN, 0f, 0f, 0
                                    )
                                )
                                dispatchTouchEvent(
                                    MotionEvent.obtain(
                                        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_UP, 0f, 0f, 0
                                    )
                                )
                            }
                        }
                    }
                    // Loading is dismissed only when the binding was present. With a null binding
                    // the loading state is left as it was.
                    fragment.dismissLoading()
                }
            }

            15 -> {
                val fragment = target as AudioFullPlayerFragment
                val binding = payload as FragmentAudioFullPlayerBinding
                val currentActivity = fragment.context as? OndaCeroBaseActivity
                // Playback may be toggled when the fragment's context is a connected base
                // activity, or when the manager needs no connection at all. If the context is some
                // other type, only the second condition can allow it.
                if (currentActivity?.isConnected() == true || !fragment.audioServiceManager.requiresConnection()) {
                    // On pause, the icon is switched to not-playing before the pause call. On
                    // play, startPlayback does the reverse inside checkConnectionAndRun.
                    if (fragment.audioServiceManager.isPlaying()) {
                        binding.ivPlay.setPlaying(false)
                        AudioServiceManager.pause(
                            fragment.audioServiceManager,
                            fragment.activity
                        )
                    } else {
                        fragment.activity?.checkConnectionAndRun({
                            fragment.startPlayback(binding)
                        }, null)
                    }
                } else {
                    // Reached only when a connection is required and not available; no playback
                    // call is made.
                    fragment.activity?.showConnectionAlert(null)
                }
            }

            16 -> {
                val adView = target as AdManagerAdView
                val fragment = payload as LiveFullPlayerFragment
                // No ad is requested when the ad view has no sizes. The request uses the live
                // station's name, if known, and the manager's current targeting.
                adView.adSizes?.let {
                    adView.loadAdRequest(
                        AdTypeEnum.STANDALONE, it,
                        fragment.signalPresenter.stationLive.value?.name,
                        "https://www.radio.example/directo/",
                        targeting = fragment.audioServiceManager.adsTargeting.get()
                    )
                }
            }

            17 -> {
                val fragment = target as FullProgramsFragment
                val binding = payload as FragmentProgramFullProgramsBinding
                // Queues the audio-list tooltip, which has the download-notifications text, no
                // second value and the download icon, for this screen's presenter to show when
                // pending.
                fragment.tooltipPresenter.checkPendingTooltipScreen(
                    TooltipScreenEnum.AUDIO_LIST,
                    listOf(
                        TooltipVO(
                            binding.root.context.getString(R.string.player_audio_download_notifications_text),
                            null,
                            R.drawable.ic_config_download
                        )
                    )
                )
            }

            18 -> {
                val fragment = target as ProgramNotedAudiosFragment
                val binding = payload as FragmentProgramNotedAudiosBinding
                // Same tooltip request as case 17, made from the noted-audios screen.
                fragment.tooltipPresenter.checkPendingTooltipScreen(
                    TooltipScreenEnum.AUDIO_LIST,
                    listOf(
                        TooltipVO(
                            binding.root.context.getString(R.string.player_audio_download_notifications_text),
                            null,
                            R.drawable.ic_config_download
                        )
                    )
                )
            }

            19 -> {
                val fragment = target as Fragment
                val activity = payload as SettingsActivity
                if (!fragment.isAdded) {
                    try {
                        // Works like case 11 with the settings container. currentFragment is still
                        // the previous fragment here, which the transition choice below depends
                        // on.
                        val ft = activity.supportFragmentManager.beginTransaction().apply {
                            if (activity.currentFragment != null) {
                                hide(activity.currentFragment!!)
                                setMaxLifecycle(activity.currentFragment!!, Lifecycle.State.STARTED)
                            }
                            // Going back to the main settings from a subsettings screen uses the
                            // close transition. For example, current = SubsettingsFragment and new
                            // = SettingsFragment gives CLOSE, and every other pairing gives OPEN.
                            setTransition(
                                if (fragment is SettingsFragment &&
                                    activity.currentFragment is SubsettingsFragment
                                ) FragmentTransaction.TRANSIT_FRAGMENT_MATCH_ACTIVITY_CLOSE else FragmentTransaction.TRANSIT_FRAGMENT_MATCH_ACTIVITY_OPEN
                            )
                            add(R.id.settingsContainer, fragment, fragment.javaClass.canonicalName)
                            setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                        }
                        ft.commit()
                    } catch (exc: Exception) {
                        activity.logWithContext(exc)
                    }
                }
                // The title is worked out after currentFragment is reassigned, so it describes the
                // fragment just shown, even if the commit failed.
                activity.currentFragment = fragment
                // A subsettings screen's title depends on the type in navigationLiveData. Any
                // other type, a null value or an unknown fragment leaves the title empty.
                activity.binding.toolbarSettings.title = when (activity.currentFragment) {
                    is SettingsFragment -> activity.getString(R.string.settings_title)
                    is SubsettingsFragment -> when (activity.presenter.navigationLiveData.value?.type) {
                        SettingsConfigEnum.PLAY_OPTIONS -> activity.getString(R.string.settings_navigation_options_title)
                        SettingsConfigEnum.NOTIFICATIONS -> activity.getString(R.string.settings_themes_title)
                        else -> ""
                    }

                    else -> ""
                }
            }

            20 -> {
                val manager = target as AudioServiceManager
                val context = payload as Context
                // Nothing starts when onServiceStartRequest is null. Otherwise the callback
                // receives the start action and decides whether and when to run it.
                manager.onServiceStartRequest?.invoke { manager.startAudioService(context) }
            }

            21 -> {
                val context = target as Context
                val seekToTime = payload as Long?
                val applicationContext = context.applicationContext
                // The application context is used for the intent and the start, so no activity
                // context is passed to the service.
                val intent = Intent(applicationContext, AudioService::class.java)
                intent.action = "AudioService.ACTION_SEEK_AND_PLAY"
                val bundle = Bundle()
                // A null seek time is sent as position 0L.
                bundle.putLong("ARG_SERVICE_SEEK_TO_POSITION", seekToTime ?: 0L)
                intent.putExtras(bundle)
                try {
                    ContextCompat.startForegroundService(applicationContext, intent)
                } catch (exc: Exception) {
                    // Fall back to a plain start when a foreground start is refused
                    applicationContext.startService(intent)
                }
            }

            22 -> {
                val callback = target as (Boolean) -> Unit
                val context = payload as Context
                // getMyMemoryState fills the new RunningAppProcessInfo for this process.
                // Foreground or visible importance counts as in the foreground, and any exception
                // is logged and counts as false.
                val isForegroundApp =
                    ActivityManager.RunningAppProcessInfo().let { appProcessInfo ->
                        ActivityManager.getMyMemoryState(appProcessInfo)
                        try {
                            appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        } catch (exc: Exception) {
                            context.logWithContext(exc)
                            false
                        }
                    }
                // The result is passed to the callback on the thread that runs this runnable.
                callback(isForegroundApp)
            }

            23 -> {
                val fragment = target as Fragment
                val layoutListener =
                    payload as ViewTreeObserver.OnGlobalLayoutListener
                // Hides the fragment's included loading view if it has one. It then removes the
                // layout listener so this happens once. A fragment without a view does nothing.
                val view = (fragment.view as? ViewGroup)?.findViewById<ViewGroup>(R.id.includeLoading)
                view?.visibility = View.GONE
                fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            }

            24 -> {
                val fragment = target as Fragment
                val layoutListener =
                    payload as ViewTreeObserver.OnPreDrawListener
                val findViewById = (fragment.view as? ViewGroup)?.findViewById<ViewGroup>(R.id.includeLoading)
                // An existing loading view is just made visible. Otherwise the loading layout is
                // inflated with the fragment view as parent for layout params and added by hand:
                // at index 0 in a LinearLayout, so it comes first, and at the end in other
                // containers.
                if (findViewById != null) {
                    findViewById.visibility = View.VISIBLE
                } else if (fragment.view is LinearLayout) {
                    (fragment.view as? ViewGroup)?.addView(
                        fragment.layoutInflater.inflate(
                            R.layout.include_loading,
                            fragment.view as ViewGroup,
                            false
                        ), 0
                    )
                } else {
                    (fragment.view as? ViewGroup)?.addView(
                        fragment.layoutInflater.inflate(
                            R.layout.include_loading,
                            fragment.view as ViewGroup,
                            false
                        )
                    )
                }
                // Removing the pre-draw listener keeps the loading view from being re-added on
                // every draw.
                fragment.view?.viewTreeObserver?.removeOnPreDrawListener(layoutListener)
            }

            25 -> {
                val status = target as Boolean
                val activity = payload as BaseConnectionActivity
                // A true status calls onOffline and a false status calls onOnline.
                if (status) activity.onOffline() else activity.onOnline()
            }

            26 -> {
                val url = target as URL
                val vastParseTask = payload as VastParser
                try {
                    // The connection is wrapped by Firebase Performance's URL-connection
                    // instrumentation before use. Opening and reading it is blocking network I/O,
                    // so this case must not run on the main thread.
                    val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                    // Any failure is caught and logged with the parser's class name, including a
                    // non-HTTP connection failing the cast or an I/O error.
                    val inputStream = (urlConnection as HttpURLConnection).inputStream
                    inputStream?.let {
                        vastParseTask.a(it)
                    }
                } catch (e: Exception) {
                    Log.e(VastParser::class.java.canonicalName, "Connection Error " + e.localizedMessage)
                    vastParseTask.b.Q(VastParser.b(null))
                }
            }

            27 -> {
                val adsResponse = target as String
                val vastReaderPlugin = payload as VastReaderPlugin
                // isNotBlank alone decides here, since a blank string also covers the empty one.
                if (adsResponse.isNotEmpty() && adsResponse.isNotBlank()) {
                    // Each non-blank response creates a new ads request, replacing any earlier one
                    // on the plugin.
                    vastReaderPlugin.adsRequest = vastReaderPlugin.imaSdkFactory.createAdsRequest()
                    vastReaderPlugin.adsRequest?.setAdsResponse(adsResponse)
                    vastReaderPlugin.readerData?.let { readerData ->
                        val resetProgress = readerData.isLive
                        // When readerData.isLive is true, vastReaderPlugin.adPlaybackMillis is reset to 0 and progress
                        // is reported from 0 with the current duration; otherwise the current
                        // position is used.
                        if (resetProgress) {
                            vastReaderPlugin.adPlaybackMillis = 0L
                        }

                        // Progress is taken once, here. The provider set below returns this same
                        // snapshot on every call. For example, a non-live view at 12000 ms of
                        // 60000 always reports 12000/60000, and a live one reports 0/duration.
                        val videoProgress = vastReaderPlugin.videoView?.run {
                            if (resetProgress) VideoProgressUpdate(
                                vastReaderPlugin.adPlaybackMillis,
                                duration
                            ) else VideoProgressUpdate(
                                currentPosition,
                                duration
                            )
                        }
                        // No progress provider is set when there is no video view or no reader
                        // data.
                        videoProgress?.run {
                            vastReaderPlugin.adsRequest?.setContentProgressProvider {
                                return@setContentProgressProvider this
                            }
                        }
                    }
                    // Ads are requested only when both the request and vastReaderPlugin.adsLoader are
                    // non-null.
                    vastReaderPlugin.adsRequest?.let {
                        vastReaderPlugin.adsLoader?.requestAds(it)
                    }
                } else {
                    // A blank response clears both ad flags on the video view. It turns off pause
                    // and resume handling only when the view has a handler, then calls the
                    // plugin's O().
                    vastReaderPlugin.videoView?.isPlayingAnAd = false
                    vastReaderPlugin.videoView?.videoplazaActive = false
                    vastReaderPlugin.videoView?.let { actionShowAd ->
                        actionShowAd.handler
                            ?.run {
                                actionShowAd.handlesOnPauseResumeVideo(false)
                            }
                    }
                    vastReaderPlugin.O()
                }
            }

            // Case 28 fits the video view to the given RelativeLayout. The else branch gives the
            // view its controls.
            28 -> {
                (target as EMVideoView).applyWindowsFit(
                    payload as RelativeLayout
                )
            }

            else -> {
                (target as EMVideoView).applySetControls(
                    payload as VideoControls
                )
            }
        }
    }
}

/**
 * The play half of the full audio player's play/pause button (case 15): the icon is switched to
 * playing before playback is requested, the reverse of the pause half.
 */
private fun AudioFullPlayerFragment.startPlayback(binding: FragmentAudioFullPlayerBinding) {
    binding.ivPlay.setPlaying(true)
    // Plays through the fragment's own manager and activity, mirroring the pause call in case 15.
    AudioServiceManager.play(audioServiceManager, activity)
}
