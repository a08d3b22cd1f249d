/*
 * Builds the click handling for the follow control of an item in the all-programs list. The
 * returned listener disables the holder's play button and hands the program to
 * followProgramClicked with a result callback from onToggleClicked. When that callback receives
 * the new follow state, it shows a toast. It then stores the state on the program, re-enables the
 * button, notifies both optional callbacks and redraws the row. A rating event is saved only when
 * the program becomes followed.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter

import android.view.View
import android.widget.Toast
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemProgramAllShowsBinding
import com.dorroria.ondaceroradio.extension.getRatingMillis
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.ui.rating.RatingEventFactory

internal fun AllProgramsAdapter.AllProgramItemViewholder.onFollowClicked(
    binding: ItemProgramAllShowsBinding,
    program: ProgramVO
): (View) -> Unit {
    return {
        // Stays disabled until the result callback re-enables it, so repeated taps cannot start a
        // second request while one is pending.
        binding.playButton.isEnabled = false
        followProgramClicked(program, onToggleClicked(binding, program))
    }
}

private fun AllProgramsAdapter.AllProgramItemViewholder.onToggleClicked(
    binding: ItemProgramAllShowsBinding,
    program: ProgramVO
): (Boolean) -> Unit {
    return { follow ->
        if (follow) {
            val root = binding.root
            // Only a follow records a rating event, keyed by the program id; the completion lambda
            // is empty, so nothing waits for the save.
            saveRatingEvent(
                root.context.getRatingMillis(),
                RatingEventFactory.createFollowItemEvent(
                    eventId = program.programId
                )
            ) { }
            Toast.makeText(
                root.context,
                root.context.getString(R.string.ondemand_program_added_followed),
                Toast.LENGTH_SHORT
            )
                .show()
        } else {
            Toast.makeText(
                binding.root.context,
                binding.root.context.getString(R.string.ondemand_program_removed_followed),
                Toast.LENGTH_SHORT
            )
                .show()
        }
        // The program object is changed in place, so the later callbacks and reloadData all see
        // the new state.
        program.isFavorite = follow
        binding.playButton.isEnabled = true
        programFollowedCallback?.invoke(program, follow)
        itemCallback?.invoke(program)
        // layoutPosition is read when the result arrives, not when the click happened.
        reloadData(layoutPosition, program)
    }
}
