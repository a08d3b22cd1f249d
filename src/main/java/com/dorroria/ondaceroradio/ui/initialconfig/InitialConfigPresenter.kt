/*
 * Sets out what the configuration screens can ask of their presenter. Screen changes go through
 * navigationLiveData, saving methods report success through callbacks, and page-tracking calls and
 * a shared loading flag complete the contract.
 */
package com.dorroria.ondaceroradio.ui.initialconfig

import androidx.lifecycle.MutableLiveData
import app.initialconfig2.StartUpAudioCallback
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl.InitialConfigNavigationEnum
import com.dorroria.shared.entity.StationVO

interface InitialConfigPresenter {
    fun navigateTo(navigation: InitialConfigNavigationEnum)

    /**
     * onCompleted is invoked only after a successful save. The shown implementation reports
     * failure by setting loading to false instead.
     */
    fun storeNotificationsSetting(notificationsON: Boolean, onCompleted: () -> Unit)
    fun storeSelectedStation(station: StationVO, onCompleted: () -> Unit)

    /**
     * onTimeout fires once after a fixed delay unless the pending work is cancelled first.
     */
    fun locationLoadingTimer(onTimeout: () -> Unit)

    fun storeStartupAudioSetting(startupAudioON: Boolean, onCompleted: () -> Unit)

    fun completeInitialConfig(onCompleted: StartUpAudioCallback)


    fun markConfigSeen()



    fun trackStationSelectorPage()
    fun trackLocationPage()
    fun trackNotificationsPage()
    fun trackStartupAudioPage()

    /**
     * Passing true also cancels pending work in the shown implementation, so it should not be
     * called while a save still has to finish.
     */
    fun updateLoading(loading: Boolean)
    val loadingLiveData: MutableLiveData<Boolean>

    val navigationLiveData: MutableLiveData<InitialConfigNavigationEnum>
}
