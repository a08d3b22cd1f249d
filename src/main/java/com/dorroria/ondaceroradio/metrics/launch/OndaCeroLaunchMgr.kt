/*
 * Collects Adobe Launch metadata for the radio app in one shared, mutable builder and sends page
 * metrics with it. At construction the builder gets defaults, then the new-user flag and
 * advertising ID are zipped into a replacement builder, after which the Experience Cloud ID is
 * added to it. sendPageMetrics fills the builder with page, connection, consent and Android Auto
 * values, loads the selected station off the main thread, reapplies the page values on the main
 * thread and hands the station to selectedStation. Consent and source media live in the companion,
 * so they are shared by all instances and read again on each page.
 */
package com.dorroria.ondaceroradio.metrics.launch

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.FragmentActivity
import com.adobe.marketing.mobile.Identity
import app.lifecycle.dispose.DispatchLambda
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.mapper.StationMapper
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroLaunchMetadata
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.entity.ConnectionTypeEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import com.dorroria.shared.metrics.launch.ConsentMgr
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.metrics.launch.constants.SourceMedia
import com.dorroria.shared.metrics.launch.doOnFirstSingle
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.utils.CustomConnectionManager
import io.didomi.sdk.Didomi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import timber.log.Timber

class OndaCeroLaunchMgr(
    userUseCase: NewUserUseCase,
    advertisingIdUseCase: AdvertisingIdUseCase,
    private val selectedStationUseCase: GetSelectedStationUseCase,
    private val stationMapper: StationMapper,
    val appName: String
) : LaunchMgr() {

    /**
     * Injected lazily through Koin; only its context is used, to reach the connectivity service.
     */
    private val connectionManager: CustomConnectionManager by inject()

    /**
     * Fixed version string passed into the builder at construction.
     */
    val appVersion = "4.27.7"

    companion object {
        var logTag: String? = null
        /**
         * Consent and the consent ID are stored on this shared object, so every instance and the
         * consent flow see the same values.
         */
        val consentMgr = ConsentMgr

        /**
         * Only stores the flag; pages pick it up through updateDmpConsent when they are next sent.
         */
        fun setConsent(value: Boolean) {
            consentMgr.consent = value
        }

        /**
         * Defaults to ORGANIC and is copied into the builder each time a page is sent.
         */
        var sourceMedia: SourceMedia = SourceMedia.ORGANIC
    }

    /**
     * A var because the startup zip replaces it; code that captured the old builder keeps working
     * on the old one.
     */
    private var metadataBuilder: OndaceroLaunchMetadata.Builder =
        OndaceroLaunchMetadata.Builder(appName = appName, appVersion = appVersion)

    init {
        with(metadataBuilder) {
            // Stays false until the zip delivers the real new-user flag.
            isNew = false
            updateDmpConsent(consentMgr.consent)
        }

        // The zip emits only when both singles succeed; if either fails, the error is logged and
        // the default builder is kept without an Experience Cloud ID.
        disposables.add(
            Single
                .zip(
                    userUseCase.isNewUser(),
                    advertisingIdUseCase.getAdvertisingIdWithRemoteConfigReady(),
                    LaunchMetadataCombiner(this)
                )
                .doOnFirstSingle { userUseCase.setIsNotNewUser() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { obtainedMetadata ->
                    metadataBuilder = obtainedMetadata as OndaceroLaunchMetadata.Builder
                    // Turns the Identity callback into a Single; it completes only if the callback
                    // fires.
                    Single.create<String> { emitter ->
                        Identity.getExperienceCloudId { emitter.onSuccess(it) }
                    }
                }
                .subscribe(
                    { marketingCloudId ->
                        consentMgr.consentId = marketingCloudId
                        // Set on whichever builder is current, which is the one just taken from
                        // the zip.
                        metadataBuilder.marketingCloudId = marketingCloudId
                    },
                    {
                        this.logWithContext(it)
                    }
                )
        )
    }

    override fun sendPageMetrics(radioPageMetrics: RadioPageMetrics) {
        with(metadataBuilder) {
            // Qualified with Companion because, inside with, a bare sourceMedia resolves to the
            // builder's own property.
            sourceMedia = Companion.sourceMedia
            setPageContentType(radioPageMetrics.pageTitle)
            val connectivityManager =
                connectionManager.context.getSystemService("connectivity") as? ConnectivityManager
            // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular counts as
            // Wi-Fi; no active network or an unknown transport gives null.
            val activeConnectionType = connectivityManager
                ?.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.let { capabilities ->
                    when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionTypeEnum.WIFI
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionTypeEnum.CELLULAR
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionTypeEnum.ETHERNET
                        else -> null
                    }
                }
            // A null type leaves the builder's previous connectionType unchanged.
            getTypeName(activeConnectionType)?.let { connectionType = it }
            updateDmpConsent(consentMgr.consent)
            Timber.Forest.i("AndroidAuto builder withAndroidAuto ${radioPageMetrics.isAndroidAuto}")
            withAndroidAuto(radioPageMetrics.isAndroidAuto)
            pageMetrics = radioPageMetrics
            // Created before subscribing, so any station error is wrapped together with it in a
            // CompositeException and both reach the log.
            val sharperException = RxSharperException()
            disposables
                .add(
                    selectedStationUseCase.getSelectedStation()
                        .subscribeOn(Schedulers.io())
                        .map(stationMapper::map)
                        .onErrorResumeNext(Function<Throwable, Single<StationVO>> { error ->
                            throw CompositeException(error, sharperException)
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { station ->
                                // A page sent meanwhile changed the shared builder, or the startup
                                // zip replaced it: the current builder takes this page again, so
                                // each page is tracked as itself.
                                with(this@OndaCeroLaunchMgr.metadataBuilder) {
                                    sourceMedia = Companion.sourceMedia
                                    getTypeName(activeConnectionType)?.let { connectionType = it }
                                    pageMetrics = radioPageMetrics
                                    setPageContentType(radioPageMetrics.pageTitle)
                                    withAndroidAuto(radioPageMetrics.isAndroidAuto)
                                }
                                // Runs on the main thread, after the builder has been refreshed
                                // for this page.
                                selectedStation(station)
                            },
                            {
                                this@OndaCeroLaunchMgr.logWithContext(it, null, null)
                                // A failed lookup still goes through selectedStation, with a null
                                // station.
                                this@OndaCeroLaunchMgr.selectedStation(null)
                            }
                        )
                )
        }
    }

    /**
     * The consent notice is about to show: its page is tracked, forced like the CMP page of the
     * startup flow.
     */
    fun onTryOpen(didomi: Didomi, adobeConsentUtils: AdobeConsentUtils) {
        // Consent is neither read nor changed here; only the notice page is tracked.
        trackPage(RadioPageMetrics("/CMP", "CMP"), true)
    }

    /**
     * The consent notice closed: the consent the user left is applied, then the consent event is
     * tracked with it.
     */
    fun onClose(activity: FragmentActivity, didomi: Didomi, adobeConsentUtils: AdobeConsentUtils) {
        // Consent is stored before the event is sent, so the event sees the user's new choice.
        setConsent(adobeConsentUtils.hasAdobeConsent(didomi))
        trackEvent(OndaceroEvents.EVENT150.getValue(), viewingMode = adobeConsentUtils.hasAdobeConsent(didomi))
    }

    /**
     * Exact, case-sensitive match on the page title: "Directo" gives "directo", "Notificaciones"
     * gives "ajustes", and any unlisted title gives "categoría".
     */
    private fun setPageContentType(screenName: String) {
        metadataBuilder.apply {
            this.contentType = when (screenName) {
                "Configuración" -> "ajustes"
                "Directo" -> "directo"
                "Opciones de reproducción" -> "ajustes"
                "Notificaciones" -> "ajustes"
                "Cambiar emisora" -> "ajustes"
                "Audio" -> "contenido"
                "Portada" -> "home"
                else -> "categoría"
            }
        }
    }

    /**
     * Completes the page with the selected station and tracks it (DispatchLambda case 4). A null
     * station tracks nothing.
     */
    fun selectedStation(station: StationVO?) {
        // Passes the builder current at call time, so the values set just before in
        // sendPageMetrics are the ones used.
        DispatchLambda(4, metadataBuilder, this).invoke(station)
    }

    /**
     * Maps the transport to the label stored in connectionType: WIFI gives "wifi", CELLULAR gives
     * "datos", ETHERNET gives "ethernet", and null stays null.
     */
    private fun getTypeName(type: ConnectionTypeEnum?) =
        when (type) {
            ConnectionTypeEnum.CELLULAR -> "datos"
            ConnectionTypeEnum.WIFI -> "wifi"
            ConnectionTypeEnum.ETHERNET -> "ethernet"
            null -> null
        }
}
