/*
 * Handles popup menu taps for a row in the program audios list, using the framework PopupMenu
 * rather than the androidx one used by FullProgramsMenuListener. The favorite entry disables the
 * row's options button, then passes the audio, the program and a new AudioLikeToggleCallback to
 * the holder's playlistOptionClicked. The more entry hands the audio to shareSelectedAudio.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.databinding.ItemProgramAudiosBinding;
import com.dorroria.ondaceroradio.ui.player.audio.AudioLikeToggleCallback;
import com.dorroria.shared.entity.BaseAudioVO;
import com.dorroria.shared.entity.ProgramVO;

import kotlin.jvm.functions.Function3;

public final class ProgramAudiosMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The fields are final and set once per row, so a listener keeps acting on its original audio
     * even after its holder is rebound.
     */
    public final ItemProgramAudiosBinding binding;
    public final ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder holder;
    public final BaseAudioVO audio;
    public final ProgramVO program;

    public ProgramAudiosMenuListener(ItemProgramAudiosBinding itemProgramAudiosBinding, ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder programAudiosItemViewHolder, BaseAudioVO baseAudioVO, ProgramVO programVO) {
        this.binding = itemProgramAudiosBinding;
        this.holder = programAudiosItemViewHolder;
        this.audio = baseAudioVO;
        this.program = programVO;
    }

    /**
     * Returns true for every id, including ones with no action, so the menu treats each click as
     * handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AudioLikeToggleCallback audioLikeToggleCallback;
        int defaultValue = ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder.defaultValue;
        int itemId = menuItem.getItemId();
        ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder programAudiosItemViewHolder = this.holder;
        BaseAudioVO baseAudioVO = this.audio;
        if (itemId != R.id.menu_action_favorite) {
            if (itemId != R.id.menu_action_more) {
                return true;
            }
            // The more path needs neither the binding nor the program.
            programAudiosItemViewHolder.shareSelectedAudio.invoke(baseAudioVO);
            return true;
        }
        ItemProgramAudiosBinding itemProgramAudiosBinding = this.binding;
        // Disabled until the playlist action reports back
        itemProgramAudiosBinding.optionsButton.setEnabled(false);
        Function3 playlistOptionClicked = programAudiosItemViewHolder.playlistOptionClicked;
        ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder programAudiosItemViewHolder2 = programAudiosItemViewHolder;
        // The literal 2 is the tag used here for these rows, where the full-programs listener
        // passes 1. Passing the binding and holder lets the callback reach this row.
        audioLikeToggleCallback = new AudioLikeToggleCallback(itemProgramAudiosBinding, 2, baseAudioVO, programAudiosItemViewHolder2);
        // The options button was disabled before this call. A re-enable made by the callback while
        // invoke runs therefore stays in effect.
        playlistOptionClicked.invoke(baseAudioVO, this.program, audioLikeToggleCallback);
        return true;
    }
}
