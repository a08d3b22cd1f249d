package com.dorroria.ondaceroradio.ui.main.ondemand.station

import com.dorroria.ondaceroradio.ui.main.SignalPresenter

/** The selected station, as the on-demand station screen observes it. */
val SignalPresenter.stationLiveData get() = stationLive
