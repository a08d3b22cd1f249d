/*
 * Applies each frame of a ValueAnimator to one view, and caseIndex chooses which property the
 * animated value drives: background color, width, height, a square size or one RelativeLayout
 * margin. Each layout case takes the view's current layout params, changes one field and assigns
 * the params back. That reassignment is what makes the view lay out again, since editing the
 * object in place is not enough. In the layout cases a frame whose value is not an Int changes
 * nothing.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter.PlaylistAdapter

class ColorUpdateListener(val view: View, val caseIndex: Int) : ValueAnimator.AnimatorUpdateListener  {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (caseIndex) {
            0 -> {
                // The animator must produce color Ints here, and any other value type fails this
                // cast.
                val color = animator.animatedValue as Int

                // Set the animated color value to your View
                view.setBackgroundColor(color)
            }
            1 -> {
                val itemDefaultWidth = PlaylistAdapter.RadioDownloadItemViewHolder.DEFAULT_VALUE
                with(view) {
                    with(layoutParams){
                       (animator.animatedValue as? Int)?.let {
                           // Only the width changes, and reassigning layoutParams inside the let
                           // makes the view lay out with the new width.
                           width = it
                           layoutParams = this
                       }
                    }
                }
            }
            2 -> {
                val itemDefaultWidth = PlaylistAdapter.RadioDownloadItemViewHolder.DEFAULT_VALUE
                with(view) {
                    with(layoutParams){
                       (animator.animatedValue as? Int)?.let {
                           width = it
                           layoutParams = this
                       }
                    }
                }
            }
            3 -> {
                with(view) {
                    // Every layout params type is a ViewGroup.LayoutParams, so this case works
                    // under any parent.
                    with(layoutParams as ViewGroup.LayoutParams){
                        (animator.animatedValue as? Int)?.let {
                            height = it
                        }
                        // The params are reassigned even when the value is not an Int, which
                        // requests a layout with unchanged params.
                        layoutParams = this
                    }
                }
            }
            4 -> {
                with(view) {
                    with(layoutParams as ViewGroup.LayoutParams){
                        (animator.animatedValue as? Int)?.let {
                            height = it
                            // The width copies the new height to keep the view square, so a value
                            // of 48 gives 48 by 48.
                            width = height
                        }
                        layoutParams = this
                    }
                }
            }
            5 -> {
                with(view) {
                    // This cast requires a RelativeLayout parent, and any other params type throws
                    // ClassCastException.
                    with(layoutParams as RelativeLayout.LayoutParams) {
                        (animator.animatedValue as? Int)?.let {
                            // Left and right margins both take the value, so a value of 16 gives
                            // margins of 16 on each side while top and bottom keep their current
                            // values.
                            setMargins(it, topMargin, it, bottomMargin)
                        }
                        layoutParams = this
                    }
                }
            }

            6 -> {
                with(view) {
                    with(layoutParams as RelativeLayout.LayoutParams) {
                        (animator.animatedValue as? Int)?.let {
                            // Only the top margin moves, and the other three are reapplied as they
                            // were.
                            setMargins(leftMargin, it, rightMargin, bottomMargin)
                        }
                        layoutParams = this
                    }
                }
            }
            7 -> {
                with(view) {
                    with(layoutParams as RelativeLayout.LayoutParams) {
                        (animator.animatedValue as? Int)?.let {
                            // Only the bottom margin moves, and the other three are reapplied as
                            // they were.
                            setMargins(leftMargin, topMargin, rightMargin, it)
                        }
                        layoutParams = this
                    }
                }
            }
            8 -> {
                with(view) {
                    with(layoutParams as RelativeLayout.LayoutParams) {
                        (animator.animatedValue as? Int)?.let {
                            setMargins(leftMargin, topMargin, rightMargin, it)
                        }
                        layoutParams = this
                    }
                }
            }
            9 -> {
                with(view) {
                    with(layoutParams as ViewGroup.LayoutParams){
                        (animator.animatedValue as? Int)?.let {
                            height = it
                        }
                        layoutParams = this
                    }
                }
            }
            10 -> {
                with(view) {
                    with(layoutParams as ViewGroup.LayoutParams){
                        (animator.animatedValue as? Int)?.let {
                            height = it
                            width = height
                        }
                        layoutParams = this
                    }
                }
            }
            else -> {
                // Any index outside 0 to 10 lands here and does the same symmetric horizontal
                // margin update as case 5.
                with(view) {
                    with(layoutParams as RelativeLayout.LayoutParams) {
                        (animator.animatedValue as? Int)?.let {
                            setMargins(it, topMargin, it, bottomMargin)
                        }
                        layoutParams = this
                    }
                }
            }
        }
    }
}
