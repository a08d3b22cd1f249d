package com.dorroria.ondaceroradio.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewTreeObserver

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ActivitySettingsBinding
import com.dorroria.ondaceroradio.extension.showAudioPlayerSheet
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.ondaceroradio.ui.settings.main.SettingsFragment
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.ui.base.UpdateStationContract

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class SettingsActivity :
    OndaCeroBaseActivity(),
    UpdateStationContract {

    internal val presenter: SettingsPresenter by viewModel<SettingsPresenterImpl>()

    lateinit var binding: ActivitySettingsBinding

    /**
     * Never reassigned here, so settings close with 0, the same value as Activity.RESULT_CANCELED.
     */
    var resultCode = NO_RESULT

    private var audioPlayerSheet: AudioPlayerSheetDialogFragment? = null

    internal var currentFragment: Fragment? = null

    /**
     * The player sheet gets the back press first; settings close only when togglePlayerLayout()
     * returns false or no sheet is attached.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val sheet = audioPlayerSheet
                if (sheet != null) {
                    if (!sheet.togglePlayerLayout()) {
                        closeSettings(this@SettingsActivity)
                    }
                } else {
                    closeSettings(this@SettingsActivity)
                }
            }
        }

    lateinit var settingsResultLauncher: ActivityResultLauncher<Intent>

    override fun onConnectionReady() {
    }

    /**
     * Only the main SettingsFragment finishes the activity with resultCode; on any other screen,
     * back clears the presenter's selection instead of finishing.
     */
    private fun closeSettings(context: SettingsActivity) {
        if (context.currentFragment is SettingsFragment) {
            context.setResult(context.resultCode)
            context.finish()
        } else {
            context.presenter.setSelectedItem(null)
        }
    }

    private lateinit var backgroundSettingsLauncher: ActivityResultLauncher<Intent>

    companion object {
        const val NO_RESULT = 0
    }

    private fun openAppSettings() {
        val manufacturer = Build.MANUFACTURER
        try {
            val intent = when {
                "xiaomi".contains(manufacturer) -> {
                    Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                        setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity",
                        )
                        putExtra("extra_pkgname", packageName)
                    }
                }
                else -> {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    }
                }
            }
            launchIfResolvable(intent)
        } catch (e: ActivityNotFoundException) {
            val fallback = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", packageName, null)
            }
            launchIfResolvable(fallback)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Launches only when at least one activity matches with MATCH_DEFAULT_ONLY; otherwise nothing
     * happens.
     */
    private fun launchIfResolvable(intent: Intent) {
        val resolveInfo = packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY,
        )
        if (resolveInfo.size > 0) {
            backgroundSettingsLauncher.launch(intent)
        }
    }

    override fun onStationChanged(isAnyEdition: Boolean) {
        presenter.refreshSettings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(
                    menu: Menu,
                    menuInflater: MenuInflater,
                ) = Unit

                override fun onPrepareMenu(menu: Menu) = Unit

                // Every menu item, including the toolbar's Up, closes settings the same way back
                // does.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    closeSettings(this@SettingsActivity)
                    return true
                }

                override fun onMenuClosed(menu: Menu) = Unit
            },
        )
        // Launchers must be registered before the activity is started, so this happens in
        // onCreate. Any result from the launched screen becomes this activity's result and closes
        // settings.
        settingsResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            setResult(result.resultCode)
            finish()
        }
        // Only used to open system settings; the result is ignored.
        backgroundSettingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        audioPlayerSheet =
            showAudioPlayerSheet(
                this,
                false,
                "/ajustes",
            )

        val securityPatchVersion = String.format(getString(R.string.settings_app_version), "4.27.7")
        binding.appVersion.text = securityPatchVersion

        // One-shot listener: onViewReady() runs after the first layout pass, then the listener
        // removes itself so later layouts do not call it again.
        window.peekDecorView().rootView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    presenter.onViewReady()
                    window.peekDecorView().rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            },
        )

        presenter.setSelectedItem(null)

        // Keeps currentFragment in step with navigation, because closeSettings decides from it
        // whether to finish.
        presenter.navigationLiveData.observe(this) { fragment ->
            currentFragment = fragment
        }
    }

    override fun onPause() {
        super.onPause()

        // Audio state is observed only between onResume and onPause.
        audioServiceManager.audioState.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()

        setActionBarTitle(this, getString(R.string.settings_title))

        audioServiceManager.audioState.observe(this) {
        }
    }
}
