/*
 * Passed as the callback of sendRatingEvent; it hands the context's initial rating time, published
 * flag and current rating time to the holder's checkRating. The kind number decides how holder and
 * binding are cast: 0 means a carousel card and any other value means an all-programs row. A
 * holder or binding that does not match the kind throws ClassCastException.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorroria.ondaceroradio.databinding.ItemOndemandCarouselViewholderBinding
import com.dorroria.ondaceroradio.databinding.ItemProgramAllShowsBinding
import com.dorroria.ondaceroradio.extension.getInitRatingMillis
import com.dorroria.ondaceroradio.extension.getRatingMillis
import com.dorroria.ondaceroradio.extension.isRatingPublished

class RatingCallbackLambda(
    private val holder: RecyclerView.ViewHolder,
    private val binding: ViewBinding,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        // Kind 0 reads the context from the binding's root view, and the other kind reads it from
        // rootLayout.
        if (kind == 0){
            val carouselBinding = binding as ItemOndemandCarouselViewholderBinding
            (holder as CarouselAdapter.CarouselItemViewholder).run {
                checkRating.invoke(
                    carouselBinding.root.context.getInitRatingMillis(),
                    carouselBinding.root.context.isRatingPublished(),
                    carouselBinding.root.context.getRatingMillis()
                )
            }

        } else {
            val allShowsBinding = binding as ItemProgramAllShowsBinding
            (holder as AllProgramsAdapter.AllProgramItemViewholder).run {
                checkRating.invoke(
                    allShowsBinding.rootLayout.context.getInitRatingMillis(),
                    allShowsBinding.rootLayout.context.isRatingPublished(),
                    allShowsBinding.rootLayout.context.getRatingMillis()
                )
            }
        }
    }
}
