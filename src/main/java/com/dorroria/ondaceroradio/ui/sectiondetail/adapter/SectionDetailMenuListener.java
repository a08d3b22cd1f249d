/*
 * Handles taps on a section detail item's popup menu. For the add-to-playlist and share entries,
 * it disables the item's action button and then passes the bound audio and a follow-up object to
 * the matching function from the view holder. Any other menu id is ignored but still reported as
 * handled.
 */
package com.dorroria.ondaceroradio.ui.sectiondetail.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.lifecycle.c;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.databinding.ItemSectionDetailBinding;
import com.dorroria.ondaceroradio.ui.player.audio.AudioLikeToggleCallback;
import com.dorroria.shared.entity.BaseAudioVO;

import kotlin.jvm.functions.Function2;

public final class SectionDetailMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ItemSectionDetailBinding binding;
    public final SectionAdapter.SectionDetailItemViewholder viewHolder;
    public final BaseAudioVO audio;

    public SectionDetailMenuListener(ItemSectionDetailBinding binding,
                                    SectionAdapter.SectionDetailItemViewholder viewHolder,
                                    BaseAudioVO audio) {
        this.binding = binding;
        this.viewHolder = viewHolder;
        this.audio = audio;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int position = SectionAdapter.SectionDetailItemViewholder.DEFAULT_POSITION;

        switch (item.getItemId()) {
            case R.id.action_add_to_playlist: {
                // The button is disabled before the playlist function runs, and the
                // AudioLikeToggleCallback passed along holds the same binding, so the follow-up
                // can reach that button.
                binding.actionButton.setEnabled(false);
                // The view holder's playlist function takes two arguments: the audio and an
                // AudioLikeToggleCallback built with kind 3 from this holder, audio and binding.
                Function2 callback = (Function2) viewHolder.getPlaylistOptionClicked();
                callback.invoke(audio,
                        new AudioLikeToggleCallback(viewHolder, 3, audio, binding));
                break;
            }

            case R.id.action_share_audio: {
                // As with the playlist entry, the button is disabled first, and the binding is
                // handed to the follow-up object built for the share function.
                binding.actionButton.setEnabled(false);
                Function2 shareCallback = (Function2) viewHolder.getShareSelectedAudio();
                shareCallback.invoke(audio,
                        new c(binding, 19));
                break;
            }

            default:
                break;
        }
        // Returning true marks every click as consumed, including unmatched ids, so no other
        // handler receives it.
        return true;
    }
}
