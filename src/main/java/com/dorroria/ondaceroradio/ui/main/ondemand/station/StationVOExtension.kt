package com.dorroria.ondaceroradio.ui.main.ondemand.station

import com.dorroria.shared.entity.StationVO

/** The station's id, as the programs request takes it. */
val StationVO.id: String get() = stationId
