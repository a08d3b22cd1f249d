/*
 * Tablet behavior with the same visibility gate, app bar dependency and acceptance of all nested
 * scrolls as the phone behavior. It also keeps the listener it registered. When the binding's app
 * bar changes, it removes the old listener from the previous app bar and then adds a new
 * TabletOffsetChangedListener. The companion animates only left and bottom margins.
 */
package com.dorroria.ondaceroradio.ui.player.audio.behavior

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.ondaceroradio.ui.main.radio.playlist.ColorUpdateListener
import com.google.android.material.appbar.AppBarLayout

class TabletAudioFullPlayerBehaviorImpl : AppBarLayout.ScrollingViewBehavior(), AudioFullPlayerBehavior {

    @JvmField
    var binding : FragmentAudioFullPlayerBinding? = null

    @JvmField
    var playerVisible = false
    @JvmField
    val expandAnimator = AnimatorSet()
    @JvmField
    val collapseAnimator = AnimatorSet()

    /**
     * Read only in setVisible, so a change shows on the view only at the next setVisible call.
     */
    @JvmField
    var showEnabled = true

    /**
     * Kept together with listenedAppBar so the listener is removed from the same app bar it was
     * added to.
     */
    private var offsetListener: TabletOffsetChangedListener? = null
    private var listenedAppBar: AppBarLayout? = null

    override fun setBinding(binding: FragmentAudioFullPlayerBinding) {
        this.binding = binding
    }

    override fun setVisible(visible: Boolean) {
        binding?.apply {
            playerView.visibility = if (visible && showEnabled) View.VISIBLE else View.GONE
        }
        // Recorded even when the binding is null or showEnabled hides the view.
        playerVisible = visible
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        binding?.apply {
            // Identity check, so repeated layout passes with the same app bar add nothing new.
            if (listenedAppBar !== appBarLayout) {
                // On the first registration both fields are null, so nothing is removed.
                offsetListener?.let { listenedAppBar?.removeOnOffsetChangedListener(it) }
                val listener = TabletOffsetChangedListener(
                    appBarLayout,
                    this@TabletAudioFullPlayerBehaviorImpl
                )
                appBarLayout.addOnOffsetChangedListener(listener)
                offsetListener = listener
                listenedAppBar = appBarLayout
            }
        }
        return super.onDependentViewChanged(parent, child, dependency)
    }

    companion object {
        @JvmStatic
        fun animateLeftMargin(left: Int, view: View): ValueAnimator {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            // Falls back to 0 when the params carry no margins; for example, target 24 animates 0
            // to 24.
            return ValueAnimator.ofInt(params?.leftMargin ?: 0, left).apply {
                addUpdateListener(ColorUpdateListener(view, 11))
            }
        }

        @JvmStatic
        fun animateBottomMargin(bottom: Int, view: View): ValueAnimator {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            // Uses the same fallback to 0 as the left margin, with its own integer for
            // ColorUpdateListener.
            return ValueAnimator.ofInt(params?.bottomMargin ?: 0, bottom).apply {
                addUpdateListener(ColorUpdateListener(view, 8))
            }
        }
    }

}
