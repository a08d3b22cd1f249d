package com.dorroria.ondaceroradio.ui.initialconfig.stationselector;

import android.view.View;

/**
 * Click listener that asks the fragment's presenter to update its loading state.
 */
public final class StationSelectorClickListener implements View.OnClickListener {

    public final InitialConfigStationSelectorFragment fragment;

    public StationSelectorClickListener(InitialConfigStationSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any click, whatever the view, only switches the presenter into the loading state; no
        // view data is passed.
        fragment.getPresenter().updateLoading(true);
    }
}
