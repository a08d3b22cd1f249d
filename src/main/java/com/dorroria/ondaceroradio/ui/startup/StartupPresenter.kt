package com.dorroria.ondaceroradio.ui.startup

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import io.didomi.sdk.Didomi

interface StartupPresenter {

    fun getLoginState(): MutableLiveData<Any>

    fun doLoginStuff()

    /**
     * Notifies the completion after a short delay
     */
    fun waitAndNotify(completion: () -> Any?)

    /**
     * completion runs directly on Didomi error; on ready it is handed on.
     */
    fun initDidomi(context: Context, didomi: Didomi, completion: () -> Any?)

    fun showConsentNotice(activity: FragmentActivity)

    fun getUserState(): MutableLiveData<Any>

    fun getErrorState(): MutableLiveData<Any>

    /**
     * The result arrives through getUserState, not as a return value.
     */
    fun checkVersionControl()

    /**
     * The version check's result (a VersionControlResult), the same LiveData as getUserState.
     */
    val versionControlResult: MutableLiveData<Any>

    /**
     * True when the initial configuration is still to be done (no logged user stored yet), false
     * otherwise.
     */
    val userEmail: MutableLiveData<Any>

    /**
     * False while the consent (GDPR) status has not been handed to the trackers.
     */
    val gdprUpdated: MutableLiveData<Any>

    /**
     * Runs after a passed version check: consent notice, then the logged user bootstrap, whose
     * outcome arrives through gdprUpdated and userEmail.
     */
    fun getConfig(activity: FragmentActivity)

    fun updateGdpr()

    fun setInterstitialsDay(isInterstitialsDay: Boolean)

    fun getDayPromotional(onReceived: (Boolean) -> Unit)

}
