/*
 * Mixes ad views into a list of content items for a RecyclerView, while subclasses supply the
 * content rows. updateItems replaces or extends items, then insertAds places AdManagerAdView
 * objects into that same list at fixed gaps and notifies the view. A slot holding an
 * AdManagerAdView becomes an ad row, any other item a content row, and one optional position past
 * the list a loading row. An ad is requested the first time its row is attached; later attaches
 * resume it, detaches pause it, and the public ad methods forward the host's lifecycle to every ad
 * in the list.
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
import com.dorroria.shared.entity.StationVO
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView

@Suppress("UNUSED")
abstract class RecyclerViewAdsAdapter(
    var adUnit: String,
    var pageSection: String? = null,
    val getStationName: () -> String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Count of content items between two consecutive ads after the first one.
         */
        private const val ADS_MULTIPLE_OF = 7
        /**
         * List index at which the first ad goes.
         */
        private const val AD_START_INDEX = 2
    }

    enum class AdRecyclerViewItemType {
        ITEM_TYPE,
        AD_TYPE
    }

    var lastUpdateTime: Long = 0
    var lastRefreshTime: Long = 0
    val adType = AdTypeEnum.STICKY_IN_LIST
    var adsInMultipleOf: Int = ADS_MULTIPLE_OF
    var adStartIndex: Int = AD_START_INDEX

    val pageType: String = ImaPageTypesEnum.OTHER_PAGE.value

    /**
     * Holds content items and ad views together, so an index in it is an adapter position.
     */
    var items: MutableList<Any> = mutableListOf()
    val adsEnabled: Boolean = true

    init {
        // Negative settings are turned positive, so only zero fails the check below; it runs once,
        // on the initial values.
        adsInMultipleOf = Math.abs(adsInMultipleOf)
        adStartIndex = Math.abs(adStartIndex)
        if (adsInMultipleOf < 1) throw IllegalArgumentException(
            "Error: `adsInMultipleOf` cannot lower than `1` or it would match all views in the adapter.\n" +
                    "To disable ads instantiate without setting `adsInMultipleOf` and just set `showAds` to `false`"
        )
    }

    /**
     * With willBeCleared, old ads are destroyed and itemsToAdd becomes the list itself, so the
     * caller's list receives the ads. Otherwise only items not already present by equals are
     * appended, and existing ads stay in place.
     */
    open fun updateItems(context: Context, itemsToAdd: MutableList<Any>, willBeCleared: Boolean) {
        if (!adsEnabled) return
        if (willBeCleared) {
            removeAds()
            this.items = itemsToAdd
        } else {
            this.items.addAll(itemsToAdd.filterNot { this.items.contains(it) })
        }

        insertAds(context = context) { notifyDataSetChanged() }
    }

    /**
     * Inserts at most one ad per pass and recurses until a pass adds none, then calls completion.
     * indexToAdd counts items since the last slot, and adIndexNumber numbers slots from 1. A slot
     * is the adStartIndex position or every (adsInMultipleOf + 1)th position after it. With
     * defaults and 20 plain items, pass one puts ad 1 at index 2. Pass two skips it and puts ad 2
     * at index 10, after seven items. Pass three puts ad 3 at 18, and pass four ends the
     * recursion.
     */
    fun insertAds(context: Context, completion: () -> Unit) {
        if (items.isNotEmpty()) {
            var indexToAdd = 0
            var adIndexNumber = 0
            for ((index: Int, _: Any) in items.withIndex()) {
                if (index != 0
                    && indexToAdd != 0 &&
                    (index == adStartIndex || indexToAdd % (adsInMultipleOf + 1) == 0)
                ) {
                    adIndexNumber += 1

                    // Existing ads are matched by the slot number in the first half of their tag,
                    // so a rescan skips slots already filled.
                    val isAdAlreadyAdded = items.filterIsInstance<AdManagerAdView>().firstOrNull {
                        val data = it.tag as Pair<*, *>
                        data.first as Int == adIndexNumber
                    } != null

                    indexToAdd = 0

                    if (!isAdAlreadyAdded) {
                        AdManagerAdView(context).apply {
                            id = R.id.bannerView

                            // Every third ad may also take the large banner size.
                            adSizes = if ((adIndexNumber % 3) == 0) {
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

                            adUnitId = adUnit

                            // The false marks that no request has been made yet;
                            // onViewAttachedToWindow flips it.
                            tag = adIndexNumber to false
                            items.add(index, this)
                        }
                        // The list changed under the loop, so the scan stops here and indexToAdd
                        // stays 0, which triggers the rescan.
                        break
                    }
                }
                indexToAdd += 1
            }
            // An ad was just inserted, so scan the list again for the next free slot
            if (indexToAdd == 0) {
                insertAds(context, completion)
                return
            } else {
                completion()
            }
        } else {
            completion()
        }
    }

    fun removeAds() {
        // The iterator's own remove deletes ads while walking the list without a
        // concurrent-modification failure.
        items.listIterator()
            .run {
                while (hasNext()) {
                    val item = next()

                    if (item is AdManagerAdView) {
                        item.destroyAdView()
                        remove()
                    }
                }
            }
    }

    fun resumeAds() {
        items.map {
            (it as? AdManagerAdView)?.resume()
        }
    }

    fun pauseAds() {
        items.map {
            (it as? AdManagerAdView)?.pause()
        }
    }

    /**
     * Unlike removeAds, this leaves the destroyed views in the list.
     */
    fun destroyAds() {
        items.map {
            (it as? AdManagerAdView)?.let { adManagerView ->
                adManagerView.destroyAdView()
            }
        }
    }

    /**
     * The extra position past the list appears only once lastUpdateTime is set and the list is not
     * empty. It has no item, so it maps to the loading row.
     */
    override fun getItemCount() = items.size + if (items.isNotEmpty() && lastUpdateTime > 0) 1 else 0

    override fun getItemViewType(position: Int): Int {
        return when {
            items.getOrNull(position) is AdManagerAdView -> AdRecyclerViewItemType.AD_TYPE.ordinal
            // Any position outside items, such as that extra row, gets -1 and therefore a loading
            // holder.
            items.getOrNull(position) == null -> -1
            else -> AdRecyclerViewItemType.ITEM_TYPE.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            AdRecyclerViewItemType.AD_TYPE.ordinal -> {
                ItemAdvertisingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let(::AdvertisingViewHolder)
            }

            AdRecyclerViewItemType.ITEM_TYPE.ordinal -> {
                onCreateNoAdViewHolder(parent)
            }

            else -> {
                ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let(::LoadingItemViewHolder)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Type and item are read from bindingAdapterPosition rather than position; loading rows
        // match neither branch and are not bound.
        when (getItemViewType(holder.bindingAdapterPosition)) {
            AdRecyclerViewItemType.AD_TYPE.ordinal -> {
                (holder as AdvertisingViewHolder).let {
                    // listSize is itemCount, which counts the loading row when it is shown.
                    it.bindAd(
                        items[holder.bindingAdapterPosition] as AdManagerAdView,
                        adType,
                        itemCount
                    )
                }
            }
            AdRecyclerViewItemType.ITEM_TYPE.ordinal -> {
                bindItemViewHolder(holder)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? AdvertisingViewHolder)?.run {
            binding.containerLayout
                .findViewById<AdManagerAdView?>(R.id.bannerView)
                ?.run {
                    // The tag pairs the ad index with whether its request has already been made
                    if ((this.tag as Pair<*, *>).second as Boolean) {
                        resume()
                        return
                    }

                    // The flag is set before the request, so a later attach resumes instead of
                    // requesting again; adPosition sends the slot number.
                    val data = tag as Pair<*, *>
                    tag = data.first to true

                    adSizes?.let {
                        loadAdRequest(
                            type = adType,
                            sizes = it,
                            stationName = getStationName(),
                            contentUrl = pageSection,
                            adPosition = (tag as Pair<*, *>).first as Int,
                            pageType = pageType
                        )
                    }
                }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? AdvertisingViewHolder)?.run {
            binding.containerLayout
                .findViewById<AdManagerAdView?>(R.id.bannerView)
                ?.pause()
        }

        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Subclasses build content rows here; bindItemViewHolder receives only the holder, so it must
     * read the position from it.
     */
    abstract fun onCreateNoAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder)
}
