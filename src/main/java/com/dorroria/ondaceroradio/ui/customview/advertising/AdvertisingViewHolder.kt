/*
 * Shows one ad view per recycled list row and styles the row by placement. bindAd first empties
 * the row's container and the ad view's current parent. It then attaches the ad and sets the row
 * background from the ad type.
 */
package com.dorroria.ondaceroradio.ui.customview.advertising

import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemAdvertisingBinding
import com.dorroria.ondaceroradio.extension.styleItemByPosition
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdvertisingViewHolder(val binding: ItemAdvertisingBinding) :
    RecyclerView.ViewHolder(binding.rootLayout) {
    companion object {
        /**
         * Used as a child-count threshold: any count above zero means a container already holds
         * views.
         */
        const val defaultPosition = 0
    }

    fun bindAd(view: AdManagerAdView, adType: AdTypeEnum, listSize: Int) {
        binding.apply {
            // A recycled holder may still hold the ad from its previous position, so the container
            // is cleared before the new one is added.
            if (containerLayout.childCount > defaultPosition) {
                containerLayout.removeAllViews()
            }

            // An ad view can only have one parent, so detach it from its previous container
            if ((view.parent as? ViewGroup)?.childCount ?: 0 > defaultPosition) {
                (view.parent as? ViewGroup)?.removeAllViews()
            }

            containerLayout.addView(view)

            // STICKY_IN_LIST is styled from the row's layoutPosition and listSize; the other types
            // get a fixed colour or drawable.
            when (adType) {
                AdTypeEnum.STICKY_IN_LIST -> {
                    styleItemByPosition(layoutPosition, listSize)
                }
                AdTypeEnum.NEWS_LIST,
                AdTypeEnum.STANDALONE -> {
                    rootLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            rootLayout.context,
                            R.color.ad_background_grey
                        )
                    )
                }
                AdTypeEnum.ROUNDED_IN_LIST -> {
                    rootLayout.background = AppCompatResources.getDrawable(
                        rootLayout.context,
                        R.drawable.background_bottom_corners_radius
                    )
                }
                else -> {
                    rootLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            rootLayout.context,
                            R.color.colorSecondaryDark
                        )
                    )
                }
            }

        }
    }
}
