/*
 * Runs the follow toggle on a carousel card in two steps. A click disables the toggle and passes
 * the program, plus a second instance of this class, to the holder's followProgramClicked. When
 * that second instance is called with the resulting Boolean, it shows a toast, stores the state on
 * the program, sends a rating event only on follow, reports the change and re-enables the toggle.
 * The two constructors take the same four values, and their argument order alone picks the mode.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter

import android.view.View
import android.widget.Toast
import android.widget.ToggleButton
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemOndemandCarouselViewholderBinding
import com.dorroria.ondaceroradio.extension.getRatingMillis
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.ui.rating.RatingEventFactory

/**
 * Mode 0 handles the click on the follow toggle, mode 1 receives the new follow state.
 */
class FavoriteToggleLambda
    : (Any?) -> Unit {
    private var mode = 0
    private lateinit var toggle: ToggleButton
    private lateinit var holder: CarouselAdapter.CarouselItemViewholder
    private lateinit var program: ProgramVO
    private lateinit var binding: ItemOndemandCarouselViewholderBinding

    // Holder before program selects mode 0, the click handler.
    constructor(
        toggle: ToggleButton,
        holder: CarouselAdapter.CarouselItemViewholder,
        program: ProgramVO,
        binding: ItemOndemandCarouselViewholderBinding
    ) {
        this.mode = 0
        this.toggle = toggle
        this.holder = holder
        this.program = program
        this.binding = binding
    }

    // Program before holder selects mode 1, the callback that invoke builds in mode 0.
    constructor(
        toggle: ToggleButton,
        program: ProgramVO,
        holder: CarouselAdapter.CarouselItemViewholder,
        binding: ItemOndemandCarouselViewholderBinding
    ) {
        this.mode = 1
        this.toggle = toggle
        this.program = program
        this.holder = holder
        this.binding = binding
    }

    override fun invoke(p1: Any?) {
        if (mode == 0) {
            // The argument is only checked to be a View, and any other type throws
            // ClassCastException.
            p1 as View
            // The toggle stays disabled until the mode-1 callback reaches its last steps, so
            // further clicks are ignored meanwhile.
            toggle.isEnabled = false
            val callback = FavoriteToggleLambda(toggle, program, holder, binding)
            holder.followProgramClicked.invoke(program, callback)
        } else {
            // A non-Boolean argument throws ClassCastException here, before any state changes.
            val followed = p1 as Boolean
            if (followed) {
                Toast.makeText(toggle.context, toggle.context.getString(R.string.program_followed), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(toggle.context, toggle.context.getString(R.string.program_unfollowed), Toast.LENGTH_SHORT).show()
            }
            program.isFollowed = followed
            val programId = program.id
            if (followed) {
                // Only a follow sends a rating event, and kind 0 makes its callback recheck the
                // rating through this carousel holder.
                holder.sendRatingEvent.invoke(
                    binding.root.context.getRatingMillis(),
                    RatingEventFactory.create(programId),
                    RatingCallbackLambda(holder, binding, 0)
                )
            }
            holder.programFollowChanged.invoke(programId, followed)
            toggle.isEnabled = true
            // Runs after the toggle is re-enabled and reports the holder's property as updated.
            holder.propertyUpdated.invoke(holder.property, true)
        }
    }
}
