/*
 * Runs one of several presenter actions chosen by caseId on a value passed in. Cases 0, 1 and 3
 * record a page view and notify the view-event manager, case 2 publishes a selected station, cases
 * 4 and 5 log a throwable, and any other id looks up a stored setting.
 */
package com.dorroria.ondaceroradio.ui.settings

import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.entity.SettingsNavigationEnum
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics

/** Callback used by [SettingsPresenterImpl]; [caseId] selects what is done with the value. */
class SettingsPresenterCallback(
    private val presenter: SettingsPresenterImpl,
    private val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * Every branch returns Unit except the last, which returns whatever findSetting gives back.
     */
    override fun invoke(data: Any?): Any? {
        return when (caseId) {
            0 -> {
                // These two pages are tracked with force false. Only the case 3 page uses true.
                presenter.launchMgr.trackPage(
                    radioPageMetrics = RadioPageMetrics(
                        url = "/ajustes-opciones",
                        pageTitle = "Opciones de reproducción"
                    ),
                    force = false
                )
                presenter.comscoreManager.notifyViewEvent()
                Unit
            }
            1 -> {
                presenter.launchMgr.trackPage(
                    radioPageMetrics = RadioPageMetrics(
                        url = "/ajustes-notificaciones",
                        pageTitle = "Notificaciones"
                    ),
                    force = false
                )
                presenter.comscoreManager.notifyViewEvent()
                Unit
            }
            2 -> {
                // The incoming StationVO object is itself flagged as selected before being
                // published, so other holders of that same object see the change too.
                presenter.stationLiveData.setValue(
                    (data as StationVO).apply {
                        isSelected = true
                    }
                )
                Unit
            }
            3 -> {
                // The CMP page is tracked only when the value is true; false does nothing and
                // still returns Unit.
                if (data as Boolean) {
                    presenter.launchMgr.trackPage(
                        radioPageMetrics = RadioPageMetrics(
                            url = "/CMP",
                            pageTitle = "CMP"
                        ),
                        force = true
                    )
                    presenter.comscoreManager.notifyViewEvent()
                }
                Unit
            }
            4, 5 -> {
                presenter.logError(data as Throwable)
                Unit
            }
            else -> {
                presenter.getSettingUseCase.findSetting(
                    when (data as SettingsNavigationEnum) {
                        SettingsNavigationEnum.WIFI_PLAY -> SettingsEnum.WIFI_PLAY
                        SettingsNavigationEnum.AUTOPLAY_SETTING -> SettingsEnum.AUTO_PLAY
                    }
                )
            }
        }
    }
}
