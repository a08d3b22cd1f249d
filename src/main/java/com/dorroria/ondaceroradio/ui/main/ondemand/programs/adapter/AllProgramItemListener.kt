/*
 * Produces the image loader and the click listener for one row of the all-programs list, both
 * bound to that row's program.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter

import android.view.View
import android.widget.ImageView
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop

/**
 * The returned lambda requests the 150 square crop of the program image through the holder's
 * glide, with the default logo as placeholder and error drawable.
 */
internal fun AllProgramsAdapter.AllProgramItemViewholder.loadImage(
    program: ProgramVO
): (ImageView) -> Unit {
    return { view ->
        // Without an image URL the view is cleared and the request falls back to the error drawable
        glide.load(program.image?.url?.let { picture -> picture.appendCrop(Crop.CROP_SQUARE_150) } ?: glide.clear(view))
            .placeholder(R.drawable.ic_enrollment_default_logo)
            .error(R.drawable.ic_enrollment_default_logo)
            .into(view)
    }
}

internal fun AllProgramsAdapter.AllProgramItemViewholder.onProgramClicked(
    program: ProgramVO
): (View) -> Unit {
    // Only forwards the row's program; the View argument is ignored.
    return {
        onProgramItemClicked(program)
    }
}
