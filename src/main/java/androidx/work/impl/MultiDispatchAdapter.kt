/*
 * Implements many unrelated callback interfaces in one class, and each instance serves the
 * callback that matches the type code it was built with, casting target to the object that
 * callback acts on. Where several targets share one interface, the callback branches on type;
 * examples are activity results, refresh, tab setup, menu clicks, critical sections and player
 * events. Several other callbacks ignore type. A target of the wrong class for the callback that
 * fires throws ClassCastException, except in call, which catches it. Apart from target and type
 * the instance keeps no state, so it can be registered wherever one of these callbacks is
 * expected.
 */
package androidx.work.impl

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.util.Log
import android.view.Display
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.widget.NestedScrollView
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.adobe.mobile.Media
import com.adobe.mobile.MediaState
import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.dorroria.ondaceroradio.data.repository.AdvertisingIdRepositoryImpl
import com.dorroria.ondaceroradio.databinding.ActivityProgramDetailBinding
import com.dorroria.ondaceroradio.extension.loadAdRequest
import com.dorroria.ondaceroradio.extension.onTabCheckConnectionClickListener
import com.dorroria.ondaceroradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.ondaceroradio.ui.main.news.adapter.NewsSectionViewPagerAdapter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationFragment
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.ui.programdetail.adapter.ProgramDetailViewPagerAdapter
import com.dorroria.ondaceroradio.ui.programdetail.programsections.ProgramSectionsFragment
import com.dorroria.ondaceroradio.ui.settings.SettingsActivity
import com.dorroria.ondaceroradio.ui.startup.deeplink.DeeplinkActivity
import com.dorroria.ondaceroradio.ui.startup.splash.SplashActivity
import com.dorroria.shared.audioservice.ResultFallbackHandler
import com.dorroria.shared.entity.StationVO
import com.devbrackets.android.exomedia.plugins.omniture.OmnitureData
import com.devbrackets.android.exomedia.plugins.omniture.OmnitureTracker
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import okhttp3.EventListener

