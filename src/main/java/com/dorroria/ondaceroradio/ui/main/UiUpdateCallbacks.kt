/*
 * Adapts five kinds of target to one function type: MainActivity, HomeFragment,
 * NewsSectionPresenterImpl, OnDemandProgramsPresenterImpl and BottomPlayerFragment. The id picks
 * the branch, target is cast to the class that branch drives, and p1 is cast to its input. The
 * isHome flag changes what each branch does: whether a rating prompt is allowed, which signal
 * shows its progress view, which news section is set, and which LiveData receives programs. Every
 * branch returns Unit except the news branch, which returns a Single of its block.
 */
package com.dorroria.ondaceroradio.ui.main

import android.view.View
import com.dorroria.ondaceroradio.extension.getInitRatingMillis
import com.dorroria.ondaceroradio.extension.isRatingPublished
import com.dorroria.ondaceroradio.ui.main.home.HomeFragment
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionPresenterImpl
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsPresenterImpl
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerFragment
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.extension.getRatingAlreadyRequested
import com.dorroria.shared.utils.Event
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import io.reactivex.Single

/**
 * Callbacks para patrones comunes compartidos entre [com.dorroria.ondaceroradio.ui.main.MainActivity], fragments y presenters.
 */
class UiUpdateCallbacks(
    val id: Int,
    val target: Any?,
    val isHome: Boolean
) : (Any?) -> Any? {

    /**
     * Fixes id 3, so the instance always feeds program lists into the given presenter.
     */
    constructor(isHome: Boolean, target: OnDemandProgramsPresenterImpl) : this(3, target, isHome)

    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val activity = target as MainActivity
                val tooltip = p1 as TooltipScreenVO?

                if (tooltip != null && !tooltip.hasBeenShown) {
                    when (tooltip.tooltipScreen) {
                        TooltipScreenEnum.HOME_TOOLTIPS -> {
                            // Display runs on the UI thread, and TooltipRunnable gets 0 for the
                            // home screen and 1 for the radio screen.
                            activity.runOnUiThread(
                                TooltipRunnable(activity, tooltip, 0)
                            )
                        }
                        TooltipScreenEnum.RADIO_TOOLTIPS -> {
                            activity.runOnUiThread(
                                TooltipRunnable(activity, tooltip, 1)
                            )
                        }
                        else -> { /* Nothing */ }
                    }
                } else if (isHome && !activity.tooltipManager.value.isStarted()) {
                    // The rating prompt is considered only when isHome is true and the tooltip
                    // manager has not started.
                    activity.ratingPresenter.value.showRatingPrompt(
                        activity.getInitRatingMillis(),
                        activity.isRatingPublished(),
                        activity.getRatingAlreadyRequested()
                    )
                }
                return Unit
            }
            1 -> {
                val fragment = target as HomeFragment
                val channel = p1 as AudioServiceManager.LiveSignalChannel?

                fragment.nationalSignalButton?.isEnabled = true
                fragment.nationalSignalProgress?.visibility = View.GONE
                fragment.localSignalButton?.isEnabled = true
                fragment.localSignalProgress?.visibility = View.GONE
                fragment.thematicSignalButton?.isEnabled = true
                fragment.thematicSignalProgress?.visibility = View.GONE

                // Solo el canal recibido refleja el estado de carga
                when (channel) {
                    // With isHome true the matching button is disabled and its progress shown; for
                    // example, LOCAL with isHome true disables only the local button. With isHome
                    // false the button stays enabled with progress hidden.
                    AudioServiceManager.LiveSignalChannel.NATIONAL -> {
                        fragment.nationalSignalButton?.isEnabled = !isHome
                        fragment.nationalSignalProgress?.visibility = if (isHome) View.VISIBLE else View.GONE
                    }
                    AudioServiceManager.LiveSignalChannel.LOCAL -> {
                        fragment.localSignalButton?.isEnabled = !isHome
                        fragment.localSignalProgress?.visibility = if (isHome) View.VISIBLE else View.GONE
                    }
                    AudioServiceManager.LiveSignalChannel.THEMATIC -> {
                        fragment.thematicSignalButton?.isEnabled = !isHome
                        fragment.thematicSignalProgress?.visibility = if (isHome) View.VISIBLE else View.GONE
                    }
                    else -> { /* Nothing */ }
                }
                return Unit
            }
            2 -> {
                val presenter = target as NewsSectionPresenterImpl
                val newsBlock = p1 as NewsBlockBaseBO

                presenter.sectionId = if (isHome) {
                    "/"
                } else {
                    // A blank or empty url becomes an empty string; for example, a url of three
                    // spaces yields "". The title below follows the same rule.
                    newsBlock.url
                        .takeIf { it.isNotBlank() && it.isNotEmpty() }
                        .orEmpty()
                }
                presenter.sectionName = if (isHome) {
                    "Portada"
                } else {
                    newsBlock.title
                        .takeIf { it.isNotBlank() && it.isNotEmpty() }
                        .orEmpty()
                }

                // The id and name are assigned first, so they already hold the new values when
                // refreshNews runs.
                presenter.refreshNews(true, false)

                // The block is handed back unchanged inside a Single for the caller to chain.
                return Single.just(newsBlock)
            }
            3 -> {
                val presenter = target as OnDemandProgramsPresenterImpl
                val programs = p1 as List<*>

                // An empty list leaves both LiveData values untouched.
                if (!programs.isEmpty()) {
                    if (isHome) {
                        // isHome true sends the list to loadingLD; otherwise programsLD receives
                        // it.
                        presenter.loadingLD.setValue(programs)
                    } else {
                        presenter.programsLD.setValue(programs)
                    }
                }
                return Unit
            }
            else -> {
                val fragment = target as BottomPlayerFragment
                // Expects an Event whose content is a Pair of state strings; a null event or null
                // content updates nothing.
                val event = p1 as Event<*>?
                val stateSource = event?.content as Pair<*, *>?

                if (stateSource != null) {
                    // If mPlayWhenReady has no value, the playback state is not handled, but the
                    // binding is still updated below.
                    val playWhenReady = fragment.audioServiceManager.mPlayWhenReady.value as Boolean?
                    if (playWhenReady != null) {
                        fragment.handlePlaybackState(
                            stateSource.first as String?,
                            stateSource.second as String?,
                            playWhenReady
                        )
                    }

                    fragment.binding?.apply {
                        val titleTypeView = titleTypeTextView
                        // The media route button is enabled only when isHome is false.
                        mediaRouteButton.isEnabled = !isHome
                        // The title type is visible only when isHome is true and the first state
                        // differs from AudioBroadcastConstants.NEW_STATE_PLAYING_AD.
                        titleTypeView.visibility = if (stateSource.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                            if (isHome) View.VISIBLE else View.GONE
                        } else {
                            View.GONE
                        }
                    }
                }
                return Unit
            }
        }
    }
}
