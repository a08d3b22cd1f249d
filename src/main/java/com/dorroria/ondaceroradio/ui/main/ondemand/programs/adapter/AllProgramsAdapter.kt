/*
 * Shows on-demand programs in a RecyclerView whose base adapter also places ads, and connects each
 * program row's taps to the presenters. submitList replaces the rows. The base class hooks
 * onCreateNoAdViewHolder and bindItemViewHolder build and fill each program row. A follow tap goes
 * to the favorites presenter; its result sets the program's isFavorite, refreshes the row through
 * notifyItemChanged and reports the change outward. When the row image's bitmap appears, the row
 * is refreshed again, and a tag on the image view keeps that refresh from repeating.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemProgramAllShowsBinding
import com.dorroria.ondaceroradio.extension.styleItemByPosition
import com.dorroria.ondaceroradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import com.dorroria.ondaceroradio.ui.customview.roundedgreenimageview.RoundedGreenImageView
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.setOnViewClick

class AllProgramsAdapter(
    private val programsPresenter: OnDemandProgramsPresenter,
    private val favoritesPresenter: FavoritesPresenter,
    private val ratingPresenter: RatingPresenter,
    private val glide: GlideRequests,
    private val programFollowed: (ProgramVO, Boolean) -> Unit,
    adUnit: String,
    getStationName: () -> String,
    pageSection: String?,
) : RecyclerViewAdsAdapter(adUnit, pageSection, getStationName) {

    /**
     * The screen's constructor: a follow change is reported by program id, the ads name the current
     * station (the default album name while there is none) and take the category page as content.
     * The screen names no ad unit.
     */
    // Called with named arguments; presenter comes last so the JVM signature differs from the primary constructor's.
    constructor(
        favoritesPresenter: FavoritesPresenter,
        ratingPresenter: RatingPresenter,
        glideRequestManager: GlideRequests,
        programUpdated: (programId: String, isFavorite: Boolean) -> Unit,
        defaultAlbum: String,
        currentStationProvider: () -> StationVO?,
        categoryFeedUrl: String,
        presenter: OnDemandProgramsPresenter,
    ) : this(
        presenter,
        favoritesPresenter,
        ratingPresenter,
        glideRequestManager,
        programFollowed = { program: ProgramVO, followed: Boolean -> programUpdated(program.programId, followed) },
        adUnit = "",
        getStationName = { currentStationProvider()?.name ?: defaultAlbum },
        pageSection = categoryFeedUrl
    )

    /** The rows shown, ads included. */
    val currentList: List<Any>
        get() = items

    /** Shows [programs] in place of the current rows; null clears the list. */
    fun submitList(programs: List<ProgramVO>?) {
        // Each call assigns a new list. A list read earlier from currentList keeps the old rows:
        // submitList(null) leaves it unchanged while items becomes empty. Nothing is diffed, so
        // every row is redrawn.
        items = programs.orEmpty().toMutableList<Any>()
        notifyDataSetChanged()
    }

    // ITEM VIEW HOLDER METHODS
    override fun onCreateNoAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The adapter's notifyItemChanged(position, payload) is passed in as reloadData, and
        // programFollowed as programFollowedCallback. itemCallback is left null, so a row tap only
        // reaches onProgramItemClicked.
        val itemBinding = ItemProgramAllShowsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AllProgramItemViewholder(
            itemBinding,
            glide,
            programsPresenter::onProgramItemClicked,
            favoritesPresenter::toggleProgramFavorite,
            ratingPresenter::saveRatingEvent,
            ratingPresenter::checkShowRatingDialogFromFollow,
            ::notifyItemChanged,
            programFollowed
        )
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as AllProgramItemViewholder).apply {
            // The cast assumes the row at this position holds a ProgramVO. The adapter's
            // itemCount, ads included, is passed on for styleItemByPosition.
            val item = items[bindingAdapterPosition] as ProgramVO
            bindProgram(item, itemCount)
        }
    }

    /**
     * Holds one program row. Every click and refresh goes through the function values given here,
     * so the holder needs no reference to the adapter.
     */
    class AllProgramItemViewholder(
        private val binding: ItemProgramAllShowsBinding,
        internal val glide: GlideRequests,
        val onProgramItemClicked: (ProgramVO) -> Unit,
        val followProgramClicked: (ProgramVO, (isFollowedProgram: Boolean) -> Unit) -> Unit,
        val saveRatingEvent: (Long?, RatingEventVO, () -> Unit) -> Unit,
        val checkRating: (Long, Boolean, Long?) -> Unit,
        val reloadData: (Int, Any?) -> Unit,
        val programFollowedCallback: ((ProgramVO, Boolean) -> Unit)? = null,
        val itemCallback: ((ProgramVO) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_OPTIONS = 0
        }

        /** Binds a program row of another list. */
        fun bind(item: ProgramVO, itemCount: Int?) = bindProgram(item, itemCount)

        fun bindProgram(item: ProgramVO, itemCount: Int?) {
            binding.apply {
                // These are two different setImage overloads. The first takes the bitmap callback
                // defined at the end of this document, and the second takes loadImage's result for
                // this program.
                imageView.setImage(ItemClickListener(binding, this@AllProgramItemViewholder, item))
                imageView.setImage(loadImage(item))
                subtitleText.text = item.name
                // Only the first presenter is shown: ["A", "B"] gives the title "A", while an
                // empty list or null hides the title.
                item.presenters?.let { presenters ->
                    if (presenters.isNotEmpty()) {
                        titleText.visibility = View.VISIBLE
                        titleText.text = presenters[0]
                    } else {
                        titleText.visibility = View.GONE
                    }
                } ?: run {
                    titleText.visibility = View.GONE
                }

                // The icon is redrawn on every bind, so a recycled holder never keeps the previous
                // program's state.
                if (item.isFavorite) {
                    glide.load(R.drawable.program_saved).into(imageviewAllProgramsItemviewholderFavorite)
                } else {
                    glide.load(R.drawable.program_unsaved).into(imageviewAllProgramsItemviewholderFavorite)
                }
                // New listener objects are made on each bind and hold this item, so taps on a
                // reused holder act on the program bound last.
                imageviewAllProgramsItemviewholderFavorite.setOnViewClick(FollowListener(binding, this@AllProgramItemViewholder, item))
                relativelayoutAllProgramItemviewholderContainer.setOnViewClick(ItemListener(this@AllProgramItemViewholder, item))
                // Styling is skipped when the caller passes a null itemCount.
                itemCount?.let { count ->
                    this@AllProgramItemViewholder.styleItemByPosition(layoutPosition, count)
                }
            }
        }

        private class FollowListener(
            private val binding: ItemProgramAllShowsBinding,
            private val reloader: AllProgramItemViewholder,
            private val item: ProgramVO
        ) : Function1<View, Unit> {
            /**
             * The inner block runs whenever the favorites presenter calls it back.
             */
            override fun invoke(p1: View) {
                reloader.apply {
                    followProgramClicked(item) { followedProgram ->
                        item.isFavorite = followedProgram
                        // NO_POSITION means the row has left the adapter or is pending a layout
                        // change. The item object still takes the new state, but the row is not
                        // refreshed and programFollowedCallback is not called.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return@followProgramClicked
                        }
                        // This is the adapter's notifyItemChanged with the program as payload.
                        reloadData(adapterPosition, item)
                        programFollowedCallback?.invoke(item, followedProgram)
                    }
                }
                // The icon is chosen from item.isFavorite, which the callback above sets to the
                // followedProgram value.
                binding.let {
                    if (item.isFavorite) {
                        reloader.glide.load(R.drawable.player_favourite_on).into(it.imageviewAllProgramsItemviewholderFavorite)
                    } else {
                        reloader.glide.load(R.drawable.player_no_favourite).into(it.imageviewAllProgramsItemviewholderFavorite)
                    }
                }
            }
        }

        private class ItemListener(
            private val reloader: AllProgramItemViewholder,
            private val item: ProgramVO
        ) : Function1<View, Unit> {
            override fun invoke(p1: View) {
                reloader.apply {
                    // The item goes to itemCallback when there is one, and the program is opened
                    // in either case.
                    itemCallback?.invoke(item)
                    onProgramItemClicked(item)
                }
            }
        }

        /**
         * Runs when the rounded image has a new bitmap: it sets the view's reference colour from
         * that bitmap, then asks the adapter to refresh the row.
         */
        private class ItemClickListener(
            private val binding: ItemProgramAllShowsBinding,
            private val reloader: AllProgramItemViewholder,
            private val item: ProgramVO
        ) : (Bitmap) -> Unit {
            override fun invoke(p1: Bitmap) {
                binding.imageView.maybeSetReferenceColor(p1)
                reloader.apply {
                    // The refresh rebinds the row, which installs a new bitmap callback. If the
                    // view still shows the same bitmap, the tag check in setImage below stops the
                    // chain, so this runs once per distinct bitmap.
                    reloadData(bindingAdapterPosition, item)
                }
            }
        }
    }
}

/**
 * Hands [onBitmapReady] the bitmap the rounded image shows after the bind, once per bitmap (the
 * callback rebinds the row). A block with the image view as receiver still goes to the view's own
 * setImage.
 */
fun RoundedGreenImageView.setImage(onBitmapReady: (Bitmap) -> Unit) = setImage {
    // post defers the check to a later turn of the view's message queue, after the current call
    // returns, and reads whatever drawable the view holds at that point. Drawables that are not
    // BitmapDrawable are ignored.
    post {
        (drawable as? BitmapDrawable)?.bitmap?.takeIf { it !== getTag(R.id.roundedImage) }?.let { bitmap ->
            setTag(R.id.roundedImage, bitmap)
            // The tag is set before the callback runs, so a rebind triggered by the callback finds
            // the same bitmap (compared by identity) and does not report it again.
            onBitmapReady(bitmap)
        }
    }
}
