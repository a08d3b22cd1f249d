/*
 * Defers a station load: run calls presenter.loadStation with the stored station's stationId and
 * the stored third argument, so the load happens only when the action is run, not when it is
 * built.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.station;

import com.dorroria.shared.entity.StationVO;

import io.reactivex.functions.Action;

/** Action for loading station content. */
public final class StationLoadAction implements Action {
    public final OnDemandStationPresenterImpl presenter;

    public final StationVO station;

    public final androidx.lifecycle.c lifecycleOwner;

    public StationLoadAction(
            OnDemandStationPresenterImpl presenter, StationVO station, androidx.lifecycle.c lifecycleOwner) {
        this.presenter = presenter;
        this.station = station;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void run() {
        presenter.loadStation(station.stationId, lifecycleOwner);
    }
}
