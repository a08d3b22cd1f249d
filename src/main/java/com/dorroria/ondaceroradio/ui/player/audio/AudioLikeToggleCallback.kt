/*
 * Applies the result of adding an audio to or removing it from the listen-later playlist to the
 * screen that started the toggle. The constructor's type picks a branch, and that branch casts
 * owner, timeslot and argument to its own types, so each caller must pass the matching trio or a
 * ClassCastException is thrown. Each branch writes the new flag onto the BaseAudioVO, re-enables
 * the toggle button, shows a confirmation and refreshes the affected row or player views. invoke
 * returns Unit in every branch.
 */
package com.dorroria.ondaceroradio.ui.player.audio

import android.widget.Toast
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.ondaceroradio.databinding.ItemProgramAudiosBinding
import com.dorroria.ondaceroradio.databinding.ItemProgramFullProgramsBinding
import com.dorroria.ondaceroradio.databinding.ItemSectionDetailBinding
import com.dorroria.ondaceroradio.ui.player.audio.adapter.AudioFullPlayerAdapter
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.adapter.FullProgramsAdapter
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.adapter.ProgramNotedAudiosAdapter
import com.dorroria.ondaceroradio.ui.sectiondetail.adapter.SectionAdapter
import com.dorroria.shared.entity.BaseAudioVO

/**
 * Handles the result of a playlist add/remove toggle; [type] selects which screen's views are updated.
 */
class AudioLikeToggleCallback(
    val owner: Any?,
    val type: Int,
    val timeslot: Any?,
    val argument: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * isFavorite must be a Boolean carrying the new playlist state, and audioId must be a String;
     * both are cast without checks in every branch.
     */
    override fun invoke(isFavorite: Any?, audioId: Any?): Any? {
        // Type 0 is the full player, 1 a full-programs row, 2 a program-audios row, and any other
        // value a section detail row.
        when (type) {
            0 -> {

                val fragment = owner as AudioFullPlayerFragment
                // The second element of the pair is the audio the player is showing, and it is the
                // object that gets the new flag.
                val timeslot = timeslot as Pair<Int, BaseAudioVO>
                val binding = argument as FragmentAudioFullPlayerBinding
                val isFavorite = isFavorite as Boolean
                val audioId = audioId as String

                // Only a removal is also passed to the fragment's playlist delete presenter with
                // the audio id; an addition skips it.
                if (!isFavorite) {
                    fragment.playlistDeletePresenter.value.confirmPlaylistRemoval(audioId)
                }
                // The flag is set before the queue loop below, because that loop copies it from
                // this object into matching queue entries.
                timeslot.second.isPlaylist = isFavorite
                fragment.context?.let { context ->
                    Toast.makeText(
                        context,
                        if (isFavorite) R.string.audio_additions_to_my_listen_later_succesfully
                        else R.string.audio_eliminated_from_my_listen_later_correctly,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                fragment.binding?.btnLikeAudio?.setImageResource(if (isFavorite) R.drawable.ic_toggle_love_selected else R.drawable.ic_toggle_love_playlist)

                val recyclerView = binding.rvQueue

                val audioFullPlayerAdapter: AudioFullPlayerAdapter? =
                    recyclerView.adapter as? AudioFullPlayerAdapter

                // Queue entries are matched by audioId rather than by identity, so every entry for
                // the same audio, duplicates included, gets the flag and is redrawn with itself as
                // the change payload.
                timeslot.second.let { selectedAudio ->

                    audioFullPlayerAdapter?.items?.forEachIndexed { index, baseAudioVO ->

                        if (selectedAudio.audioId == baseAudioVO.audioId) {
                            baseAudioVO.isPlaylist = selectedAudio.isPlaylist
                            audioFullPlayerAdapter.notifyItemChanged(index, baseAudioVO)
                        }

                    }
                }

                // The button is re-enabled last, once the model, the toast, the icon and the queue
                // all reflect the new state.
                binding.btnLikeAudio.isEnabled = true
                return Unit
            }
            1 -> {

                val fullProgramsItemViewHolder = owner as ItemProgramFullProgramsBinding
                val audioVO = timeslot as BaseAudioVO
                val fullProgramsItemViewHolderMain = argument as FullProgramsAdapter.FullProgramsItemViewHolder
                val isFav = isFavorite as Boolean
                val audioId = audioId as String
                val position = FullProgramsAdapter.FullProgramsItemViewHolder.DEFAULT_POSITION

                fullProgramsItemViewHolder.itemFullProgramsPlaylistAudio.isEnabled = true
                audioVO.isPlaylist = isFav
                // The holder's toast callback gets the new state, then reloadData receives the
                // holder's current layoutPosition and the updated audio so that the adapter
                // redraws that row.
                fullProgramsItemViewHolderMain.showPlaylistActionConfirmationToast.invoke(isFav)
                fullProgramsItemViewHolderMain.reloadData.invoke(
                    fullProgramsItemViewHolderMain.layoutPosition,
                    audioVO
                )
                return Unit
            }
            2 -> {

                val itemProgramAudiosBinding = owner as ItemProgramAudiosBinding
                val audioVO = timeslot as BaseAudioVO
                val holder = argument as ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder
                val isPlaylist = isFavorite as Boolean
                val audioId = audioId as String
                val position = ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder.defaultValue
                itemProgramAudiosBinding.ivPlaylistAdd.isEnabled = true
                audioVO.isPlaylist = isPlaylist
                holder.showPlaylistActionConfirmationToast.invoke(isPlaylist)
                holder.reloadData.invoke(holder.layoutPosition, audioVO)
                return Unit
            }
            else -> {

                // Here owner is the view holder and argument is the row binding, the reverse of
                // branches 1 and 2.
                val holder = owner as SectionAdapter.SectionDetailItemViewholder
                val audioVO = timeslot as BaseAudioVO
                val binding = argument as ItemSectionDetailBinding
                val isPlaylist = isFavorite as Boolean
                val audioId = audioId as String
                val position = SectionAdapter.SectionDetailItemViewholder.DEFAULT_POSITION
                holder.showPlaylistActionConfirmationToast.invoke(isPlaylist)
                audioVO.isPlaylist = isPlaylist
                binding.ivAddToPlayList.isEnabled = true
                // onAdditionalAction is optional; when it is set, it receives the updated audio
                // before the row is reloaded.
                holder.onAdditionalAction?.invoke(audioVO)
                holder.reloadData.invoke(holder.layoutPosition, audioVO)
                return Unit
            }
        }
    }
}
