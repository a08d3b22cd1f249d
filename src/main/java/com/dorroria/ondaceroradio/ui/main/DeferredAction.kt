/*
 * Bundles a deferred call as a value: a numeric kind picks one of many unrelated actions, and
 * target and argument carry the receiver and its single input, which are cast only when invoke
 * runs. Most kinds start audio for a screen: they block play on the signal presenter, clear
 * pendingAudio in AudioServiceManager, then hand over an audio list, a playlist, live channels or
 * a playback toggle. Other kinds refresh rating checks for list items, lay out the bottom player's
 * ad strip, close the station picker with a result, record consent and tracking, start analytics
 * before a version check, resolve a dependency, or read serialization metadata. Each invoke acts
 * only on the objects the instance was built with.
 */
package com.dorroria.ondaceroradio.ui.main

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import com.adobe.marketing.mobile.Identity
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.ondaceroradio.databinding.ItemBroadcastProgramBinding
import com.dorroria.ondaceroradio.databinding.ItemProgramSectionsBinding
import com.dorroria.ondaceroradio.databinding.ItemStationProgramsBinding
import com.dorroria.ondaceroradio.extension.getInitRatingMillis
import com.dorroria.ondaceroradio.extension.getRatingMillis
import com.dorroria.ondaceroradio.extension.isRatingPublished
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.ondaceroradio.ui.customview.circularseekbar.CircularSeekBarView
import com.dorroria.ondaceroradio.ui.main.home.HomeFragment
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.station.adapter.StationProgramsAdapter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistFragment
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerClickListener
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerSupplier
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsFragment
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosFragment
import com.dorroria.ondaceroradio.ui.programdetail.programsections.adapter.ProgramSectionsAdapter
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayAdapter
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenterImpl
import com.dorroria.ondaceroradio.ui.startup.StartupPresenter
import com.dorroria.ondaceroradio.ui.startup.StartupPresenterImpl
import com.dorroria.ondaceroradio.ui.startup.deeplink.DeeplinkActivity
import com.dorroria.ondaceroradio.ui.startup.splash.SplashActivity
import com.dorroria.ondaceroradio.ui.stationselector.StationSelectorActivity
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.audioservice.AudioServiceManager.LiveSignalChannel
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.utils.Event
import com.comscore.Analytics
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import org.koin.core.instance.ResolutionContext
import org.koin.core.instance.SingleInstanceFactory

/**
 * The constructor checks nothing, so a kind paired with objects of the wrong types fails with
 * ClassCastException when invoke runs, not when the action is built.
 */
