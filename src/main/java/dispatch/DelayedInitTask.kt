package dispatch

import android.animation.AnimatorSet

/**
 * Runnable that runs the deferred action chosen by taskId on target. Only the selector its callers
 * use is here: 10 starts the pulsing AnimatorSet (posted by androidx.work.impl.b_2).
 */
class DelayedInitTask(private val target: Any?, private val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            10 -> (target as AnimatorSet).start()
        }
    }
}
