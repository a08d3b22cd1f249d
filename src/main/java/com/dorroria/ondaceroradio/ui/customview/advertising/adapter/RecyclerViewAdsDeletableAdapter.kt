/*
 * Keeps a mixed list of content items and Ad Manager banner views, and renders each through its
 * own view holder while leaving content holders to subclasses. insertAds walks the shared items
 * list and splices ad views in at a fixed offset and interval. Each ad view is tagged with its
 * slot number and a loaded flag. An ad view stays unloaded until its holder is first attached to
 * the window; later attaches resume it and detaches pause it. pauseAds, resumeAds and destroyAds
 * act on every ad view currently in items.
 */
package com.dorroria.ondaceroradio.ui.customview.advertising.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemAdvertisingBinding
import com.dorroria.ondaceroradio.databinding.ItemLoadingBinding
import com.dorroria.ondaceroradio.extension.destroyAdView
import com.dorroria.ondaceroradio.extension.loadAdRequest
import com.dorroria.ondaceroradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.ondaceroradio.ui.customview.advertising.AdvertisingViewHolder
import com.dorroria.ondaceroradio.ui.customview.common.LoadingItemViewHolder
import com.dorroria.shared.audioservice.ImaPageTypesEnum
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.entity.StationVO
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlin.math.abs

/**
 * getStationName is invoked at each ad load, so the name sent is the one current at that moment;
 * adType and adCategory are passed unchanged to every request.
 */
