/*
 * Routes each value delivered by the home screen's observers to one piece of fragment work, chosen
 * by the integer mode fixed at construction. Each call casts the untyped value to the shape its
 * mode expects, then does one of three things: update the fragment's header views and fields,
 * change the news list adapter, or hand off to the audio manager, presenters or another activity.
 * The handler keeps no state of its own. Everything it reads and writes lives on the fragment, its
 * binding, its presenters and its audio manager, so most branches change the screen only while the
 * fragment's view and binding exist.
 */
package com.dorroria.ondaceroradio.ui.main.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.entity.PropertyCoverVO
import com.dorroria.ondaceroradio.entity.SuperHighlightVO
import com.dorroria.ondaceroradio.extension.hideLoading
import com.dorroria.ondaceroradio.extension.openCustomTab
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager
import com.dorroria.ondaceroradio.ui.customview.home.CroppedImageView
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.main.home.adapter.HomeNewsAdapter
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.schedule.ScheduleActivity
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.NewsBlockItemVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.extension.showToast
import com.dorroria.shared.utils.Event
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

/** Observer callbacks of [HomeFragment], the one to run chosen by [mode]. */
class HomeFragmentActionHandler(val fragment: HomeFragment,
                                val mode: Int) : ((Any?) -> Unit) {
    /**
     * Mode picks the branch: 0 playback state, 1 tracking, 2 date range, 3 opening a news link, 4
     * and 5 live items, 6 the stop header, 7 progress, 8 bulletin play, 9 navigation, 10 and 11
     * item lists, 12 program detail, 13 cover data, 14 super highlight, 15 news blocks, 16 news
     * audio, 17 the loading state, and any other mode a LiveVO. A value of the wrong type fails at
     * its cast.
     */
    override fun invoke(value: Any?) {
        when(mode) {
            0 -> {
                // The triple carries an optional Event whose content is a Pair with the state
                // string first, followed by two required Booleans. A null event or null pair ends
                // the call with nothing done.
                val data = value as Triple<*, *, *>
                (data.first as Event<*>?)?.let { event ->
                    val statePair = event.content as Pair<*, *>?
                    statePair?.let {
                        // A true second flag reacts to the state directly, or only refreshes the
                        // image when the third flag is also true. A false second flag refreshes
                        // the image and arms a playback-status observer that may redirect to the
                        // external player.
                        if(data.second as Boolean) {
                            if(data.third as Boolean) {
                                // runOnUiThread puts the image refresh on the main thread,
                                // whichever thread delivered the value, and does nothing once the
                                // fragment has no activity.
                                fragment.activity?.runOnUiThread(HomeImageRefresher(fragment))
                            } else {
                                // State strings other than the four constants below leave the
                                // header untouched.
                                when (statePair.first as String?) {
                                    AudioBroadcastConstants.NEW_STATE_PLAYING,
                                    AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                                        fragment.updateHeaderState(HomeFragment.HeaderStates.PLAY)
                                    }
                                    AudioBroadcastConstants.NEW_STATE_STOPPED -> {
                                        fragment.updateHeaderState(HomeFragment.HeaderStates.STOP)
                                    }
                                    AudioBroadcastConstants.NEW_STATE_PAUSED -> {
                                        // A null switching flag counts as not switching. A pause
                                        // that happens during an audio switch keeps the live
                                        // signal observed and leaves the header as it is.
                                        if (fragment.audioManager.isSwitchingAudio.value != true) {
                                            fragment.observeLiveSignal(false)
                                            fragment.updateHeaderState(HomeFragment.HeaderStates.STOP)
                                        } else {
                                            fragment.observeLiveSignal(true)
                                        }
                                    }
                                }
                            }
                        } else {
                            fragment.activity?.runOnUiThread(HomeImageRefresher(fragment))

                            // The observer compares the statePair captured when it was registered,
                            // not the current playback state. The one from an earlier pass is
                            // removed first, so only the latest stays attached.
                            fragment.audioManager.playbackStatus.removeObservers(fragment.viewLifecycleOwner)
                            fragment.audioManager.playbackStatus.observe(fragment.viewLifecycleOwner, Observer { dataEvent ->
                                dataEvent?.let {
                                    // Playing content redirects with true and playing an ad
                                    // redirects with false. Any other captured state ignores
                                    // status updates entirely.
                                    when (statePair.first) {
                                        // The redirect runs only when the status carries no
                                        // error.
                                        AudioBroadcastConstants.NEW_STATE_PLAYING -> if (it.getContentIfNotHandled() == false) fragment.redirectToExternalPlayer(
                                            true
                                        )
                                        AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> if (it.getContentIfNotHandled() == false) fragment.redirectToExternalPlayer(
                                            false
                                        )
                                    }
                                }
                            })
                        }
                    }
                }
            }
            // A false value does nothing; only true records the tracking event.
            1 -> if(value as Boolean) fragment.homePresenter.trackEvent("", "")
            2 -> {
                // The adapter redraws only when either end of the range differs. For example, a
                // stored ("A","B") against an incoming ("A","C") rebinds the list, while an
                // identical pair skips the full redraw.
                val days = value as Pair<String, String>
                (fragment.binding?.recyclerView?.adapter as? HomeNewsAdapter)?.apply {
                    if(days.first != dateRange.first || days.second != dateRange.second) {
                        dateRange = days
                        notifyDataSetChanged()
                    }
                }
            }
            // Runs only when the event is still unhandled and its content is a NewsVO.
            3 -> ((value as Event<*>?)?.getContentIfNotHandled() as NewsVO?)?.also { news ->
                val audioManager = fragment.audioManager
                val activity = fragment.activity
                // Reads the current state through content rather than getContentIfNotHandled, so
                // this check does not consume the playback-state event.
                val state = ((audioManager.playbackState.value as Event<*>?)?.content as Pair<*, *>?)?.first as String?
                if (state == AudioBroadcastConstants.NEW_STATE_PLAYING ||
                    state == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                    // Audio is paused before the browser tab opens. The flag is true for normal
                    // playback and false for an ad.
                    audioManager.pausePlayback(activity, state == AudioBroadcastConstants.NEW_STATE_PLAYING)
                }

                fragment.activity?.openCustomTab(news.link, news.title)
            }
            // Binds the item to the header on every call. The metrics call is made only while no
            // Android Auto connection has started, so the two do not both report the same change.
            4 -> (value as LiveItemVO?)?.let { item ->
                fragment.bindLiveItem(item)

                if (!AndroidAutoManagementFragmentManager.connectionStarted) {
                    Timber.i("NOT AndroidAUTO, mobile live CHANGEPROGRAM: updateMetrics")

                    // metricas cambio de programa en mobile cuando live activo
                    fragment.audioManager.updateMetrics(fragment.activity, item)
                }

            }

            // Looks up the secondary header views and stores them on the fragment, so later
            // branches such as mode 17 can enable or disable them.
            5 -> (value as LiveItemVO?)?.let { programs ->
                val programImage = programs.image
                fragment.view?.also { view ->
                    fragment.secondaryHeaderButton = view.findViewById(R.id.fragment_home_secondary_header_play_btn)
                    fragment.secondaryHeaderTitle = view.findViewById(R.id.fragment_home_secondary_header_title)
                    fragment.secondaryHeaderSubtitle =
                        view.findViewById(R.id.fragment_home_secondary_header_subtitle)
                    fragment.secondaryHeaderImage = view.findViewById(R.id.fragment_home_secondary_header_image)
                    fragment.stopProgressBar = view.findViewById(R.id.fragment_home_secondary_header_loading)
                    fragment.toolbar = view.findViewById(R.id.fragment_home_main_toolbar)

                    fragment.secondaryHeaderTitle?.text = programs.title
                    fragment.secondaryHeaderSubtitle?.text = programs.pretitle

                    fragment.secondaryHeaderImage?.apply {
                        // A null URL becomes empty, which fails the .png test below and sends the
                        // image to the hidden branch.
                        val imageUrl = programImage?.url.orEmpty()
                        // The match ignores case and looks anywhere in the URL, so "cover.PNG?v=2"
                        // passes. Every other URL clears the view and hides it.
                        if (imageUrl.lowercase(Locale.getDefault()).contains(".png")) {
                            visibility = View.VISIBLE

                            (Glide.with(this) as GlideRequests)
                                .load(programImage?.let { image ->
                                    image.url?.let { it.appendCrop(Crop.CROP_MINIATURE_123_168) }
                                } ?: run {
                                    visibility = View.GONE
                                })
                                .placeholder(ColorDrawable(Color.TRANSPARENT))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(this)
                        } else {
                            (Glide.with(this) as GlideRequests).clear(this)
                            visibility = View.GONE
                        }
                    }

                    // These run only after the views and texts are in place, and only when the
                    // view exists.
                    fragment.observeHeaderSources()
                    fragment.setToolbarState()
                }

                // Outside the view block, so when the view is gone the button kept from an earlier
                // pass still receives the listener.
                fragment.secondaryHeaderButton?.setOnClickListener(LiveSignalClickListener(fragment, 0))
            }

            // The pair holds an optional LiveItemVO and a required isPlaying flag. A null pair or
            // a null program does nothing.
            6 -> (value as Pair<*, *>?)?.let {
                val programs = it.first as LiveItemVO?
                programs?.also { program ->
                    val programImage = program.image
                    val isPlaying = it.second as Boolean
                    fragment.view?.also { view ->
                        fragment.stopButton = view.findViewById(R.id.fragment_home_stop_btn)
                        fragment.stopTitle = view.findViewById(R.id.fragment_home_stop_title)
                        fragment.loadingProgressBar =
                            view.findViewById(R.id.fragment_home_stop_progressbar)

                        view.findViewById<ImageView>(R.id.fragment_home_stop_image)?.apply {
                            // A null image, a null URL, a non-.png URL or a stopped state all end
                            // the same way: the pending load is cleared and the image hidden. The
                            // image shows only for a .png URL while playing.
                            programImage?.also { image ->
                                image.url?.also { imageUrl ->
                                    if (imageUrl.lowercase(Locale.getDefault())
                                            .contains(".png") &&
                                        isPlaying
                                    ) {
                                        visibility = View.VISIBLE

                                        (Glide.with(fragment) as GlideRequests)
                                            .load(imageUrl.appendCrop(Crop.CROP_MINIATURE_123_168)
                                                ?: run {
                                                    visibility = View.GONE
                                                })
                                            .placeholder(ColorDrawable(Color.TRANSPARENT))
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .into(this)
                                    } else {
                                        (Glide.with(fragment) as GlideRequests).clear(this)
                                        visibility = View.GONE
                                    }
                                } ?: run {
                                    (Glide.with(fragment) as GlideRequests).clear(this)
                                    visibility = View.GONE
                                }
                            } ?: run {
                                (Glide.with(fragment) as GlideRequests).clear(this)
                                visibility = View.GONE
                            }
                        }

                        // The toolbar is looked up again here because this branch can run without
                        // mode 5 having set it.
                        fragment.toolbar = view.findViewById(R.id.fragment_home_main_toolbar)

                        fragment.stopTitle?.text = program.title

                        fragment.observeHeaderSources()
                        fragment.setToolbarState()
                    }

                    // This uses listener variant 1, unlike the secondary header's variant 0.
                    fragment.stopButton?.setOnClickListener(LiveSignalClickListener(fragment, 1))
                }
            }

            7 -> {
                // The event content must be a Number of milliseconds, and the event is read
                // without being consumed.
                val millis = ((value as Event<*>).content as Number).toLong()
                // currentAudio holds a pair whose second element is the audio. With nothing
                // current, the progress value is dropped.
                fragment.audioManager.currentAudio.value?.also { (_, audio) ->
                    audio?.apply {
                        // toSeconds truncates, so 90,999 ms becomes 90 seconds. The adapter
                        // receives the same truncated value that is stored on the audio.
                        progressSeconds = TimeUnit.MILLISECONDS.toSeconds(millis).toInt()
                        (fragment.binding?.recyclerView?.adapter as? HomeNewsAdapter)?.updateProgress(this, progressSeconds)
                    }
                }
            }

            // Playback is skipped only when live is explicitly false and BULLETIN is already a
            // selected source. A null live flag, or a missing BULLETIN source, starts the bulletin
            // as a one-item list.
            8 -> (value as BaseAudioVO?)?.also { news ->
                if (fragment.audioManager.isLiveSelected.value != false || !fragment.audioManager.selectedAudioSources.contains(SelectedAudioSourceEnum.BULLETIN)) {
                    fragment.audioManager.play(listOf(news), listOf(SelectedAudioSourceEnum.BULLETIN), fragment.activity)
                }
            }

            // A null destination falls through to the toast branch, like any destination other
            // than SCHEDULE.
            9 -> (value as HomePresenterImpl.NavigationDestination?).let {
                when(it) {
                    // The schedule opens only inside a MainActivity that has a current station and
                    // while the fragment has a context. Otherwise nothing happens.
                    HomePresenterImpl.NavigationDestination.SCHEDULE -> (fragment.activity as? MainActivity)?.currentStation?.let { station ->
                        fragment.context?.apply { ScheduleActivity.start(this, station) }
                    }
                    else -> (fragment.activity as? AppCompatActivity)?.showToast()
                }
            }

            10 -> {
                // The list replaces the adapter's primary items wholesale and then the whole list
                // redraws. A different adapter type ignores it.
                val s = value as List<String>

                fragment.binding?.recyclerView?.adapter?.also {
                    (it as? HomeNewsAdapter)?.apply {
                        primaryItems = s
                        notifyDataSetChanged()
                    }
                }
            }

            11 -> {
                // Same as mode 10, but for the adapter's secondary items.
                val s = value as List<String>

                fragment.binding?.recyclerView?.adapter?.also {
                    (it as? HomeNewsAdapter)?.apply {
                        secondaryItems = s
                        notifyDataSetChanged()
                    }
                }
            }

            // The program URL is taken through getContentIfNotHandled, so an event that was
            // already handled opens nothing.
            12 -> {
                ((value as Event<*>).getContentIfNotHandled() as String?)?.let { url ->
                    fragment.context?.apply {
                        ProgramDetailActivity.start(this, url)
                    }
                }
            }

            13 -> {
                (value as PropertyCoverVO).also { data ->
                    val highlightsUrl = data.highlights
                    // Each load starts only when its URL is non-null, so a cover without
                    // highlights still loads news.
                    if(highlightsUrl != null) fragment.homePresenter.loadProgram(highlightsUrl)

                    val newsUrl = data.newsUrl
                    if(newsUrl != null) fragment.newsSectionPresenter.loadNews(newsUrl, true, null, true)

                    // The trackingEnabled flag is one-shot. Programs and podcast info load on the
                    // first cover after it is set, and later covers skip them until something sets
                    // the flag true again.
                    if(fragment.trackingEnabled) {
                        fragment.homePresenter.apply {
                            loadProgramsInfo(data.programsUrl)
                            data.podcastUrl?.also { loadPodcastInfo(it) }
                        }
                        fragment.trackingEnabled = false
                    }

                    (fragment.binding?.recyclerView?.adapter as? HomeNewsAdapter)?.also {
                        it.newsletterUrl = data.newsletterUrl
                        // The header count is the number of header types, plus one for a non-blank
                        // newsletter URL. With four header types and a newsletter URL this gives 5
                        // headers and news starting at position 7; a blank URL gives 4 headers and
                        // news at position 6.
                        it.headerCount = HomeNewsAdapter.Companion.HomeNewsHeaderType.entries.size + (if(data.newsletterUrl.isNullOrBlank()) 0 else 1)
                        it.newsStartPosition = it.headerCount+2

                        it.notifyDataSetChanged()
                    }
                }
            }

            // An empty list still produces a SuperHighlightVO, so the adapter's slot is
            // overwritten rather than keeping the previous highlight.
            14 -> (value as List<SuperHighlightVO>).let {
                val superHighlight = if(it.isNotEmpty()) it[0] else
                    SuperHighlightVO("", "", "", -1, "", "")

                fragment.binding?.recyclerView?.adapter?.also {
                    (it as? HomeNewsAdapter)?.also {
                        it.superHighlight = superHighlight
                        // Only adapter position 1 is rebound, not the whole list.
                        it.notifyItemChanged(1)
                    }
                }
            }

            // The block's title is copied onto its first news item as the section, and the block's
            // position comes from the pair's second element.
            15 -> {
                (value as Pair<NewsBlockItemVO?, Any>?)?.also { data ->
                    data.first?.news?.apply {
                        get(0).section = data.first?.title
                        val position = (data.second as Number).toInt()

                        fragment.binding?.also { binding ->
                            (binding.recyclerView.adapter as HomeNewsAdapter).also {
                                it.blockPosition = position

                                // The current tooltip flag is passed to setNews and then turned
                                // off, so only the first block after the flag is set sees it as
                                // true.
                                it.setNews(binding.root.context, this.toMutableList(), fragment.isTooltipShown)
                            }
                            if(fragment.isTooltipShown) fragment.isTooltipShown = false
                        }
                    }
                }
                // Runs even when the pair or its news is null, so the refresh spinner and the
                // loading view always stop once a block arrives.
                fragment.binding?.swipeRefreshLayout?.isRefreshing = false


                fragment.hideLoading()
            }

            // Only the first audio of the news is checked with canPlay, then the whole audio list
            // plays as a NEWS source. A null list passes a null audio to the check.
            16 -> (value as NewsVO).let { news ->
                if (fragment.audioManager.canPlay(
                        news.audioList?.getOrNull(0)
                    )
                ) {
                    news.audioList?.also {
                        fragment.audioManager.play(
                            it, listOf(
                                SelectedAudioSourceEnum.NEWS
                            ), fragment.activity
                        )
                    }
                } else {
                    // When the audio cannot play, a delayed connection error is shown. Its retry
                    // action wraps the same news in a DeferredAction.
                    fragment.activity?.apply {
                        showConnectionErrorDelayedWithAction(
                            { DeferredAction(2, fragment, news).invoke() },
                            HomeAudioAction(fragment, 0)
                        )
                    }
                }
            }

            // Does nothing while the live selection is null. With live selected, the playing flag
            // is forwarded; otherwise all three play buttons are re-enabled and their spinners
            // hidden.
            17 -> {
                val isPlaying = value as Boolean?

                fragment.audioManager.isLiveSelected.value?.also {
                    if(it) {
                        fragment.observeLiveSignal(isPlaying!!)
                    } else {
                        fragment.headerPlayButton?.isEnabled = true
                        fragment.headerProgressBar?.visibility = View.GONE

                        fragment.stopButton?.isEnabled = true
                        fragment.loadingProgressBar?.visibility = View.GONE

                        fragment.secondaryHeaderButton?.isEnabled = true
                        fragment.stopProgressBar?.visibility = View.GONE
                    }
                }
            }

            else -> (value as LiveVO).also {
                // Any mode outside 0–17 lands here and expects a non-null LiveVO. The log shows
                // the title of the first current entry, or null when there is none.
                Timber.i("CHANGEPROGRAM live HomeFragment ${it.current.getOrNull(0)?.title}")

                // Like mode 4, the presenter is updated only while no Android Auto connection has
                // started.
                if (!AndroidAutoManagementFragmentManager.connectionStarted) {
                    fragment.signalPresenter.setCurrentLive(it)
                }
                // The two channel checks choose one of four header layouts and decide which live
                // signals are played.
                val containsNational =
                    HomeFragment.containsChannel(AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT, it)
                val containsLocal =
                    HomeFragment.containsChannel(AudioServiceManager.LiveSignalChannel.LOCAL_EVENT, it)

                // With neither event channel present, the plain live layout is used with the live
                // background, and only the LIVE channel plays.
                if (!containsNational && !containsLocal) {
                    // The header layout is set before the header view is looked up, so the lookup
                    // finds the view in the layout just set.
                    fragment.setHeaderLayout(R.layout.fragment_home_header_live_container)

                    fragment.view?.apply {
                        // The drawable is applied through a global layout listener, so it waits
                        // until a layout pass has run on the header.
                        findViewById<CroppedImageView>(R.id.fragment_home_main_header)
                            ?.apply {
                                (this as View)
                                    .viewTreeObserver
                                    .addOnGlobalLayoutListener(
                                        HomeHeaderLayoutListener(
                                            this,
                                            R.drawable.background_live
                                        )
                                    )
                            }
                    }

                    fragment.homePresenter.playLiveSignal(
                        it,
                        AudioServiceManager.LiveSignalChannel.LIVE,
                        false
                    )
                } else if (containsNational && containsLocal) {
                    // With both event channels present, playback is left to the DeferredAction
                    // instead of direct playLiveSignal calls.
                    fragment.setHeaderLayout(R.layout.fragment_home_header_live_two_participants_container)

                    val action = DeferredAction(3, fragment, it)
                    fragment.view?.apply {
                        findViewById<CroppedImageView>(R.id.fragment_home_main_header)
                            ?.apply {
                                (this as View)
                                    .viewTreeObserver
                                    .addOnGlobalLayoutListener(
                                        HomeHeaderLayoutListener(
                                            this,
                                            R.drawable.background_audio_program
                                        )
                                    )
                            }
                    }
                    // The deferred action is created before the header lookup but runs only after
                    // the layout listener is registered.
                    action.invoke()
                } else if (containsNational) {
                    fragment.setHeaderLayout(R.layout.fragment_home_header_live_one_participant_container)

                    fragment.view?.apply {
                        findViewById<CroppedImageView>(R.id.fragment_home_main_header)
                            ?.apply {
                                (this as View)
                                    .viewTreeObserver
                                    .addOnGlobalLayoutListener(
                                        HomeHeaderLayoutListener(
                                            this,
                                            R.drawable.background_audio_program
                                        )
                                    )
                            }
                    }

                    // LIVE starts first with false, then the event channel with true. The
                    // local-only branch below follows the same order.
                    fragment.homePresenter.playLiveSignal(
                        it,
                        AudioServiceManager.LiveSignalChannel.LIVE,
                        false
                    )
                    fragment.homePresenter.playLiveSignal(
                        it,
                        AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT,
                        true
                    )
                } else if (containsLocal) {
                    // The local-only case mirrors the national case, with its own layout and the
                    // LOCAL_EVENT channel.
                    fragment.setHeaderLayout(R.layout.fragment_home_header_live_local_participant_container)

                    fragment.view?.apply {
                        findViewById<CroppedImageView>(R.id.fragment_home_main_header)
                            ?.apply {
                                (this as View)
                                    .viewTreeObserver
                                    .addOnGlobalLayoutListener(
                                        HomeHeaderLayoutListener(
                                            this,
                                            R.drawable.background_audio_program
                                        )
                                    )
                            }
                    }

                    fragment.homePresenter.playLiveSignal(
                        it,
                        AudioServiceManager.LiveSignalChannel.LIVE,
                        false
                    )
                    fragment.homePresenter.playLiveSignal(
                        it,
                        AudioServiceManager.LiveSignalChannel.LOCAL_EVENT,
                        true
                    )
                }
            }
        }
    }
}
