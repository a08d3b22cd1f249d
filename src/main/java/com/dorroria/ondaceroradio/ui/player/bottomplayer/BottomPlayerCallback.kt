/*
 * Turns untyped values into bottom-player updates, with kind, fixed at construction, choosing what
 * the value must be and what it does. Kind 0 observes the audio service's restored data for the
 * life of the view, kinds 1 and 2 pick or apply a player layout, kinds 3 and 4 set the player's
 * visibility and title, and any other kind refreshes the restored title and makes sure some layout
 * is set. Wherever the presenter's restore title is set, publishState follows it.
 */
package com.dorroria.ondaceroradio.ui.player.bottomplayer

import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.ui.main.UiUpdateCallbacks
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenterImpl.PlayerLayout

class BottomPlayerCallback(
    val fragment: BottomPlayerFragment,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * A value whose runtime type does not match the kind fails its cast with an exception, and
     * null fails for every kind because each cast is to a non-null type.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val islandCallBacks = value as Boolean
                // Bound to viewLifecycleOwner, the observer stops receiving once the fragment's
                // view is destroyed; the Boolean passed in goes to UiUpdateCallbacks unchanged.
                fragment.audioServiceManager.restoreData().observe(fragment.viewLifecycleOwner,
                    Observer<Any?>(UiUpdateCallbacks(4, fragment, islandCallBacks)::invoke))
            }
            1 -> {
                // Switches between the audio and live layouts depending on the live state
                if ((value as Pair<*, *>).first as Boolean) {
                    val layout = fragment.currentLayout
                    // Car layouts also move to the full variant, never to a car one:
                    // CAR_AUDIO_LAYOUT with a true first value becomes FULL_LIVE_LAYOUT, while
                    // FULL_LIVE_LAYOUT with true stays as it is.
                    if (layout == PlayerLayout.FULL_AUDIO_LAYOUT || layout == PlayerLayout.CAR_AUDIO_LAYOUT) {
                        fragment.presenter.setPlayerLayout(PlayerLayout.FULL_LIVE_LAYOUT)
                    }
                } else {
                    val layout = fragment.currentLayout
                    if (layout == PlayerLayout.FULL_LIVE_LAYOUT || layout == PlayerLayout.CAR_LIVE_LAYOUT) {
                        fragment.presenter.setPlayerLayout(PlayerLayout.FULL_AUDIO_LAYOUT)
                    }
                }
            }
            2 -> {
                val currentLayout = value as PlayerLayout
                fragment.applyLayout(currentLayout)
            }
            3 -> {
                val newData = value as Pair<Pair<Boolean, String>, Boolean>
                // The second flag overrides the first: ((true, "News"), true) hides the player,
                // yet the title is still set to "News".
                if (newData.second) {
                    fragment.setPlayerVisible(false)
                } else {
                    fragment.setPlayerVisible(newData.first.first)
                }
                fragment.setTitleText(newData.first.second)
            }
            4 -> {
                val islandCallbacks = value as Pair<Any, Any>
                // With true, the title comes from the first current item of currentLive; if there
                // is no live info or its current list is empty, nothing is set, published or
                // hidden.
                if (islandCallbacks.second as Boolean) {
                    fragment.audioServiceManager.currentLive.value.let { liveinfo ->
                        liveinfo?.current?.getOrNull(0)?.let { currentLiveItem ->
                            fragment.presenter.setRestoreTitle(currentLiveItem.title)
                            fragment.presenter.publishState()
                            fragment.setPlayerVisible(false)
                        }
                    }

                } else {
                    // A missing live item gives an empty title here, and the player is shown in
                    // every case.
                    fragment.presenter.setRestoreTitle(fragment.findCurrentLiveItem()?.title
                        ?: "")
                    fragment.presenter.publishState()
                    fragment.setPlayerVisible(true)
                }
            }
            else -> {
                // Only the cast to Pair is checked; the pair's contents are never read.
                refreshLiveState(value as Pair<*, *>)
            }
        }
    }

    private fun refreshLiveState(firstAndSecond: Pair<*, *>) {
        // A null item, or a null or blank type, skips the title restore; the layout check below
        // still runs.
        if (fragment.audioServiceManager.currentLiveItem.value?.type.isNullOrBlank().not()) {
            fragment.findCurrentLiveItem()?.let {
                fragment.presenter.setRestoreTitle(it.title)
                fragment.presenter.publishState()
            }
        }

        // A layout already chosen is kept; only a fragment with none gets the full live layout.
        if (fragment.currentLayout == null) {
            fragment.applyLayout(PlayerLayout.FULL_LIVE_LAYOUT)
        }
    }
}
