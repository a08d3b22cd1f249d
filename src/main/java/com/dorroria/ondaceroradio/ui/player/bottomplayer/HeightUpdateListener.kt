package com.dorroria.ondaceroradio.ui.player.bottomplayer

import android.animation.ValueAnimator
import android.view.View

/**
 * Drives the height of [view] from the animated Int value of the sheet's height animator.
 */
class HeightUpdateListener(
    val view: View,
    val targetHeight: Int,
    val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val height = animation.animatedValue as? Int ?: return
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }
}
