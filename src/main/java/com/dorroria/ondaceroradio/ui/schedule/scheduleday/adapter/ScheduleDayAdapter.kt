/*
 * Shows one day's schedule in a RecyclerView, built from a mixed list that the schedule presenter
 * fills: Int entries become section headers and BroadcastVO entries become special, program or
 * event rows. getItemViewType picks the row kind from which of the broadcast's fields is non-null.
 * onCreateViewHolder inflates the matching binding and onBindViewHolder fills it, and both use the
 * enum's ordinals as view type ids. items stays empty until onBlocksInformationFill runs after the
 * presenter has filled its blocks. Only program rows are built with presenter callbacks, for
 * selection, following, rating and updating the followed program.
 */
package com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.dispose.DispatchLambda
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemBroadcastBlockBinding
import com.dorroria.ondaceroradio.databinding.ItemBroadcastEventBinding
import com.dorroria.ondaceroradio.databinding.ItemBroadcastProgramBinding
import com.dorroria.ondaceroradio.databinding.ItemBroadcastSpecialBinding
import com.dorroria.ondaceroradio.extension.styleItemInList
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.ScheduleDayPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BroadcastVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.extension.setOnViewClick
import com.dorroria.shared.utils.TimeUtils
import java.util.Locale

class ScheduleDayAdapter(
    private val presenter: ScheduleDayPresenter,
    private val favoritesPresenter: FavoritesPresenter,
    private val ratingPresenter: RatingPresenter,
    private val updateFollowedProgram: (ProgramVO) -> Unit,
    private val glide: GlideRequests
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds mixed types: Int header resource ids and BroadcastVO entries. Each row's kind depends
     * on the element's content, not on its index.
     */
    var items: List<Any> = listOf()

    /**
     * Shows the rows the presenter has just filled.
     */
    fun onBlocksInformationFill() {
        // The whole list is replaced at once. notifyDataSetChanged carries no per-row change
        // information, so every visible row is rebound.
        items = presenter.blocks
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The order of the checks decides ties. For example, a BroadcastVO with both specialProgram
     * and relatedProgram set returns SPECIAL (0), because that check comes first. Any Int, any
     * other type, or a broadcast with none of the three fields set falls through to HEADER (3).
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is BroadcastVO && (items[position] as BroadcastVO).specialProgram != null -> BroadcastTypeEnum.SPECIAL.ordinal
            items[position] is BroadcastVO && (items[position] as BroadcastVO).relatedProgram != null -> BroadcastTypeEnum.PROGRAM.ordinal
            items[position] is BroadcastVO && (items[position] as BroadcastVO).event != null -> BroadcastTypeEnum.EVENT.ordinal
            else -> BroadcastTypeEnum.HEADER.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's own position chooses the branch and, below, indexes items. The view type is
        // computed again here rather than read from the holder, so it must agree with the type the
        // holder was created for.
        val index = holder.bindingAdapterPosition
        when (getItemViewType(index)) {
            BroadcastTypeEnum.HEADER.ordinal -> {
                // The cast holds because onCreateViewHolder builds a BroadcastBlockViewHolder for
                // the HEADER id. After this cast, holder is smart-cast, so holder.binding is the
                // block binding.
                val blockHolder = holder as BroadcastBlockViewHolder
                with(holder.binding) {
                    // Header entries in items are string resource ids (Int) passed to getString;
                    // any other item, such as a broadcast with nothing set, shows empty text.
                    text.text = (items[blockHolder.bindingAdapterPosition] as? Int)?.let { root.resources.getString(it) } ?: ""
                }
            }
            BroadcastTypeEnum.SPECIAL.ordinal -> {
                val specialProgramHolder = holder as BroadcastSpecialViewHolder
                specialProgramHolder.styleItemInList(specialProgramHolder.bindingAdapterPosition, items)
                // The `!!` cannot throw here, because the SPECIAL type is returned only when
                // specialProgram is non-null at this same index.
                val specialProgram = (items[specialProgramHolder.bindingAdapterPosition] as BroadcastVO).specialProgram!!
                val startDate = (items[specialProgramHolder.bindingAdapterPosition] as BroadcastVO).startDate
                val endDate = (items[specialProgramHolder.bindingAdapterPosition] as BroadcastVO).endDate
                val isLive = (items[specialProgramHolder.bindingAdapterPosition] as BroadcastVO).isLive

                with(specialProgramHolder.binding) {
                    icon.setImage { ScheduleDayActionFunction(specialProgramHolder,specialProgram,this@with)(this) }
                    // Both branches set the text colour, the live icon and the animation. Holders
                    // are recycled, so any state left unset would carry over from the broadcast
                    // this view last showed.
                    if (isLive) {
                        name.setTextColor(ContextCompat.getColor(live.context, R.color.black))
                        live.setImageResource(R.drawable.ic_live_black)
                        AnimationUtils.loadAnimation(
                            live.context,
                            R.anim.blinking_slow
                        ).also { live.startAnimation(it) }
                    } else {
                        name.setTextColor(ContextCompat.getColor(live.context, R.color.live_token_off))
                        // Stops a blink started while this recycled view showed a live broadcast.
                        // Without it, a past or future broadcast could keep blinking.
                        live.clearAnimation()
                        live.setImageResource(R.drawable.ic_live_dark_grey)
                    }
                    name.text = specialProgram.name
                    // The format resource receives two arguments, the start and the end time, each
                    // already turned into an hour-minute string by TimeUtils. The default locale
                    // governs the formatting of the pattern itself.
                    time.text = String.format(
                        Locale.getDefault(),
                        root.resources.getString(R.string.program_time_format),
                        TimeUtils.formatToHourMinute(startDate),
                        TimeUtils.formatToHourMinute(endDate)
                    )
                }
            }
            // Event rows mirror special rows: the same live styling and time line, with the
            // event's name and an image handler built from the event.
            BroadcastTypeEnum.EVENT.ordinal -> {
                val eventHolder = holder as BroadcastEventViewHolder
                eventHolder.styleItemInList(eventHolder.bindingAdapterPosition, items)
                val event = (items[eventHolder.bindingAdapterPosition] as BroadcastVO).event!!
                val startDate = (items[eventHolder.bindingAdapterPosition] as BroadcastVO).startDate
                val endDate = (items[eventHolder.bindingAdapterPosition] as BroadcastVO).endDate
                val isLive = (items[eventHolder.bindingAdapterPosition] as BroadcastVO).isLive

                with(eventHolder.binding) {
                    progImage.setImage { DispatchLambda(eventHolder,event,this@with)(this) }
                    if (isLive) {
                        progName.setTextColor(ContextCompat.getColor(live.context, R.color.black))
                        live.setImageResource(R.drawable.ic_live_black)
                        AnimationUtils.loadAnimation(
                            live.context,
                            R.anim.blinking_slow
                        ).also { live.startAnimation(it) }
                    } else {
                        progName.setTextColor(ContextCompat.getColor(live.context, R.color.live_token_off))
                        live.clearAnimation()
                        live.setImageResource(R.drawable.ic_live_dark_grey)
                    }
                    progName.text = event.name
                    time.text = String.format(
                        Locale.getDefault(),
                        root.resources.getString(R.string.program_time_format),
                        TimeUtils.formatToHourMinute(startDate),
                        TimeUtils.formatToHourMinute(endDate)
                    )
                }
            }
            else -> {
                // This branch serves PROGRAM (1), the only id getItemViewType can return that the
                // cases above don't cover.
                val programHolder = holder as BroadcastProgramViewHolder
                programHolder.styleItemInList(programHolder.bindingAdapterPosition, items)
                // Safe because PROGRAM is chosen only when specialProgram is null and
                // relatedProgram is non-null.
                val program = (items[programHolder.bindingAdapterPosition] as BroadcastVO).relatedProgram!!
                val startDate = (items[programHolder.bindingAdapterPosition] as BroadcastVO).startDate
                val endDate = (items[programHolder.bindingAdapterPosition] as BroadcastVO).endDate
                val isLive = (items[programHolder.bindingAdapterPosition] as BroadcastVO).isLive

                with(programHolder) {
                    with(programHolder.binding) {
                        progImage.setImage(ProgramImageClickHandler(programHolder,program,this@with))
                        progName.text = program.name

                        // Only the first presenter name is shown. A null list and an empty list
                        // both hide the field, and the view is set back to VISIBLE when a name
                        // exists, because a recycled row may have been hidden before.
                        program.presenters?.let {
                            if (it.isNotEmpty()) {
                                progPresenter.visibility = View.VISIBLE
                                progPresenter.text = it[0]
                            } else {
                                progPresenter.visibility = View.GONE
                            }
                        } ?: run {
                            progPresenter.visibility = View.GONE
                        }

                        if (program.isFavorite) {
                            // Inside with(programHolder), this glide resolves to the holder's
                            // glide property. onCreateViewHolder passes the adapter's own
                            // instance, so both refer to the same object.
                            glide.load(R.drawable.ic_star_active).into(favButton)
                        } else {
                            glide.load(R.drawable.ic_star_inactive).into(favButton)
                        }

                        if (isLive) {
                            progName.setTextColor(ContextCompat.getColor(live.context, R.color.black))
                            live.setImageResource(R.drawable.ic_live_black)
                            AnimationUtils.loadAnimation(
                                live.context,
                                R.anim.blinking_slow
                            ).also { live.startAnimation(it) }
                        } else {
                            progName.setTextColor(ContextCompat.getColor(live.context, R.color.live_token_off))
                            live.clearAnimation()
                            live.setImageResource(R.drawable.ic_live_dark_grey)
                        }
                        time.text = String.format(
                            Locale.getDefault(),
                            root.resources.getString(R.string.program_time_format),
                            TimeUtils.formatToHourMinute(startDate),
                            TimeUtils.formatToHourMinute(endDate)
                        )

                        // The click handlers are rebuilt on every bind, so each captures the
                        // program now at this position rather than one from an earlier bind of the
                        // recycled view.
                        root.setOnViewClick(ProgramImageClickHandler(programHolder,program))

                        // With nested with blocks sharing the same label, this@with names the
                        // innermost receiver, the binding, not programHolder.
                        favButton.setOnViewClick(RatingToggleHandler(this@with, programHolder, program))
                    }
                }

            }
        }
    }

    /**
     * Maps each view type id to its holder. The else case builds the special holder, while
     * onBindViewHolder's else case expects a program holder, so each id must reach matching
     * branches in both methods.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BroadcastTypeEnum.HEADER.ordinal -> {
                BroadcastBlockViewHolder(ItemBroadcastBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            BroadcastTypeEnum.PROGRAM.ordinal -> {
                // The holder's parameters line up with these references in order:
                // onProgramSelected, followProgramClicked, saveRatingEvent, checkRating and
                // updateFollowedProgram.
                BroadcastProgramViewHolder(
                    ItemBroadcastProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    glide,
                    presenter::onProgramSelected,
                    favoritesPresenter::toggleProgramFavorite,
                    ratingPresenter::submitRating,
                    ratingPresenter::showRatingPrompt,
                    updateFollowedProgram
                )
            }
            BroadcastTypeEnum.EVENT.ordinal -> {
                BroadcastEventViewHolder(
                    ItemBroadcastEventBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    glide
                )
            }
            else -> {
                BroadcastSpecialViewHolder(
                    ItemBroadcastSpecialBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    glide
                )
            }
        }
    }

    /**
     * Carries the binding plus every callback a program row's handlers may need, so the handlers
     * can reach the presenters through the holder alone.
     */
    class BroadcastProgramViewHolder(
        val binding: ItemBroadcastProgramBinding,
        val glide: GlideRequests,
        val onProgramSelected: (program: ProgramVO) -> Unit,
        val followProgramClicked: (
            program: ProgramVO,
            onFollowChanged: (Boolean) -> Unit
        ) -> Unit,
        val saveRatingEvent: (
            programId: Long?,
            rating: RatingEventVO,
            completion: () -> Unit
        ) -> Unit,
        val checkRating: (
            showProgress: Long,
            showPrompt: Boolean,
            programId: Long?
        ) -> Unit,
        val updateFollowedProgram: (program: ProgramVO) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)

    class BroadcastEventViewHolder(val binding: ItemBroadcastEventBinding, val glide: GlideRequests) : RecyclerView.ViewHolder(binding.root)

    class BroadcastSpecialViewHolder(val binding: ItemBroadcastSpecialBinding, val glide: GlideRequests) : RecyclerView.ViewHolder(binding.root)

    class BroadcastBlockViewHolder(val binding: ItemBroadcastBlockBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The ordinals serve as view type ids: SPECIAL 0, PROGRAM 1, EVENT 2, HEADER 3. Reordering
     * keeps both sides consistent. A new constant, though, would fall into each method's else
     * branch, building a special holder and then casting it to a program holder on bind.
     */
    enum class BroadcastTypeEnum {
        SPECIAL,
        PROGRAM,
        EVENT,
        HEADER
    }
}
