/*
 * Resets three home fragment buttons to fixed drawables as a Runnable. The header play button gets
 * the play image, and both the stop button and the secondary header button get the same secondary
 * stop image.
 */
package com.dorroria.ondaceroradio.ui.main.home;

import android.widget.ImageView;

import com.dorroria.ondaceroradio.R;

/**
 * Action for refreshing HomeFragment images.
 */
public final class HomeImageRefresher implements Runnable {

    public final HomeFragment fragment;

    public HomeImageRefresher(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int resId = R.drawable.radio_principal_play_rect;
        ImageView headerPlayButton;
        // Each button is null-checked on its own, so a missing view skips only its own update and
        // the others still run.
        if ((headerPlayButton = this.fragment.headerPlayButton) != null) {
            headerPlayButton.setImageResource(resId);
        }

        resId = R.drawable.btn_stop_secundario_1x;
        ImageView stopButton;
        if ((stopButton = this.fragment.stopButton) != null) {
            stopButton.setImageResource(resId);
        }

        resId = R.drawable.btn_stop_secundario_1x;
        ImageView secondaryHeaderButton;
        if ((secondaryHeaderButton = this.fragment.secondaryHeaderButton) != null) {
            secondaryHeaderButton.setImageResource(resId);
        }

    }


}
