/*
 * Handles taps on a row's popup menu in the full-programs list. The listener captures the row's
 * binding, view holder, audio and program when it is built. On the favorite entry it disables the
 * row's options button, then hands the audio, the program and a new AudioLikeToggleCallback to the
 * holder's playlistOptionClicked. On the more entry it passes the audio to the holder's
 * shareSelectedAudio.
 */
package com.dorroria.ondaceroradio.ui.programdetail.fullprograms.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.databinding.ItemProgramFullProgramsBinding;
import com.dorroria.ondaceroradio.ui.player.audio.AudioLikeToggleCallback;
import com.dorroria.shared.entity.BaseAudioVO;
import com.dorroria.shared.entity.ProgramVO;

import kotlin.jvm.functions.Function3;

public final class FullProgramsMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * All four fields are final, so a listener always acts on the audio it was built with, even if
     * its holder is later bound to another item.
     */
    public final ItemProgramFullProgramsBinding binding;
    public final FullProgramsAdapter.FullProgramsItemViewHolder holder;
    public final BaseAudioVO audio;
    public final ProgramVO program;

    public FullProgramsMenuListener(ItemProgramFullProgramsBinding itemProgramFullProgramsBinding, FullProgramsAdapter.FullProgramsItemViewHolder fullProgramsItemViewHolder, BaseAudioVO baseAudioVO, ProgramVO programVO) {
        this.binding = itemProgramFullProgramsBinding;
        this.holder = fullProgramsItemViewHolder;
        this.audio = baseAudioVO;
        this.program = programVO;
    }

    /**
     * Returns true for every item id, including ids it ignores, so the menu counts every click as
     * consumed.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AudioLikeToggleCallback audioLikeToggleCallback;
        int defaultPosition = FullProgramsAdapter.FullProgramsItemViewHolder.DEFAULT_POSITION;
        int itemId = menuItem.getItemId();
        FullProgramsAdapter.FullProgramsItemViewHolder fullProgramsItemViewHolder = this.holder;
        BaseAudioVO baseAudioVO = this.audio;
        if (itemId != R.id.menu_action_favorite) {
            if (itemId != R.id.menu_action_more) {
                return true;
            }
            // The more entry uses only the holder and the audio; the binding and the program play
            // no part on this path.
            fullProgramsItemViewHolder.shareSelectedAudio.invoke(baseAudioVO);
            return true;
        }
        ItemProgramFullProgramsBinding itemProgramFullProgramsBinding = this.binding;
        // Disabled until the playlist action reports back
        itemProgramFullProgramsBinding.optionsButton.setEnabled(false);
        Function3 playlistOptionClicked = fullProgramsItemViewHolder.playlistOptionClicked;
        FullProgramsAdapter.FullProgramsItemViewHolder fullProgramsItemViewHolder2 = fullProgramsItemViewHolder;
        // The literal 1 is the tag this callback is built with for full-programs rows, while
        // ProgramAudiosMenuListener passes 2 for its rows. The binding and holder go along so the
        // callback can reach this row.
        audioLikeToggleCallback = new AudioLikeToggleCallback(itemProgramFullProgramsBinding, 1, baseAudioVO, fullProgramsItemViewHolder2);
        // The button is disabled before this call. If the callback re-enables it while invoke is
        // running, that re-enable is not undone afterwards.
        playlistOptionClicked.invoke(baseAudioVO, this.program, audioLikeToggleCallback);
        return true;
    }
}
