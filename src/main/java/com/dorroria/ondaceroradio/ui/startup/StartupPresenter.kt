package com.dorroria.ondaceroradio.ui.startup

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.c
import io.didomi.sdk.Didomi

interface StartupPresenter {

    fun getLoginState(): MutableLiveData<Any>

    fun doLoginStuff()

    /**
     * Notifies the completion after a short delay
     */
    fun waitAndNotify(completion: c)

    /**
     * completion runs directly on Didomi error; on ready it is handed on.
     */
    fun initDidomi(context: Context, didomi: Didomi, completion: () -> Unit)

    fun showConsentNotice(activity: FragmentActivity)

    fun getUserState(): MutableLiveData<Any>

    fun getErrorState(): MutableLiveData<Any>

    /**
     * The result arrives through getUserState, not as a return value.
     */
    fun checkVersionControl()

}
