package com.dorroria.ondaceroradio.ui.startup

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.main.DispatchingCallback
import com.dorroria.ondaceroradio.usecase.extension.enableSharperLog
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.metrics.comscore.ComscoreMgr
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import com.dorroria.shared.ui.BasePresenter
import com.velrilix.controlversion.library.manager.VersionControlManager
import io.didomi.sdk.Didomi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class StartupPresenterImpl(
    private val versionControlManager: VersionControlManager,
    private val findLoggedUserOrCreateUseCase: FindLoggedUserOrCreateUseCase,
    val addLoggedUserUseCase: AddLoggedUserUseCase,
    val cmpManager: CmpManager,
    val launchMgr: OndaCeroLaunchMgr,
    val comscoreManager: ComscoreManager,
    private val comscoreMgr: ComscoreMgr,
    val adobeConsentUtils: AdobeConsentUtils
) :
    BasePresenter(), StartupPresenter, KoinComponent {

    @get:JvmName("loginStateValue")
    val loginState = MutableLiveData<Any>()
    @get:JvmName("userStateValue")
    val userState = MutableLiveData<Any>()
    @get:JvmName("errorStateValue")
    val errorState = MutableLiveData<Any>()

    override val versionControlResult: MutableLiveData<Any>
        get() = userState
    override val userEmail = MutableLiveData<Any>()
    override val gdprUpdated = MutableLiveData<Any>()

    /**
     * Whether interstitials may be shown today, as last reported through setInterstitialsDay.
     */
    @set:JvmName("interstitialsDayValue")
    var interstitialsDay = false

    // Read to tell a first run (no logged user stored yet) from later ones.
    private val loggedUserRepository: LoggedUserRepository by inject()

    val didomi: Didomi

    /**
     * If Didomi fails, the tracker is uninitialised before starting again, so initTracker always
     * begins from a reset state.
     */
    init {
        didomi = Didomi.getInstance()
        didomi.run {
            onReady {
                comscoreManager.initTracker()
            }
            onError {
                comscoreManager.unInitialize()
                comscoreManager.initTracker()
            }
        }
    }

    override fun getLoginState(): MutableLiveData<Any> {
        return loginState
    }

    override fun getErrorState(): MutableLiveData<Any> {
        return errorState
    }

    /**
     * Errors also invoke completion, so startup continues even if the 3000 ms timer fails. The
     * wait is disposed when the presenter is cleared, so completion can be dropped if the screen
     * goes first.
     */
    override fun waitAndNotify(completion: () -> Any?) {
        Completable.timer(
            3000,
            TimeUnit.MILLISECONDS
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { completion.invoke() },
                { completion.invoke() }
            )
            .also(::addDisposable)

    }

    /**
     * The lookup runs on io, and results are delivered on the main thread because LiveData.value
     * must be set there.
     */
    override fun doLoginStuff() {
        findLoggedUserOrCreateUseCase.findOrCreateLoggedUser()
            .subscribeOn(Schedulers.io())
            .enableSharperLog()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loginInfo -> loginState.value = loginInfo },
                { error -> errorState.value = error }
            )
            .also(::addDisposable)
    }

    /**
     * These callbacks go on the didomi argument, not on the field set in init.
     */
    override fun initDidomi(context: Context, didomi: Didomi, completion: () -> Any?) {
        // Once ready, the instance is handed to the CMP manager (the consent notice needs it) and
        // its consent to the launch metrics.
        didomi.onReady(DispatchingCallback(0, this, didomi))
        didomi.run {
            onReady {
                comscoreMgr.onDidomiReadyOrError(completion, didomi)
            }
            onError {
                completion()
            }
        }
    }

    override fun showConsentNotice(activity: FragmentActivity) {

        val onTryOpenListener: () -> Unit = {
            launchMgr.onTryOpen(didomi, adobeConsentUtils)
        }

        val onCloseListener: () -> Unit = {
            launchMgr.onClose(activity, didomi, adobeConsentUtils)
        }

        cmpManager.run {
            // This cancels any fallback close still pending from an earlier call, so only the
            // latest one can fire.
            handler?.removeCallbacksAndMessages(null)
            this.onTryOpenListener = onTryOpenListener
            this.onCloseListener = onCloseListener
            // Without a Didomi instance in cmpManager, no notice is shown and no timeout is armed.
            // The listener is removed before it is added so repeated calls never register it
            // twice.
            this.didomi?.let { cmpDidomi ->
                cmpDidomi.removeEventListener(didomiEventListener)
                cmpDidomi.addEventListener(didomiEventListener)
                // Closes the notice flow if the notice has not reported back in time
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    {
                        onCloseListener()
                    },
                    3000
                )
                // The handler is stored so the next call can cancel this timeout.
                this.handler = handler
                cmpDidomi.showNotice(activity)
            }
        }

    }

    override fun getUserState(): MutableLiveData<Any> {
        return userState
    }

    /**
     * Requests the Version Control and passes in the action to execute once we receive a result
     */
    override fun checkVersionControl() {
        versionControlManager.getVersionControl { versionControl ->
            userState.value = versionControl
        }
    }

    /**
     * Shows the consent notice, reports whether the consent status still has to be handed on
     * (gdprUpdated), then makes sure a user exists and reports through userEmail whether the
     * initial configuration is still to be done (true while no logged user is stored).
     */
    override fun getConfig(activity: FragmentActivity) {
        showConsentNotice(activity)
        gdprUpdated.value = !didomi.isNoticeVisible()
        findLoggedUserOrCreateUseCase.findOrCreateLoggedUser()
            .flatMap { loginInfo ->
                loggedUserRepository.getLoggedUser()
                    .isEmpty
                    .map { firstRun -> loginInfo to firstRun }
            }
            .subscribeOn(Schedulers.io())
            .enableSharperLog()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (loginInfo, firstRun) ->
                    loginState.value = loginInfo
                    userEmail.value = firstRun
                },
                { error -> errorState.value = error }
            )
            .also(::addDisposable)
    }

    /**
     * Hands the consent status Didomi holds now to the launch metrics.
     */
    override fun updateGdpr() {
        OndaCeroLaunchMgr.setConsent(adobeConsentUtils.hasAdobeConsent(didomi))
        gdprUpdated.value = true
    }

    override fun setInterstitialsDay(isInterstitialsDay: Boolean) {
        interstitialsDay = isInterstitialsDay
    }

    /**
     * Reports the interstitials-day flag this presenter holds.
     */
    override fun getDayPromotional(onReceived: (Boolean) -> Unit) {
        onReceived(interstitialsDay)
    }

    /**
     * Called once the logged user record has been stored: the user counts as logged in.
     */
    fun onUserRegistrationIfRequired() {
        loginState.value = true
    }

    companion object
}
