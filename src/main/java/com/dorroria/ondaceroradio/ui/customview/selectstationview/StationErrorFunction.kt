package com.dorroria.ondaceroradio.ui.customview.selectstationview

/**
 * The error callback StationSelectionHandler builds with kind 0: StationCallbackHandler, whose kind
 * 0 logs the received Throwable.
 */
typealias StationErrorFunction = StationCallbackHandler
