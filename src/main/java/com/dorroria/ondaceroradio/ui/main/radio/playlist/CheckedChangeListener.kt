/*
 * Switches a PlaylistFragment's list into or out of edit mode when a compound button is toggled,
 * with caseIndex choosing the behaviour, and only index 0 does anything. Turning on animates the
 * edit container to the accent color, attaches the fragment's touch helper and puts the adapter
 * into edition mode with ads off. Turning off reverses each step, animates to the secondary color
 * and re-feeds the adapter's items. It then asks the presenter to refresh the playlist, subject to
 * the snackbar check below.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist

import android.graphics.drawable.ColorDrawable
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter.PlaylistAdapter
import com.google.android.material.chip.Chip

/**
 * target must be a PlaylistFragment when caseIndex is 0, because the cast throws otherwise; other
 * indexes ignore it.
 */
class CheckedChangeListener(val target: Any, val caseIndex: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(chip: CompoundButton, isChecked: Boolean) {
        when(caseIndex) {
            0 -> {
                val fragment: PlaylistFragment = target as PlaylistFragment
                if (isChecked) {
                    // Both branches do nothing when the fragment has no binding, for example once
                    // its view is gone.
                    fragment.binding?.let { binding ->
                        val rv = binding.recyclerView

                        val editButtonContainer = binding.editButtonContainer
                        fragment.context?.let { ctx ->
                            val background = editButtonContainer.background

                            // The animation starts from the container's current ColorDrawable
                            // color, so a background of any other drawable type is left
                            // unanimated.
                            if (background is ColorDrawable) {
                                PlaylistFragment.animateBackgroundColor(editButtonContainer, background.color, ContextCompat.getColor(ctx, R.color.colorAccent))
                            }
                        }

                        // Attaching hands row gestures on this list to the touch helper, and the
                        // other branch detaches it again.
                        fragment.touchHelper.attachToRecyclerView(rv)

                        (rv.adapter as PlaylistAdapter)
                                .apply {
                                    // The flags are set before notifyDataSetChanged and
                                    // removeAdViews, so both already see edition mode with ads
                                    // off.
                                    editionMode = true
                                    showAds = false
                                }
                                .apply { notifyDataSetChanged() }
                                .apply { PlaylistAdapter.removeAdViews(this, binding.root.context) }
                    }
                } else {
                    fragment.binding?.let { binding ->
                        val rv = binding.recyclerView
                        val mainLayout = binding.root

                        val editButtonContainer = binding.editButtonContainer
                        val background = editButtonContainer.background
                        if (background is ColorDrawable) {
                            PlaylistFragment.animateBackgroundColor(editButtonContainer, background.color, ContextCompat.getColor(mainLayout.context, R.color.colorSecondary))
                        }

                        // The touch helper is also an item decoration, so it is removed as one and
                        // then detached by passing null.
                        with(fragment.touchHelper) {
                            rv.removeItemDecoration(this)
                            attachToRecyclerView(null)
                        }

                        (rv.adapter as PlaylistAdapter)
                                .apply {
                                    // After ad views are removed, the adapter's own items are
                                    // passed back to addItems with showAds now true.
                                    editionMode = false
                                    showAds = true
                                }
                                .apply { notifyDataSetChanged() }
                                .apply { PlaylistAdapter.removeAdViews(this, mainLayout.context) }
                                .apply { addItems(mainLayout.context, items) }
                                .apply {
                                    // isShown == false is false both for a visible snackbar and
                                    // for a null one, so the refresh runs only when a snackbar
                                    // exists but is not shown.
                                    if (fragment.snackbar?.isShown == false) {
                                        with(fragment) { presenter.refreshPlaylist() }
                                    }
                                }
                    }
                }
            }
            else -> {
                // Chip's own internal checked-change lambda: its listeners are private.
                Unit
            }
        }
    }
}
