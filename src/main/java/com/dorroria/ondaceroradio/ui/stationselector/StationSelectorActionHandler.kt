/*
 * Acts as a shared callback whose fixed action id decides how the untyped argument is cast and
 * handled. Id 0 filters the station list by text, 1 ends the location request and fills the list,
 * 2 stores or applies a chosen station, 3 reacts to location availability, 4 plays a station, and
 * any other id treats the argument as live signal data. Each branch works through the activity's
 * presenters, binding, location manager and audio service manager.
 */
package com.dorroria.ondaceroradio.ui.stationselector

import androidx.lifecycle.lifecycleScope
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.StationVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StationSelectorActionHandler(
    private val activity: StationSelectorActivity,
    private val actionId: Int
) : Function1<Any?, Unit> {
    /**
     * The caller must pass the type that matches the id, because a mismatched argument makes the
     * cast throw ClassCastException.
     */
    override fun invoke(it: Any?) {
        when (actionId) {
            1 -> {
                val stations = it as List<StationVO>
                activity.locationRequestInProgress = false
                activity.binding.kcViewStationsList.initializeData(activity.getSelectStationPresenter(), stations)
            }
            2 -> {
                val resultVO = it as StationVO
                // activity.updateStation decides whether the presenter saves the station before
                // running the deferred action; when it is false, the presenter runs the action
                // immediately.
                activity.getStationPresenter().updateSelectedStation(resultVO, activity.updateStation, DeferredAction(18, activity, resultVO))
            }
            3 -> {
                val isAvailable = it as Boolean
                if (isAvailable) {
                    ((activity.locationManagerLazy.value).stopRequestingLocation())
                    activity.getSelectStationPresenter().requestStations()
                } else {
                    activity.requestLocationPermission()
                }
            }
            4 -> {
                val resultVO = it as StationVO
                this.activity.audioServiceManager.playStation(resultVO, activity)
            }
            0 -> {
                val filterExpression = it as String
                activity.binding.kcViewStationsList.filterStations(filterExpression)
            }
            else -> {
                val live = it as LiveVO
                activity.signalPresenter.updateLive(live)
                // Now-playing info is pushed only while audio is playing; a null isPlaying counts
                // as not playing.
                if (activity.audioServiceManager.isPlaying.value == true) {
                    // Only the first current entry is used, and an empty list skips the update.
                    live.current.getOrNull(0)?.let {
                        this.activity.audioServiceManager.updateNowPlaying(it, { playlistItem ->
                            activity.lifecycleScope.launch(Dispatchers.Main) {
                            }
                        })
                    }
                }
            }
        }
    }
}