// type selects which target and callback this instance serves
class MultiDispatchAdapter(val target: Any, val type: Int) :
    SupportSQLiteOpenHelper.Factory,
    EventListener.Factory,
    SingleOnSubscribe<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    SwipeRefreshLayout.OnRefreshListener,
    Toolbar.OnMenuItemClickListener,
    NestedScrollView.OnScrollChangeListener,
    ActivityResultCallback<Any?>,
    OnSuccessListener<Any?>,
    Media.MediaCallback<Any?>,
    ContentProgressProvider,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Player.Listener>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    AccessibilityViewCommand,
    MaterialShapeDrawable.OnCornerSizeChangeListener,
    CanvasCompat.CanvasOperation {
    /**
     * Routes an activity result by type. Code 10 copies the result code onto the settings screen.
     * Code 11 and the default branch request config on RESULT_OK and close the screen on
     * RESULT_CANCELED, and any other result code is ignored.
     */
    override fun onActivityResult(result: Any?) {
        when (type) {
            10 -> {
                // The cast throws if the result is not an ActivityResult, and because result is
                // declared Any?, a null result also throws here.
                result as ActivityResult
                (target as SettingsActivity).let { settingsActivity ->
                    settingsActivity.resultCode = result.resultCode
                }

            }

            11 -> {
                result as ActivityResult
                (target as DeeplinkActivity).let { deeplinkActivity ->
                    when (result.resultCode) {
                        Activity.RESULT_OK -> {
                            deeplinkActivity.presenter.getConfig(deeplinkActivity)
                        }

                        Activity.RESULT_CANCELED -> {
                            deeplinkActivity.finish()
                        }

                        else -> Unit
                    }
                }

            }

            else -> {
                result as ActivityResult
                (target as SplashActivity).let { splashActivity ->
                    when (result.resultCode) {
                        // Splash requests config only while a version check is pending, and the
                        // flag is cleared right after, so a second RESULT_OK without a new pending
                        // check does nothing.
                        Activity.RESULT_OK -> if (splashActivity.versionCheckPending) {
                            splashActivity.presenter.getConfig(splashActivity)
                            splashActivity.versionCheckPending = false
                        }

                        Activity.RESULT_CANCELED -> {
                            splashActivity.finish()
                        }

                        else -> Unit
                    }

                }

            }
        }
    }

    /**
     * Type 4 refreshes the on-demand programs list, and any other type reloads the station
     * fragment.
     */
    override fun onRefresh() {
        when (type) {
            4 -> {
                (target as OnDemandProgramsFragment).let { programsFragment ->
                    programsFragment.pendingFlag = true
                    programsFragment.property?.let { property ->
                        val presenter = programsFragment.presenter
                        presenter.loadPrograms(property, true)
                        presenter.reloadPrograms(property, true)
                    }
                }

            }

            else -> {
                (target as OnDemandStationFragment).run {
                    // The loaded flag is set first, so it already holds while
                    // onStationChanged(true) runs.
                    this.isStationLoaded = true
                    onStationChanged(true)
                }
            }
        }
    }

    /**
     * Takes only name and callback from the incoming configuration and rebuilds it with target as
     * the Context. The rebuilt configuration forces the no-backup directory and allows data loss
     * on recovery, and no other field of the incoming configuration is carried over.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return with(target as Context) {
            FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(this)
                    .name(configuration.name)
                    .callback(configuration.callback)
                    .noBackupDirectory(true)
                    .allowDataLossOnRecovery(true)
                    .build()
            )
        }
    }

    /**
     * Every call gets the same EventListener instance, so all calls share one listener and the
     * call argument is unused.
     */
    override fun create(call: okhttp3.Call): EventListener = target as EventListener

    /**
     * Resolves the advertising id when a subscriber arrives and emits it. If the resolved value's
     * id is null or blank (for example "  "), the result of getUuidFallbackId is wrapped instead,
     * and any Exception from either step is sent to onError instead of being thrown.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        (target as AdvertisingIdRepositoryImpl).run {
            try {
                val advertisingId = resolveAdvertisingId()
                emitter.onSuccess(
                    AdvertisingIdDTO(
                        advertisingId.takeIf { dto ->
                            dto.id.isNullOrBlank().not()
                        } ?: getUuidFallbackId()
                    )
                )
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }

    }

    /**
     * Type 3 titles tabs from the news adapter's menu items, and any other type titles them from
     * the program's tab titles.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (type) {
            3 -> {
                (target as NewsSectionViewPagerAdapter).run {
                    // Direct indexing throws if position is past the end of menuItems, unlike the
                    // getOrNull lookup in the other branch.
                    tab.text = menuItems[position].name
                    tab.onTabCheckConnectionClickListener()
                }
            }

            else -> {
                (target as ActivityProgramDetailBinding).let { binding ->
                    val adapter = binding.viewPager.adapter as? ProgramDetailViewPagerAdapter
                    // A missing link leaves the tab with an empty title instead of failing: no
                    // ProgramDetailViewPagerAdapter, no program, no tabs, or a position past the
                    // end.
                    tab.text = adapter?.program?.tabs?.getOrNull(position)?.title ?: ""
                    tab.onTabCheckConnectionClickListener()
                }
            }
        }
    }


    /**
     * Loads the ad only when scrollY equals the maximum scroll, which is the child's height minus
     * the viewport's. For example, a 2400 px child in a 1000 px view hits it at scrollY 1400.
     */
    override fun onScrollChange(nestedScroll: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        (target as ProgramSectionsFragment).let { programSectionsFragment ->
            if (scrollY == (nestedScroll.getChildAt(0).measuredHeight - nestedScroll.measuredHeight)) {
                programSectionsFragment.adView?.let { adView ->
                    if (adView.tag == false) {
                        adView.tag = true
                        // The tag is already true when adSizes is null, so such a view never gets
                        // another attempt.
                        adView.adSizes?.let { adSizes ->
                            adView.loadAdRequest(
                                type = AdTypeEnum.STANDALONE,
                                sizes = adSizes,
                                stationName = (programSectionsFragment.signalPresenter
                                    .stationLive.value as? StationVO)
                                    ?.name,
                                contentUrl = programSectionsFragment.adContentUrl,
                                completion = { DeferredAction(11, adView, nestedScroll).invoke() }
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Both branches close the full player the same way. The click is reported as handled for every
     * item.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            6 -> (target as AudioFullPlayerFragment).run {
                audioServiceManager.showFullPlayer(false)
            }

            else -> (target as LiveFullPlayerFragment).run {
                audioServiceManager.showFullPlayer(false)
            }

        }
        return true
    }

    override fun onSuccess(result: Any?) {
        (target as ResultFallbackHandler).invoke(result)
    }

    /**
     * Tracks non-live media only. A PLAY event at zero time played opens tracking, and milestones
     * 25, 50 and 75 each send a segment view plus the matching percentage action.
     */
    override fun call(item: Any?) {
        (target as OmnitureData).let { data ->
            try {
                val isLive = data.isLive
                val mediaName = data.mediaName
                val skipTracking = data.skipTracking
                val metadata = data.metadata
                if (!isLive) {
                    // A non-MediaState item throws ClassCastException here, which the outer catch
                    // prints and swallows, so nothing is tracked for that event.
                    val state = item as MediaState
                    // timePlayed is stored before any event check, so it is updated even for
                    // events that track nothing.
                    OmnitureTracker.timePlayed = state.timePlayed

                    // Only a PLAY event with exactly 0.0 time played starts tracking, and a PLAY
                    // with any time above zero is skipped.
                    if (state.mediaEvent == "PLAY" && state.timePlayed == 0.0) {
                        Log.i("OmnitureTracker", "Tracking PLAY event")
                        // During ad playback, tracking starts without metadata.
                        if (data.isAdPlayback.not()) {
                            // Because of erasure, this cast checks only that metadata is a Map,
                            // not the types of its keys or values.
                            Media.track(mediaName, metadata as Map<String, Any>)
                        } else {
                            Media.track(mediaName, null)
                        }

                    }

                    // Milestone failures are caught on their own, so an error there is logged
                    // after the play tracking and timePlayed update have already happened.
                    try {
                        // Any other milestone value, such as 0 or 100, sends nothing.
                        when (state.milestone) {
                            25 -> {
                                Log.i("OmnitureTracker", "segmento 25")
                                OmnitureTracker.trackAction("VideosegmentViews", metadata, skipTracking)
                                OmnitureTracker.trackAction("Reproduccionvideo25%", metadata, skipTracking)

                            }

                            50 -> {
                                Log.i("OmnitureTracker", "segmento 50")
                                OmnitureTracker.trackAction("VideosegmentViews", metadata, skipTracking)
                                OmnitureTracker.trackAction("Reproduccionvideo50%", metadata, skipTracking)
                            }

                            75 -> {
                                Log.i("OmnitureTracker", "segmento 75")
                                OmnitureTracker.trackAction("VideosegmentViews", metadata, skipTracking)
                                OmnitureTracker.trackAction("Reproduccionvideo75%", metadata, skipTracking)
                            }

                            else -> {
                                // Do nothing
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("OmnitureTracker", "OmnitureTracker something went wrong tracking milestones")
                    }
                }
            } catch (ce: ClassCastException) {
                ce.printStackTrace()
            }
        }
    }

    /**
     * Returns the same VideoProgressUpdate instance from target on every poll.
     */
    override fun getContentProgress(): VideoProgressUpdate {
        return target as VideoProgressUpdate
    }

    /**
     * Runs the critical-section body chosen by type. Code 16 runs cleanUp on the event store, 17
     * loads client metrics, 18 does nothing and returns null, and any other type calls
     * ensureContextsScheduled. The result goes back to the guard's caller.
     */
    override fun execute(): Any? {
        return when (type) {
            16 -> {
                (target as EventStore).cleanUp()
            }

            17 -> {
                (target as ClientHealthMetricsStore).loadClientMetrics()
            }

            18 -> {
                null
            }

            else -> {
                (target as WorkInitializer).ensureContextsScheduled()
            }
        }
    }

    /**
     * Runs once for each listener and sends one event chosen by type. Code 20 sends playback
     * parameters, 21 sends a media item transition with the playlist-changed reason, and any other
     * type sends a timeline change with the source-update reason; target must hold the matching
     * value.
     */
    override fun invoke(listener: Player.Listener) {
        when (type) {
            20 -> {
                listener.onPlaybackParametersChanged(target as PlaybackParameters)
            }

            21 -> {
                listener.onMediaItemTransition(target as MediaItem, Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED)
            }

            else -> {
                listener.onTimelineChanged(target as Timeline, Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE)
            }

        }
    }

    /**
     * Turns a time in microseconds into a sample number using the FLAC stream metadata held in
     * target.
     */
    fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    /**
     * Every adaptive request returns a RandomTrackSelection over the definition's group, tracks
     * and type, each with its own new java.util.Random.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection(definition.group, definition.tracks, definition.type, java.util.Random())
    }

    /**
     * Display changes are ignored.
     */
    fun onDefaultDisplayChanged(defaultDisplay: Display?) {
        Unit
    }

    /**
     * Both type branches leave the canvas untouched.
     */
    override fun run(canvas: Canvas) {
        when (type) {
            28 -> {
                Unit
            }

            else -> {
                Unit
            }

        }
    }

    /**
     * Corner size changes are ignored.
     */
    override fun onCornerSizeChange(cornerSize: Float) {
        Unit
    }

    /**
     * Returning false reports the accessibility command as not performed, for any host and
     * arguments.
     */
    override fun perform(
        host: View,
        arguments: AccessibilityViewCommand.CommandArguments?
    ): Boolean {
        return false
    }
}
