/*
 * Merges a changed source value with current values read from the fragment's presenter or
 * AudioServiceManager, and writes the result as a Pair to a MediatorLiveData. The mode picks which
 * pairing applies. Some modes also pass the value on, to the bottom bar presenter or to the
 * fragment's visibility and title.
 */
package com.dorroria.ondaceroradio.ui.player.bottomplayer

import androidx.lifecycle.MediatorLiveData
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import timber.log.Timber

class PlayerStateCombiner(
    private val output: MediatorLiveData<Any>, private val fragment: BottomPlayerFragment, private val mode: Int
) : ((Any?) -> Unit) {

    constructor(fragment: BottomPlayerFragment, output: MediatorLiveData<Any>, mode: Int) :
        this(output, fragment, mode)

    override fun invoke(input: Any?) {
        when (mode) {
            // Without a published state, the pair defaults to (true, "").
            0 -> {
                val isLive = input as Boolean?
                val state = fragment.presenter.getStateData().value ?: Pair(true, "")
                output.value = Pair(state, isLive)
            }

            1 -> {
                val currentPlayingTitle = input as LiveItemVO?
                val isLive = fragment.audioServiceManager.isLiveOn.value ?: false
                output.value = Pair(currentPlayingTitle, isLive)
            }

            // Mode 2 emits (idle, minimized) while mode 4 emits (minimized, idle), so the element
            // order differs between them.
            2 -> {
                val isMinimized = input as Boolean?
                output.value = Pair(fragment.audioServiceManager.isIdle.value, isMinimized)
            }

            3 -> {
                // A null input throws here on the cast, as it does in mode 6 and the default
                // branch.
                val listVo = input as LiveVO
                Timber.d("CHANGEPROGRAM bottom MediatorLiveData 1 ${listVo.current.getOrNull(0)?.title}")
                fragment.bottomBarPresenter.setCurrentPlayingLiveItemVO(listVo)
                val isLive = fragment.audioServiceManager.isLiveOn.value ?: false

                output.value = Pair(listVo, isLive)
            }

            4 -> {
                val isIdle = input as Boolean?
                output.value = Pair(fragment.audioServiceManager.isMinimized.value, isIdle)
            }

            5 -> {
                val state = input as Pair<*, *>?
                val isLive = fragment.audioServiceManager.isLiveOn.value ?: false
                output.value = Pair(state, isLive)
            }

            // Stores the flag in the presenter. The second element is the service's isLiveOn,
            // which defaults to false.
            6 -> {
                val isLive = input as Boolean
                fragment.presenter.setLive(isLive)
                val isIdle = fragment.audioServiceManager.isLiveOn.value ?: false
                output.value = Pair(isLive, isIdle)
            }

            else -> {
                // An idle player is hidden along with its title. Otherwise both follow
                // isPlayerVisible, which defaults to true.
                val isIdle = input as Boolean
                val isPlayerVisible = fragment.audioServiceManager.isPlayerVisible.value ?: true
                if (isIdle) {
                    fragment.setPlayerVisible(false)
                    fragment.updateDisplayedTitle(false)
                } else {
                    fragment.setPlayerVisible(isPlayerVisible)
                    fragment.updateDisplayedTitle(isPlayerVisible)
                }

                output.value = Pair(isPlayerVisible, isIdle)
            }
        }
    }


}
