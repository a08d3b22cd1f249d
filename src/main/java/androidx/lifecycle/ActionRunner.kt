/*
 * Runs one of many small posted actions, chosen by the integer kind, against an untyped target.
 * run() casts target to the type its kind expects and calls into it, so a target of the wrong type
 * throws ClassCastException on whichever thread runs it. The branches cover UI updates (popup menu
 * styling, tooltip queues, scrolling, a toast, search), ad tracking and progress, media session
 * playback state, car connection queries and library housekeeping. Nothing is kept between runs
 * except the two constructor values, so posting the same instance again repeats the same action.
 */
package androidx.lifecycle

import android.content.Context
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManager
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManagerImpl
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigActivity
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter.CarouselAdapter
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.ui.search.SearchActivity
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.extension.tintCompoundDrawables
import com.dorroria.shared.utils.Event
import com.devbrackets.android.exomedia.plugins.vastreader.VastParser
import com.devbrackets.android.exomedia.plugins.vastreader.VideoAdPlayerAdapter
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceBinder
import com.devbrackets.android.exomedia.service.AutoConnectionDetector
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.devbrackets.android.exomedia.ui.widget.VideoControls
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.functions.Function0

/** Runs a posted action on [target]; [kind] selects which action. */
class ActionRunner(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // Kinds 0, 1, 23, 24, 25 and 28 do nothing. Every other branch depends on the target
        // passed with its kind.
        when (kind) {
            0 -> Unit
            1 -> Unit
            // The lambda's return value is discarded; only its side effects matter.
            2 -> (target as Function0<*>).invoke()
            3 -> {
                val initialConfigActivity = target as InitialConfigActivity
                // Defaults to true, so the "direct" entry is highlighted when the presenter's
                // LiveData has not yet emitted a value.
                var directSelected = true
                val bool = (initialConfigActivity.presenterLazy.value as InitialConfigPresenter).loadingLiveData.value as Boolean?
                if (bool != null) {
                    directSelected = bool
                }
                // With no popup or no content view, the menu is left as it is and nothing else
                // happens.
                val popupWindow = initialConfigActivity.popupWindow
                if (popupWindow != null) {
                    val contentView = popupWindow.contentView
                    if (contentView != null) {
                        val textView2 = contentView.findViewById<TextView>(R.id.popup_menu_direct)
                        // The selected entry gets the highlight colour, a trailing drawable and a
                        // matching tint. The other entry gets the plain colour, no compound
                        // drawables and its own tint.
                        if (directSelected) {
                            textView2.setTextColor(ContextCompat.getColor(textView2.context, 2131099898))
                            textView2.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(textView2.context, 2131231184), null)
                            textView2.tintCompoundDrawables(2131099898)
                        } else {
                            textView2.setTextColor(ContextCompat.getColor(textView2.context, 2131100900))
                            textView2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            textView2.tintCompoundDrawables(2131100898)
                        }
                        val textView3 = contentView.findViewById<TextView>(R.id.popup_menu_reproduce)
                        // This mirrors the block above, so exactly one of the two entries is
                        // highlighted at a time.
                        if (directSelected) {
                            textView3.setTextColor(ContextCompat.getColor(textView3.context, 2131100900))
                            textView3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            textView3.tintCompoundDrawables(2131100898)
                        } else {
                            textView3.setTextColor(ContextCompat.getColor(textView3.context, 2131099898))
                            textView3.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(textView3.context, 2131231184), null)
                            textView3.tintCompoundDrawables(2131099898)
                        }
                    }
                }
            }
            // Delegates to the fragment's static helper, passing the fragment as the receiver.
            4 -> OnDemandFragment.applyArguments(target as OnDemandFragment)
            // A full rebind of every carousel item, with no item-level change information.
            5 -> (target as CarouselAdapter).notifyDataSetChanged()
            // Jumps straight to the first item without smooth scrolling.
            6 -> (target as RecyclerView).scrollToPosition(0)
            7 -> {
                val radioFragment = target as RadioFragment
                // A fragment without a context (not attached) skips the tooltip request entirely.
                val context = radioFragment.context
                if (context != null) {
                    val tooltipPresenter = radioFragment.tooltipPresenter as TooltipPresenter
                    val tooltipScreenEnum = TooltipScreenEnum.RADIO_TOOLTIPS
                    // Two radio tooltips are queued in list order, each with its own drawable and
                    // text and no title. The presenter decides whether the RADIO_TOOLTIPS screen
                    // is still pending.
                    val string5 = context.getString(2131952347)
                    val firstTooltip = TooltipVO(drawable = 2131231183, text = string5, title = null)
                    val string6 = context.getString(2131952349)
                    tooltipPresenter.checkPendingTooltipScreen(tooltipScreenEnum, listOf(firstTooltip, TooltipVO(drawable = 2131231123, text = string6, title = null)))
                }
            }
            8 -> {
                val context2 = target as Context
                // The target itself must be a Context; it supplies both the toast's host and the
                // message string.
                Toast.makeText(context2, context2.getString(2131952416), 0).show()
            }
            9 -> {
                val liveFullPlayerFragment = target as LiveFullPlayerFragment
                val event = liveFullPlayerFragment.audioServiceManager.showTooltipRequests.value as Event<*>?
                if (event != null && event.content as Boolean) {
                    val context3 = liveFullPlayerFragment.context
                    if (context3 != null) {
                        val tooltipPresenter2 = liveFullPlayerFragment.tooltipPresenter
                        val tooltipScreenEnum2 = TooltipScreenEnum.LIVE_PLAYER_TOOLTIPS
                        val string6 = context3.getString(2131952136)
                        // The first two tooltips share the same title resource and empty text.
                        // They differ only in that the second carries a drawable.
                        val tooltip1 = TooltipVO(drawable = null, text = "", title = string6)
                        val string7 = context3.getString(2131952136)
                        val tooltip2 = TooltipVO(drawable = 2131231441, text = "", title = string7)
                        val string8 = context3.getString(2131952330)
                        val string9 = context3.getString(2131952331)
                        val tooltip3 = TooltipVO(drawable = null, text = string8, title = string9)
                        val string10 = context3.getString(2131952326)
                        val string11 = context3.getString(2131952327)
                        tooltipPresenter2.checkPendingTooltipScreen(tooltipScreenEnum2, listOf(tooltip1, tooltip2, tooltip3, TooltipVO(drawable = null, text = string10, title = string11)))
                    }
                } else if ((liveFullPlayerFragment.tooltipManager as TooltipManagerImpl).tooltipScreen?.tooltipScreen == TooltipScreenEnum.LIVE_PLAYER_TOOLTIPS) {
                    // The manager is one for the app: the hidden player closes its own tooltip only.
                    liveFullPlayerFragment.tooltipManager.closeTooltips2(true)
                }
            }
            10 -> (target as NestedScrollView).fullScroll(130)
            11 -> {
                val searchActivity = target as SearchActivity
                val searchEditText = searchActivity.searchEditText
                // If searchEditText is null, the safe call yields null and toString() turns it
                // into the text "null", which is what performSearch then receives.
                searchActivity.performSearch(searchEditText?.text.toString())
            }
            12 -> {
                val sectionDetailActivity = target as SectionDetailActivity
                val tooltipPresenter3 = sectionDetailActivity.tooltipPresenter
                val string12 = sectionDetailActivity.getString(2131951706)
                // The activity is itself a Context, so no null check is needed before reading the
                // string for the single AUDIO_LIST tooltip.
                tooltipPresenter3.checkPendingTooltipScreen(TooltipScreenEnum.AUDIO_LIST, listOf(TooltipVO(drawable = null, text = string12, title = null)))
            }
            13 -> {
                val vastParser = target as VastParser
                // Each element of e is fetched in turn on the calling thread. A failure on one
                // element is logged and the loop moves on to the next.
                for (trackingUrl in vastParser.e) {
                    var httpURLConnection: HttpURLConnection? = null
                    try {
                        // The connection is wrapped by Firebase Performance so the request is
                        // recorded. The cast assumes the element parses as an http or https URL; a
                        // malformed one throws and lands in the catch.
                        httpURLConnection = FirebasePerfUrlConnection.instrument(URL(trackingUrl).openConnection()) as HttpURLConnection
                        httpURLConnection.requestMethod = "GET"
                        httpURLConnection.connect()
                        // Reading responseCode blocks until the server answers, so the log line
                        // records each hit's real status.
                        Log.i(VastParser::class.java.canonicalName, "Tracking Event Response Code " + httpURLConnection.responseCode + " on tracking Url " + trackingUrl)
                    } catch (e: Exception) {
                        Log.e(VastParser::class.java.canonicalName, "Connection Error " + e.localizedMessage)
                    } finally {
                        // This runs after both success and failure. The connection stays null when
                        // opening or casting threw, and then there is nothing to release.
                        httpURLConnection?.disconnect()
                    }
                }
            }
            14 -> {
                val videoAdPlayerAdapter = target as VideoAdPlayerAdapter
                val videoProgressUpdate = videoAdPlayerAdapter.adProgress
                val adMediaInfo = videoAdPlayerAdapter.adMediaInfo
                // With no current media info, neither progress nor the end of the ad is reported.
                if (adMediaInfo != null) {
                    // Progress is reported only while the current time is within the duration.
                    // Past it, stopAdTracking() and then notifyAdEnded() run on the adapter once,
                    // outside the callback loop.
                    if (videoProgressUpdate.currentTimeMs <= videoProgressUpdate.durationMs) {
                        // Example: at 30000 ms of a 30000 ms ad the equality still counts as
                        // progress, so every callback gets onAdProgress. At 30001 ms the else
                        // branch ends the ad instead.
                        for (videoAdPlayerCallback in videoAdPlayerAdapter.callbacks) {
                            videoAdPlayerCallback.onAdProgress(adMediaInfo, videoProgressUpdate)
                        }
                    } else {
                        videoAdPlayerAdapter.stopAdTracking()
                        videoAdPlayerAdapter.notifyAdEnded()
                    }
                }
            }
            15 -> {
                val audioService = target as AudioService
                val tag = AudioService.TAG
                Log.w(tag, "androidAutoButtonStop update playback state")
                val builder = PlaybackStateCompat.Builder()
                // Publishes a playing state with an unknown position, normal speed 1.0 and the
                // current elapsedRealtime as the update time.
                builder.setState(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f, SystemClock.elapsedRealtime())
                // ACTION_STOP is the only action offered.
                builder.setActions(PlaybackStateCompat.ACTION_STOP)
                builder.build()
                // If either the binder or its media session is missing, the warning below is
                // logged and no state is published.
                val audioServiceBinder = audioService.audioServiceBinder
                if (audioServiceBinder != null) {
                    val mediaSession = audioServiceBinder.mediaSession
                    if (mediaSession != null) {
                        mediaSession.setPlaybackState(builder.build())
                        return
                    }
                }
                Log.w(tag, "MediaSession is null, cannot update playback state")
            }
            16 -> {
                val audioServiceBinder = target as AudioServiceBinder
                val builder = PlaybackStateCompat.Builder()
                // Reports a paused state at the binder's current playback position, with
                // play/pause as the only offered action.
                builder.setState(PlaybackStateCompat.STATE_PAUSED, audioServiceBinder.getPlaybackPosition(), 1.0f, SystemClock.elapsedRealtime())
                builder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                // addDurationToState() receives the builder before build() is called, so whatever it
                // sets on the builder goes into the published state.
                audioServiceBinder.addDurationToState(builder)
                val mediaSession = audioServiceBinder.mediaSession
                // Unlike kind 15, a missing media session here is skipped silently.
                if (mediaSession != null) {
                    mediaSession.setPlaybackState(builder.build())
                }
            }
            17 -> {
                val autoConnectionDetector = target as AutoConnectionDetector
                Log.d("AutoConnectionDetector", "AUTO live → realizando primera queryForState() con retardo de seguridad")
                // Kinds 17 and 18 issue the same car-connection query on the same URI and column.
                // Kind 17 goes through the detector's queryHandler and logs first; kind 18 is run
                // on the handler directly.
                autoConnectionDetector.queryHandler.startQuery(42, null, AutoConnectionDetector.carConnectionUri, arrayOf("CarConnectionState"), null, null, null)
            }
            18 -> {
                val carConnectionQueryHandler = target as AutoConnectionDetector.CarConnectionQueryHandler
                carConnectionQueryHandler.startQuery(42, null, AutoConnectionDetector.carConnectionUri, arrayOf("CarConnectionState"), null, null, null)
            }
            // Delegates to the notifier to hide the video placeholder after a seek.
            19 -> (target as EMVideoView.MuxNotifier).hidePlaceholderOnSeek()
            // Passing false asks the controls to animate toward their hidden state.
            20 -> (target as VideoControls).animateShowHideVideoControls(false)
            // Delegates to the initializer to make sure its scheduled contexts are set up.
            21 -> (target as WorkInitializer).ensureContextsScheduled()
            // Releases the analytics collector; running it again relies on the collector
            // tolerating repeated release.
            22 -> (target as DefaultAnalyticsCollector).release()
            23 -> Unit
            24 -> Unit
            25 -> Unit
            // Starts listening for back callbacks with the overlay priority.
            26 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            // Detaches the Firestore listener so it receives no further snapshots.
            27 -> (target as ListenerRegistration).remove()
            // Kind 28 does nothing. Any kind not matched above, including negatives and values
            // over 28, reaches the else branch, which casts target to FirebaseInstallations and
            // reads its id.
            28 -> Unit
            else -> (target as FirebaseInstallations).id
        }
    }
}
