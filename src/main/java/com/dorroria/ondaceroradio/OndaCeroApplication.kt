/*
 * Sets up process-wide services when the app starts. It first registers a local receiver for
 * Android Auto connection broadcasts and forces light mode, then starts Koin. After that it
 * initializes, in order, crash reporting, the Didomi consent SDK and the Adobe Mobile extensions.
 * It then starts the presenter's advertising ID and new-user work and hooks a foreground listener
 * to the presenter. The receiver acts only on a connection-state extra: a connection is handed to
 * AndroidAutoManagementFragmentManager, while a disconnection removes its observers and resets its
 * flags so the next connection starts from scratch.
 */
package com.dorroria.ondaceroradio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobileServices
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.dorroria.ondaceroradio.data.datasource.shop.HMSCrashServices
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager
import com.dorroria.ondaceroradio.usecase.usecase.search.SwitchFunction1
import com.dorroria.shared.audioservice.AdsGapApplication
import com.dorroria.shared.utils.Foreground
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.firebase.perf.FirebasePerformance
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.qualifier
import timber.log.Timber

class OndaCeroApplication : AdsGapApplication() {

    var interstitialAd: AdManagerInterstitialAd? = null //TODO: Siempre está nulo --> revisar
    /**
     * These lazies are resolved from Koin on first access, so none of them may be read before
     * startKoin in onCreate has run.
     */
    private val presenter by lazy { get<OndaCeroPresenter>() }
    private val hmsCrashServices by lazy { get<HMSCrashServices>() }
    /**
     * Decides at the end of onCreate whether the internal Android Auto init broadcast is posted.
     */
    private val shouldEnableHms by lazy { get<Boolean>(qualifier("shouldEnableHms")) }

    override fun onCreate() {
        super.onCreate()

     // Registered before Koin and the SDKs, so the receiver is already listening when the
     // broadcast posted at the end of onCreate, or any later connection broadcast, arrives.
     LocalBroadcastManager.getInstance(this).apply {
            registerReceiver(
                androidAutoReceiver,
                IntentFilter("${packageName}_ACTION_INIT_ANDROID_AUTO")
            )

        }


        // Fuerza el modo claro en toda la aplicación
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true
        // Gives the audio library's broadcast constants this app's package name, which is the same
        // prefix used to build the local Android Auto action.
        AudioBroadcastConstants.packageName = packageName

        startKoin {
            androidContext(this@OndaCeroApplication)
            // Module registration is delegated to SwitchFunction1, which receives the
            // KoinApplication being configured.
            SwitchFunction1(this@OndaCeroApplication, 8).invoke(this)
        }

        // Must come after startKoin, because reading the lazy hmsCrashServices here fetches it
        // from Koin.
        hmsCrashServices.initialize(this)

        try {
            val didomiToken: String?

            didomiToken = if (Build.VERSION.SDK_INT >= 33) {
                this.packageManager.getApplicationInfo(
                    this.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                ).metaData.getString("io.didomi.sdk")
            } else {
                @Suppress("DEPRECATION")
                this.packageManager.getApplicationInfo(
                    this.packageName,
                    PackageManager.GET_META_DATA
                ).metaData.getString("io.didomi.sdk")
            }

            // Without the manifest entry, the SDK is simply not initialized and no error is
            // logged.
            if (didomiToken != null) {
                val parameters = DidomiInitializeParameters(
                    didomiToken, null, null, null, false, null, "YOUR_DIDOMI_NOTICE_ID", null, false
                )
                Didomi.getInstance().initialize(this, parameters)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error while initializing the Didomi SDK")
        }

        MobileCore.setApplication(this)
        MobileCore.setLogLevel(LoggingMode.ERROR)
        // Registrations run in sequence, so an exception from one skips every extension after it
        // in this block. MobileCore.start still runs afterwards.
        try {
            Identity.registerExtension()
            com.adobe.marketing.mobile.Lifecycle.registerExtension()
            Signal.registerExtension()
            UserProfile.registerExtension()
            Analytics.registerExtension()

            MobileServices.registerExtension()
        } catch (error: Exception) {
            logWithContext(error)
        }

        // Configuration with the app ID happens in the start callback, once the core has started.
        MobileCore.start { MobileCore.configureWithAppID(BuildConfig.ADOBE_APP_ID) }

        // Nothing waits for the advertising ID here, so the completion is empty. Both calls return
        // at once while their work runs on the IO scheduler.
        presenter.fetchAdvertisingId {}
        presenter.initialize()

        // Foreground is registered as activity lifecycle callbacks, so its listener fires as
        // activities start and stop. Only the foreground transition reaches the presenter.
        Foreground().apply {
            listeners.add(object : Foreground.Listener {
                override fun onBecameForeground() {
                    presenter.onForeground()

                    Timber.tag("foreground")
                    Timber.d("onBecameForeground")
                }

                override fun onBecameBackground() {
                    Timber.tag("foreground")
                    Timber.d("onBecameBackground")
                }

            })

            registerActivityLifecycleCallbacks(this)
        }

        // When HMS is disabled, an init broadcast is posted to the main looper so it is sent after
        // onCreate returns. It carries no connection extra, so androidAutoReceiver ignores it.
        if (!shouldEnableHms) {
            Handler(Looper.getMainLooper()).post {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("${packageName}_ACTION_INIT_ANDROID_AUTO"))
            }
        }

    }

