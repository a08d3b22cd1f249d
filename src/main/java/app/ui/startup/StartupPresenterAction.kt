/*
 * Handles values emitted during startup for a startup presenter, with the kind fixed at
 * construction choosing the reaction. The reactions are a consent-screen visibility flag, an
 * autologin check that may start user registration, a version-control result, and error logging.
 * Outcomes are pushed into the presenter's state holders with setValue. Each branch casts the
 * untyped value, so a value of the wrong type throws, and the callback always returns Unit.
 */
package app.ui.startup

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.startup.StartupPresenterImpl
import com.dorroria.ondaceroradio.usecase.extension.enableSharperLog
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.velrilix.controlversion.library.entity.VersionControlResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StartupPresenterAction(
    private val presenter: StartupPresenterImpl,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val onetrustVisible = value as Boolean
                // The consent-visibility flag is written into errorState unchanged.
                presenter.errorState.setValue(onetrustVisible)
                with(presenter.launchMgr) {
                    if (onetrustVisible) {
                        // While the consent screen is visible, a page with path "/CMP" is tracked,
                        // with its tracked flag copied from presenter.loaded. The measurement
                        // manager is then switched to offline mode.
                        RadioPageMetrics("/CMP", "CMP").apply {
                            tracked = presenter.loaded
                        }.also { trackPage(it, true) }
                        presenter.comscoreManager.switchToOfflineComscore()
                    } else {
                        // When the screen is hidden, consent is read from the presenter's consent
                        // utilities and passed to the static setter on the launch manager.
                        OndaCeroLaunchMgr.setConsent(
                            presenter.adobeConsentUtils.hasAdobeConsent(presenter.didomi)
                        )
                    }
                }
            }
            1 -> {
                val throwable = value as Throwable
                presenter.logWithContext(throwable)
            }
            2 -> {
                val autologinRequired = value as Boolean
                if (autologinRequired) {
                    // When autologin is required, loginState is set to false and no user
                    // registration starts.
                    presenter.loginState.setValue(false)
                } else {
                    // Adding the user runs on the io scheduler and the result is delivered on the
                    // main thread. The subscription is handed to the presenter, which keeps hold
                    // of it. Errors are only logged.
                    presenter.addDisposable(
                        presenter.addLoggedUserUseCase.addLoggedUser()
                            .subscribeOn(Schedulers.io())
                            .enableSharperLog()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                presenter::onUserRegistrationIfRequired,
                                { throwable ->
                                    presenter.logWithContext(throwable)
                                }
                            )
                    )
                }
            }
            3 -> {
                // This branch behaves exactly like kind 1.
                val throwable = value as Throwable
                presenter.logWithContext(throwable)
            }
            else -> {
                val versionControlResult = value as VersionControlResult
                // This branch covers kind 4 and any unlisted kind, all of which expect a
                // VersionControlResult.
                presenter.userState.setValue(versionControlResult)
            }
        }
        return Unit
    }
}
