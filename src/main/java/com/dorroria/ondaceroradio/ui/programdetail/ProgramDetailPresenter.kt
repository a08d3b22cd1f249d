package com.dorroria.ondaceroradio.ui.programdetail

import androidx.lifecycle.MutableLiveData

interface ProgramDetailPresenter {
  fun onShareClicked()
  fun onPlayClicked()
  fun onRetry()
  fun selectTab(tab: String)
  fun loadProgramDetail(url: String, fromDeeplink: Boolean? = false)
  /**
   * Star-projected, so values can be read but not set through this type.
   */
  val programDetailState: MutableLiveData<*>

  /** The contact dialog's page is tracked as onRetry tracks it. */
  fun onContactDialogShown() = onRetry()
}
