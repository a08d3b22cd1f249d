/*
 * Shows a filterable list of radio stations, each row with name, frequency and a play or playing
 * icon. stations holds the full list and visibleStations the rows actually shown. The
 * StationFilter reads stations, and its publishResults replaces visibleStations and refreshes the
 * list. Because getItemCount and binding read only visibleStations, callers must fill it or run
 * the filter after setting stations. A click on a row passes that row's StationVO to onItemClick.
 */
package com.dorroria.ondaceroradio.ui.customview.selectstationview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemSelectStationBinding
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.normalize
import com.dorroria.shared.extension.setOnViewClick

class SelectStationAdapter(
    private val glide: GlideRequests
): RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Read only when a holder is created, so assigning it after holders exist does not reach those
     * rows.
     */
    var onItemClick: ((action: Any) -> Unit)? = null
    /**
     * Source list for filtering; assigning it does not refresh the list by itself.
     */
    var stations = emptyList<StationVO>()
    /**
     * Rows being displayed; assigning it directly does not notify the RecyclerView.
     */
    var visibleStations = emptyList<StationVO>()
    private val filter = StationFilter(this)

    override fun getItemCount(): Int = visibleStations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSelectStationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SelectStationItemViewHolder(binding, onItemClick, glide)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SelectStationItemViewHolder
        val item = visibleStations[position]
        // Marks the final visible row, e.g. with 5 stations only position 4 gets the extra bottom
        // space.
        val lastItem = (position == visibleStations.size - 1)

        viewHolder.bind(item, lastItem)
    }

    override fun getFilter(): Filter {
        return filter
    }

    class SelectStationItemViewHolder(
        val binding: ItemSelectStationBinding,
        val onClick: ((action: Any) -> Unit)?,
        private val glide: GlideRequests
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            station: StationVO,
            isLastItem: Boolean
        ) {
            // Both branches set the colours and the icon because recycled rows keep whatever the
            // previous station left.
            if (station.isSelected) {
                binding.titleTextView.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.red666)
                )
                binding.subtitleTextView.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.red666)
                )

                glide.load(R.drawable.ic_audio_playing)
                    .into(binding.stationImageView)
            } else {
                binding.titleTextView.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.white)
                )
                binding.subtitleTextView.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.white)
                )

                    glide.load(R.drawable.ic_playing_play)
                    .into(binding.stationImageView)

            }

            binding.titleTextView.text = station.name.trim()
            binding.subtitleTextView.text = station.frequency.trim()

            // Set again on every bind so the click reports the station now bound, not the one
            // bound earlier.
            binding.linearlayoutSelectStationItemViewholderContainer.setOnViewClick {
                onClick?.invoke(station)
            }

            // This base bottom padding is applied to every row; only the last row also gets
            // large_size added.
            val playerSpaceForLastItem = binding.root.context.resources.getDimensionPixelSize(
                R.dimen.half_size_zero
            )

            val margin = if (isLastItem) {
                binding.root.context.resources.getDimensionPixelSize(
                    R.dimen.large_size
                )
            } else {
                0
            }

            // Padding is recomputed on each bind, so a row that stops being last loses its extra
            // space.
            binding.root.run {
                clipToOutline = false
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    playerSpaceForLastItem + margin
                )
            }
        }

        companion object {
            const val viewType = 0
        }
    }

    class StationFilter(
        private val adapter: SelectStationAdapter
    ) : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or empty query restores the full list.
            val filtered = if (constraint.isNullOrEmpty()) {
                adapter.stations
            } else {
                // A station matches when the normalized query occurs in its normalized name or in
                // its normalized province.
                adapter.stations.filter {
                    it.name.normalize().contains(constraint.normalize())
                            || it.ubication.province.normalize().contains(constraint.normalize())
                }
            }

            return FilterResults().apply {
                values = filtered
                count = filtered.size
            }
        }

        /**
         * Results that are not a List are ignored; filterIsInstance drops any element that is not
         * a StationVO before the full rebind.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            (results?.values as? List<*>)?.let {
                adapter.visibleStations = it.filterIsInstance<StationVO>()
                adapter.notifyDataSetChanged()
            }
        }
    }

}
