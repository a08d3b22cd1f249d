/*
 * Sends touches on a view to one of two targets, chosen by type: for type 0 a playlist item's view
 * holder, where a finger press starts a drag, and otherwise an audio player binding, whose action
 * button is clicked. Both paths return false, so the touch is never consumed and the view's own
 * handling still runs.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding;

public final class PlaylistAdapterTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public PlaylistAdapterTouchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                PlaylistAdapter.RadioDownloadItemViewHolder holder = (PlaylistAdapter.RadioDownloadItemViewHolder) obj;
                int i2 = PlaylistAdapter.RadioDownloadItemViewHolder.DEFAULT_VALUE;
                // ACTION_DOWN starts dragging the item
                if (motionEvent.getAction() == 0) {
                    holder.startDraggingItem.invoke(holder);
                }
                return false;
            default:
                ((FragmentAudioFullPlayerBinding) obj).actionButton.performClick();
                return false;
        }
    }
}
