package com.dorroria.ondaceroradio.ui.main.ondemand.programs

import com.dorroria.ondaceroradio.ui.main.SignalPresenter

/** The selected station, as the programs screen reads it. */
fun SignalPresenter.getStationLiveData() = stationLive
