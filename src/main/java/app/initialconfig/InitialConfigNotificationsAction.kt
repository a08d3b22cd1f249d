/*
 * Runs one step of the notification setup on an initial-config fragment, chosen by the integer
 * kind given at construction, so each instance can be passed around as a no-argument callback.
 * Kind 0 enables notifications through the fragment's manager and then runs kind 2 at once. Kind 2
 * shows a dialog whose accept and back handlers are new instances of kind 3 and kind 4. Kind 3
 * opens a settings screen, kind 1 disables the push device and then navigates on, and every other
 * kind only navigates on.
 */
package app.initialconfig

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.extension.dismissConnectionDialogs
import com.dorroria.ondaceroradio.ui.dialogs.connection.ExternalEnablePushDialog
import com.dorroria.ondaceroradio.ui.initialconfig.notificationconfig.InitialConfigNotificationsFragment
import com.oblazo.android.push.OblazoPush
import timber.log.Timber

class InitialConfigNotificationsAction(
    private val fragment: InitialConfigNotificationsFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.activity?.let { fragment.oblazoManager.enableNotifications(it) }
                // The kind 2 step runs straight away, so the system-level push dialog follows the
                // in-app enable call without waiting for the user.
                InitialConfigNotificationsAction(fragment, 2)()
            }

            1 -> {
                fragment.activity?.let {
                    OblazoPush.deviceDisable(
                        it,
                        fragment.oblazoManager.generateNotificationOblazoDeviceCallback(it)
                    )
                }
                // This call sits outside the let, so navigation goes ahead even when the fragment
                // has no activity and the disable call was skipped.
                fragment.navigateAfterLocationCheck()
            }

            2 -> {
                fragment.activity?.let { activity ->
                    val onAccept =
                        InitialConfigNotificationsAction(fragment, 3)
                    val onBack =
                        InitialConfigNotificationsAction(fragment, 4)
                    // Open connection dialogs are dismissed first so the push dialog is not
                    // stacked on top of them.
                    activity.dismissConnectionDialogs(true)
                    try {
                        ExternalEnablePushDialog(
                            onAccept,
                            onBack
                        ).showSafely(activity.supportFragmentManager)
                    } catch (exception: Exception) {
                        // A failure while showing the dialog is only logged, so neither handler is
                        // ever attached and the flow stops here.
                        activity.logWithContext(exception)
                    }
                }
            }

            3 -> {
                try {
                    val intentAux: Intent
                    // The manufacturer check ignores case. On a matching device an explicit vendor
                    // permission-editor component is targeted, with the package name passed as an
                    // extra.
                    if ("xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)) {
                        intentAux = Intent("miui.intent.action.APP_PERM_EDITOR")
                        intentAux.setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity"
                        )
                        intentAux.putExtra("extra_pkgname", fragment.activity?.packageName)
                    } else {
                        intentAux = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                        intentAux.data = Uri.fromParts("package", fragment.activity?.packageName, null)
                    }
                    fragment.launchBackgroundSettings(intentAux)
                } catch (e: ActivityNotFoundException) {
                    //Open the generic Apps page:
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    // An exception thrown by this fallback launch is not caught by the Exception
                    // clause below, because a sibling catch does not cover its own siblings, so it
                    // propagates to the caller.
                    intent.data = Uri.fromParts("package", fragment.activity?.packageName, null)
                    fragment.launchBackgroundSettings(intent)
                } catch (e: Exception) {
                    // Any other failure is only logged at debug level and nothing is opened.
                    Timber.d(e)
                }
            }

            else -> {
                // This is kind 4, the dialog's back handler, and any unknown value.
                fragment.navigateAfterLocationCheck()
            }
        }
    }
}
