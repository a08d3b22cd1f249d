/*
 * Shows a program's audios in an ad-capable list and keeps each row's play button in step with the
 * player's reported state. The adapter builds view holders whose callbacks go to the program and
 * playlist presenters. A play tap first marks only that audio as loading and rebinds every row,
 * then selects the audio in the presenter. Playback updates are stored in selectedAudioStatus and
 * applied during the next bind, when each row compares its audio id and the state string.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.databinding.ItemProgramAudiosBinding
import com.dorroria.ondaceroradio.extension.styleItemByPosition
import com.dorroria.ondaceroradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosPresenter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.setOnViewClick
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

class ProgramNotedAudiosAdapter(
    val programsPresenter: ProgramNotedAudiosPresenter,
    val playlistPresenter: PlaylistPresenter,
    val program: ProgramVO,
    adUnit: String,
    val showPlaylistActionConfirmationToast: (Any?) -> Unit,
    getStationName: (() -> String),
    pageSection: String?
) : RecyclerViewAdsAdapter(adUnit, pageSection, getStationName) {

    /**
     * First is the audio id and second an AudioBroadcastConstants state; both are read by every
     * bind, so changing the pair has no visible effect until rows are rebound.
     */
    var selectedAudioStatus: Pair<String, String> = Pair("", "")

    /**
     * The program audios screen's form: originView is the ad unit and contentUrl the page section,
     * the station's name is read at use time, and the confirmation toast is told whether the audio
     * was added.
     */
    // Called with named arguments; presenter comes last so the JVM signature differs from the primary constructor's.
    constructor(
        playlistPresenter: PlaylistPresenter,
        program: ProgramVO,
        originView: String,
        onAudioListPlaylistActionChanged: (Boolean) -> Unit,
        stationProvider: () -> StationVO?,
        contentUrl: String?,
        presenter: ProgramNotedAudiosPresenter,
    ) : this(
        programsPresenter = presenter,
        playlistPresenter = playlistPresenter,
        program = program,
        adUnit = originView,
        showPlaylistActionConfirmationToast = { added -> onAudioListPlaylistActionChanged(added == true) },
        getStationName = { stationProvider()?.name.orEmpty() },
        pageSection = contentUrl
    )

    /**
     * The row is looked up by bindingAdapterPosition, and the cast throws if that position does
     * not hold a BaseAudioVO. Styling receives the layout position together with itemCount as the
     * total.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder) {
        val holderAds = holder as ProgramAudiosItemViewHolder
        val audio = this.items[holderAds.bindingAdapterPosition] as BaseAudioVO
        val position = itemCount
        val selectedAuioStatus = selectedAudioStatus
        val program = this.program
        holderAds.bind(audio, program, selectedAuioStatus)
        holder.styleItemByPosition(holderAds.layoutPosition, position)
    }

    override fun onCreateNoAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemProgramAudiosBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder receives presenter method references plus two adapter callbacks: one sets the
        // loading flags, and one forwards a position and payload to notifyItemChanged.
        return ProgramAudiosItemViewHolder(
            binding,
            programsPresenter::setSelectedProgram,
            playlistPresenter::playlistOptionClicked,
            programsPresenter::shareSelectedAudio,
            showPlaylistActionConfirmationToast,
            { audioId ->
                // Only the audio with the clicked id is marked as loading
                val audioContainers: List<BaseAudioVO> = this.items.mapNotNull {
                    it as? BaseAudioVO
                }

                // With ids a, b and c and a click on b, b becomes loading and a and c are cleared,
                // so at most one audio with that id loads at a time.
                audioContainers.forEach {
                    it.isLoading = (it.audioId == audioId)
                }
                // A full refresh is needed because every row's loading flag may have changed, not
                // just the clicked one.
                notifyDataSetChanged()
            },
            { position, payload ->
                notifyItemChanged(position, payload)
            }
        )
    }


    /**
     * Holds row views and the callbacks the adapter injects; it does not reach the adapter or
     * presenters directly.
     */
    class ProgramAudiosItemViewHolder(
        val binding: ItemProgramAudiosBinding,
        val setSelectedItem: (BaseAudioVO) -> Unit,
        @JvmField val playlistOptionClicked: (BaseAudioVO, program: ProgramVO, showToastBlock: (Any?, Any?) -> Unit) -> Unit,
        @JvmField val shareSelectedAudio: (BaseAudioVO) -> Unit,
        val showPlaylistActionConfirmationToast: (Any?) -> Unit,
        val onPlayClick: (String) -> Unit,
        val reloadData: (position: Int, value: Any?) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: BaseAudioVO,
            program: ProgramVO,
            selectedAudioStatus: Pair<String, String>
        ) {
            val audioId = item.audioId
            // Dashes become slashes, so a value shaped like dd-MM-yyyy shows as dd/MM/yyyy.
            binding.dateTextView.text = item.date.replace("-", "/")
            binding.durationTextView.text =
                TimeUtils.formatDurationSeconds(item.duration)
            binding.titleTextView.text = item.title

            binding.programAudiosItemMoreButton.setOnViewClick {
                // The toast gets the second callback argument: whether the audio was added.
                playlistOptionClicked(item, program) { _, added ->
                    showPlaylistActionConfirmationToast(added)
                }
            }

            // The button stays disabled while its audio is loading and is enabled again only by
            // the branches below.
            with(binding.progressButton) {
                isButtonEnabled = !item.isLoading

                if (item.isLoading) {
                    updateForSelectedAudio(selectedAudioStatus, audioId)
                }

                // onPlayClick runs first so the loading flags and rebind happen before the
                // presenter learns of the selection.
                setOnButtonClickListener {
                    onPlayClick(item.audioId)
                    setSelectedItem(item)
                }

                // Only the selected audio follows the player state. An unknown state string
                // changes nothing beyond the steps above.
                if (selectedAudioStatus.first == audioId) {
                    when (selectedAudioStatus.second) {
                        AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                            item.isLoading = false
                            isButtonEnabled = true
                            setState(
                                playing = true,
                                isAd = false,
                                progress = item.progressPercent()
                            )
                        }
                        AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                            item.isLoading = false
                            isButtonEnabled = true
                            setState(
                                playing = true,
                                isAd = true,
                                progress = item.progressPercent()
                            )
                        }
                        // A loading item keeps its loading look, since a stop can be reported
                        // before the new audio starts.
                        AudioBroadcastConstants.NEW_STATE_STOPPED -> {
                            if (!item.isLoading) {
                                setState(
                                    playing = false,
                                    progress = item.progressPercent(),
                                    isAd = false
                                )
                            }
                        }
                        // When paused while loading, the button is enabled and shown as playing,
                        // but isLoading stays true.
                        AudioBroadcastConstants.NEW_STATE_PAUSED -> {
                            if (!item.isLoading) {
                                setState(
                                    playing = false,
                                    progress = item.progressPercent(),
                                    isAd = false
                                )
                            } else {
                                isButtonEnabled = true
                                setState(
                                    playing = true,
                                    progress = item.progressPercent(),
                                    isAd = false
                                )
                            }
                        }
                    }
                } else if (!item.isLoading) {
                    isButtonEnabled = true
                    setState(
                        playing = false,
                        progress = item.progressPercent(),
                        isAd = false
                    )
                }
            }
        }


        companion object { const val defaultValue = 0 }
    }
}
