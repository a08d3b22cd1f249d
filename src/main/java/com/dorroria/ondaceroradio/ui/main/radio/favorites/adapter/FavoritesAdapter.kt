/*
 * Shows favorite programs and sections in a RecyclerView whose items list also holds ad views.
 * Each row holder receives the presenter's removal and open functions plus this adapter's
 * updateRemovedItem, so the click handlers act only through the holder. Unfollowing a row asks the
 * presenter to confirm the removal, drops the row here, rebuilds the ads and calls clearFavorites.
 * addItemsWithAds and refreshAds keep the ad views in the shared items list.
 */
package com.dorroria.ondaceroradio.ui.main.radio.favorites.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.databinding.ItemRadioFavoriteViewholderBinding
import com.dorroria.ondaceroradio.extension.destroyAdView
import com.dorroria.ondaceroradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.ondaceroradio.ui.customview.advertising.adapter.RecyclerViewAdsDeletableAdapter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.setOnViewClick
import com.google.android.gms.ads.admanager.AdManagerAdView

class FavoritesAdapter(val presenter: FavoritesPresenter, val glide: GlideRequests, adUnit: String, getStationName: () -> StationVO?) :
    RecyclerViewAdsDeletableAdapter(AdTypeEnum.ROUNDED_IN_LIST, adUnit, getStationName, "https://www.station.example/programas/") {
    companion object {
        const val defaultIndex = 0
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder) {
        // items mixes favorites with ad views. For any entry that is not a FavoriteVO the cast
        // yields null and the row is left unbound.
        val item = items[holder.bindingAdapterPosition] as? FavoriteVO
        item?.let {
            if (holder !is RadioProgramItemViewHolder) return
            holder.binding.apply {
                // An empty sectionId marks a program. Sections carry one, and they are drawn with
                // no cover and with their description as the second line.
                val isProgram = it.sectionId.isEmpty()
                if (it.imageUrl.isNotBlank()) {
                    if (isProgram) {
                        radioProgramItemCover.visibility = View.VISIBLE
                        radioProgramItemCover.setImage(
                            ProgramItemCallback(
                                holder,
                                it
                            )
                        )
                    } else {
                        radioProgramItemCover.visibility = View.GONE
                    }
                } else {
                    radioProgramItemCover.visibility = View.GONE
                }
                radioProgramItemName.text = it.name
                // For programs only the first presenter, at defaultIndex, is shown. A null,
                // non-list or empty value hides the line.
                if (isProgram) {
                    (it.presenters as? List<String>)?.let { presenters ->
                        if (presenters.isNotEmpty()) {
                            radioProgramItemPresenter.text = presenters[defaultIndex]
                            radioProgramItemPresenter.visibility = View.VISIBLE
                        } else {
                            radioProgramItemPresenter.visibility = View.GONE
                        }
                    } ?: run {
                        radioProgramItemPresenter.visibility = View.GONE
                    }
                } else {
                    radioProgramItemPresenter.text = it.description
                    radioProgramItemPresenter.visibility = View.VISIBLE
                }
                radioProgramsItemUnfollowButton.setOnViewClick(UnfollowClickHandler(this, holder, it))
                // A row click goes to ProgramItemCallback, which opens either the program or the
                // section.
                root.setOnViewClick(
                    ProgramItemCallback(
                        it,
                        holder
                    )
                )
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ItemRadioFavoriteViewholderBinding.inflate(
            LayoutInflater.from(
                parent.context
            ),
            parent,
            false
        ).run {
            // The holder keeps function references rather than the presenter, so
            // ProgramItemCallback and UnfollowClickHandler reach the presenter only through it.
            RadioProgramItemViewHolder(
                binding = this,
                glide = glide,
                removeFavorite = presenter::confirmRemoval,
                onProgramItemClicked = presenter::openProgram,
                onSectionItemClicked = presenter::openProgramSection,
                reloadData = this@FavoritesAdapter::updateRemovedItem
            )
        }
    }

    /**
     * Called from UnfollowClickHandler with the row's layout position. When showAds is set, ads
     * are stripped and rebuilt around the shortened list before clearFavorites is called.
     */
    private fun updateRemovedItem(position: Int, context: Context) {
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
        if (showAds) refreshAds(context, true)
        presenter.clearFavorites()
    }

    class RadioProgramItemViewHolder(
        val binding: ItemRadioFavoriteViewholderBinding,
        val glide: GlideRequests,
        val removeFavorite: (String, String, () -> Unit) -> Unit,
        val onProgramItemClicked: (FavoriteVO) -> Unit,
        val onSectionItemClicked: (FavoriteVO) -> Unit,
        val reloadData: (Int, Context) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val defaultIndex = 0
        }
    }

    /**
     * Does nothing when showAds is false. itemsToAdd becomes the items list itself. With exactly
     * two entries an ad view is appended; otherwise any ad views in it are removed.
     */
    fun addItemsWithAds(context: Context, itemsToAdd: MutableList<Any>) {
        if (showAds) {
            this.items = itemsToAdd
            if (itemsToAdd.size == 2) {
                this.items.add(createAdView(context, 1, adUnit))
            } else {
                this.items.removeAll { item ->
                    item is AdManagerAdView
                }
            }
            // Two favorites plus the appended ad give a size of 3, so insertAds runs in that case
            // too and is handed notifyDataSetChanged as its callback.
            if (this.items.size > 2) {
                insertAds(context) { notifyDataSetChanged() }
            } else {
                notifyDataSetChanged()
            }
        }
    }

    fun refreshAds(context: Context, reload: Boolean) {
        // Removal goes through the list iterator so that items can shrink while it is walked. Each
        // ad view is destroyed before it leaves the list.
        val iterator = this.items.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item is AdManagerAdView) {
                item.destroyAdView()
                // The index is read before iterator.remove, so notifyItemRemoved gets the ad's
                // former position.
                val position = this.items.indexOf(item)
                iterator.remove()
                notifyItemRemoved(position)
                notifyDataSetChanged()
            }
        }
        // With reload set, a second pass with reload false finds no ads left, and then
        // addItemsWithAds rebuilds them over the same list.
        if (reload) {
            refreshAds(context, false)
            addItemsWithAds(context, this.items)
        }
    }
}
