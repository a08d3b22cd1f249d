/*
 * Serves as one lambda for the signal presenter's asynchronous results, with mode fixing what the
 * incoming value is: settings in mode 0, a station in mode 1, and an error in every other mode,
 * which is logged with the presenter as context. Only mode 0 returns a value, the mapped settings;
 * the rest return Unit.
 */
package com.dorroria.ondaceroradio.ui.main

import com.dorroria.ondaceroradio.data.extension.TimberExtensions
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.shared.entity.StationVO

class SignalCallbackFunction(
    private val presenter: SignalPresenterImpl,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> {
            val result = value as SettingsBO
            presenter.settingsMapper.toSettingsVO(result)
        }
        1 -> {
            val result = value as StationVO
            // Stations marked "no informado" are not published
            if (result.stationId != "no informado") {
                result.isSelected = true
                presenter.stationLive.setValue(result)
            }
            Unit
        }
        2 -> {
            val result = value as Throwable
            TimberExtensions.logWithContext(presenter, result)
            Unit
        }
        3 -> {
            val result = value as Throwable
            TimberExtensions.logWithContext(presenter, result)
            Unit
        }
        else -> {
            val result = value as Throwable
            TimberExtensions.logWithContext(presenter, result)
            Unit
        }
    }
}
