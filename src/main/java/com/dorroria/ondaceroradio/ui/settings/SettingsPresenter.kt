package com.dorroria.ondaceroradio.ui.settings

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.dorroria.ondaceroradio.entity.SettingsConfigEnum
import com.dorroria.ondaceroradio.entity.SettingsItemVO
import com.dorroria.ondaceroradio.entity.SubSettingVO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.shared.entity.StationVO

import java.util.ArrayList

/**
 * Contract between SettingsActivity and its presenter; navigation and list data reach the view
 * through LiveData.
 */
interface SettingsPresenter {
    val loadingLiveData: MutableLiveData<Boolean>
    val errorLiveData: MutableLiveData<List<SubSettingVO>>
    /**
     * Carries the selected settings item; the activity navigates from it.
     */
    val navigationLiveData: MutableLiveData<SettingsItemVO>
    val stationsLiveData: MutableLiveData<List<SettingsItemVO>>
    val favoritesLiveData: MutableLiveData<StationVO>

    /**
     * Passing null clears the selection; SettingsActivity does this on start and on back from a
     * sub-screen.
     */
    fun setSelectedItem(selectedItem: SettingsItemVO?)
    fun setSearchQuery(query: String)
    fun refreshSettings()
    fun updateSetting(setting: SettingsEnum, value: Boolean)
    fun onViewReady()
    fun showPermissionDialog(activity: FragmentActivity)
    fun getConfigLabel(config: SettingsConfigEnum): String
    fun getItemsForSection(section: String, isDevelop: Boolean): ArrayList<SettingsItemVO>

    /**
     * The app version item was tapped: the app's store page is opened, where it can be updated.
     */
    fun handleUpdateVersionTrigger(activity: FragmentActivity)
}
