/*
 * Dispatches MainActivity actions through one function object. The constructor's id picks a branch
 * of invoke, and data is cast to the type that branch expects, so a value of the wrong type fails
 * with a ClassCastException. Branches read and write shared MainActivity state such as isPlaying,
 * isLiveAutoPlayPending, isMenuNavigationEnabled, selectedMenuItemId and currentStation. They hand
 * the work to the activity's audioServiceManager, presenters, result launchers and fragments. Menu
 * handling is split across branches: id 1 turns a tapped item into a presenter destination, and
 * ids 6 and 7 show the fragment for a destination. Id 6 clears isMenuNavigationEnabled, which id 7
 * checks before it acts.
 */
package com.dorroria.ondaceroradio.ui.main

import android.content.Intent
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingChooserDialog
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl.MenuNavigationDestination
import com.dorroria.ondaceroradio.ui.schedule.ScheduleActivity
import com.dorroria.ondaceroradio.ui.search.SearchActivity
import com.dorroria.ondaceroradio.ui.settings.SettingsActivity
import com.dorroria.ondaceroradio.ui.stationselector.StationSelectorActivity
import com.dorroria.shared.androidauto.NavigationEventBus
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.getNavigationBarHeight
import com.dorroria.shared.extension.noOp
import com.dorroria.shared.utils.Event
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import timber.log.Timber

/**
 * Callbacks de [MainActivity]; [id] indica la acción que se ejecuta.
 */
