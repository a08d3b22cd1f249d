package app.cash.zipline.internal.bridge

import android.content.Context
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveItemVO

/**
 * Merged callbacks of the audio manager, selected by kind (the tree constructs kinds 2, 3, 5 and
 * 6; kinds 2 and 3 belong to the on-demand station screen, whose presenter call does not exist
 * yet, and are not here).
 * - 5 (manager, context, channel): second callback of the preroll handler, run when no preroll
 *   plays: the channel is switched to at once.
 * - 6 (context, manager, item): run after the live item changed: the service's metrics follow it.
 */
class d(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val e: Any?,
) : () -> Unit {
    override fun invoke() {
        when (a) {
            5 -> {
                val manager = b as AudioServiceManager
                val context = c as Context
                val channel = e as AudioServiceManager.LiveSignalChannel
                manager.switchLiveSignal(channel, false, context, null)
                manager.liveSignalChannel.value = channel
                manager.changingSignal = false
            }
            6 -> {
                val context = b as Context
                val manager = c as AudioServiceManager
                manager.updateMetrics(context, e as LiveItemVO)
            }
            else -> throw IllegalArgumentException("No callback of kind $a")
        }
    }
}
