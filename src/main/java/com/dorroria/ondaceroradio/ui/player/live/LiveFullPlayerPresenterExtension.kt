package com.dorroria.ondaceroradio.ui.player.live

import androidx.lifecycle.LiveData

/**
 * The title restoreTitle brings back; setting it is setTitleRestoreValue.
 */
var LiveFullPlayerPresenter.titleRestoreValue: String
    get() = title
    set(value) = setTitleRestoreValue(value)

/**
 * The title LiveData as text, the same stream as toolbarTitle.
 */
val LiveFullPlayerPresenter.titleLiveData: LiveData<String>
    get() = toolbarTitle
