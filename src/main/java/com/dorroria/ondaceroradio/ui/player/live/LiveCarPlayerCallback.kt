/*
 * Applies updates to the car-mode live player, with kind choosing the value's type. Kinds 0 and 1
 * run the same steps from opposite ends: 0 receives live info and pairs it with the stored
 * signals, 1 receives a signal channel and pairs it with the player's current live info. On a
 * match from filterByChannel, the first current item is shown and the last restored event is
 * handled again. Kind 2 handles a new event; any other kind shows a title.
 */
package com.dorroria.ondaceroradio.ui.player.live

import android.view.View
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.utils.Event

class LiveCarPlayerCallback(
    val fragment: LiveCarPlayerFragment,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Nothing runs unless the stored signals exist and the filter returns live info;
                // the restored event is replayed even when that info has no current item.
                fragment.audioServiceManager.currentSignalsLiveData.value?.also { map ->
                    LiveCarPlayerFragment.filterByChannel(
                        map,
                        value as LiveVO,
                    )?.let { liveInfo ->
                        liveInfo.current.getOrNull(0)?.let { fragment.showItem(it) }
                        fragment.audioServiceManager.restoreData().value?.also {
                            fragment.handlePlayerEvent(it.content)
                        }
                    }
                }
            }
            1 -> {
                val channel = value as AudioServiceManager.LiveSignalChannel
                fragment.audioServiceManager.playerCurrentLiveInfo.value?.also { current ->
                    LiveCarPlayerFragment.filterByChannel(
                        channel,
                        current,
                    )?.also { liveInfo ->
                        liveInfo.current.getOrNull(0)?.also { fragment.showItem(it) }
                        fragment.audioServiceManager.restoreData().value?.apply {
                            fragment.handlePlayerEvent(content)
                        }
                    }
                }
            }
            2 -> {
                val newEvent = value as Event<Pair<Any, Any>>
                // Without a binding the button update is skipped, but the event is still handled.
                fragment.binding?.actionButton?.isEnabled = true
                fragment.handlePlayerEvent(newEvent.content)
            }

            else -> {
                // A null title clears the text, yet the container is still made visible.
                val title = value as String?
                fragment.binding?.apply {
                    titleText.text = title
                    titleContainer.visibility = View.VISIBLE
                }
            }
        }
    }
}
