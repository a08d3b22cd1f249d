/*
 * A RecyclerView adapter, with ad rows handled by RecyclerViewAdsAdapter, lists a program's
 * audios. Each row shows a title, a duration, an expandable description, a more-options menu and a
 * progress play button. The adapter holds two pieces of state that bind reads on every row: the
 * set of expanded positions, and the selected audio's id and playback state. A play tap marks that
 * audio as loading and redraws all rows. The state that later arrives through setPagination lets
 * bind clear the loading flag and draw the button. setData needs the adapter attached to a
 * RecyclerView first.
 */
package com.dorroria.ondaceroradio.ui.programdetail.fullprograms.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.entity.ProgramTypeEnum
import com.dorroria.ondaceroradio.databinding.ItemProgramFullProgramsBinding
import com.dorroria.ondaceroradio.extension.styleItemByPosition
import com.dorroria.ondaceroradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsPresenter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.setOnViewClick
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

class FullProgramsAdapter(
    private val programsPresenter: FullProgramsPresenter,
    private val playlistPresenter: PlaylistPresenter,
    private val program: ProgramVO,
    adUnit: String,
    val showPlaylistActionConfirmationToast: (Boolean) -> Unit,
    getStationName: () -> String,
    pageSection: String?
) : RecyclerViewAdsAdapter(adUnit, pageSection, getStationName) {
    /**
     * Selected audio's id and playback state, replaced by setPagination. bind compares the first
     * element with each row's audioId and the second with the AudioBroadcastConstants states.
     */
    private var selectedAudioStatus: Pair<String?, String> = Pair("", "")
    /**
     * Expanded rows, keyed by layout position rather than by audio, so the same key must be used
     * when storing and reading it.
     */
    private val expandedItems = HashSet<Int>()

    override fun onCreateNoAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return FullProgramsItemViewHolder(
            ItemProgramFullProgramsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            setSelectedProgram = {
                programsPresenter.setSelectedProgram(it)
            },
            playlistOptionClicked = { audio, program, reload -> playlistPresenter.playlistOptionClicked(audio, program) { _, _ -> reload(items.indexOf(audio), audio) } },
            shareSelectedAudio = {
                programsPresenter.shareSelectedAudio(it)
            },
            onExpandClick = { position, audio ->
                if (expandedItems.contains(position))
                    expandedItems.remove(position)
                else
                    expandedItems.add(position)
                notifyItemChanged(position, audio)
            },
            onPlayClick = { audioId ->
                items.filterIsInstance<BaseAudioVO>().forEach { it.isLoading = it.audioId == audioId }
                @Suppress("NotifyDataSetChanged")
                notifyDataSetChanged()
            },
            showPlaylistActionConfirmationToast = showPlaylistActionConfirmationToast,
            reloadData = ::notifyItemChanged
        )
    }

    /**
     * The item is read by binding adapter position and expansion by layout position, matching the
     * key onExpandClick stores. The cast assumes every non-ad row holds a BaseAudioVO.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as FullProgramsItemViewHolder).bind(
            items[holder.bindingAdapterPosition] as BaseAudioVO,
            expandedItems.contains(holder.layoutPosition),
            itemCount,
            program,
            selectedAudioStatus
        )
    }

    /**
     * The list showing this adapter; its context builds the ad views that setData inserts.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Shows the loaded audios: audios not shown yet are appended and ads inserted among them.
     */
    fun setData(audios: List<BaseAudioVO>) {
        // With no attached list there is no context, and the call returns leaving items unchanged.
        val context = recyclerView?.context ?: return
        updateItems(context, audios.toMutableList(), false)
    }

    /**
     * A selection that could not go on: no row stays loading.
     */
    fun setError() {
        items.filterIsInstance<BaseAudioVO>().forEach { it.isLoading = false }
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    /**
     * The audio id and playback state of the selected audio, which bind shows on its row.
     */
    fun setPagination(audioStatus: Pair<String, String>) {
        selectedAudioStatus = audioStatus
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? FullProgramsItemViewHolder)?.setExpanded(expandedItems.contains(holder.layoutPosition))
    }

    class FullProgramsItemViewHolder(
        val binding: ItemProgramFullProgramsBinding,
        private val setSelectedProgram: (BaseAudioVO) -> Unit,
        @JvmField internal val playlistOptionClicked: (
            audio: BaseAudioVO,
            program: ProgramVO,
            reloadProgram: (Int, Any?) -> Unit
        ) -> Unit,
        @JvmField internal val shareSelectedAudio: (BaseAudioVO) -> Unit,
        private val onExpandClick: (Int, BaseAudioVO) -> Unit,
        private val onPlayClick: (String) -> Unit,
        val showPlaylistActionConfirmationToast: (Boolean) -> Unit,
        val reloadData: (Int, Any?) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        @Suppress("LongMethod")
        fun bind(
            item: BaseAudioVO,
            isExpanded: Boolean,
            itemCount: Int,
            program: ProgramVO,
            selectedAudioStatus: Pair<String?, String>
        ): Unit =
            with(binding) {
                // Podcast rows show the date, with dashes turned into slashes, plus the duration
                // through the string template. Other programs show only the duration, because
                // their title is the date.
                durationText.text =
                    if (program.type == ProgramTypeEnum.PODCAST.value) {
                        String.format(
                            root.context.getString(R.string.date_and_duration_program_duration_details),
                            item.date.replace("-", "/"),
                            TimeUtils.formatDurationSeconds(item.duration)
                        )
                    } else {
                        TimeUtils.formatDurationSeconds(item.duration)
                    }
                if (program.type == ProgramTypeEnum.PODCAST.value) {
                    title.text = item.title
                } else {
                    title.text = item.date.replace("-", "/")
                }
                val moreButton: ImageButton = fullProgramsItemMoreButton
                val description: TextView = fullProgramsItemDescriptionTextview
                val expand: View = fullProgramsExpandButton
                // The options popup forwards playlist actions with reloadData as the redraw
                // callback. Its selectProgram action shares this row's audio.
                moreButton.setOnViewClick { view: View ->
                    PlaylistSelectionActions(
                        view.context,
                        item,
                        program,
                        playlistOptionClicked = { audio: BaseAudioVO, program: ProgramVO ->
                            playlistOptionClicked(audio, program, reloadData)
                        },
                        selectProgram = {
                            shareSelectedAudio(item)
                        },
                        showPlaylistActionConfirmationToast = showPlaylistActionConfirmationToast
                    ).show()
                }
                val descriptionText: String? = item.description
                val audioId: String = item.audioId
                // Without a description, the toggle is made INVISIBLE rather than GONE, so it
                // keeps its space in the row.
                if (descriptionText != null) {
                    description.text = descriptionText
                    setExpanded(isExpanded)
                    expand.visibility = View.VISIBLE
                    expand.setOnViewClick { onExpandClick(layoutPosition, item) }
                } else {
                    description.text = ""
                    expand.visibility = View.INVISIBLE
                }

                val button: ProgressButtonView = playButton
                // A loading row's button is disabled and first synced through
                // updateForSelectedAudio. The when below may re-enable it once the selected
                // audio's state is known.
                button.isButtonEnabled = !item.isLoading

                if (item.isLoading) {
                    button.updateForSelectedAudio(selectedAudioStatus, audioId)
                }
                when {
                    selectedAudioStatus.first != audioId -> {
                        if (!item.isLoading) {
                            button.isButtonEnabled = true
                            button.setState(item.progressPercent(), false, false)
                        }
                    }
                    selectedAudioStatus.second == AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                        // Clears the flag on the item itself, so later rebinds of this row no
                        // longer treat it as loading.
                        item.isLoading = false
                        button.isButtonEnabled = true
                        button.setState(item.progressPercent(), true, false)
                    }
                    selectedAudioStatus.second == AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                        item.isLoading = false
                        button.isButtonEnabled = true
                        // The third setState argument is true only in the ad-playing state.
                        button.setState(item.progressPercent(), true, true)
                    }
                    selectedAudioStatus.second == AudioBroadcastConstants.NEW_STATE_STOPPED -> {
                        if (!item.isLoading) {
                            button.setState(item.progressPercent(), false, false)
                        }
                    }
                    selectedAudioStatus.second == AudioBroadcastConstants.NEW_STATE_PAUSED -> {
                        if (!item.isLoading) {
                            button.setState(item.progressPercent(), false, false)
                        } else {
                            button.isButtonEnabled = true
                            button.setState(item.progressPercent(), true, false)
                        }
                    }
                }

                // onPlayClick runs first, marking the row loading and redrawing the list. Only
                // then is the presenter told which audio was chosen.
                button.setOnButtonClickListener(
                    listener = {
                        onPlayClick(item.audioId)
                        setSelectedProgram(item)
                    }
                )
                styleItemByPosition(layoutPosition, itemCount)
            }

        /**
         * Collapsing gives the description a height of zero, and expanding gives it WRAP_CONTENT.
         * Each change is applied only when the current measured height says the view is in the
         * other state. A view not laid out yet measures zero, so expanding always applies to it.
         */
        fun setExpanded(expand: Boolean) {
            val expandButton: ToggleButton = binding.fullProgramsExpandButton
            val descriptionText: View = binding.fullProgramsItemDescriptionTextview
            expandButton.isChecked = expand
            if (expand) {
                if (descriptionText.height == DEFAULT_POSITION) {
                    val params = (descriptionText.layoutParams as LinearLayout.LayoutParams)
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    descriptionText.layoutParams = params
                }
            } else {
                if (descriptionText.height != DEFAULT_POSITION) {
                    val params = (descriptionText.layoutParams as LinearLayout.LayoutParams)
                    params.height = DEFAULT_POSITION
                    descriptionText.layoutParams = params
                }
            }
        }

        companion object {
            /**
             * Used as the collapsed description height in pixels and as the measured height that
             * counts as collapsed.
             */
            const val DEFAULT_POSITION = 0
        }
    }
}
