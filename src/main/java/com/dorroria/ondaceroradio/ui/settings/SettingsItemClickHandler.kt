/*
 * Turns settings-screen callbacks into actions on the host SettingsActivity, with caseId choosing
 * the role. Case 0 reads a Boolean from a result event and reloads the presenter's view when it is
 * false. Any other id treats the argument as a clicked SettingsItemVO and branches on its type: it
 * opens a fragment through a UI-thread DispatchRunnable, launches a system screen or the station
 * picker, shows a dialog, opens a custom tab, or hands the activity to a presenter method.
 */
package com.dorroria.ondaceroradio.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.entity.SettingsConfigEnum
import com.dorroria.ondaceroradio.entity.SettingsItemVO
import com.dorroria.ondaceroradio.extension.openCustomTab
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.RepeatTooltipsDialog
import com.dorroria.ondaceroradio.ui.settings.main.SettingsFragment
import com.dorroria.ondaceroradio.ui.settings.subsettings.SubsettingsFragment
import com.dorroria.ondaceroradio.ui.stationselector.StationSelectorActivity
import com.dorroria.shared.utils.Event
import app.tasks.DispatchRunnable

/**
 * Callback used by [SettingsActivity]: [caseId] 0 handles the result event,
 * any other value handles a click on a settings item.
 */
class SettingsItemClickHandler(
    private val activity: SettingsActivity,
    private val caseId: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (caseId) {
            0 -> {
                // A null event, a null content or a true result all leave the screen unchanged;
                // only an explicit false re-runs onViewReady.
                val event = data as Event<*>?
                if (event != null) {
                    val result = event.getContentIfNotHandled() as Boolean?
                    if (result != null && !result) {
                        activity.presenter.onViewReady()
                    }
                }
            }
            else -> {
                // A null item makes item?.type null, which matches no listed constant, so it falls
                // through to the final branch like any unlisted type.
                val item = data as SettingsItemVO?
                when (item?.type) {
                    SettingsConfigEnum.NOTIFICATIONS,
                    SettingsConfigEnum.PLAY_OPTIONS -> {
                        val fragment: Fragment = SubsettingsFragment()
                        // The subsettings fragment receives the enum constant's name, for example
                        // PLAY_OPTIONS, under ARG_SELECTED_SETTINGS_NAME, so notifications and
                        // play options share one fragment class.
                        fragment.arguments =
                            Bundle().apply {
                                putString(
                                    "ARG_SELECTED_SETTINGS_NAME",
                                    item!!.type.name
                                )
                            }
                        activity.runOnUiThread(DispatchRunnable(19, fragment, activity))
                    }
                    SettingsConfigEnum.GEOLOCATION,
                    SettingsConfigEnum.PERMISSIONS_SETTING -> {
                        // Opens the system details screen of this app
                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        // The URI takes the form package:<packageName>, which points the details
                        // screen at this app.
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                        activity.startActivity(intent)
                    }
                    SettingsConfigEnum.REPEAT_TOOLTIPS -> {
                        // Showing the dialog can throw, for instance once the fragment manager has
                        // saved its state, so the exception is logged and the click does not crash
                        // the screen.
                        try {
                            RepeatTooltipsDialog().show(
                                activity.supportFragmentManager,
                                "RepeatTooltipsDialog"
                            )
                        } catch (e: Exception) {
                            activity.logError(e)
                        }
                    }
                    SettingsConfigEnum.STATION -> {
                        // The picker's result comes back through the activity's
                        // settingsResultLauncher, not to this handler.
                        val launcher = activity.settingsResultLauncher
                        StationSelectorActivity.startForResult(activity, launcher, true)
                    }
                    SettingsConfigEnum.LEGAL_WARNING,
                    SettingsConfigEnum.POLICY_PRIVACY -> {
                        // The presenter's label for the item type serves as the address the custom
                        // tab opens.
                        activity.openCustomTab(
                            activity.presenter.getConfigLabel(item!!.type),
                            ""
                        )
                    }
                    SettingsConfigEnum.CMP -> activity.presenter.showPermissionDialog(activity)
                    SettingsConfigEnum.APP_VERSION_SETTING -> {
                        activity.presenter.handleUpdateVersionTrigger(activity)
                    }
                    SettingsConfigEnum.CONTACT_FORM -> {
                        activity.openCustomTab(
                            "https://radio.example/sobre-nosotros/contacto/",
                            ""
                        )
                    }
                    SettingsConfigEnum.APP_SETTINGS -> {
                        activity.openAppSettings()
                    }
                    else -> {
                        // Unlisted types and a null item both replace the view with a fresh main
                        // SettingsFragment.
                        val fragment = SettingsFragment()
                        activity.runOnUiThread(DispatchRunnable(19, fragment, activity))
                    }
                }
            }
        }
    }
}
