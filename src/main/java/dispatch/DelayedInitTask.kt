package dispatch

import android.animation.AnimatorSet
import android.app.Dialog
import android.view.ViewGroup

/**
 * Runnable that runs the deferred action chosen by taskId on target. Only the selectors its callers
 * use are here: 10 starts the pulsing AnimatorSet (posted by androidx.work.impl.b_2); 13, posted by
 * RatingChooserDialog once its dialog is built, widens the dialog window to the screen width so the
 * match_parent layout is not shrunk to its content.
 */
class DelayedInitTask(private val target: Any?, private val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            10 -> (target as AnimatorSet).start()
            13 -> (target as Dialog).window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
