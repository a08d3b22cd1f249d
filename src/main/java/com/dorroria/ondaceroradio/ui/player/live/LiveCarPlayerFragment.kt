/*
 * Shows the live radio programme in car mode and keeps its title, presenter, hours, play icon and
 * progress bar in step with the audio service. dvrLiveModelData is read each time to pick the
 * mode. In DVR (start-over) mode the item is the first current DVR entry. Otherwise it is the
 * current entry of liveModelData filtered to the selected signal channel. LiveTimer and
 * StartOverTimer tick once a second and write back into liveTickMillis and
 * startOverRemainingMillis, so both must be cancelled before the binding is dropped. Player events
 * from the service switch the play/pause icon and start, stop or rebuild the live timer.
 */
package com.dorroria.ondaceroradio.ui.player.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentLiveCarPlayerBinding
import com.dorroria.ondaceroradio.extension.setupActionBarIcon
import com.dorroria.ondaceroradio.ui.dialogs.peltatra.PeltaTraClickListener2
import com.dorroria.ondaceroradio.ui.dialogs.peltatra.showPeltaTraDialog
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenter
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.extension.addStatusBarView
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.extension.setKeepScreenOn
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveCarPlayerFragment : Fragment() {

    private var _binding: FragmentLiveCarPlayerBinding? = null
    /**
     * Read from outside by the timers and the menu provider. After onDestroyView it returns null,
     * so a late tick touches no views.
     */
    val binding get() = _binding

    /**
     * Resolved from the fragment's Koin scope on first access. The timers reach the service
     * through this property.
     */
    @OptIn(KoinInternalApi::class)
    val audioServiceManager: AudioServiceManager by lazy { getKoinScope().get<AudioServiceManager>() }

    /**
     * Same presenter class in two scopes. This one lives with the fragment and holds the title and
     * its restore value, while the activity-scoped one below is shared and used here for page
     * tracking.
     */
    val fragmentPresenter: LiveFullPlayerPresenter by viewModel<LiveFullPlayerPresenterImpl>()
    val activityPresenter: LiveFullPlayerPresenter by activityViewModel<LiveFullPlayerPresenterImpl>()
    val signalPresenter: SignalPresenterImpl by activityViewModel()
    val bottomPlayerPresenter: BottomPlayerPresenter by activityViewModel<BottomPlayerPresenterImpl>()
    // The activity-scoped presenter as a Lazy, for the retry action that resolves it before playing.
    val presenter: Lazy<LiveFullPlayerPresenter> = activityViewModel<LiveFullPlayerPresenterImpl>()

    /**
     * The item last shown. Outside DVR mode it also decides what restartLiveTimer counts down to.
     */
    var selectedItem: LiveItemVO? = null
    /**
     * Milliseconds until the live item ends. restartLiveTimer sets it, each LiveTimer tick updates
     * it, and showItem turns it into the progress percentage.
     */
    var liveTickMillis: Long = 0
    /**
     * Start-over milliseconds still to run, updated on each StartOverTimer tick. A nonzero value
     * survives pause and resume, so onResume continues from it instead of recomputing.
     */
    var startOverRemainingMillis: Long = 0

    var liveTimer: LiveTimer? = null
    var startOverTimer: StartOverTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentLiveCarPlayerBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both timers hold this fragment and write to its fields and views, so they are stopped
        // before the binding is released.
        liveTimer?.cancel()
        startOverTimer?.cancel()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // The screen is kept awake only while resumed; onResume turns it back on.
        setKeepScreenOn(false)
    }

    override fun onResume() {
        super.onResume()
        // The bar is display-only here: it is disabled and drawn without a thumb.
        binding?.timeProgress?.apply {
            isEnabled = false
            hasThumb = false
        }
        restartLiveTimer()

        if (audioServiceManager.dvrLiveModelData.value == true) {
            // Any running start-over timer is replaced, so at most one counts down.
            startOverTimer?.cancel()
            // A fresh remainder is computed only when the bar holds a start-over position (not -1)
            // and nothing is left from an earlier run. Otherwise the saved remainder is reused.
            if (binding?.timeProgress?.startOverProgress != -1 &&
                startOverRemainingMillis == 0L
            ) {
                val totalStartOverDurationMillis = TimeUtils.timeDifferenceMillis(
                    audioServiceManager.liveDvrModelData?.current?.getOrNull(0)?.startDate,
                    audioServiceManager.liveDvrModelData?.current?.getOrNull(0)?.endDate
                )
                val elapsedMillis = TimeUtils.timeDifferenceMillis(
                    audioServiceManager.liveDvrModelData?.current?.getOrNull(0)?.startDate,
                    audioServiceManager.liveDvrModelData?.current?.getOrNull(0)?.endDate
                )
                // Remaining is the total minus the shown percentage of elapsed time. With both at
                // 3,600,000 ms and startOverProgress 40, this gives 3,600,000 - 1,440,000 =
                // 2,160,000 ms.
                startOverRemainingMillis =
                    totalStartOverDurationMillis - (elapsedMillis *
                            (binding?.timeProgress?.startOverProgress ?: 0) / 100)
            }
            startOverTimer = StartOverTimer(this@LiveCarPlayerFragment, startOverRemainingMillis)
            startOverTimer?.start()
        }
        setKeepScreenOn(true)
    }

    @Suppress("LongMethod", "CognitiveComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Active only while resumed and removed with the view lifecycle; it leaves the toolbar
        // with an empty menu.
        requireActivity().addMenuProvider(
            LiveMenuProvider(this@LiveCarPlayerFragment),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
        binding?.apply {
            val appCompatActivity = activity as AppCompatActivity
            appCompatActivity.setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            playButton.setOnClickListener(PeltaTraClickListener2(3, this, this@LiveCarPlayerFragment))
            appCompatActivity.setActionBarTitle(appCompatActivity.getString(R.string.preference_carmode))
            appCompatActivity.setupActionBarIcon()
            activityPresenter.trackCarModePageView()
            AppCompatResources.getDrawable(requireContext(), R.color.color_0C64D7)?.let {
                addStatusBarView(barColor = it)
            }

            // In DVR mode the first current DVR entry wins. The service's itemLiveData is only a
            // fallback when that list is empty, and the saved player progress is put back onto the
            // start-over bar.
            if (audioServiceManager.dvrLiveModelData.value == true) {
                val currentItem = audioServiceManager.liveDvrModelData?.current?.getOrNull(0)
                if (currentItem != null) {
                    showItem(currentItem)
                } else {
                    audioServiceManager.itemLiveData.value?.let {
                        showItem(it)
                    }
                }
                audioServiceManager.playerProgress.value?.let {
                    timeProgress.updateProgress(it, true, false, false)
                }
            } else {
                audioServiceManager.itemLiveData.value?.let { showItem(titlesItem = it) }
            }
        }
        // Outside DVR mode the bar gets -1 as its start-over position. The item is then taken from
        // the live model for the current channel.
        if (audioServiceManager.dvrLiveModelData.value == false) {
            binding?.timeProgress?.updateProgress(-1, false, true, false)
            audioServiceManager.liveModelData.value?.let {
                audioServiceManager.signalChannelLiveData.value?.let { channel ->
                    val item = filterByChannel(channel, it)
                    selectedItem = item?.current?.getOrNull(0)
                    selectedItem?.let { showItem(it) }
                }
            }
        }

        // Either the schedule or the channel can change. Each observer re-filters with the latest
        // value of the other, so the shown item follows both; a null model ends the callback
        // early.
        audioServiceManager.liveModelData.observe(viewLifecycleOwner) { liveModel ->
            audioServiceManager.signalChannelLiveData.value?.let { channel ->
                filterByChannel(channel, liveModel ?: return@observe)?.let { liveVO ->
                    selectedItem = liveVO.current?.getOrNull(0)
                    selectedItem?.let { item -> showItem(item) }
                }
            }
        }
        audioServiceManager.signalChannelLiveData.observe(
            viewLifecycleOwner
        ) { channel ->
            audioServiceManager.liveModelData.value?.let { filterByChannel(channel, it) }?.let { liveVO ->
                selectedItem = liveVO.current?.getOrNull(0)
                selectedItem?.let { item -> showItem(item) }
            }
        }
        audioServiceManager.playerEvent.observe(viewLifecycleOwner) { event ->
            // The play button its click disabled comes back with the player's answer (as LiveCarPlayerCallback 2 does).
            binding?.actionButton?.isEnabled = true
            // Events without content leave the icon and timers as they were.
            event.content?.let { handlePlayerEvent(it) }
        }
        fragmentPresenter.titleLiveData.observe(viewLifecycleOwner) {
            binding?.titleLabelTextView?.text = it
        }
    }

    /**
     * Maps a (state, title) pair from the player to the UI. An ad shows the ad title and the pause
     * icon and starts the live timer as it stands. Every other state first restores the programme
     * title. Stopped then shows play and cancels the timer, paused shows play unless playback is
     * still preparing, and playing shows pause and rebuilds the timer from the item's end date.
     * Any other state changes only the title.
     */
    @Suppress("NestedBlockDepth")
    fun handlePlayerEvent(it: Pair<String?, String?>) {
        when {
            it.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                setNowPlayingText(it.second, ad = true)
                context?.let {
                    binding?.peltaTraButton?.setImageDrawable(
                        AppCompatResources.getDrawable(
                            it,
                            R.drawable.ic_pause_blue_24dp
                        )
                    )
                }
                liveTimer?.start()
            }
            else -> {
                setNowPlayingText(it.second, ad = false)
                when (it.first) {
                    AudioBroadcastConstants.NEW_STATE_STOPPED -> {
                        context?.let {
                            binding?.peltaTraButton?.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    it,
                                    R.drawable.ic_play_blue_24dp
                                )
                            )
                        }
                        liveTimer?.cancel()
                    }
                    AudioBroadcastConstants.NEW_STATE_PAUSED -> {
                        // While playback is preparing, a pause event leaves the icon alone, so it
                        // does not switch to play during preparation.
                        if (audioServiceManager.playbackPreparingLiveData.value != true) {
                            context?.let {
                                binding?.peltaTraButton?.setImageDrawable(
                                    AppCompatResources.getDrawable(
                                        it,
                                        R.drawable.ic_play_blue_24dp
                                    )
                                )
                            }
                        }
                    }
                    AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                        context?.let {
                            binding?.peltaTraButton?.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    it,
                                    R.drawable.ic_pause_blue_24dp
                                )
                            )
                        }
                        restartLiveTimer()
                    }
                }
            }
        }
    }

    /**
     * Records the argument, but in DVR mode draws the first current DVR entry instead. The live
     * timer is restarted first so liveTickMillis is current when the percentage is computed.
     */
    fun showItem(titlesItem: LiveItemVO) {
        selectedItem = titlesItem

        val item = if (audioServiceManager.dvrLiveModelData.value == false) {
            selectedItem
        } else {
            audioServiceManager.liveDvrModelData?.current?.getOrNull(0)
        }

        item?.let {
            val title = it.title
            restartLiveTimer()
            binding?.apply {
                val presentLabelTextView = presentLabelTextView
                val progress = timeProgress

                val totalDuration = TimeUtils.timeDifferenceMillis(
                    it.startDate,
                    it.endDate
                )
                // Share of the item already elapsed. With 7,200,000 ms in total and 5,400,000 ms
                // left, the result is 100 - 75 = 25; a zero duration gives 0.
                val progressPercentage =
                    if (totalDuration != 0L) 100 - ((liveTickMillis * 100).toDouble() / totalDuration).toInt() else 0
                progress.setProgress(progressPercentage, audioServiceManager.dvrLiveModelData.value ?: false)

                // Kept on the presenter for restoreTitle, which setNowPlayingText calls for non-ad
                // states.
                fragmentPresenter.titleRestoreValue = title
                titleLabelTextView.text = title

                // Only the first presenter is shown. With none, the label is empty but still
                // visible.
                presentLabelTextView.text = it.presenters?.getOrNull(0).orEmpty()
                presentLabelTextView.visibility = View.VISIBLE

                liveHoursTextView.text = it.formatDateRange(root.context.getString(R.string.player_hour_interval))

                // Replaced on every showItem, so only one listener stays attached.
                peltaTraButton.setOnClickListener {
                    val activity = this@LiveCarPlayerFragment.requireActivity() as? AppCompatActivity

                    activity?.supportFragmentManager?.showPeltaTraDialog(this@LiveCarPlayerFragment)
                }
            }
        }
    }

    /**
     * An ad replaces the title with the now-playing text in the Spanish locale and hides the
     * presenter; an ad with no title changes nothing. Any other state hands back to the
     * presenter's restoreTitle.
     */
    fun setNowPlayingText(title: String?, ad: Boolean) {
        if (ad) {
            if (title != null) {
                binding?.apply {
                    titleLabelTextView.text = String.format(
                        TimeUtils.spainLocale,
                        resources.getString(R.string.now_playing_placeholder),
                        title
                    )
                    presentLabelTextView.isVisible = false
                }
            }
        } else {
            fragmentPresenter.restoreTitle()
        }
    }

    /**
     * Cancels before rebuilding so ticks from an old timer cannot overwrite liveTickMillis. The
     * countdown runs to the item's end date, using the DVR entry in DVR mode and selectedItem
     * otherwise.
     */
    fun restartLiveTimer() {
        liveTimer?.cancel()

        val liveItem = if (audioServiceManager.dvrLiveModelData.value == true) {
            audioServiceManager.liveDvrModelData?.current?.getOrNull(0)
        } else {
            selectedItem
        }

        liveItem?.let {
            liveTickMillis = TimeUtils.timeDifferenceMillis(null, it.endDate)
            liveTimer = LiveTimer(this, it, liveTickMillis)
        }
        liveTimer?.start()
    }

    companion object {
        /**
         * Keeps only the current and next entries whose channel matches the given signal channel,
         * or returns null when there is no current entry for it.
         */
        fun filterByChannel(channel: AudioServiceManager.LiveSignalChannel, liveVO: LiveVO): LiveVO? {
            // Entries match when their type equals channel.name, and only the first match in each
            // list is kept.
            val currentItem = liveVO.current?.firstOrNull { it.type == channel.name } ?: return null
            val nextItem = liveVO.next?.firstOrNull { it.type == channel.name }
            return LiveVO(listOf(currentItem), nextItem?.let { listOf(it) })
        }
    }
}
