/*
 * Runs a program's follow toggle in two steps. Mode 0, built by the binding-first constructor,
 * disables the toggle and asks the holder to follow the program, passing a new mode 1 handler as
 * the callback. Mode 1 gets the resulting follow state as a Boolean and refreshes the holder. On a
 * follow it also saves a rating event and shows a follow toast; otherwise it shows an unfollow
 * toast. It then stores the state on the program and enables the toggle again.
 */
package com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter

import android.widget.Toast
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemBroadcastProgramBinding
import com.dorroria.ondaceroradio.extension.getRatingMillis
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.ui.rating.RatingEventFactory

/**
 * Mode 0 handles a click on the follow toggle, mode 1 handles the resulting follow state.
 */
class RatingToggleHandler private constructor(
    val mode: Int,
    val holder: ScheduleDayAdapter.BroadcastProgramViewHolder,
    val program: ProgramVO,
    val binding: ItemBroadcastProgramBinding
) : (Any?) -> Unit {

    constructor(
        binding: ItemBroadcastProgramBinding,
        holder: ScheduleDayAdapter.BroadcastProgramViewHolder,
        program: ProgramVO
    ) : this(0, holder, program, binding)

    constructor(
        holder: ScheduleDayAdapter.BroadcastProgramViewHolder,
        program: ProgramVO,
        binding: ItemBroadcastProgramBinding
    ) : this(1, holder, program, binding)

    override fun invoke(state: Any?) {
        when (mode) {
            0 -> {
                // Stays disabled until the mode 1 callback enables it again at the end.
                binding.ratingToggle.isEnabled = false
                holder.followProgramClicked(program, RatingToggleHandler(holder, program, binding))
            }
            else -> {
                // Any state that is not a Boolean, null included, throws here.
                val followed = state as Boolean
                holder.updateFollowedProgram(program)
                if (followed) {
                    val root = binding.root
                    holder.saveRatingEvent(
                        root.context.getRatingMillis(),
                        RatingEventFactory.createFollowItemEvent(program.programId),
                        { DeferredAction(13, holder, binding)() }
                    )
                    Toast.makeText(root.context, root.context.getString(R.string.program_detail_follow_confirmation), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(binding.root.context, binding.root.context.getString(R.string.program_detail_unfollow_confirmation), Toast.LENGTH_SHORT).show()
                }
                // The program's isFavorite is set only after updateFollowedProgram and the toasts
                // have run.
                program.isFavorite = followed
                binding.ratingToggle.isEnabled = true
            }
        }
    }
}
