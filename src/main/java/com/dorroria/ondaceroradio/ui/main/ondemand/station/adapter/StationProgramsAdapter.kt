/*
 * Binds a station's on-demand programs into a RecyclerView whose ad rows are handled by
 * RecyclerViewAdsAdapter. Each view holder is built with function references to the station,
 * favorites and rating presenters, and bindItemViewHolder wires a row's image, name, first
 * presenter, favorite icon and clicks to them. A favorite tap toggles the favorite; on success it
 * saves a follow rating event and then has the rating presenter check the rating dialog. After
 * either outcome it reloads the station's programs if programType is set. stationName and
 * stationId must be assigned before any row binds.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.station.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemStationProgramsBinding
import com.dorroria.ondaceroradio.extension.getRatingMillis
import com.dorroria.ondaceroradio.extension.styleItemByPosition
import com.dorroria.ondaceroradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.extension.setOnViewClick
import com.dorroria.shared.ui.rating.RatingEventFactory

class StationProgramsAdapter(
    private val stationPresenter: OnDemandStationPresenter,
    private val favoritesPresenter: FavoritesPresenter,
    private val ratingPresenter: RatingPresenter,
    private val glide: GlideRequests,
    adUnit: String,
    getStationName: () -> String
) : RecyclerViewAdsAdapter(adUnit, null, getStationName) {

    /**
     * The screen's constructor: the ads read the station name from the current station.
     */
    // Called with named arguments; presenter comes last so the JVM signature differs from the primary constructor's.
    constructor(
        favoritesPresenter: FavoritesPresenter,
        ratingPresenter: RatingPresenter,
        glideRequestManager: GlideRequests,
        adPropertyId: String,
        stationDataProvider: () -> StationVO?,
        presenter: OnDemandStationPresenter,
    ) : this(presenter, favoritesPresenter, ratingPresenter, glideRequestManager, adPropertyId, getStationName = {
        stationDataProvider()?.name.orEmpty()
    })

    /**
     * Lateinit: both are read on every bind, so binding before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stationName: String
    lateinit var stationId: String
    /**
     * Copied into each holder when it is created, but the reload after a favorite tap reads this
     * adapter field at click time; null skips the reload.
     */
    var programType: String? = null

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder) {
        holder as StationProgramItemViewholder
        // Indexes items by the holder's adapter position, and the cast throws if that entry is not
        // a ProgramVO.
        val program = items[holder.bindingAdapterPosition] as ProgramVO
        val itemCount = itemCount
        // Copied into locals so the click lambdas reload with the id and name held when the row
        // was bound, not whatever the fields hold at click time.
        val stationId = stationId
        val stationName = stationName

        with(holder) {
            binding.programImage.setImage { val imageView = this
                // A non-null image URL gets the 150 square crop appended; both placeholder and
                // error fall back to the empty thumbnail.
                glide.load(program.image?.url?.appendCrop(Crop.CROP_SQUARE_150) ?: glide.clear(imageView))
                    .placeholder(R.drawable.image_empty_thumbnail)
                    .error(R.drawable.image_empty_thumbnail)
                    .into(imageView)
            }

            binding.programName.text = program.name

            // Only the first presenter is shown, so ["A", "B"] shows "A"; a null or empty list
            // hides the field.
            program.presenters?.let {
                if (it.isNotEmpty()) {
                    binding.presenterName.visibility = View.VISIBLE
                    binding.presenterName.text = it[0]
                } else {
                    binding.presenterName.visibility = View.GONE
                }
            } ?: run {
                binding.presenterName.visibility = View.GONE
            }

            // The icon reflects isFavorite as of this bind; it changes only when the list is
            // reloaded and rebound.
            if (program.isFavorite) {
                glide.load(R.drawable.ic_tab_favourites_selected).into(binding.imageviewStationProgramsItemviewholderFavorite)
            } else {
                glide.load(R.drawable.ic_tab_favourites_normal).into(binding.imageviewStationProgramsItemviewholderFavorite)
            }

            binding.imageviewStationProgramsItemviewholderFavorite.setOnViewClick {
                // The icon stays disabled until the toggle callback runs, so repeated taps cannot
                // start overlapping toggles; it is re-enabled after both outcomes.
                binding.imageviewStationProgramsItemviewholderFavorite.isEnabled = false

                followProgramClicked.invoke(program) { followed ->
                    if (followed) {
                        // Read from the row's context and may be null; it is passed through to
                        // saveRatingEvent as the interval.
                        val ratingMillisOrNull = binding.root.context.getRatingMillis()
                        val ratingEvent =
                            RatingEventFactory.createFollowItemEvent(program.programId)

                        saveRatingEvent.invoke(
                            ratingMillisOrNull,
                            ratingEvent
                        ) {
                            // Runs only once the rating event is saved, with the current time,
                            // forced set to true, and the rating millis read again from the
                            // context.
                            checkRating.invoke(
                                System.currentTimeMillis(),
                                true,
                                binding.root.context.getRatingMillis()
                            )
                        }

                        Toast.makeText(
                            binding.root.context,
                            binding.root.context.getString(R.string.rating_track_followed),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            binding.root.context,
                            binding.root.context.getString(R.string.rating_error_generic),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    binding.imageviewStationProgramsItemviewholderFavorite.isEnabled = true
                    // Runs after both success and failure, so the list is refreshed from the
                    // presenter and the favorite icons are rebound.
                    programType?.let { obtainStationPrograms(it, stationId, stationName) }
                }
            }

            binding.relativelayoutStationProgramsItemviewholderContainer.setOnViewClick {
                onProgramItemClicked.invoke(program)
            }

            // Styles the row from its layout position and the item count captured at the start of
            // this bind.
            styleItemByPosition(layoutPosition, itemCount)
        }
    }

    /**
     * Every callback is a method reference bound to the presenters passed in, so holders keep no
     * state of their own beyond the binding.
     */
    override fun onCreateNoAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        StationProgramItemViewholder(
            binding = ItemStationProgramsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            glide = glide,
            onProgramItemClicked = stationPresenter::onProgramItemClicked,
            followProgramClicked = favoritesPresenter::toggleProgramFavorite,
            obtainStationPrograms = stationPresenter::loadStationPrograms,
            saveRatingEvent = ratingPresenter::saveRatingEvent,
            checkRating = ratingPresenter::checkShowRatingDialogFromFollow,
            programType = programType
        )

    override fun updateItems(context: Context, itemsToAdd: MutableList<Any>, isRefresh: Boolean) {
        // Existing ad rows are removed before the items are replaced. The list is refreshed once
        // the ads are in, or straight away when ads are disabled.
        removeAds()
        items = itemsToAdd
        // With ads enabled, notifyDataSetChanged runs only from the insertAds callback, after the
        // ad rows are added.
        if (adsEnabled) {
            insertAds(context) { notifyDataSetChanged() }
        } else {
            notifyDataSetChanged()
        }
    }

    /** Shows [onDemandPrograms] in place of the current rows. */
    fun updatePrograms(onDemandPrograms: List<ProgramVO>) {
        // Unlike updateItems, this neither removes nor inserts ads, so the rows become exactly the
        // given programs.
        items = onDemandPrograms.toMutableList<Any>()
        notifyDataSetChanged()
    }

    internal class StationProgramItemViewholder(
        val binding: ItemStationProgramsBinding,
        val glide: GlideRequests,
        val onProgramItemClicked: (program: ProgramVO) -> Unit,
        val followProgramClicked: (program: ProgramVO, onFollowed: (Boolean) -> Unit) -> Unit,
        val obtainStationPrograms: (programType: String, stationId: String, stationName: String) -> Unit,
        val saveRatingEvent: (interval: Long?, ratingEvent: RatingEventVO, onSaved: () -> Unit) -> Unit,
        val checkRating: (interval: Long, forced: Boolean, ratingMillis: Long?) -> Unit,
        val programType: String?
    ) : RecyclerView.ViewHolder(binding.root)
}
