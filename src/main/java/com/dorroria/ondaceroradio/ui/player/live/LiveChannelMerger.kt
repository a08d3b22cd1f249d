/*
 * Builds a pair of live programme data and live signal channel in a MediatorLiveData, whichever of
 * the two sources changed. Each instance observes one source. The private type, fixed by which
 * constructor is used, decides which half of the pair comes from the incoming value. The other
 * half is read from the fragment's audio service manager.
 */
package com.dorroria.ondaceroradio.ui.player.live

import androidx.lifecycle.MediatorLiveData
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveVO
import timber.log.Timber

/**
 * Combines the current live data and the live signal channel into one pair.
 */
class LiveChannelMerger private constructor(
    private val type: Int,
    private val channel: LiveFullPlayerFragment,
    private val currentLiveMerger: MediatorLiveData<Pair<LiveVO?, AudioServiceManager.LiveSignalChannel?>>
) : (Any?) -> Unit {

    /**
     * The merger comes first here, which gives type 1: the incoming value is treated as a nullable
     * signal channel.
     */
    constructor(
        currentLiveMerger: MediatorLiveData<Pair<LiveVO?, AudioServiceManager.LiveSignalChannel?>>,
        channel: LiveFullPlayerFragment
    ) : this(1, channel, currentLiveMerger)

    /**
     * The fragment comes first here, which gives type 0: the incoming value must be a non-null
     * LiveVO.
     */
    constructor(
        channel: LiveFullPlayerFragment,
        currentLiveMerger: MediatorLiveData<Pair<LiveVO?, AudioServiceManager.LiveSignalChannel?>>
    ) : this(0, channel, currentLiveMerger)

    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                val live = it as LiveVO
                // Logging reads current[0], so the live data must hold at least one current item.
                Timber.i("CHANGEPROGRAM live MediatorLiveData 1 " + live.current[0].title)
                channel.signalPresenter.setCurrentLive(live)
                // A missing channel value falls back to LIVE, so this branch never emits a null
                // second half.
                val currentLive = (channel.audioServiceManager.liveSignalChannel.value as AudioServiceManager.LiveSignalChannel?)
                    ?: AudioServiceManager.LiveSignalChannel.LIVE
                currentLiveMerger.setValue(live to currentLive)
            }
            else -> {
                val currentChannel = it as AudioServiceManager.LiveSignalChannel?
                val live = channel.audioServiceManager.currentLive.value
                currentLiveMerger.setValue(live to currentChannel)
            }
        }
    }
}