class MainActivityCallbacks(
    val activity: MainActivity,
    val id: Int
) : (Any?) -> Unit {

    /**
     * Each call runs exactly one branch, and the constructor's id fixes which one.
     */
    override fun invoke(data: Any?) {
        when (id) {
            0 -> {
                // Expects a Pair whose first element is a Boolean and whose second is a LiveItemVO
                // or null.
                val pair = data as Pair<*, *>
                // && binds tighter than ||, so playback resumes when the first flag and both
                // autoplay flags are false, or whenever mPlayWhenReady is not true. For example,
                // first = true with mPlayWhenReady true takes the else branch and plays the live
                // item.
                if (!(pair.first as Boolean) && !activity.isAutoPlayRequested && !activity.isLiveAutoPlayPending ||
                    activity.audioServiceManager.mPlayWhenReady.value != true
                ) {
                    activity.audioServiceManager.resumePlayback(activity.isPlaying)
                    // Cleared only after resumePlayback has received the old value.
                    activity.isPlaying = false
                } else {
                    val liveItem = pair.second as LiveItemVO?
                    if (liveItem != null) {
                        // The same pair is passed on to DeferredAction 1. The pending flag is
                        // cleared only when a live item was present, so a null item leaves it set.
                        activity.audioServiceManager.playLiveItem(liveItem, DeferredAction(1, activity, pair))
                        activity.isLiveAutoPlayPending = false
                    }
                }
            }
            1 -> {
                // The player is collapsed first, even for item ids that match none of the five
                // listed, which are otherwise ignored.
                val menuItem = data as MenuItem
                activity.audioServiceManager.setPlayerExpanded(false)
                when (menuItem.itemId) {
                    2131362445 -> activity.getMainPresenter().selectMenuDestination(MenuNavigationDestination.HOME)
                    2131362446 -> activity.getMainPresenter().selectMenuDestination(MenuNavigationDestination.NEWS)
                    2131362447 -> activity.getMainPresenter().selectMenuDestination(MenuNavigationDestination.ON_DEMAND)
                    2131362448 -> activity.getMainPresenter().selectMenuDestination(MenuNavigationDestination.RADIO)
                    2131362449 -> activity.getMainPresenter().selectMenuDestination(MenuNavigationDestination.SETTINGS)
                }
            }
            2 -> {
                // OpenSchedule carries the station whose schedule is opened; Unknown is only
                // logged.
                when (val event = data as NavigationEventBus.NavigationEvent) {
                    is NavigationEventBus.NavigationEvent.OpenSchedule -> {
                        val station = event.station
                        Timber.Forest.i("MainActivity \u2192 Navegaci\u00f3n a Schedule con " + station.name)
                        ScheduleActivity.start(activity, station)
                    }
                    NavigationEventBus.NavigationEvent.Unknown -> {
                        Timber.Forest.w("MainActivity \u2192 Navegaci\u00f3n desconocida")
                        activity.noOp()
                    }
                }
            }
            3 -> {
                // A false value does nothing; true opens the station selector through the
                // on-demand result launcher with request code 3456.
                if (data as Boolean) {
                    val resultLauncher = activity.onDemandStationSelectorResultLauncher
                    val intent = Intent(activity, StationSelectorActivity::class.java)
                    intent.putExtra("ARG_UPDATE_STATION", false)
                    intent.putExtra("ARG_FROM_SETTINGS", false)
                    intent.putExtra("ARG_REQUEST_CODE", 3456)
                    resultLauncher.launch(intent)
                }
            }
            4 -> {
                if (data as Boolean) {
                    // Any exception thrown while showing the dialog is logged instead of
                    // propagated.
                    try {
                        RatingChooserDialog().show(activity.supportFragmentManager, "RatingChooserDialog")
                    } catch (e: Exception) {
                        activity.logWithContext(e)
                    }
                }
            }
            5 -> {
                // Worked values: with a bar of 48 px, data 56 gives 104, data null gives 48 and
                // data 0 gives 0.
                val extraHeight = data as Int?
                val binding = activity.binding
                if (binding != null) {
                    val bottomNavigation = binding.bottomNavigationViewMainMenu
                    val layoutParams = bottomNavigation.layoutParams as ViewGroup.LayoutParams
                    // Altura 0 oculta el menú; en otro caso se suma la barra de navegación
                    layoutParams.height = if (extraHeight == null || extraHeight != 0) {
                        activity.getNavigationBarHeight() + (extraHeight ?: 0)
                    } else {
                        0
                    }
                    // Reassigning layoutParams is what applies the new height to the view.
                    bottomNavigation.layoutParams = layoutParams
                }
            }
            6 -> {
                val destination = data as MenuNavigationDestination?
                val binding = activity.binding
                if (binding != null) {
                    // Se desactiva la navegación del menú mientras se selecciona el item por código
                    activity.isMenuNavigationEnabled = false
                    // The selected item is set to the same id that branch 1 maps to ON_DEMAND, and
                    // this happens before the destination is checked, so it changes even when the
                    // destination is neither on-demand tab.
                    binding.bottomNavigationViewMainMenu.selectedItemId = 2131362447
                    when (destination) {
                        // Only the two on-demand tabs set isMenuNavigationEnabled back to true.
                        // Other or null destinations leave it false, and branch 7 then ignores
                        // destinations.
                        MenuNavigationDestination.ON_DEMAND_PROGRAMS -> {
                            activity.selectedMenuItemId = 2131362447
                            activity.showFragment(activity.getOnDemandFragment(), OnDemandTabTypeEnum.TYPE_PROGRAMS)
                            activity.isMenuNavigationEnabled = true
                        }
                        MenuNavigationDestination.ON_DEMAND_PODCAST -> {
                            activity.selectedMenuItemId = 2131362447
                            activity.showFragment(activity.getOnDemandFragment(), OnDemandTabTypeEnum.TYPE_PODCAST)
                            activity.isMenuNavigationEnabled = true
                        }
                        else -> activity.noOp()
                    }
                }
            }
            7 -> {
                val destination = data as MenuNavigationDestination?
                if (activity.isMenuNavigationEnabled) {
                    when (destination) {
                        MenuNavigationDestination.HOME -> {
                            // Each fragment destination records the item id that branch 1 maps
                            // back to it, then shows the fragment and reports the screen path.
                            activity.selectedMenuItemId = 2131362445
                            activity.showFragment(activity.homeFragment.value, null)
                            activity.trackScreen("/home/")
                        }
                        MenuNavigationDestination.ON_DEMAND -> {
                            activity.selectedMenuItemId = 2131362447
                            activity.showFragment(activity.getOnDemandFragment(), null)
                            activity.trackScreen("/programas/")
                        }
                        MenuNavigationDestination.NEWS -> {
                            activity.selectedMenuItemId = 2131362446
                            activity.showFragment(activity.newsFragment.value, null)
                            activity.trackScreen("/noticias/")
                        }
                        MenuNavigationDestination.RADIO -> {
                            activity.selectedMenuItemId = 2131362448
                            activity.showFragment(activity.radioFragment.value, null)
                            activity.trackScreen("/mi-radio/")
                        }
                        MenuNavigationDestination.SETTINGS -> {
                            val binding = activity.binding
                            if (binding != null) {
                                // SETTINGS shows the popup anchored on its own menu view instead
                                // of switching fragments, and leaves selectedMenuItemId unchanged.
                                val anchor = binding.bottomNavigationViewMainMenu.findViewById<View>(2131362449)
                                val rootView = activity.window.peekDecorView().rootView
                                val popupWindow = activity.popUp
                                if (popupWindow != null) {
                                    popupWindow.windowLayoutType =
                                        WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                                    popupWindow.showAtLocation(
                                        anchor,
                                        Gravity.BOTTOM or Gravity.END,
                                        0,
                                        rootView.resources.getDimensionPixelSize(2131166382)
                                    )
                                }
                                activity.isSettingsPopupShown = true
                            }
                        }
                        else -> activity.noOp()
                    }
                }
            }
            8 -> {
                // data must be a non-null id, because the !! on the next line throws on null.
                val playlistId = data as String?
                activity.playlistDeletePresenter.value.removePlaylistItem(playlistId!!)
            }
            9 -> {
                val station = data as StationVO
                // Selecting the station that is already current, compared by stationId, does
                // nothing, so changeStation is not called again.
                if (activity.currentStation?.stationId != station.stationId) {
                    activity.currentStation = station
                    activity.stationNameTextView?.text = station.name
                    activity.audioServiceManager.changeStation(station, activity, false)
                }
            }
            10 -> {
                // live must not be null; it is stored in signalPresenter before the playback state
                // is checked.
                val live = data as LiveVO?
                activity.signalPresenter.setCurrentLive(live!!)
                val playbackState = activity.audioServiceManager.mPlaybackState
                // The live signal loads when nothing is loaded, when the loaded content equals
                // AudioBroadcastConstants.NEW_STATE_STOPPED, or when an autoplay is pending. Other loaded
                // content is left alone.
                if (playbackState.value?.content?.first != null) {
                    if (playbackState.value?.content?.first != null &&
                        playbackState.value?.content?.first == AudioBroadcastConstants.NEW_STATE_STOPPED
                    ) {
                        activity.signalPresenter.loadAutoPlaySetting()
                        // Returning here keeps the pending-flag check below from calling
                        // loadAutoPlaySetting a second time.
                        return
                    }
                    if (activity.isLiveAutoPlayPending || activity.isAutoPlayRequested) {
                        activity.signalPresenter.loadAutoPlaySetting()
                    }
                } else {
                    activity.signalPresenter.loadAutoPlaySetting()
                }
            }
            11 -> {
                // Nothing opens when no current station is set.
                val station = activity.currentStation
                if (station != null) {
                    ScheduleActivity.start(activity, station)
                }
            }
            12 -> {
                val resultLauncher = activity.settingsResultLauncher
                resultLauncher.launch(Intent(activity, SettingsActivity::class.java))
            }
            13 -> {
                // The list must be non-null and non-empty. Its first element decides whether the
                // playlist can be fetched, and then the whole list is started with DEEPLINK as its
                // source.
                val audios = data as List<BaseAudioVO>?
                val audioServiceManager = activity.audioServiceManager
                if (audioServiceManager.fetchPlaylist(audios!!.first())) {
                    activity.isPlaying = true
                    activity.audioServiceManager.startFetchedPlaylist(
                        audios,
                        listOf(SelectedAudioSourceEnum.DEEPLINK),
                        activity
                    )
                } else {
                    // On failure a delayed connection error is shown, and its action runs
                    // DeferredAction 0 with the same audios.
                    activity.showConnectionErrorDelayedWithAction({ DeferredAction(0, activity, audios).invoke() }, null)
                }
            }
            14 -> {
                val event = data as Event<Boolean>?
                val backCallback = activity.onBackPressedCallback
                // The condition reduces to this: a bottom player exists and the event content is
                // false. In that case back handling is enabled unless the selected item is the id
                // that branch 1 maps to HOME; otherwise it is always enabled. For example, player
                // shown, content false and HOME selected gives false. event!! is evaluated only
                // when the bottom player exists.
                val isEnabled =
                    if ((activity.bottomPlayerFragment == null || !(event!!.content as Boolean)) &&
                        activity.bottomPlayerFragment != null
                    ) {
                        activity.binding.bottomNavigationViewMainMenu.selectedItemId != 2131362445
                    } else {
                        true
                    }
                backCallback.isEnabled = isEnabled
                if (event != null) {
                    // The enabled state reads event.content on every call, while tracking is
                    // re-enabled only when getContentIfNotHandled returns false.
                    val content = event.getContentIfNotHandled()
                    if (content != null && !content) {
                        // The fragment is found by matching currentTopFragment's tag, and the last
                        // match in the manager's list is taken.
                        val visibleFragment = activity.supportFragmentManager.fragments
                            .lastOrNull { it.tag == activity.currentTopFragment?.tag }
                        if (visibleFragment is MainTrackeableFragment) {
                            visibleFragment.setTrackingEnabled(true)
                        }
                    }
                }
            }
            15 -> {
                StationSelectorActivity.start(activity, activity.stationSelectorResultLauncher, false)
            }
            else -> {
                // Any id not matched above, including negative ones, opens the search screen.
                activity.startActivity(Intent(activity, SearchActivity::class.java))
            }
        }
    }
}
