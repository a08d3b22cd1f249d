/*
 * Shows the audio items of a section as rows with a progress play button, inside an adapter that
 * can also hold ad rows. Each row holder gets the presenter callbacks as function values, and
 * SectionItemClickListener uses them to open the options menu or start playback. A play click
 * marks exactly one audio as loading and redraws the whole list. On every bind,
 * `selectedAudioStatus` (an audio id plus a playback state) decides how each row's button looks.
 */
package com.dorroria.ondaceroradio.ui.sectiondetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.databinding.ItemSectionDetailBinding
import com.dorroria.ondaceroradio.extension.styleItemByPosition
import com.dorroria.ondaceroradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailPresenter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.setOnViewClick
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

/**
 * The base adapter takes the station name as a plain string, so a null station or a null name
 * becomes an empty string.
 */
class SectionAdapter(
    private val sectionDetailPresenter: SectionDetailPresenter,
    private val playlistPresenter: PlaylistPresenter,
    adUnit: String,
    private val showPlaylistActionConfirmationToast: (isPlaylist: Boolean) -> Unit,
    getStationName: () -> StationVO?
) : RecyclerViewAdsAdapter(adUnit, getStationName = { getStationName()?.name.orEmpty() }) {

    // `first` is compared with each item's `audioId`, and `second` is matched against the
    // `AudioBroadcastConstants` states. It is only read during bind, so assigning it does not
    // redraw any rows by itself.
    var selectedAudioStatus = Pair("", "")

    // Every non-ad position must hold a `BaseAudioVO`, or the cast throws. `itemCount` is passed
    // so the row can style itself by where it sits in the list.
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SectionDetailItemViewholder).bind(
            item = items[holder.bindingAdapterPosition] as BaseAudioVO,
            selectedAudioStatus = selectedAudioStatus,
            integer = itemCount
        )
    }

    // Builds the row holder used for non-ad positions. The presenter methods and this adapter's
    // own methods are passed as references, so the holder never sees the adapter. `reloadData`
    // maps to `notifyItemChanged(position, payload)`.
    override fun onCreateNoAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ItemSectionDetailBinding.inflate(LayoutInflater.from(parent.context), parent).run {
            SectionDetailItemViewholder(
                binding = this,
                setSelectedProgram = sectionDetailPresenter::setSelectedProgram,
                shareSelectedAudio = sectionDetailPresenter::shareSelectedAudio,
                playlistOptionClicked = playlistPresenter::playlistOptionClicked,
                showPlaylistActionConfirmationToast = showPlaylistActionConfirmationToast,
                onPlayClick = ::onReproduceClick,
                reloadData = ::notifyItemChanged,
                onAdditionalAction = null
            )
        }
    }

    // Marks only the audio with the given id as loading
    private fun onReproduceClick(audioId: String) {
        // With audio ids A, B and C, clicking B sets A=false, B=true, C=false. Items that are not
        // audio, such as ad rows, are skipped.
        items.filterIsInstance<BaseAudioVO>().forEach {
            it.isLoading = it.audioId == audioId
        }
        // Any row's loading flag may have changed, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    class SectionDetailItemViewholder(
        val binding: ItemSectionDetailBinding,
        val setSelectedProgram: (baseAudioVO: BaseAudioVO) -> Unit,
        val shareSelectedAudio: (baseAudioVO: BaseAudioVO, audioCallbackError: () -> Unit) -> Unit,
        val playlistOptionClicked: (baseAudioVO: BaseAudioVO, audioCallbackError: (audio: Any, toastMessageStringRes: Any) -> Unit) -> Unit,
        val showPlaylistActionConfirmationToast: (isPlaylist: Boolean) -> Unit,
        val onPlayClick: (audioId: String) -> Unit,
        val reloadData: (position: Int, payload: Any?) -> Unit,
        val onAdditionalAction: ((Any?) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_POSITION = 0
        }

        fun bind(
            item: BaseAudioVO,
            selectedAudioStatus: Pair<String, String>,
            integer: Int?
        ) {
            with(binding) {
                // Every "-" in the date becomes "/". `titleText` shows the date and `dateText`
                // shows the formatted duration.
                titleText.text = item.date.replace("-", "/")
                val id = item.audioId
                dateText.text = TimeUtils.formatDurationSeconds(item.duration)
                subtitleText.text = item.title

                sectionDetailItemMoreImagebutton.setOnViewClick(
                    SectionItemClickListener(
                        viewholder = this@SectionDetailItemViewholder,
                        audio = item,
                        action = AUDIO_ACTION
                    )
                )
                progressButton.apply {
                    // While the item is loading the button is disabled, and only loading items are
                    // passed to `updateForSelectedAudio`.
                    setButtonEnabled(!item.isLoading)
                    if (item.isLoading) updateForSelectedAudio(selectedAudioStatus, id)
                    // The listener is created again on each bind so that it holds the item now
                    // bound to this recycled holder.
                    setOnButtonClickListener(
                        SectionItemClickListener(
                            viewholder = this@SectionDetailItemViewholder,
                            audio = item,
                            action = PLAY_ACTION
                        )
                    )
                }
                // Example: with status ("x", NEW_STATE_PLAYING), the row for "x" clears its
                // loading flag, enables its button and calls `setState(progress, true, false)`. A
                // matching id with any other state leaves the button as set above.
                with(selectedAudioStatus) {
                    if (first == item.audioId) {
                        when (second) {
                            AudioBroadcastConstants.NEW_STATE_PLAYING -> progressButton.updatePlayingStatus(
                                item
                            )
                            AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> progressButton.updatePlayingAdStatus(
                                item
                            )
                            // A stop that arrives while the item is loading leaves the button
                            // disabled and unchanged.
                            AudioBroadcastConstants.NEW_STATE_STOPPED -> if (!item.isLoading) {
                                progressButton.setState(item.progressPercent, false, false)
                            }
                            AudioBroadcastConstants.NEW_STATE_PAUSED -> progressButton.updatePausedStatus(
                                item
                            )
                        }
                    } else {
                        // Rows that are not selected go back to stopped, unless they are still
                        // loading.
                        if (!item.isLoading) progressButton.updateStoppedStatus(item)
                    }
                }
                // `layoutPosition` and the total count are used together to style the row.
                integer?.let {
                    styleItemByPosition(layoutPosition, integer)
                }
            }
        }

        private fun ProgressButtonView.updatePlayingStatus(item: BaseAudioVO) {
            // This changes the model itself, so later binds of this item no longer treat it as
            // loading.
            item.isLoading = false
            setButtonEnabled(true)
            setState(item.progressPercent, true, false)
        }

        private fun ProgressButtonView.updatePlayingAdStatus(item: BaseAudioVO) {
            item.isLoading = false
            setButtonEnabled(true)
            // This differs from the playing case only in its third flag, which marks ad playback.
            setState(item.progressPercent, true, true)
        }

        private fun ProgressButtonView.updatePausedStatus(item: BaseAudioVO) {
            // A paused state that arrives while loading re-enables the button and draws it as
            // playing. Otherwise the button is drawn as not playing.
            if (!item.isLoading) {
                setState(item.progressPercent, false, false)
            } else {
                setButtonEnabled(true)
                setState(item.progressPercent, true, false)
            }
        }

        private fun ProgressButtonView.updateStoppedStatus(item: BaseAudioVO) {
            setButtonEnabled(true)
            setState(item.progressPercent, false, false)
        }
    }
}
