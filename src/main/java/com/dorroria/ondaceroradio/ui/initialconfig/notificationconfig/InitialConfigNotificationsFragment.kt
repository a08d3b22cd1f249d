/*
 * Drives the notifications step of the initial configuration. On view creation it initializes the
 * injected OblazoManager with the deeplink activity's class name and a string resource, registers
 * a launcher whose result leads to navigateAfterLocationCheck, tracks the page once after layout,
 * and wires both buttons to InitialConfigNotificationsClickListener. launchBackgroundSettings
 * starts a settings intent through that launcher, and on return the flow moves to the
 * location-permission step or the station step.
 */
package com.dorroria.ondaceroradio.ui.initialconfig.notificationconfig

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.initialconfig.InitialConfigNotificationsClickListener
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.databinding.FragmentInitialConfigNotificationsBinding
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenter
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.ondaceroradio.ui.startup.deeplink.DeeplinkActivity
import com.dorroria.shared.extension.boldWord
import com.dorroria.shared.utils.CustomLocationManager
import com.dorroria.shared.utils.OblazoManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InitialConfigNotificationsFragment : Fragment() {

    private var binding: FragmentInitialConfigNotificationsBinding? = null

    val oblazoManager: OblazoManager by inject()
    val presenter: InitialConfigPresenter by activityViewModel<InitialConfigPresenterImpl>()
    /**
     * Assigned in onViewCreated, so calling launchBackgroundSettings before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var backgroundSettingsLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentInitialConfigNotificationsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during initialization is only logged and does not stop the rest of the
        // view setup.
        try {
            context?.run {
                oblazoManager.initialize(
                    this,
                    DeeplinkActivity::class.java.name,
                    getString(R.string.oblazo_key)
                )
            }
        } catch (e: Exception) {
            logWithContext(e)
        }
        // The result code and data are ignored, so returning from the settings screen in any way
        // moves the flow on.
        backgroundSettingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            navigateAfterLocationCheck()
        }
        binding?.initialConfigNotificationsTitleTextview?.boldWord(
            resources.getString(R.string.notifications_categories_title)
        )
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                presenter.trackNotificationsPage()
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // The distinct codes 0 and 1 let one listener class tell the two buttons apart.
        binding?.primaryButton?.setOnClickListener(
            InitialConfigNotificationsClickListener(
                this,
                0
            )
        )
        binding?.secondaryButton?.setOnClickListener(
            InitialConfigNotificationsClickListener(
                this,
                1
            )
        )
    }

    /**
     * Without location permissions the flow goes to the permission request, otherwise straight to
     * station configuration; when the fragment is detached and context is null, nothing happens.
     */
    fun navigateAfterLocationCheck() {
        context?.also {
            if (!CustomLocationManager.hasLocationPermissions(it)) {
                presenter.navigateTo(InitialConfigPresenterImpl.InitialConfigNavigationEnum.LOCATION_PERMISSIONS)
            } else {
                presenter.navigateTo(InitialConfigPresenterImpl.InitialConfigNavigationEnum.STATION_CONFIG)
            }
        }
    }

    fun launchBackgroundSettings(intent: Intent) {
        val packageManager: PackageManager? = activity?.packageManager
        val activities = packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // Elvis binds tighter than >, so this reads (activities?.size ?: 0) > 0, and a null
        // package manager or an empty query result skips the launch without notice.
        val isIntentSafe: Boolean = activities?.size ?: 0 > 0
        if (isIntentSafe) backgroundSettingsLauncher.launch(intent)
    }

    companion object
}
