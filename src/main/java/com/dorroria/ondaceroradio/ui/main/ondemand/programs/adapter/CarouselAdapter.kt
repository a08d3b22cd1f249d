/*
 * Runs an endless horizontal carousel of programs backed by a replaceable items list. Every holder
 * is a CarouselItemViewholder wired to the presenters' methods. Binding maps the adapter position
 * onto the list and loads the 480 square image or a fallback drawable. It hides schedules that are
 * too short and sets up the follow toggle. A toggle tap goes through followProgramClicked, and its
 * result updates the program, the toggle (if the view still shows that program) and
 * programFollowed.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemOndemandCarouselViewholderBinding
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.extension.setOnViewClick

class CarouselAdapter(
    private val programsPresenter: OnDemandProgramsPresenter,
    private val favoritesPresenter: FavoritesPresenter,
    private val ratingPresenter: RatingPresenter,
    private val propertyVO: PropertyVO,
    private val glide: GlideRequests,
    private val programFollowed: (program: ProgramVO, followed: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The screen's constructor: a follow change is reported by program id.
     */
    // Called with named arguments; presenter comes last so the JVM signature differs from the primary constructor's.
    constructor(
        favoritesPresenter: FavoritesPresenter,
        ratingPresenter: RatingPresenter,
        property: PropertyVO,
        glideRequest: GlideRequests,
        programUpdated: (programId: String, isFavorite: Boolean) -> Unit,
        presenter: OnDemandProgramsPresenter,
    ) : this(presenter, favoritesPresenter, ratingPresenter, property, glideRequest, programFollowed = { program: ProgramVO, followed: Boolean ->
        programUpdated(program.programId, followed)
    })

    /**
     * Must be set before binding; while empty, onBindViewHolder returns without touching the
     * recycled view.
     */
    var items: List<ProgramVO> = emptyList()

    // Endless carousel: positions wrap around the item list
    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemOndemandCarouselViewholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The followed flag is fixed per holder from the property type, not from any program's
        // favorite state.
        return CarouselItemViewholder(
            binding,
            parent.resources.getString(R.string.ondemand_button_unfollow),
            glide,
            programsPresenter::onProgramItemClicked,
            favoritesPresenter::toggleProgramFavorite,
            programsPresenter::loadHighlightedPrograms,
            propertyVO,
            propertyVO.type == "TYPE_PROGRAMS",
            ratingPresenter::saveRatingEvent,
            ratingPresenter::checkShowRatingDialogFromFollow,
            programFollowed
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards the modulo below against division by zero.
        if (items.isEmpty()) return
        // Example: with 3 items, adapter position 7 maps to 7 % 3 = 1, the second program.
        val realPosition = position % items.size
        val program = items.getOrNull(realPosition) ?: return

        // The cast holds because onCreateViewHolder creates only this holder type.
        val viewholder = holder as CarouselItemViewholder
        val binding = viewholder.binding
        binding.followToggle.isEnabled = true

        binding.run {
            // The fill colour follows the holder's property-based flag, so every item of a
            // carousel gets the same background.
            background.setBackgroundResource(
                if (viewholder.followed) {
                    R.color.carousel_item_background_fill
                } else {
                    R.color.carousel_item_background
                }
            )

            // Replaces the text set in the holder's init on every bind.
            buttonCarouselItemViewholderNavigate.text = viewholder.buttonMessage
            val image = program.image
            val info: String? = program.schedule

            val url = image?.url
            if (url != null) {
                viewholder.glide
                    .load(url.appendCrop(Crop.CROP_BIG_SQUARE_480))
                    .placeholder(R.drawable.picture_viewholder_mama_ondemand)
                    .error(R.drawable.picture_viewholder_mama_ondemand)
                    .into(imageviewCarouselItemviewholderImage)
            } else {
                viewholder.glide.clear(imageviewCarouselItemviewholderImage)
                imageviewCarouselItemviewholderImage.setImageResource(R.drawable.picture_viewholder_mama_ondemand)
            }

            imageviewCarouselItemviewholderImage.setOnViewClick { viewholder.onProgramItemClicked(program) }
            title.text = program.name

            // Schedules of zero or one character are hidden along with null ones.
            if (info.isNullOrEmpty() || info.length <= 1) {
                schedule.visibility = View.GONE
            } else {
                schedule.text = info
                schedule.visibility = View.VISIBLE
            }

            buttonCarouselItemViewholderNavigate.setOnViewClick { viewholder.onProgramItemClicked(program) }
            // The tag records which program this recycled toggle currently shows, so the result
            // callback can check it.
            followToggle.tag = program
            // Deferred to the view's message queue, so the checked state is applied after the
            // current bind finishes.
            followToggle.post {
                followToggle.isChecked = program.isFavorite
            }
            followToggle.setOnViewClick {
                // Re-enabled only in the result callback, or by the next bind of this holder.
                followToggle.isEnabled = false
                viewholder.followProgramClicked(program) {
                    program.isFavorite = it
                    // Example: if the holder was rebound to another program before the result
                    // arrived, the tag differs. In that case the toggle is left alone, but the
                    // program and programFollowed are still updated.
                    if (followToggle.tag === program) {
                        followToggle.isChecked = it
                        followToggle.isEnabled = true
                    }
                    viewholder.programFollowed(program, it)
                }
            }
        }
    }

    /**
     * Holds the row binding plus the presenter functions it calls; the adapter reads these fields
     * during each bind.
     */
    class CarouselItemViewholder(
        val binding: ItemOndemandCarouselViewholderBinding,
        val buttonMessage: String,
        val glide: GlideRequests,
        val onProgramItemClicked: (program: ProgramVO) -> Unit,
        val followProgramClicked: (program: ProgramVO, onToggle: (follow: Boolean) -> Unit) -> Unit,
        val loadHighlightedPrograms: (propertyVO: PropertyVO, refresh: Boolean) -> Unit,
        val propertyVO: PropertyVO,
        val followed: Boolean,
        val saveRatingEvent: (millis: Long?, event: RatingEventVO, onSaved: () -> Unit) -> Unit,
        val checkRating: (id: Long, follow: Boolean, millis: Long?) -> Unit,
        val programFollowed: (program: ProgramVO, follow: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The label depends only on the followed flag; onBindViewHolder overwrites it with
            // buttonMessage.
            binding.buttonCarouselItemViewholderNavigate.text = if (followed) {
                binding.root.context.getString(R.string.ondemand_button_unfollow)
            } else {
                binding.root.context.getString(R.string.ribbon_button_follow)
            }
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }
}
