/*
 * Reacts to a station response for one property. Mode 0 takes a StationDetailBO, fills the
 * presenter's selectedProperty and title, then clears loading. Modes 1 and 2 take a
 * StationDetailVO or a StationVO, read its id and call presenter.loadStation with that id and a
 * new object built from the property, a number (2 or 3), the presenter and the response. The
 * handler keeps no state between calls beyond its constructor fields.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.station;

import com.dorroria.ondaceroradio.usecase.entity.StationDetailBO;
import com.dorroria.shared.entity.PropertyVO;
import com.dorroria.shared.entity.StationDetailVO;
import com.dorroria.shared.entity.StationVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Handler for station responses; the mode selects which result type is expected. */
public final class StationDetailHandler implements Function1<Object, Unit> {
    public final int mode;

    public final OnDemandStationPresenterImpl presenter;

    public final PropertyVO property;

    public StationDetailHandler(OnDemandStationPresenterImpl presenter, PropertyVO property, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.property = property;
    }

    @Override
    public Unit invoke(Object value) {
        switch (mode) {
            case 0:
                {
                    StationDetailBO stationDetailBO = (StationDetailBO) value;
                    String name = stationDetailBO.name;

                    // Property and title are set before setLoadingState(false), so both are
                    // already in place when the loading state changes.
                    presenter.selectedProperty = property;
                    presenter.title = name;
                    presenter.setLoadingState(false);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    StationDetailVO stationDetail = (StationDetailVO) value;
                    String id = stationDetail.id;

                    presenter.loadStation(
                            id, new app.cash.zipline.internal.bridge.d(property, 2, presenter, stationDetail));
                    return Unit.INSTANCE;
                }
            default:
                {
                    StationVO station = (StationVO) value;
                    String stationId = station.stationId;

                    presenter.loadStation(
                            stationId, new app.cash.zipline.internal.bridge.d(property, 3, presenter, station));
                    return Unit.INSTANCE;
                }
        }
    }
}
