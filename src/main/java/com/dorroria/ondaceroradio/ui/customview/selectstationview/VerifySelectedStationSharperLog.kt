package com.dorroria.ondaceroradio.ui.customview.selectstationview

/**
 * The compiler's name for the error mapper that enableSharperLog inlined into the station
 * verification (StationSelectionHandler); VerifySelectedStationErrorHandler is that mapper.
 */
typealias `SelectStationPresenterImpl$verifySelectedStation$$inlined$enableSharperLog$1` = VerifySelectedStationErrorHandler