abstract class RecyclerViewAdsDeletableAdapter(
    val adType: AdTypeEnum,
    val adUnit: String,
    val getStationName: () -> StationVO?,
    val adCategory: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds content items, ad views and any other objects, which render as loading rows. insertAds
     * edits it in place and calls no notify method.
     */
    var items = mutableListOf<Any>()

    val pageType: String = ImaPageTypesEnum.OTHER_PAGE.value

    /**
     * Count of rows between consecutive ads: with 7, ads land at indices 2, 10 and 18 of the final
     * list, with 7 rows between each.
     */
    var adsInterval: Int = 7

    /**
     * Index of the first ad. Index 0 never gets one because insertAds skips it.
     */
    var adOffset: Int = 2

    var showAds = true

    /**
     * Runs after the initializers above, so it makes the default values non-negative and rejects
     * an interval below 1; values assigned later are not checked here.
     */
    init {
        adsInterval = abs(adsInterval)
        adOffset = abs(adOffset)
        if (adsInterval < 1) {
            throw IllegalArgumentException("Error: `adsInMultipleOf` cannot lower than `1` or it would match all views in the adapter.\nTo disable ads instantiate without setting `adsInMultipleOf` and just set `showAds` to `false`")
        }
    }

    /**
     * Enum that determines the type of UI element to display
     */
    enum class AdRecyclerViewItemType {
        ITEM_TYPE,
        AD_TYPE
    }

    /**
     * RecyclerView Adapter open functions
     */

    override fun getItemCount(): Int = items.size

    /**
     * Ads map to AD_TYPE, favorites and playlist entries map to ITEM_TYPE, and anything else maps
     * to -1, which onCreateViewHolder turns into a loading row.
     */
    override fun getItemViewType(position: Int): Int = when {
        items[position] is AdManagerAdView -> AdRecyclerViewItemType.AD_TYPE.ordinal
        items[position] is FavoriteVO || items[position] is PlaylistItemVO -> AdRecyclerViewItemType.ITEM_TYPE.ordinal
        else -> -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Delegates with empty payloads so both bind paths share one implementation.
        onBindViewHolder(holder, position, listOf())
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        with((holder as? AdvertisingViewHolder)?.binding?.root?.findViewById<AdManagerAdView>(R.id.ad_manager)) {
            this?.run {
                // The second tag value is the loaded flag, which createAdView sets to false. The
                // first attach flips it and requests an ad; later attaches only resume the view
                // paused on detach.
                if ((tag as Pair<*, *>).second as Boolean) {
                    resume()
                } else {
                    tag = (tag as Pair<*, *>).first to true
                    adSizes?.let {
                        // The request carries the slot number from the first tag value. It is
                        // skipped when adSizes is null.
                        loadAdRequest(
                            this@RecyclerViewAdsDeletableAdapter.adType,
                            it,
                            getStationName.invoke()?.name,
                            this@RecyclerViewAdsDeletableAdapter.adCategory,
                            (tag as Pair<*, *>).first as Int,
                            this@RecyclerViewAdsDeletableAdapter.pageType
                        )
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        ((holder as? AdvertisingViewHolder)?.binding?.root?.findViewById<AdManagerAdView>(R.id.ad_manager))?.pause()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Reads bindingAdapterPosition rather than position. Every non-ad item, including those
        // shown with the loading holder, goes to bindItemViewHolder, so implementations receive
        // holders of either kind.
        if (items[holder.bindingAdapterPosition] is AdManagerAdView) {
            (holder as AdvertisingViewHolder).bindAd(
                items[holder.bindingAdapterPosition] as AdManagerAdView,
                adType, items.size
            )
        } else {
            bindItemViewHolder(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == AdRecyclerViewItemType.AD_TYPE.ordinal -> {
                AdvertisingViewHolder(
                    ItemAdvertisingBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            viewType == -1 -> {
                LoadingItemViewHolder(
                    ItemLoadingBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            else -> createItemViewHolder(parent)
        }
    }

    /**
     * Functions that should be overriden
     */
    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder)
    abstract fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * Public functions
     */

    /**
     * Inserts advertising into the `Recyclerview`. If an ad is already present it won't be duplicated.
     * After each insertion the list is walked again until no more ads can be inserted.
     *
     * @param context The context that creates the ads.
     * @param completion Invoked once a full pass over the items inserts no new ad.
     */
    fun insertAds(context: Context, completion: () -> Unit) {
        // An empty list gets no ads and the completion runs at once.
        if (items.isEmpty()) {
            completion.invoke()
            return
        }
        val iterator = items.listIterator()
        var adPositionIndex = 0
        var itemsSinceLastAd = 0
        var matchingMultiples = false
        while (iterator.hasNext()) {
            val next = iterator.nextIndex()
            // The count is reset at an existing ad and then incremented for that ad row, so at
            // index i after an ad at index a it equals i - a. With defaults, a slot is reached at
            // index 2 and then whenever the count hits 8.
            if (next != 0 && itemsSinceLastAd != 0 &&
                (next == adOffset || itemsSinceLastAd % (adsInterval + 1) == 0)
            ) {
                // Slots are numbered from 1 in list order. A slot counts as filled when some ad
                // view's tag carries that number, and counting then restarts from that ad.
                adPositionIndex++
                if (items.filterIsInstance<AdManagerAdView>()
                        .none { (it.tag as Pair<*, *>).first as Int == adPositionIndex }
                ) {
                    matchingMultiples = true
                    // ListIterator.add inserts before the element at next, so the ad takes index
                    // next and the pass stops because the list has changed. An ad is never
                    // appended after the last item.
                    iterator.add(createAdView(context, adPositionIndex, adUnit))
                    break
                } else {
                    itemsSinceLastAd = 0
                }
            }
            itemsSinceLastAd++
            if (iterator.hasNext()) iterator.next()
        }
        if (matchingMultiples) {
            // Each pass adds at most one ad, so recursion depth equals the number of ads inserted.
            // With 12 items and the defaults, pass one adds slot 1 at index 2, pass two adds slot
            // 2 at index 10, and pass three adds nothing and calls completion.
            insertAds(context, completion)
        } else {
            completion.invoke()
        }
    }

    fun pauseAds() {
        items.filterIsInstance<AdManagerAdView>().forEach { it.pause() }
    }

    fun resumeAds() {
        items.filterIsInstance<AdManagerAdView>().forEach { it.resume() }
    }

    /**
     * This function is in case of some listeners in the View wants to destroy the views so memory
     * is not wasted.
     */
    fun destroyAds() {
        // Destroys each ad view but leaves it in items.
        items.filterIsInstance<AdManagerAdView>().forEach { it.destroyAdView() }
    }

    companion object {
        fun createAdView(context: Context, position: Int, adUnit: String) =
            AdManagerAdView(context).apply {
                id = R.id.ad_manager
                setAdSizes(
                    *if (position % 3 == 0) {
                        arrayOf(
                            AdSize.BANNER,
                            AdSize.LARGE_BANNER,
                            AdSize.FLUID
                        )
                    } else {
                        arrayOf(
                            AdSize.BANNER,
                            AdSize.FLUID
                        )
                    }
                )
                adUnitId = adUnit
                // Pairs the slot number with the loaded flag. insertAds and onViewAttachedToWindow
                // cast the tag back to this shape.
                this.tag = position to false
            }
    }
}
