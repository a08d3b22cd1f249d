/*
 * Listener for tablet animations that cancels only on repeat; its start, end and cancel callbacks
 * are empty, so one-shot animations are not affected.
 */
package com.dorroria.ondaceroradio.ui.player.audio.behavior

import android.animation.Animator

// Stops the animation instead of letting it repeat.
internal class TabletCollapseListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        animation.cancel()
    }
    override fun onAnimationEnd(animation: Animator) { }
    override fun onAnimationCancel(animation: Animator) { }
    override fun onAnimationStart(animation: Animator) { }
}
