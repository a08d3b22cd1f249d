/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor's action code
 * picks a branch, and target is cast to the type that branch expects. The two must be paired by
 * whoever builds the listener, because a mismatched pair fails with ClassCastException at click
 * time, not at construction. Branches dismiss dialogs or popups, forward to presenters, switch
 * player layouts, open system settings or a store page, or undo a playlist removal. Any code
 * outside 0 to 26 falls through to location-fragment navigation.
 */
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


/**
 * Un unico `View.OnClickListener` parametrizado: `action` elige la acción a ejecutar sobre `target`.
 */
class ViewClickDispatcher(
    val target: Any,
    val action: Int,
) : View.OnClickListener {


    /**
     * The suppression covers the unchecked generic cast in action 23, where target is taken to be
     * a (View) -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) { when (action) { 0 -> {
                val activity = target as VersionControlActivity
                // Store launch tries two routes in order: the second runs only when the first
                // throws, and the toast appears only when both throw.
                try {
                    activity.openStorePage()
                } catch (ex: Exception) {
                    activity.logWithContext(ex, "launchPlayStore()", "error launching google play store")
                    // Fallback is a VIEW intent on a deep-link URI whose %s is filled by format;
                    // if no activity can handle it, startActivity throws into the inner catch.
                    try { val uri = Uri.parse("hiapp://com.huawei.appmarket?activityName=activityUri|appdetail.activity&params={\"params\":[{\"name\":\"uri\",\"type\":\"String\",\"value\":\"package|%s\"}]}&channelId=1234567".format("com.example.radio"))
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (ex: Exception) {
                        activity.logWithContext(ex, "launchHuaweiStore()", "error launching huawei store")
                        // Each failure is logged with its own message before this single short
                        // toast.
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
                // Action 4 undoes a playlist removal using the position and item the adapter
                // stashed; here target is the binding, not a fragment.
                val adapter = (target as FragmentRadioPlaylistBinding).playList.adapter as PlaylistAdapter
                // If either stash is null, because nothing was removed or it was already undone,
                // the click returns without touching the list.
                val position = adapter.removedPosition ?: return
                val item = adapter.removedItem ?: return
                // The backing list is updated before notifying, so the adapter finds the restored
                // item when it binds that position.
                adapter.items.add(position, item)
                adapter.notifyItemInserted(position)
                // Clearing both stashes makes a repeated click a no-op instead of inserting a
                // duplicate.
                adapter.removedPosition = null
                adapter.removedItem = null
                // Example: an item removed from index 0 is reinserted above the visible rows, so
                // scrollToTop(0) brings it into view; at other positions the scroll is left alone.
                if (position == 0) {
                    adapter.scrollToTop.invoke(position)
                }
            }


         5 -> {
                (target as AudioCarPlayerFragment).bottomPlayerPresenter.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT)
            }


         6 -> {
                (target as LiveCarPlayerFragment).bottomPlayerPresenter.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT)
            }


         // Settings open only when the fragment's activity is a SettingsActivity; otherwise the
         // as? cast yields null and nothing happens.
         7 -> {
                ((target as SubsettingsFragment).activity as? SettingsActivity)?.openAppSettings()
            }


         // Actions 8 to 22 were the Didomi SDK's own click lambdas (SDK internals); they do nothing
         // here.
         8 -> {
                Unit
            }


         9 -> {
                Unit
            }


         10 -> {
                Unit
            }


         11 -> {
                Unit
            }


         12 -> {
                Unit
            }


         13 -> {
                Unit
            }


         14 -> {
                Unit
            }


         15 -> {
                Unit
            }


         16 -> {
                Unit
            }


         17 -> {
                Unit
            }


         18 -> {
                Unit
            }


         19 -> {
                Unit
            }


         20 -> {
                Unit
            }


         21 -> {
                Unit
            }


         22 -> {
                Unit
            }


         23 -> {
                (target as Function1<View, Unit>).invoke(view)
            }


         // A null context skips the launch; otherwise the app-details screen opens for the
         // context's own package, addressed by a package-scheme URI.
         24 -> {
                (target as CustomLocationManager).context?.run {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    })
                }
            }


         25 -> {
                val dialog = target as ConnectionErrorDialog
                // The optional callback runs before dismiss, so it executes while the dialog is
                // still shown; a null callback is skipped.
                dialog.dismissAction?.invoke()
                dialog.dismiss()
            }


         26 -> {
                val dialog = target as GeoblockErrorDialog
                // Same order as action 25: closeAction first, if set, then dismiss.
                dialog.closeAction?.invoke()
                dialog.dismiss()
            }


         else -> {
                (target as InitialConfigLocationFragment).presenter.navigateTo(InitialConfigPresenterImpl.InitialConfigNavigationEnum.STATION_CONFIG)
            }


         } }
}