    /**
     * Created during construction, before onCreate runs, so it is already non-null when it is
     * registered there.
     */
    private val androidAutoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "${packageName}_ACTION_INIT_ANDROID_AUTO") {
                // Only broadcasts carrying the connection extra are handled. Others, such as the
                // one sent from onCreate, return here.
                if (!intent.hasExtra("ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED")) {
                    Timber.w("AUTONEW Ignorando broadcast sin estado de conexión (probablemente init interno)")
                    return
                }
                // Only the value 1 means connected. For example, 1 gives true, while 0 or the
                // default -1 (extra unreadable as an int) gives false and leads to the disconnect
                // branch.
                val isConnected = intent.getIntExtra(
                    "ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED",
                    -1
                ) == 1

                Timber.i("AUTONEW Recibido request de AndroidAuto desde AudioService → conectado = $isConnected with ${intent.action}")

                if (isConnected) {
                    AndroidAutoManagementFragmentManager.handleConnection(applicationContext)
                } else {
                    // Libera los recursos de Android Auto y restablece su estado
                    val appContext = applicationContext
                    Timber.i("AUTO → Android Auto desconectado -> handleDisconnect")
                    // Tear-down runs in this order: the lifecycle is destroyed, observers are
                    // removed, the receiver is unregistered, and then the flags are reset. After
                    // that, the next connection re-initializes and reloads the root and children.
                    AndroidAutoManagementFragmentManager.connectionStarted = false
                    // Moving the dummy owner to DESTROYED makes LiveData drop any observers bound
                    // to that owner.
                    AndroidAutoManagementFragmentManager.dummyOwner.lifecycleRegistry
                        .handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    AndroidAutoManagementFragmentManager.ownerWrapper?.let {
                        AndroidAutoManagementFragmentManager.removeObservers(it)
                    }
                    // Failures here are logged and skipped, so the receiver unregistration and the
                    // flag resets still run.
                    try {
                        AndroidAutoManagementFragmentManager.musicServiceConnection.isConnected
                            .removeObserver(AndroidAutoManagementFragmentManager.connectionObserver())
                        AndroidAutoManagementFragmentManager.musicServiceConnection.playbackState
                            .removeObserver(AndroidAutoManagementFragmentManager.connectionObserver())
                        AndroidAutoManagementFragmentManager.musicServiceConnection.metadata
                            .removeObserver(AndroidAutoManagementFragmentManager.connectionObserver())
                        Timber.i("AUTO → Observers de MusicServiceConnection eliminados correctamente")
                    } catch (e: Exception) {
                        Timber.w("AUTO → Error al eliminar observers: ${e.message}")
                    }
                    try {
                        // Unregistering a receiver that is not registered throws
                        // IllegalArgumentException. It is caught so that a repeated disconnect
                        // does not crash.
                        appContext.unregisterReceiver(AndroidAutoManagementFragmentManager.clickedMediaIdBroadcastReceiverAndroidAuto)
                        Timber.i("AUTO → Receiver Android Auto desregistrado correctamente")
                    } catch (e: IllegalArgumentException) {
                        Timber.w("AUTO → Receiver ya estaba desregistrado o no existía ${e.message}")
                    }
                    Timber.d("AndroidAUTO live removeObservers")
                    AndroidAutoManagementFragmentManager.observeLive(false)
                    AndroidAutoManagementFragmentManager.needsInitialization = true
                    AndroidAutoManagementFragmentManager.needsRootRefresh = true
                    AndroidAutoManagementFragmentManager.isRootLoaded = false
                    AndroidAutoManagementFragmentManager.isChildrenLoaded = false
                    AndroidAutoManagementFragmentManager.allowLiveUpdates = true
                    AndroidAutoManagementFragmentManager.pendingRefresh = false
                    AndroidAutoManagementFragmentManager.connectionStarted = false
                    Timber.i("AUTO → handleDisconnect completado correctamente")
                }
            }
        }
    }

}
