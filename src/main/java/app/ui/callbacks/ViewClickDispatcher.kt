package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.databinding.FragmentRadioPlaylistBinding
import com.dorroria.ondaceroradio.ui.dialogs.connection.ConnectionErrorDialog
import com.dorroria.ondaceroradio.ui.dialogs.connection.GeoblockErrorDialog
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailDialog
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.ondaceroradio.ui.initialconfig.location.InitialConfigLocationFragment
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationFragment
import com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter.PlaylistAdapter
import com.dorroria.ondaceroradio.ui.player.audio.AudioCarPlayerFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.ondaceroradio.ui.player.live.LiveCarPlayerFragment
import com.dorroria.ondaceroradio.ui.settings.SettingsActivity
import com.dorroria.ondaceroradio.ui.settings.subsettings.SubsettingsFragment
import com.dorroria.ondaceroradio.ui.versioncontrol.VersionControlActivity
import com.dorroria.shared.utils.CustomLocationManager

import io.didomi.sdk.A7
import io.didomi.sdk.C5
import io.didomi.sdk.E1
import io.didomi.sdk.E6
import io.didomi.sdk.N4
import io.didomi.sdk.S4
import io.didomi.sdk.V1
import io.didomi.sdk.X8
import io.didomi.sdk.c
import io.didomi.sdk.e8
import io.didomi.sdk.i9
import io.didomi.sdk.r1
import io.didomi.sdk.r4
import io.didomi.sdk.t4
import io.didomi.sdk.t6
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.w7
import io.didomi.sdk.x6

/**
 * Un unico `View.OnClickListener` parametrizado: `action` elige la acción a ejecutar sobre `target`.
 */
class ViewClickDispatcher(
    val target: Any,
    val action: Int,
) : View.OnClickListener {


    /**
     * The target's type must match the action, or the cast throws ClassCastException when the view
     * is clicked. Function targets are cast unchecked, so a wrong signature fails only when
     * invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) { when (action) { 0 -> {
                val activity = target as VersionControlActivity
                // If the store page cannot be opened, this falls back to a second market link. If
                // that also throws, only a toast is shown and the click has no other effect.
                try {
                    activity.openStorePage()
                } catch (ex: Exception) {
                    activity.logWithContext(ex, "launchPlayStore()", "error launching google play store")
                    try { val uri = Uri.parse("hiapp://com.huawei.appmarket?activityName=activityUri|appdetail.activity&params={\"params\":[{\"name\":\"uri\",\"type\":\"String\",\"value\":\"package|%s\"}]}&channelId=1234567".format("com.example.radio"))
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (ex: Exception) {
                        activity.logWithContext(ex, "launchHuaweiStore()", "error launching huawei store")
                        Toast.makeText(activity, R.string.error_launching_store, Toast.LENGTH_SHORT).show()
                    }

                }
            }


         1 -> {
                (target as ContactDetailDialog).dismiss()
            }


         2 -> {
                (target as MainActivity).popUp?.dismiss()
            }


         3 -> {
                (target as OnDemandStationFragment).mainPresenter.onActionClick()
            }


         4 -> {
                // Undoes the last removal. It needs both a saved position and a saved item; if
                // either is null, nothing is restored.
                val adapter = (target as FragmentRadioPlaylistBinding).playList.adapter as PlaylistAdapter
                val position = adapter.removedPosition ?: return
                val item = adapter.removedItem ?: return
                adapter.items.add(position, item)
                adapter.notifyItemInserted(position)
                // Clearing both fields means a second click cannot insert the same item again.
                adapter.removedPosition = null
                adapter.removedItem = null
                // Scrolls back to the top only when the item is restored at the head of the list.
                if (position == 0) {
                    adapter.scrollToTop.invoke(adapter.tagName)
                }
            }


         5 -> {
                (target as AudioCarPlayerFragment).presenter.value.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT)
            }


         6 -> {
                (target as LiveCarPlayerFragment).presenter.value.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT)
            }


         7 -> {
                ((target as SubsettingsFragment).activity as? SettingsActivity)?.openAppSettings()
            }


         // Actions 8 to 22 pass the target and the clicked view to a static handler, which decides
         // what the click does.
         8 -> {
                A7.s(target as A7, view)
            }


         9 -> {
                C5.t(target as C5, view)
            }


         10 -> {
                E6.o(target as E6, view)
            }


         11 -> {
                N4.c(target as N4, view)
            }


         12 -> {
                S4.t(target as S4, view)
            }


         13 -> {
                X8.t(target as X8, view)
            }


         14 -> {
                c.t(target as c, view)
            }


         15 -> {
                e8.j(target as e8, view)
            }


         16 -> {
                i9.c(target as Function0<Unit>, view)
            }


         17 -> {
                r4.d(target as r1, view)
            }


         18 -> {
                t4.v(target as t4, view)
            }


         19 -> {
                t6.b(target as E1, view)
            }


         20 -> {
                DidomiToggle.a(target as DidomiToggle, view)
            }


         21 -> {
                w7.b(target as V1, view)
            }


         22 -> {
                x6.s(target as x6, view)
            }


         23 -> {
                (target as Function1<View, Unit>).invoke(view)
            }


         // Opens the system details screen for this app's own package. Nothing happens when the
         // context is null.
         24 -> {
                (target as CustomLocationManager).context?.run {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    })
                }
            }


         25 -> {
                // The optional callback runs before the dialog is dismissed.
                val dialog = target as ConnectionErrorDialog
                dialog.dismissAction?.invoke()
                dialog.dismiss()
            }


         26 -> {
                // The optional callback runs before the dialog is dismissed.
                val dialog = target as GeoblockErrorDialog
                dialog.closeAction?.invoke()
                dialog.dismiss()
            }


         else -> {
                (target as InitialConfigLocationFragment).presenter.value.navigateTo(InitialConfigPresenterImpl.InitialConfigNavigationEnum.STATION_CONFIG)
            }


         } }
}
