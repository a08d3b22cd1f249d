package com.dorroria.ondaceroradio.ui.settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.dorroria.ondaceroradio.entity.SettingsConfigEnum
import com.dorroria.ondaceroradio.entity.SettingsItemVO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum

import java.util.ArrayList

/**
 * Contract between SettingsActivity and its presenter; navigation and list data reach the view
 * through LiveData.
 */
interface SettingsPresenter {
    val loadingLiveData: MutableLiveData<Unit>
    val errorLiveData: MutableLiveData<*>
    /**
     * Carries the fragment to show; the activity stores it as currentFragment.
     */
    val navigationLiveData: MutableLiveData<Fragment?>
    val stationsLiveData: MutableLiveData<List<SettingsItemVO.SelectableSettingsItemVO>>
    val favoritesLiveData: MutableLiveData<List<SettingsItemVO.SelectableSettingsItemVO>>

    /**
     * Passing null clears the selection; SettingsActivity does this on start and on back from a
     * sub-screen.
     */
    fun setSelectedItem(selectedItem: SettingsItemVO?)
    fun setSearchQuery(query: String?)
    fun refreshSettings()
    fun updateSetting(setting: SettingsEnum, value: Boolean)
    fun onViewReady()
    fun showPermissionDialog(activity: FragmentActivity)
    fun getConfigLabel(config: SettingsConfigEnum): String
    fun getItemsForSection(section: String, isDevelop: Boolean): ArrayList<SettingsItemVO>
}
