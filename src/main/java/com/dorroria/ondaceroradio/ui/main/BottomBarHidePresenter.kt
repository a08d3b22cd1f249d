/*
 * Presenter contract that publishes an integer bottom bar state as observable LiveData.
 */
package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.MutableLiveData

interface BottomBarHidePresenter {

    fun setBottomBarState(state: Int)

    val bottomBarState: MutableLiveData<Int>
}
