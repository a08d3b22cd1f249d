/*
 * Routes observed values into ProgramDetailActivity, with eventType choosing how the untyped
 * argument is cast and handled. Type 2 does the main screen binding: toolbar, schedule,
 * description, image, favorite, contact and share buttons, player sheet, pager adapter and
 * deep-linked tab. That body runs only while activity.isActive is true and clears the flag at the
 * end. Types 0 and 1 can trigger the presenter's onPlayClicked, 3 and 4 drive the audio service
 * manager, 5 posts an audio-list tooltip, and any other type shows the rating dialog. Each branch
 * casts the argument unchecked, so a mismatched value throws ClassCastException.
 */
package com.dorroria.ondaceroradio.ui.programdetail

import android.view.View

import androidx.work.impl.b_2

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.extension.hasContactData
import com.dorroria.ondaceroradio.extension.setupActionBarIcon
import com.dorroria.ondaceroradio.extension.showAudioPlayerSheet
import com.dorroria.ondaceroradio.ui.dialogs.peltatra.PeltaTraClickListener2
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingChooserDialog
import com.dorroria.ondaceroradio.ui.initialconfig.stationselector.ViewClickHandler
import com.dorroria.ondaceroradio.ui.programdetail.adapter.ProgramDetailViewPagerAdapter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.utils.Event
import com.bumptech.glide.Glide

class ProgramDetailObserverFunction(
    val activity: ProgramDetailActivity,
    val eventType: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (eventType) {
            0 -> {
                val event = it as Event<*>?
                activity.onBackPressedCallback.isEnabled = activity.audioPlayerSheet == null || (event?.content as Boolean)
                // Play runs only when getContentIfNotHandled yields exactly false; a null event or
                // a null result skips it.
                if (event?.getContentIfNotHandled() == false) activity.programDetailPresenter.onPlayClicked()
            }
            1 -> {
                val isConnected = it as Boolean
                if (isConnected) activity.programDetailPresenter.onPlayClicked()
            }
            2 -> {
                val programContentVO = it as ProgramVO
                val title = programContentVO.name
                val programUrl = programContentVO.url
                val programScheduleText: String? = programContentVO.schedule
                // The toolbar title and icon are set on every emission, even when the body below
                // is skipped because isActive is false.
                activity.setSupportActionBar(activity.binding.toolbar)
                activity.setActionBarTitle(title)
                activity.setupActionBarIcon()
                if (activity.isActive) {
                    with(activity.binding) {
                        // set schedule text
                        if (programScheduleText.isNullOrBlank()) {
                            // A null or blank schedule hides the view instead of showing empty
                            // text.
                            scheduleText.visibility = View.GONE
                        } else {
                            scheduleText.text = programScheduleText
                            scheduleText.visibility = View.VISIBLE
                        }
                        descriptionText.text = programContentVO.description
                        // appImage is preferred and image is the fallback; with neither, the URL
                        // stays null.
                        val imageUrl = programContentVO.appImage?.url ?: programContentVO.image?.url
                        (Glide.with(activity) as GlideRequests).load(imageUrl?.appendCrop(Crop.CROP_BIG_SQUARE_480))
                            .placeholder(R.drawable.bg_station_selector_placeholder)
                            .error(R.drawable.bg_station_selector_placeholder)
                            .into(programImage)
                        // The checked state mirrors the program's favorite flag each time this
                        // branch runs.
                        favoriteButton.isChecked = programContentVO.isFavorite
                        favoriteButton.setOnClickListener(ViewClickHandler(this, 6, activity, programContentVO))
                    }

                    with(activity.binding) {
                        if (programContentVO.contact.hasContactData()) {
                            contactButton.visibility = View.VISIBLE
                            contactButton.setOnClickListener(PeltaTraClickListener2(6, programContentVO, activity))
                        } else {
                            contactButton.visibility = View.GONE
                        }
                        val shareUrl = programContentVO.shareUrl
                        if (shareUrl != null) {
                            shareButton.visibility = View.VISIBLE
                            shareButton.setOnClickListener(PeltaTraClickListener2(5, activity, shareUrl))
                        } else {
                            // INVISIBLE rather than GONE keeps the share button's space in the
                            // layout.
                            shareButton.visibility = View.INVISIBLE
                        }
                    }
                    // A null program URL is passed as an empty string, and the returned sheet is
                    // kept on the activity, where it also feeds the back-press rule in type 0.
                    activity.audioPlayerSheet = activity.showAudioPlayerSheet(false, programUrl.orEmpty())

                    val adapter = activity.binding.viewPager.adapter
                    (adapter as? ProgramDetailViewPagerAdapter)?.let { pagerAdapter ->
                        pagerAdapter.adContentUrl = "https://www.radio.example" + programUrl
                        pagerAdapter.program = programContentVO
                        // Adapter fields are set first and notifyDataSetChanged then rebuilds the
                        // pages; an adapter of any other type is left untouched.
                        pagerAdapter.notifyDataSetChanged()
                    }
                    val tabIdSelected: String? = activity.intent.getStringExtra("ARG_DEEPLINK_TAB_ID")
                    val currentItem = if (tabIdSelected != null) {
                        // indexOfFirst returns -1 when no tab matches; for example, tab ids [news,
                        // podcasts] with the extra set to podcasts give 1.
                        programContentVO.tabs.indexOfFirst { tab -> tab.tabId == tabIdSelected }
                    } else {
                        -1
                    }
                    if (currentItem != -1) {
                        // Passing false jumps without smooth scrolling, and an index of -1 leaves
                        // the pager on its current page.
                        activity.binding.viewPager.setCurrentItem(currentItem, false)
                    }
                    // Clearing the flag makes later emissions skip this binding until isActive is
                    // set again.
                    activity.isActive = false
                }
            }
            3 -> {
                val station = it as StationVO
                activity.audioServiceManager.playOnLocalPlayer(station, activity)
            }
            4 -> {
                val liveVO = it as LiveVO
                activity.signalPresenter.updateLive(liveVO)
                // Only an exact true counts; a null state value is treated as false.
                val ratingAlreadyRequested = activity.audioServiceManager.audioServiceCurrentState.value == true
                if (ratingAlreadyRequested || activity.fromDeeplink) {
                    // Only the first current item is loaded, with a ProgramDetailRatingCallback of
                    // type 1 that calls audioServiceManager.play; an empty list skips loading.
                    liveVO.current.getOrNull(0)?.let { liveItem ->
                        activity.audioServiceManager.loadLiveItem(liveItem, ProgramDetailRatingCallback(activity, 1))
                    }
                }
            }
            5 -> {
                val showTooltipAudio = it as TooltipScreenVO?
                val binding = activity.binding
                // only the audio list tooltip that has not been shown yet
                if (showTooltipAudio != null &&
                    !showTooltipAudio.hasBeenShown &&
                    showTooltipAudio.tooltipScreen == TooltipScreenEnum.AUDIO_LIST) {
                    // The tooltip handler is posted with runOnUiThread, which runs it at once when
                    // already on the UI thread.
                    activity.runOnUiThread(b_2(binding, 7, activity, showTooltipAudio))
                }
            }
            else -> {
                val showRating = it as Boolean
                if (showRating) {
                    // Any exception from showing the dialog is logged instead of propagating out
                    // of the observer.
                    try {
                        RatingChooserDialog().show(activity.getSupportFragmentManager(), "RatingChooserDialog")
                    } catch (e: Exception) {
                        activity.logError(e)
                    }
                }
            }
        }
    }
}