class DeferredAction(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Function0<Any> {

    /**
     * Most branches return Unit. Kind 21 returns a SerialDescriptor and kind 22 returns a Map, so
     * a caller that uses the result must know which kind it built.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val activity = target as MainActivity
                val list = argument as List<*>
                with(activity) {
                    // Kinds 0, 2, 4, 6, 7, 9, 10 and 14 all run these steps in the same order:
                    // disallow play on the signal presenter, clear pendingAudio, then start the
                    // new audio.
                    with(signalPresenter) {
                        setPlayAllowed(false)
                    }
                    audioServiceManager.pendingAudio = null
                    // isActive is set before playAudioList runs, so anything reached from that
                    // call already sees the activity as active.
                    isActive = true
                    // The cast to List<StationVO> is unchecked: the elements are not verified
                    // here, so a wrong element type only fails later, where the list is read.
                    audioServiceManager.playAudioList(
                        list as List<StationVO>,
                        listOf(SelectedAudioSourceEnum.DEEPLINK),
                        activity
                    )
                }
                Unit
            }

            1 -> {
                val activity = target as MainActivity
                val pair = argument as Pair<*, *>
                val manager = activity.audioServiceManager
                val channel = LiveSignalChannel.LIVE
                val forceAutoplay = activity.forceAutoplay
                // manager and manager1 both read the same activity.audioServiceManager property.
                val manager1 = activity.audioServiceManager
                var playWhenReady = pair.first as Boolean
                // livePlayWhenReady stores the value requested in pair.first, even when the check
                // below turns playWhenReady off for this call. pair.second is not read.
                manager1.livePlayWhenReady = playWhenReady
                // broadcastEvent holds the last broadcast as an Event whose content is a pair with
                // the state string first. A missing event, content or state leaves playWhenReady
                // as requested.
                val event = manager1.broadcastEvent.value as Event<*>?
                if (event != null) {
                    val content = event.content as Pair<*, *>?
                    if (content != null) {
                        val first = content.first as String?
                        // Only the main broadcast signals keep the requested autoplay state
                        if (first != null && first != AudioBroadcastConstants.NEW_STATE_STOPPED
                            && first != AudioBroadcastConstants.NEW_STATE_CLOSED
                        ) {
                            // Example: a request of true with a last state that is neither
                            // NEW_STATE_STOPPED nor NEW_STATE_CLOSED becomes false here. A stopped
                            // or closed state keeps it true.
                            playWhenReady = false
                        }
                    }
                }
                // The arguments are positional: the literal false and the trailing null fill
                // parameters of playLiveSignal that are not named at this call.
                manager.playLiveSignal(
                    channel, activity, forceAutoplay, false, playWhenReady,
                    activity.pendingStationUpdate, null
                )
                Unit
            }

            2 -> {
                val fragment = target as HomeFragment
                val vo = argument as NewsVO
                with(fragment) {
                    with(signalPresenter) {
                        setPlayAllowed(false)
                    }
                    audioManager.pendingAudio = null
                    val audioList = vo.audioList
                    // A news item without an audio list still disables play and clears
                    // pendingAudio, but starts nothing.
                    if (audioList != null) {
                        audioManager.playAudioList(
                            audioList,
                            listOf(SelectedAudioSourceEnum.NEWS),
                            getActivity()
                        )
                    }
                }
                Unit
            }

            3 -> {
                val fragment = target as HomeFragment
                val vo = argument as LiveVO
                with(fragment) {
                    with(homePresenter) {
                        // Three requests go out in this order, LIVE, NATIONAL_EVENT and then
                        // LOCAL_EVENT, each with the same LiveVO and false as the last argument.
                        playLiveSignal(vo, LiveSignalChannel.LIVE, false)
                    }
                    homePresenter.playLiveSignal(vo, LiveSignalChannel.NATIONAL_EVENT, false)
                    homePresenter.playLiveSignal(vo, LiveSignalChannel.LOCAL_EVENT, false)
                }
                Unit
            }

            4 -> {
                val fragment = target as NewsSectionFragment
                val vo = argument as NewsVO
                with(fragment) {
                    with(signalPresenter) {
                        setPlayAllowed(false)
                    }
                    audioServiceManager.pendingAudio = null
                    val audioList = vo.audioList
                    if (audioList != null) {
                        audioServiceManager.playAudioList(
                            audioList,
                            listOf(SelectedAudioSourceEnum.NEWS),
                            getActivity()
                        )
                    }
                }
                Unit
            }

            5 -> {
                val viewholder = target as StationProgramsAdapter.StationProgramItemViewholder
                val binding = argument as ItemStationProgramsBinding
                // The holder's checkRating callback gets three values read from the item's
                // context: the initial rating time, the published flag and the rating time. Kinds
                // 12 and 13 do the same for their own holders.
                val checkRating = viewholder.checkRating
                val initRatingMillis = binding.root.context.getInitRatingMillis()
                val root = binding.root
                val ratingPublished = root.context.isRatingPublished()
                checkRating.invoke(initRatingMillis, ratingPublished, root.context.getRatingMillis())
                Unit
            }

            6 -> {
                val fragment = target as PlaylistFragment
                val list = argument as List<*>
                // signalPresenterLazy.value creates the presenter on first access, so the first
                // run of this branch may build it.
                fragment.signalPresenterLazy.value.setPlayAllowed(false)
                fragment.audioServiceManager.pendingAudio = null
                // This kind calls playPlaylist instead of playAudioList, so no
                // SelectedAudioSourceEnum is passed.
                fragment.audioServiceManager.playPlaylist(list as List<StationVO>, fragment.getActivity())
                Unit
            }

            7 -> {
                val fragment = target as AudioFullPlayerFragment
                val binding = argument as FragmentAudioFullPlayerBinding
                with(fragment) {
                    with(signalPresenter.value) {
                        setPlayAllowed(false)
                    }
                    audioServiceManager.pendingAudio = null
                    with(binding) {
                        // The play button's loading state is cleared before playback is toggled
                        // through the static helper on AudioServiceManager.
                        playButton.setLoading(false)
                    }
                    AudioServiceManager.togglePlayback(audioServiceManager, getActivity())
                }
                Unit
            }

            8 -> {
                val fragment = target as BottomPlayerFragment
                val layout = argument as FrameLayout
                with(fragment) {
                    // Each call flips the sheet. An expanded sheet collapses, releases the player
                    // only while a binding exists, and turns ads back on.
                    if (sheetExpanded) {
                        if (binding != null) {
                            releasePlayer()
                        }
                        sheetExpanded = false
                        adsDisabled = false
                    } else {
                        // On the collapsed path nothing changes until both adView and its adSize
                        // are present.
                        val t = adView
                        if (t != null) {
                            val adSize = t.adSize
                            if (adSize != null) {
                                val height = adSize.height
                                // The ad height is stored in pendingLayoutRequest before the
                                // visibility check, so a zero height is stored as well.
                                pendingLayoutRequest = height
                                // Only a positive height makes the container and the ad visible.
                                // With height 0, both keep their current visibility.
                                if (height > 0) {
                                    layout.visibility = View.VISIBLE
                                    val t1 = adView
                                    if (t1 != null) {
                                        t1.visibility = View.VISIBLE
                                    }
                                    // The drawable id is also used as the view tag, so this lookup
                                    // finds a share button added by an earlier call and stops a
                                    // second one from being added.
                                    if (layout.findViewWithTag<ImageView>(R.drawable.btn_modal_audio_share) == null) {
                                    val supplier = BottomPlayerSupplier(fragment, 1)
                                    val shareBtn = ImageView(layout.context)
                                    shareBtn.id = View.generateViewId()
                                    shareBtn.tag = R.drawable.btn_modal_audio_share
                                    shareBtn.setImageResource(R.drawable.btn_modal_audio_share)
                                    // The button is a square whose side is item_ad_height, placed
                                    // in the top-end corner with micro_separation margins.
                                    shareBtn.layoutParams =
                                        FrameLayout.LayoutParams(
                                            shareBtn.resources.getDimensionPixelSize(R.dimen.item_ad_height),
                                            shareBtn.resources.getDimensionPixelSize(R.dimen.item_ad_height),
                                        ).apply {
                                            gravity = Gravity.TOP or Gravity.END
                                            marginEnd =
                                                shareBtn.resources.getDimensionPixelSize(R.dimen.micro_separation)
                                            topMargin =
                                                shareBtn.resources.getDimensionPixelSize(R.dimen.micro_separation)
                                        }
                                    shareBtn.scaleType = ImageView.ScaleType.CENTER
                                    shareBtn.isClickable = true
                                    shareBtn.isFocusable = true
                                    // Clicks go through BottomPlayerClickListener with selector 4,
                                    // wrapping a BottomPlayerSupplier built for this fragment with
                                    // selector 1.
                                    shareBtn.setOnClickListener(BottomPlayerClickListener(supplier, 4))
                                    layout.addView(shareBtn)
                                    }
                                }
                                // The peek height follows the ad height whenever adSize exists,
                                // including a height of 0.
                                audioPlayerViewModel.setPeekHeight(height)
                            }
                        }
                    }
                }
                Unit
            }

            9 -> {
                val fragment = target as FullProgramsFragment
                val list = argument as List<*>
                with(fragment) {
                    with(signalPresenter) {
                        setPlayAllowed(false)
                    }
                    audioServiceManager.pendingAudio = null
                    // Kinds 9 and 10 differ only in the fragment type. Both tag the audio as
                    // PROGRAM_DETAIL and pass the program's name.
                    audioServiceManager.playAudioList(
                        list as List<StationVO>,
                        listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
                        getActivity(),
                        program.name
                    )
                }
                Unit
            }

            10 -> {
                val fragment = target as ProgramNotedAudiosFragment
                val list = argument as List<*>
                with(fragment) {
                    with(signalPresenter) {
                        setPlayAllowed(false)
                    }
                    audioServiceManager.pendingAudio = null
                    audioServiceManager.playAudioList(
                        list as List<StationVO>,
                        listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
                        getActivity(),
                        program.name
                    )
                }
                Unit
            }

            11 -> {
                val view = target as AdManagerAdView
                val view1 = argument as NestedScrollView
                // post queues the ActionRunner (selector 10, holding the scroll view) on the UI
                // thread's message queue, so it runs after this call returns, not during it.
                view.post(androidx.lifecycle.ActionRunner(view1, 10))
                Unit
            }

            12 -> {
                val holder = target as ProgramSectionsAdapter.ProgramSectionsItemViewHolder
                val binding = argument as ItemProgramSectionsBinding
                val onCheckRating = holder.checkRating
                val initRatingMillis = binding.root.context.getInitRatingMillis()
                val root = binding.root
                val ratingPublished = root.context.isRatingPublished()
                onCheckRating.invoke(initRatingMillis, ratingPublished, root.context.getRatingMillis())
                Unit
            }

            13 -> {
                val holder = target as ScheduleDayAdapter.BroadcastProgramViewHolder
                val binding = argument as ItemBroadcastProgramBinding
                val checkRating = holder.checkRating
                val initRatingMillis = binding.root.context.getInitRatingMillis()
                val root = binding.root
                val ratingPublished = root.context.isRatingPublished()
                checkRating.invoke(initRatingMillis, ratingPublished, root.context.getRatingMillis())
                Unit
            }

            14 -> {
                val activity = target as SectionDetailActivity
                val list = argument as List<*>
                with(activity) {
                    with(signalPresenter) {
                        setPlayAllowed(false)
                    }
                    audioServiceManager.pendingAudio = null
                    // program may be null, in which case a null program name is passed along with
                    // sectionName.
                    audioServiceManager.playAudioList(
                        list as List<StationVO>,
                        listOf(SelectedAudioSourceEnum.SECTION_DETAIL),
                        activity,
                        program?.name,
                        sectionName
                    )
                }
                Unit
            }

            15 -> {
                val impl = target as SettingsPresenterImpl
                val activity = argument as FragmentActivity
                Identity.getExperienceCloudId(com.google.firebase.database.collection.a_2(27))
                with(impl) {
                    // Consent is read twice, once for OndaCeroLaunchMgr.setConsent and once as the
                    // viewingMode of the EVENT150 event. Consent is set before the event is
                    // tracked.
                    OndaCeroLaunchMgr.setConsent(adobeConsentUtils.hasAdobeConsent(didomi))
                    launchMgr.trackEvent(
                        OndaceroEvents.EVENT150.getValue(),
                        viewingMode = adobeConsentUtils.hasAdobeConsent(didomi)
                    )
                }
                Unit
            }

            16 -> {
                val context = target as DeeplinkActivity
                val presenter = argument as StartupPresenter
                // comScore Analytics.start gets the application context, not the activity, and
                // runs before the version check. Kind 17 does the same from SplashActivity.
                Analytics.start(context.applicationContext)
                presenter.checkVersionControl()
                Unit
            }

            17 -> {
                val context = target as SplashActivity
                val presenter = argument as StartupPresenter
                Analytics.start(context.applicationContext)
                presenter.checkVersionControl()
                Unit
            }

            18 -> {
                val activity = target as StationSelectorActivity
                val vo = argument as StationVO
                // With updateStation set, the result carries no data.
                if (activity.updateStation) {
                    activity.setResult(Activity.RESULT_OK)
                } else {
                    val intent = Intent()
                    // The default is -1 when ARG_REQUEST_CODE is absent. Only a caller that passed
                    // 3456 gets the chosen station under EXTRA_STATION_VO; any other caller gets
                    // an empty result intent.
                    val intExtra = activity.getIntent().getIntExtra("ARG_REQUEST_CODE", -1)
                    if (intExtra == 3456) {
                        intent.putExtra("EXTRA_STATION_VO", vo)
                    }
                    activity.setResult(Activity.RESULT_OK, intent)
                }
                // finish runs on both paths after setResult, which is the order Android needs for
                // the result to reach the caller.
                activity.finish()
                Unit
            }

            19 -> {
                val factory = target as SingleInstanceFactory<Any?>
                val context = argument as ResolutionContext
                // The factory resolves its instance for this context, and the returned value is
                // discarded.
                factory.get(context)
                Unit
            }

            20 -> {
                val view = target as CircularSeekBarView
                val event = argument as MotionEvent
                with(view) {
                    // The updateWifiReproductionSetting callback, when it is set, is called with
                    // false before the touch event is handled.
                    val c1 = updateWifiReproductionSetting
                    if (c1 != null) {
                        c1.invoke(false)
                    }
                    handleTouch(event)
                }
                Unit
            }

            21 -> {
                val enumSerializer = target as KSerializer<*>
                // The argument is only cast, so a non-String argument throws before the descriptor
                // is returned.
                argument as String
                enumSerializer.descriptor
            }

            22 -> {
                val descriptor = target as SerialDescriptor
                val json = argument as Json
                val linkedHashMap = LinkedHashMap<Any, Any>()
                val configuration = json.configuration
                val elementsCount = descriptor.elementsCount
                var index = 0
                // Every element index from 0 to elementsCount minus 1 is visited. With zero
                // elements the loop body never runs.
                while (index < elementsCount) {
                    val annotations = descriptor.getElementAnnotations(index)
                    val jsonNamesList = ArrayList<Any>()
                    for (annotation in annotations) {
                        if (annotation is JsonNames) {
                            jsonNamesList.add(annotation)
                        }
                    }
                    // singleOrNull gives the annotation only when exactly one JsonNames is
                    // present. None, or more than one, gives null.
                    val names = jsonNamesList.singleOrNull() as JsonNames?
                    index++
                }
                // When the map has no entries, the shared emptyMap is returned instead of the
                // LinkedHashMap.
                if (linkedHashMap.isEmpty()) emptyMap<Any, Any>() else linkedHashMap
            }

            else -> {
                // Any kind outside 0 to 22, negative values included, lands here. It repeats kind
                // 15's consent and tracking steps on a StartupPresenterImpl, then calls
                // doLoginStuff last.
                val impl = target as StartupPresenterImpl
                val activity = argument as FragmentActivity
                Identity.getExperienceCloudId(com.google.firebase.database.collection.a_2(27))
                with(impl) {
                    OndaCeroLaunchMgr.setConsent(adobeConsentUtils.hasAdobeConsent(didomi))
                    launchMgr.trackEvent(
                        OndaceroEvents.EVENT150.getValue(),
                        viewingMode = adobeConsentUtils.hasAdobeConsent(didomi)
                    )
                    doLoginStuff()
                }
                Unit
            }
        }
    }
}
