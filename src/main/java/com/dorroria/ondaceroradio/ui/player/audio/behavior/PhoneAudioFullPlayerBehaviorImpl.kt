/*
 * Coordinator layout behavior for the phone full player, which scrolls below an app bar. After
 * setBinding, the first dependency change adds a PhoneOffsetChangedListener to the binding's app
 * bar, and that listener posts work that refers back to this behavior. setVisible combines the
 * requested state with showEnabled. The companion builds integer animators that run from a view's
 * current height or margin to a target.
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

class PhoneAudioFullPlayerBehaviorImpl : AppBarLayout.ScrollingViewBehavior(), AudioFullPlayerBehavior {

    @JvmField
    var binding : FragmentAudioFullPlayerBinding? = null

    /**
     * Holds the state last passed to setVisible, even when showEnabled keeps the view gone.
     */
    @JvmField
    var playerVisible = false
    /**
     * Both animator sets are vals, so each is created once with the behavior and never replaced.
     */
    @JvmField
    val expandAnimator = AnimatorSet()
    @JvmField
    val collapseAnimator = AnimatorSet()

    /**
     * Read only inside setVisible, so changing it leaves the view as it is until setVisible runs
     * again.
     */
    @JvmField
    var showEnabled = true

    /**
     * Holds the app bar that already has this behavior's offset listener, so each app bar is
     * registered once.
     */
    private var offsetListenerAppBar: AppBarLayout? = null

    override fun setBinding(binding: FragmentAudioFullPlayerBinding) {
        this.binding = binding
    }

    override fun setVisible(visible: Boolean) {
        // Without a binding the view is left alone, but playerVisible is still updated.
        binding?.apply {
            // For example, visible true with showEnabled false gives GONE, and only true with true
            // gives VISIBLE.
            playerView.visibility = if (visible && showEnabled) View.VISIBLE else View.GONE
        }
        playerVisible = visible
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Any AppBarLayout sibling is a dependency, so the coordinator calls
        // onDependentViewChanged when it moves or resizes.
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
        // Accepts every nested scroll, whatever the axes or input type.
        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        binding?.apply {
            // Compares against the binding's app bar, not the dependency argument, and compares by
            // identity; until setBinding runs nothing is registered.
            if (this@PhoneAudioFullPlayerBehaviorImpl.offsetListenerAppBar !== appBarLayout) {
                appBarLayout.addOnOffsetChangedListener(PhoneOffsetChangedListener(appBarLayout, this@PhoneAudioFullPlayerBehaviorImpl))
                this@PhoneAudioFullPlayerBehaviorImpl.offsetListenerAppBar = appBarLayout
            }
        }
        // Positioning of the child relative to the app bar is left to ScrollingViewBehavior.
        return super.onDependentViewChanged(parent, child, dependency)
    }

    companion object {
        @JvmStatic
        fun animateHeight(height: Int, view: View): ValueAnimator {
            // Starts from the measured height, so the view must already be measured; for example,
            // measured 200 with target 600 animates 200 to 600.
            return ValueAnimator.ofInt(view.measuredHeight, height).apply {
                // Each factory passes the view and its own integer to ColorUpdateListener.
                addUpdateListener(ColorUpdateListener(view, 3))
            }
        }

        @JvmStatic
        fun animateLeftMargin(left: Int, view: View): ValueAnimator {
            // When the layout params carry no margins the cast yields null, and the animation
            // starts from 0; for example, target 16 animates 0 to 16.
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            return ValueAnimator.ofInt(params?.leftMargin ?: 0, left).apply {
                addUpdateListener(ColorUpdateListener(view, 5))
            }
        }

        @JvmStatic
        fun animateTopMargin(top: Int, view: View): ValueAnimator {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            return ValueAnimator.ofInt(params?.topMargin ?: 0, top).apply {
                addUpdateListener(ColorUpdateListener(view, 6))
            }
        }

        @JvmStatic
        fun animateBottomMargin(bottom: Int, view: View): ValueAnimator {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            return ValueAnimator.ofInt(params?.bottomMargin ?: 0, bottom).apply {
                addUpdateListener(ColorUpdateListener(view, 7))
            }
        }
    }

}
