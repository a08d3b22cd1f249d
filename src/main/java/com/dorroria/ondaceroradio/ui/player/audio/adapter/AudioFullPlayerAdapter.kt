/*
 * Shows the player queue as a list of audio rows followed by a single ad row, and manages that ad
 * view's lifetime. The ad sits at index items.size and exists only while items is non-empty. One
 * AdManagerAdView is created on the first ad bind and reused. Its tag records whether a request
 * has been made, so the first attach while expanded loads it, later attaches resume it, and
 * detaching pauses it. Tapping a row's play button reports the row position and its audio through
 * updatePlayerFromQueue.
 */
package com.dorroria.ondaceroradio.ui.player.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemAdvertisingBinding
import com.dorroria.ondaceroradio.databinding.ItemQueueViewholderBinding
import com.dorroria.ondaceroradio.extension.destroyAdView
import com.dorroria.ondaceroradio.extension.loadAdRequest
import com.dorroria.ondaceroradio.extension.styleItemByPosition
import com.dorroria.ondaceroradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.ondaceroradio.ui.customview.advertising.AdvertisingViewHolder
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.utils.TimeUtils
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * getStationName and pageType feed the ad request's station and section names, and isExpanded
 * decides whether an attached ad may load or resume.
 */
class AudioFullPlayerAdapter(
    val updatePlayerFromQueue: ((Int, BaseAudioVO) -> Unit),
    val getStationName: () -> StationVO?,
    val isExpanded: () -> Boolean,
    val pageType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class PlayerRecyclerViewItemType {
        ITEM_TYPE, AD_TYPE
    }

    var items: List<BaseAudioVO> = emptyList()

    var adView: AdManagerAdView? = null

    // One extra slot for the trailing ad; with no items the ad view is released.
    override fun getItemCount() =
        items.size.plus(
            if (items.isNotEmpty()) {
                1
            } else {
                // Counting an empty list destroys and drops the ad view as a side effect, so the
                // next bind after items return builds a new one. With 5 items the count is 6, and
                // with 0 items it is 0.
                adView?.let { it.destroyAdView() }
                adView = null
                0
            }
        )

    /**
     * With 3 items, positions 0 to 2 are audio rows and position 3 is the ad.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == items.size) {
            PlayerRecyclerViewItemType.AD_TYPE.ordinal
        } else {
            PlayerRecyclerViewItemType.ITEM_TYPE.ordinal
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =

        when (viewType) {
            PlayerRecyclerViewItemType.ITEM_TYPE.ordinal ->
                PlayerNewsItemViewholder(
                    ItemQueueViewholderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    updatePlayerFromQueue
                )
            else -> {
                AdvertisingViewHolder(ItemAdvertisingBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is PlayerNewsItemViewholder -> {

                items[position].apply {

                    // positions is the full count including the ad row, so 3 items pass 4 to
                    // styleItemByPosition.
                    val positions = itemCount

                    holder.binding.newsTitle.text = title
                    // The indicator is visible only on the row at layoutPosition 0.
                    holder.binding.newsIndicator.visibility =
                        if (holder.layoutPosition == PlayerNewsItemViewholder.defaultPosition) View.VISIBLE else View.GONE
                    // The click reads layoutPosition when the click happens, not at bind time, so
                    // a row that has moved reports where it is now.
                    holder.binding.playPauseBtn.setOnButtonClickListener { holder.setSelectedIndex(holder.layoutPosition, this) }
                    holder.binding.playPauseBtn.setState(0, false, false)
                    // Dashes become slashes, so "a-b-c" is shown as "a/b/c".
                    holder.binding.program.text = date.replace("-", "/")
                    holder.binding.time.text = TimeUtils.formatDurationSeconds(duration)

                    holder.styleItemByPosition(holder.layoutPosition, positions)
                }
            }

            else -> {

                (holder as AdvertisingViewHolder).bindAd(
                    (adView ?: let {
                        // The id lets attach and detach find this view inside the holder's
                        // adContainer. A tag of false marks it as not yet requested.
                        adView = AdManagerAdView(holder.binding.root.context).apply {
                            id = R.id.adViewQueue
                            setAdSizes(AdSize.BANNER, AdSize.FLUID)
                            adUnitId = "/YOUR_NETWORK_CODE/appradio/audio"
                            tag = false
                        }
                        adView
                    }) as AdManagerAdView,
                    AdTypeEnum.STICKY_IN_LIST,
                    items.size.plus(1)
                )
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Ads are loaded or resumed only while the player is expanded; otherwise attaching does
        // nothing, and an unrequested view waits for a later attach.
        if (isExpanded()) {
            ((holder as? AdvertisingViewHolder)?.binding?.adContainer?.findViewById<AdManagerAdView?>(R.id.adViewQueue))?.apply {

                // A true tag means a request was already made, so the view is only resumed.
                // Otherwise the tag is set before the null check on adSizes, so a view without
                // sizes is marked as requested but never loaded.
                if (tag == true) {
                    resume()
                } else {
                    tag = true
                    adSizes?.let { adSize ->

                        loadAdRequest(
                            adView = this,
                            adTypeEnum = AdTypeEnum.HOME_HEADER,
                            adSizes = adSize,
                            stationName = getStationName()?.name,
                            formId = "https://www.radio.example",
                            sectionName = pageType
                        )
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        ((holder as? AdvertisingViewHolder)?.binding?.adContainer?.findViewById<AdManagerAdView?>(R.id.adViewQueue))?.pause()
        super.onViewDetachedFromWindow(holder)
    }


    /**
     * setSelectedIndex is the adapter's updatePlayerFromQueue, called with a position and that
     * row's audio.
     */
    class PlayerNewsItemViewholder(
        val binding: ItemQueueViewholderBinding,
        val setSelectedIndex: ((position: Int, data: BaseAudioVO) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {

        /** A click on the row's button: plays the queued audio at position, as its own button does. */
        val onItemClick: (Int, FragmentActivity) -> Unit = { position, _ -> (bindingAdapter as? AudioFullPlayerAdapter)?.let { setSelectedIndex(position, it.items[position]) } }

        companion object {
            /**
             * The row at this position is the only one that shows the news indicator.
             */
            const val defaultPosition = 0
        }
    }
}
