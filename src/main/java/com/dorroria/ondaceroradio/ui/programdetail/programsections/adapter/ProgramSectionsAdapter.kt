/*
 * Shows a program's sections as a list, each row with a title, a subtitle and a follow star. The
 * adapter builds each view holder with lambdas that forward taps to the presenters, so the holder
 * never touches a presenter itself. Tapping a row selects that section. Tapping the star disables
 * it and asks the favorites presenter to follow the section. On success it records a follow rating
 * event, may show the rating dialog and shows a toast. Either way it re-enables the star, stores
 * the result on the item and asks the adapter to redraw that row.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programsections.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemProgramSectionsBinding
import com.dorroria.ondaceroradio.extension.getRatingMillis
import com.dorroria.ondaceroradio.extension.styleItemByPosition
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.ondaceroradio.ui.programdetail.programsections.ProgramSectionsPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.extension.setOnViewClick
import com.dorroria.shared.ui.rating.RatingEventFactory

class ProgramSectionsAdapter(
    private val presenter: ProgramSectionsPresenter,
    private val favoritesPresenter: FavoritesPresenter,
    private val ratingPresenter: RatingPresenter,
    private val program: ProgramVO,
    private val glide: GlideRequests,
    private val programId: String
) : RecyclerView.Adapter<ProgramSectionsAdapter.ProgramSectionsItemViewHolder>() {

    /**
     * Replaced wholesale by callers; assigning it does not refresh the list, and both binding and
     * getItemCount read it directly.
     */
    var items = emptyList<ProgramSectionVO>()

    /**
     * The last lambda turns a holder's reloadData call into notifyItemChanged with the item as
     * payload. RecyclerView then rebinds only that row through the three-argument
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProgramSectionsItemViewHolder(
        ItemProgramSectionsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        programId,
        glide, { item, programVO ->
            presenter.selectSection(item, programVO)
        }, { item, programVO, callback ->
            favoritesPresenter.followOptionClicked(item, programVO, callback)
        }, { eventTime, ratingEvent, dismissAlertAction ->
            ratingPresenter.saveRatingEvent(eventTime, ratingEvent, dismissAlertAction)
        }, { tag, positiveAction, negativeAction ->
            ratingPresenter.checkShowRatingDialogFromFollow(tag, positiveAction, negativeAction)
        }, { position, id ->
            notifyItemChanged(position, id)
        }
    )

    override fun onBindViewHolder(holder: ProgramSectionsItemViewHolder, position: Int) {
        // A full bind runs the same path as a payload bind, with no payloads.
        onBindViewHolder(holder, position, emptyList())
    }

    /**
     * Payloads are ignored, so a partial update from reloadData redraws the whole row, star
     * included.
     */
    override fun onBindViewHolder(
        holder: ProgramSectionsItemViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        val item = items[position]
        // The list size goes to the holder so styleItemByPosition can style the row by its place
        // in the list.
        val itemCount = items.size
        holder.bind(item, program, itemCount)
    }

    class ProgramSectionsItemViewHolder(
        val binding: ItemProgramSectionsBinding,
        programId: String,
        val glide: GlideRequests,
        val onProgramSectionSelected: (ProgramSectionVO, ProgramVO) -> Unit,
        val followProgramSectionClicked: (ProgramSectionVO, ProgramVO, (Boolean) -> Unit) -> Unit,
        val saveRatingEvent: (Long?, RatingEventVO, () -> Unit) -> Unit,
        val checkRating: (Long, Boolean, Long?) -> Unit,
        val reloadData: (Int, Any?) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: ProgramSectionVO,
            programVO: ProgramVO,
            itemCount: Int
        ) {
            binding.run {
                programSectionsItemTitle.text = item.name
                programSectionsItemSubtitle.text = item.description
                root.setOnViewClick {
                    onProgramSectionSelected(item, programVO)
                }

                // The star image follows the item's isFavorite flag: true loads ic_star_selected,
                // false loads ic_star_tap_item.
                val urlResource =
                    if (item.isFavorite) R.drawable.ic_star_selected else R.drawable.ic_star_tap_item
                glide
                    .load(urlResource)
                    .into(programSectionsItemFavoritesButton)
                programSectionsItemFavoritesButton.apply {
                    setOnViewClick {
                        // Disabling the star blocks repeat taps while a follow request is pending;
                        // it is enabled again at the end of the callback, on success or failure.
                        this.isEnabled = false
                        followProgramSectionClicked.invoke(item, programVO) {
                            if (it) {
                                // Only a successful follow is recorded as a rating event, timed
                                // with getRatingMillis. Once saving finishes, the rating dialog
                                // check runs.
                                saveRatingEvent.invoke(
                                    root.context.getRatingMillis(),
                                    RatingEventFactory.createFollowItemEvent(programVO.programId)
                                ) {
                                    // The delay is stored as a string resource and parsed with
                                    // toLong, so it must hold a plain integer or this throws
                                    // NumberFormatException.
                                    checkRating(
                                        (root.context.getString(R.string.common_navigation_rating_delay_to_show_alert)).toLong(),
                                        true,
                                        null
                                    )
                                }
                                Toast.makeText(
                                    root.context,
                                    root.context.getString(R.string.program_details_follow_program_ok_msg),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    root.context,
                                    root.context.getString(R.string.program_details_follow_program_error_msg),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            this.isEnabled = true
                            // The flag takes the callback's result, so the redraw below loads the
                            // matching star icon.
                            item.isFavorite = it
                            // layoutPosition is read when the callback fires, not at bind time, so
                            // it points to the row's current place in the list.
                            reloadData.invoke(layoutPosition, item)
                        }
                    }
                }
                // The this@ label is needed because inside binding.run the receiver is the
                // binding, while this extension applies to the view holder.
                this@ProgramSectionsItemViewHolder.styleItemByPosition(
                    layoutPosition,
                    itemCount
                )
            }
        }
    }

    /**
     * The count comes from the current items list, so it is zero until a list is assigned.
     */
    override fun getItemCount(): Int = items.size
}
