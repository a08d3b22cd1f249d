package com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter

import android.widget.ImageView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemBroadcastProgramBinding
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop

/**
 * Mode 0 loads the program image into an [ImageView], mode 1 forwards a click on the program.
 */
class ProgramImageClickHandler private constructor(
    val mode: Int,
    val holder: ScheduleDayAdapter.BroadcastProgramViewHolder,
    val program: ProgramVO
) : (Any) -> Unit {

    /**
     * The two-argument form selects mode 1, which forwards clicks.
     */
    constructor(
        holder: ScheduleDayAdapter.BroadcastProgramViewHolder,
        program: ProgramVO
    ) : this(1, holder, program)

    /**
     * The binding argument is not kept; it only tells this overload apart, selecting mode 0.
     */
    constructor(
        holder: ScheduleDayAdapter.BroadcastProgramViewHolder,
        program: ProgramVO,
        binding: ItemBroadcastProgramBinding
    ) : this(0, holder, program)

    override fun invoke(view: Any) {
        when (mode) {
            0 -> {
                // Mode 0 must be invoked with an ImageView; any other argument throws
                // ClassCastException here.
                view as ImageView
                // Falls back to the second image link; clears the view when no image URL is available
                holder.glide
                    .load((program.rawImage ?: program.image)?.url?.appendCrop(Crop.CROP_SQUARE_150) ?: run { holder.glide.clear(view) })
                    .placeholder(R.drawable.ic_logo_station_square)
                    .error(R.drawable.ic_logo_station_square)
                    .into(view)
            }
            else -> holder.onProgramSelected(program)
        }
    }
}
