/*
 * Shows live items as cards with a title, an optional cropped image and a start-to-end time range
 * in Madrid time, and passes a tapped card's item to the play callback. onBindViewHolder hands
 * each holder its item. loadItem parses the item's start and end strings through TimeUtils, reads
 * hour and minute from Madrid-zone calendars and fills the views. The public items list is read by
 * CarouselOtherLiveDecoration for its page dots.
 */
package com.dorroria.ondaceroradio.ui.player.live.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorroria.ondaceroradio.databinding.ItemLiveOtherBottomBinding
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.extension.setOnViewClick
import com.dorroria.shared.utils.TimeUtils
import com.bumptech.glide.RequestManager

import java.util.Calendar
import java.util.Locale

class OtherLiveAdapter(
    private val glide: GlideRequests,
    private val onItemPlay: (LiveItemVO) -> Unit,
    val items: ArrayList<LiveItemVO>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // region Public methods

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OtherLiveCarouselViewHolder(
            ItemLiveOtherBottomBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), glide,
            onItemPlay
        )
    }

    /**
     * The cast holds because onCreateViewHolder only builds OtherLiveCarouselViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OtherLiveCarouselViewHolder).loadItem(
            items[position]
        )
    }

    // endregion


    // region CustomRecyclerViewHolders

    class OtherLiveCarouselViewHolder(
        private val binding: ItemLiveOtherBottomBinding,
        private val glide: RequestManager,
        private val onItemPlay: (LiveItemVO) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /** The item play action, as the click dispatcher reads it. */
        val onLiveClick: (LiveItemVO) -> Unit
            get() = onItemPlay

        fun loadItem(item: LiveItemVO) {
            val title = binding.title
            val image = binding.image
            title.text = item.title

            val time = binding.time
            val locale = TimeUtils.spainLocale
            val pattern = "yyyy-MM-dd'T'HH:mm:ss"
            val startDate = item.startDate
            val endDate = item.endDate

            val madridTimeZone = TimeUtils.madridTimeZone

            // Each calendar starts at the current instant and keeps it when parseDate returns
            // null, so an unparsable date shows the present Madrid time instead of an empty field.
            val startDateMadrid = Calendar.getInstance(madridTimeZone)
            val startDateParsed = TimeUtils.parseDate(startDate, pattern)
            startDateParsed?.let { startDateMadrid.time = it }

            val endDateMadrid = Calendar.getInstance(madridTimeZone)
            val endDateParsed = TimeUtils.parseDate(endDate, pattern)
            endDateParsed?.let { endDateMadrid.time = it }

            // Padded to two digits, so 9 h 5 min becomes 09:05.
            val startHour = String.format(
                Locale.getDefault(),
                "%02d:%02d",
                startDateMadrid[Calendar.HOUR_OF_DAY],
                startDateMadrid[Calendar.MINUTE]
            )

            val endHour = String.format(
                Locale.getDefault(),
                "%02d:%02d",
                endDateMadrid[Calendar.HOUR_OF_DAY],
                endDateMadrid[Calendar.MINUTE]
            )

            // A missing image or URL hides the view with GONE, so it leaves no gap. Otherwise
            // Glide loads the URL with the vertical 540x350 crop appended and the view is shown
            // again, which matters because a recycled holder may have hidden it.
            item.image?.url?.let {
                glide.load(it.appendCrop(Crop.CROP_VERTICAL_540_350)).into(image)
                image.visibility = View.VISIBLE
            } ?: run { image.visibility = View.GONE }

            // Reads like 09:00 a 12:00.
            time.text = "$startHour a $endHour"

            // Rebound on each bind so a recycled holder plays the item it now shows.
            binding.root.setOnViewClick {
                onItemPlay(item)
            }
        }

        companion object {
            private const val initialPosition = 0
        }
    }

    // endregion
}
