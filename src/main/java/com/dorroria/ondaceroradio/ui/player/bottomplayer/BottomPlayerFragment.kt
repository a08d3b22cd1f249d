/*
 * Runs the collapsed bottom player strip and swaps the full or car player layout into its child
 * container. It reacts to LiveData from an injected audio service manager and from activity-scoped
 * presenters. onViewCreated wires the buttons to the service manager and requests an initial
 * layout when none is set. It merges several LiveData sources through MediatorLiveData, so the
 * title, play icon and layout refresh when any source changes. Layout values from the presenter
 * reach applyLayout, which passes a child fragment through showChildFragment and
 * replaceLayoutFragment. The ad view is resumed, paused and destroyed along the fragment and sheet
 * lifecycle.
 */
package com.dorroria.ondaceroradio.ui.player.bottomplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.databinding.FragmentBottomPlayerBinding
import com.dorroria.ondaceroradio.extension.destroyAdView
import com.dorroria.ondaceroradio.ui.main.BottomBarHidePresenterImpl
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.player.audio.AudioCarPlayerFragment
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenterImpl.PlayerLayout
import com.dorroria.ondaceroradio.ui.player.live.LiveCarPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.extension.runSafely
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BottomPlayerFragment : Fragment() {

    /**
     * Each entry carries a drawable, and AD_PLAYING reuses the stop drawable. setPlayIcon shows
     * the icon of the action a tap offers, so the PAUSE and STOP states display PLAY.
     */
    enum class BottomPlayerIcon(val icon: Int) {
        PLAY(R.drawable.ic_play),
        PAUSE(R.drawable.ic_pause),
        STOP(R.drawable.ic_stop),
        AD_PLAYING(R.drawable.ic_stop)
    }

    var pendingLayoutRequest: Int = 0
    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses safe calls, so
     * callbacks that arrive after the view is gone change nothing.
     */
    var binding: FragmentBottomPlayerBinding? = null
    /**
     * Set by applyLayout after the child fragment is requested. While it is null, onViewCreated
     * asks the presenter for an initial layout. replaceLayoutFragment still sees the previous
     * value here, which lets it detect a switch out of a car layout.
     */
    var currentLayout: BottomPlayerPresenterImpl.PlayerLayout? = null
    /**
     * Resolved from the activity scope through Koin, so other fragments of the same activity share
     * this instance and it outlives view recreation.
     */
    val presenter: BottomPlayerPresenter by activityViewModel<BottomPlayerPresenterImpl>()
    val bottomBarPresenter by activityViewModel<BottomBarHidePresenterImpl>()
    val audioServiceManager: AudioServiceManager by inject()
    val signalPresenter by activityViewModel<SignalPresenterImpl>()
    val audioPlayerViewModel: AudioPlayerViewModel by activityViewModels()
    var adView: AdManagerAdView? = null
    /**
     * Set only by releasePlayer. Once true, applyPlayerState stops requesting ads, but
     * onViewCreated still calls loadAdWithUrl.
     */
    var adsDisabled = false
    /**
     * True once a progress above zero reaches applyPlayerState. A null progress leaves it
     * unchanged.
     */
    var sheetExpanded = false

    /**
     * Replaces the current layout surface of the player with the given [fragment].
     */
    fun replaceLayoutFragment(fragment: Fragment) {
        // A failing transaction is logged instead of propagating. For example, commit throws
        // IllegalStateException after the state has been saved.
        try {
            childFragmentManager.beginTransaction().apply {
                // The fade is used when either the incoming fragment or the layout still applied
                // is a car layout, so entering and leaving car mode both fade. Full-to-full swaps
                // have no transition.
                val isCarLayout = fragment is LiveCarPlayerFragment ||
                    fragment is AudioCarPlayerFragment ||
                    currentLayout == BottomPlayerPresenterImpl.PlayerLayout.CAR_LIVE_LAYOUT ||
                    currentLayout == BottomPlayerPresenterImpl.PlayerLayout.CAR_AUDIO_LAYOUT

                setTransition(if (isCarLayout) FragmentTransaction.TRANSIT_FRAGMENT_FADE else FragmentTransaction.TRANSIT_NONE)

                // The tag is the class canonical name, the same key showChildFragment compares on.
                replace(R.id.containerLayout, fragment, fragment.javaClass.canonicalName)

                setMaxLifecycle(fragment, Lifecycle.State.RESUMED)

                // commit is asynchronous, so the new child is attached on a later pass of the
                // fragment manager.
                commit()
            }
        } catch (e: Exception) {
            logError(e)
        }
    }

    /**
     * Example: progress 0.4f sets sheetExpanded and then runs the peek logic. Progress 1f hides
     * the strip and returns early. Progress null skips both the flag update and the early return.
     */
    fun applyPlayerState(visible: Boolean, loadAd: Boolean = false, progress: Float? = 0f) {
        progress?.let {
            sheetExpanded = it > 0f
        }

        // At full expansion, the view model is scrolled to 0, the peek strip is hidden and the ad
        // is destroyed. The method then returns before the visibility and ad-loading steps.
        if (progress == 1f) {
            audioPlayerViewModel.scrollTo(0)
            binding?.peekContainer?.visibility = View.GONE
            adView?.destroyAdView()
            sheetExpanded = true
            return
        }

        // The ad is paused and resumed together with the peek strip's visibility.
        binding?.peekContainer?.apply {
            if (visible) {
                visibility = View.VISIBLE
                adView?.resume()
            } else {
                visibility = View.GONE
                adView?.pause()
            }
        }

        binding?.root?.invalidate()

        // An ad is requested only when the caller asks for one, an ad view exists and
        // releasePlayer has not disabled ads. The URL comes from the fragment arguments and is
        // empty when absent.
        if (adView != null && loadAd && !adsDisabled) {
            val url = arguments?.getString(ARG_CONTENT_URL).orEmpty()
            loadAdWithUrl(url)
        }
    }

    fun setPlayerVisible(visible: Boolean) {
        binding?.subtitlePeek?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The ad state is checked first. For other states, the when only sets the icon for playing,
     * stopped and paused. Any other or null state still refreshes the title but leaves the icon
     * unchanged.
     */
    fun handlePlaybackState(state: String?, title: String?, isLive: Boolean) {
        if (state == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
            updateNowPlaying(title, true)
            setPlayIcon(BottomPlayerIcon.AD_PLAYING, isLive)
        } else {
            updateNowPlaying(title, false)

            when (state) {
                AudioBroadcastConstants.NEW_STATE_PLAYING -> setPlayIcon(BottomPlayerIcon.PLAY, isLive)

                AudioBroadcastConstants.NEW_STATE_STOPPED -> setPlayIcon(BottomPlayerIcon.STOP, false)

                AudioBroadcastConstants.NEW_STATE_PAUSED -> setPlayIcon(BottomPlayerIcon.PAUSE, false)
            }
        }
    }

    /**
     * During an ad, the subtitle is hidden and the title is built from the advertisement string
     * using TimeUtils.spainLocale. A null title leaves the previous text. Outside ads, the title
     * work is delegated to presenter.refreshState.
     */
    fun updateNowPlaying(videoTitleText: String?, isAdPlaying: Boolean) {
        if (isAdPlaying) {
            setPlayerVisible(false)
            videoTitleText?.let {
                setTitleText(String.format(TimeUtils.spainLocale, resources.getString(R.string.advertisement), it))
            }
        } else {
            presenter.refreshState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBottomPlayerBinding.inflate(layoutInflater, container, false)

        return binding?.root
    }

    /**
     * The ad is destroyed before super runs. The binding is cleared last, so no reference to the
     * destroyed views remains.
     */
    override fun onDestroyView() {
        adView?.destroyAdView()
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        adView?.pause()
        audioServiceManager.playerState.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()

        adView?.resume()

        // Replays the current (state, title) pair at once instead of waiting for the next
        // emission. This happens only when both the player state and the live flag are known. For
        // on-demand playback outside an ad, the next media item's title then replaces the text and
        // is stored with the presenter.
        val playerTitle = audioServiceManager.playerState.value?.content
        val isLive = audioServiceManager.isLive.value
        if (playerTitle != null && isLive != null) {
            handlePlaybackState(playerTitle.first, playerTitle.second, isLive)
            if (playerTitle.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                val nextMediaItem = audioServiceManager.nextMediaItem.value
                if (nextMediaItem != null && isLive.not()) {
                    presenter.setRestoreTitle(nextMediaItem.second.title)
                    setTitleText(nextMediaItem.second.title)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            containerLayout.updateLayoutPadding()

            adView?.tag = false
            // Tapping the ad hides the peek strip without loading a new ad. The null progress
            // leaves sheetExpanded as it was.
            adView?.setOnClickListener { applyPlayerState(false, false, null) }
            playIcon.setOnClickListener { audioServiceManager.onPlayPause() }
            forwardIcon.setOnClickListener { audioServiceManager.onForward() }
            previousIcon.setOnClickListener { audioServiceManager.onRewind() }
            peekContainer.setOnClickListener(BottomPlayerClickListener(this@BottomPlayerFragment, 0))
        }

        // connect layout
        if (currentLayout == null) {
            // Only an explicit false live flag picks the audio layout, so a null flag falls back
            // to the live layout. The presenter's layout LiveData then delivers the choice to
            // applyLayout through the observer below.
            presenter.setPlayerLayout(
                when (audioServiceManager.isLive.value) {
                    false -> BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT
                    else -> BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT
                }
            )
        }
        // Each MediatorLiveData in this method emits Unit when any of its sources changes. Its
        // handler ignores the emitted value and rereads current values, so one handler covers
        // several inputs.
        MediatorLiveData<Unit>().also { title ->
            title.addSource(presenter.getStateData()) { title.value = Unit }
            title.addSource(audioServiceManager.isPlaying) { title.value = Unit }
            title.observe(viewLifecycleOwner) { setTitleText(presenter.getStateData().value?.second) }
        }

        // A change of audio item or playing flag re-derives the title through the non-live path of
        // updateDisplayedTitle.
        MediatorLiveData<Unit>().also { audio ->
            audio.addSource(audioServiceManager.currentAudio) { audio.value = Unit }
            audio.addSource(audioServiceManager.isPlaying) { audio.value = Unit }
            audio.observe(viewLifecycleOwner) { updateDisplayedTitle(false) }
        }

        audioServiceManager.showPlayerInfo.observe(viewLifecycleOwner) {
            // A null value counts as hidden.
            setPlayerVisible(it == true)
        }

        MediatorLiveData<Unit>().also { currentLiveItem ->
            currentLiveItem.addSource(audioServiceManager.liveVO) { currentLiveItem.value = Unit }
            currentLiveItem.addSource(audioServiceManager.isLive) { currentLiveItem.value = Unit }
            currentLiveItem.observe(viewLifecycleOwner) {
                // Live content is assumed only when the live flag is exactly true.
                updateDisplayedTitle(audioServiceManager.isLive.value == true)
            }
        }

        MediatorLiveData<Unit>().also { playback ->
            playback.addSource(audioServiceManager.isLive) { playback.value = Unit }
            playback.addSource(audioServiceManager.isPlaying) { playback.value = Unit }
            playback.addSource(audioServiceManager.playerState) { playback.value = Unit }
            // Any change of the live flag, the playing flag or the player state re-runs the icon
            // and title logic with the latest pair. Nothing runs while the state content is null.
            playback.observe(viewLifecycleOwner) {
                audioServiceManager.playerState.value?.content?.let { state ->
                    handlePlaybackState(state.first, state.second, audioServiceManager.isLive.value == true)
                }
            }
        }

        presenter.getLayoutData().observe(viewLifecycleOwner) {
            // Null layout values are ignored.
            applyLayout(it ?: return@observe)
        }
        // The live flag swaps the full player between the live and audio layouts.
        MediatorLiveData<Any>().also { live ->
            live.addSource(audioServiceManager.isLive, androidx.lifecycle.Observer(PlayerStateCombiner(live, this, 6)))
            live.observe(viewLifecycleOwner, androidx.lifecycle.Observer(BottomPlayerCallback(this, 1)))
        }

        val url = arguments?.getString(ARG_CONTENT_URL).orEmpty()
        // An ad is requested on every view creation, with an empty URL when no argument was given.
        loadAdWithUrl(url)
    }

    /**
     * Example: type PLAY, isLive true and isPlaying null give the stop icon. The same type with
     * isLive false gives pause whatever isPlaying holds.
     */
    fun setPlayIcon(type: BottomPlayerIcon, isLive: Boolean) {
        binding?.playIcon?.let {
            val drawable = when (type) {
                BottomPlayerIcon.PLAY -> {
                    if (isLive) {
                        when (audioServiceManager.isPlaying.value) {
                            // it is currently playing.
                            true -> BottomPlayerIcon.PAUSE.icon
                            // it is ended or not yet started playing.
                            else -> BottomPlayerIcon.STOP.icon
                        }
                    } else {
                        // audio play state play pause buttons
                        BottomPlayerIcon.PAUSE.icon
                    }
                }
                // Ad cannot be pause so it is only stop button.
                BottomPlayerIcon.AD_PLAYING -> BottomPlayerIcon.AD_PLAYING.icon
                BottomPlayerIcon.PAUSE, BottomPlayerIcon.STOP -> BottomPlayerIcon.PLAY.icon
            }
            it.setImageResource(drawable)
        }
    }

    fun setTitleText(text: String?) {
        binding?.titlePeek?.let {
            // Selecting the TextView lets a marquee ellipsize scroll, if the layout sets one.
            it.isSelected = true
            it.text = text
        }
    }

    /**
     * The sheet can be dragged only in the two full layouts, so car layouts lock it. The parent is
     * cast directly, which requires this fragment to be hosted by AudioPlayerSheetDialogFragment.
     */
    fun applyLayout(layout: PlayerLayout) {
        when (layout) {
            PlayerLayout.FULL_LIVE_LAYOUT -> showChildFragment(LiveFullPlayerFragment())
            PlayerLayout.FULL_AUDIO_LAYOUT -> showChildFragment(AudioFullPlayerFragment())
            PlayerLayout.CAR_LIVE_LAYOUT -> showChildFragment(LiveCarPlayerFragment())
            PlayerLayout.CAR_AUDIO_LAYOUT -> showChildFragment(AudioCarPlayerFragment())
        }
        currentLayout = layout
        (parentFragment as AudioPlayerSheetDialogFragment).bottomSheetBehavior?.isDraggable =
            layout == PlayerLayout.FULL_LIVE_LAYOUT || layout == PlayerLayout.FULL_AUDIO_LAYOUT
    }

    /**
     * The listener returns the insets unchanged, so this view applies no padding of its own from
     * them.
     */
    private fun View.updateLayoutPadding() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            insets
        }
    }

    /**
     * Function to replace current player layout fragment.
     */
    fun showChildFragment(fragment: Fragment) {
        // Looks up the most recently added child of the same class. A replacement happens only
        // when none exists or that child has not reached RESUMED. Example: applying
        // FULL_LIVE_LAYOUT again while LiveFullPlayerFragment is resumed does nothing, and the new
        // instance is dropped.
        with(childFragmentManager) {
            val oldFragment = fragments.reversed().firstOrNull {
                it::class.java.canonicalName == fragment::class.java.canonicalName
            }

            if (oldFragment != null) {
                if (!oldFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    replaceLayoutFragment(fragment)
                }
            } else {
                replaceLayoutFragment(fragment)
            }
        }
    }

    fun loadAdWithUrl(currentUrl: String) {
        // The load runs inside runSafely. Nothing is requested while adView is null.
        runSafely {
            adView?.loadAd(AdManagerAdRequest.Builder().setContentUrl(currentUrl).build())
        }
    }

    /**
     * Ads stay disabled for the rest of this instance's life. applyPlayerState's default progress
     * of 0f also clears sheetExpanded.
     */
    fun releasePlayer() {
        adsDisabled = true
        applyPlayerState(false)
        audioPlayerViewModel.scrollTo(0)
        adView?.destroyAdView()
    }

    fun findCurrentLiveItem(): LiveItemVO? {
        // Returns the live entry whose type equals the current audio channel's name.
        // Returns null if either value is missing or nothing matches.
        return audioServiceManager.liveVO.value?.current?.find { currentLive ->
            currentLive.type == audioServiceManager.audioChannel.value?.name
        }
    }

    /**
     * Example: isLiveContent true, isLive true and state PLAYING make the first clause false and
     * the second true, so the title is shown. When isPlaying is true, the first entry of
     * lastLiveVO supplies it. With isLiveContent false, isLive true and state PAUSED, neither
     * clause holds, so no live title is set.
     */
    fun updateDisplayedTitle(isLiveContent: Boolean) {
        val currentLiveItem = findCurrentLiveItem()
        currentLiveItem?.let { currentLive ->
            audioServiceManager.isPlaying.value?.let { isPlaying ->
                val state = audioServiceManager.playerState.value?.content?.first
                val isActiveState = state == AudioBroadcastConstants.NEW_STATE_PLAYING || state == AudioBroadcastConstants.NEW_STATE_PLAYING_AD
                // Title is refreshed for live content outside an active state, or while live is active
                val showTitle = (isLiveContent && audioServiceManager.isLive.value != false && !isActiveState) ||
                    (audioServiceManager.isLive.value == true && isActiveState)
                if (showTitle) {
                    if (isPlaying) {
                        audioServiceManager.lastLiveVO?.current?.getOrNull(0)?.let {
                            presenter.setRestoreTitle(it.title)
                            setTitleText(it.title)
                        }
                    } else {
                        presenter.setRestoreTitle(currentLive.title)
                        setTitleText(currentLive.title)
                    }
                }
            }
        }

        // Whenever isLiveContent is false, the next media item's title is applied after the live
        // branch and overwrites anything it set.
        audioServiceManager.nextMediaItem.value?.let { mediaItemPair ->
            with(mediaItemPair.second) {
                if (!isLiveContent) {
                    presenter.setRestoreTitle(title)
                    setTitleText(title)
                }
            }
        }
    }

    companion object {
        /**
         * Argument key for the content URL that is passed into each ad request.
         */
        const val ARG_CONTENT_URL = "ARG_CONTENT_URL"
    }

    /** A tap on the bottom player (BottomPlayerClickListener 0) opens the full player: the sheet that holds it expands. */
    fun openFullPlayer() {
        (parentFragment as? AudioPlayerSheetDialogFragment)?.bottomSheetBehavior?.state =
            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
    }
}
