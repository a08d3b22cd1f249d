/*
 * Handles each combined pair of live value and connection flag. It first reports the flag to the
 * fragment. When the live value is present and the car is connected, it builds the live browse
 * items and broadcasts them. It then starts playback, stops listening to the live sources and
 * starts the on-demand category flow. If the previous state was connected and the reload trigger
 * does not hold Unit, it only restarts playback of the first live item. A null live value or a
 * disconnected state ends the call before the sources are switched.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.entity.LiveVO
import timber.log.Timber

class LiveChangeProgramObserver(private val fragment: AndroidAutoManagementFragment) : Function1<Pair<LiveVO?, Boolean>?, Unit> {
    override fun invoke(p1: Pair<LiveVO?, Boolean>?) {
        val currentLiveVO: LiveVO? = p1!!.first
        val androidAutoConnected = p1.second
        Timber.e("2combinedLiveData androidAutoConnected $androidAutoConnected")
        fragment.sendAndroidAutoConnectedState(androidAutoConnected)
        if (currentLiveVO != null) {
            // In this branch lastConnectedState is left unchanged, so later pairs can take this
            // branch again and each one only replays the first live item.
            if (fragment.lastConnectedState && androidAutoConnected && fragment.reloadTrigger.value != Unit) {
                Timber.e("AndroidAUTO live CHANGEPROGRAM observable exit...")
                fragment.audioServiceManager.playLive(fragment.activity, currentLiveVO.items!![0])
            } else {
                Timber.e("AndroidAUTO live CHANGEPROGRAM: continue with liveVO = $currentLiveVO, isConnected = $androidAutoConnected")
                fragment.lastConnectedState = androidAutoConnected
                if (androidAutoConnected) {
                    Timber.e("AndroidAUTO live CHANGEPROGRAM: live is connected")
                    // The flag is read before rootLoadPending is cleared below, so only the first
                    // build after a pending root load passes true.
                    val isPlaying = fragment.rootLoadPending
                    fragment.items = fragment.mHomePresenter!!.buildLiveItems(currentLiveVO, fragment.getString(R.string.android_auto_browsable), isPlaying)
                    fragment.rootLoadPending = false
                    val broadcastIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
                    broadcastIntent.putParcelableArrayListExtra("liveMediaItems", ArrayList(
                        fragment.items
                    )
                    )
                    broadcastIntent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
                    Timber.d("AndroidAUTO play sendBroadcast LIVE or STATION items")
                    fragment.requireContext().sendBroadcast(broadcastIntent)
                    // With a station selected, the built item is played only once the station data
                    // exists, and the flag is cleared only then, so a later pair retries. Without
                    // a selected station, the live signal is set and the first live item plays.
                    if (fragment.stationSelected && fragment.mSelectStationPresenter!!.getStationLiveData().value != null) {
                        Timber.d("AUTO live station is ${fragment.items[0].getString(MediaMetadataCompat.METADATA_KEY_TITLE)} updated metadata")
                        fragment.playLiveItem()
                        fragment.stationSelected = false
                    } else if (!fragment.stationSelected) {
                        Timber.e("AndroidAUTO live setCurrentLiveSignal")
                        fragment.mSignalPresenter!!.setCurrentLiveSignal(currentLiveVO)
                        fragment.audioServiceManager.playLive(fragment.activity, currentLiveVO.items!![0])
                    }
                } else {
                    Timber.e("AndroidAUTO prevent track calls")
                    // Returning here skips the source switch below, so the live, connection and
                    // reload sources keep feeding this observer until a connected pair arrives.
                    return
                }
                // Detaching these three sources stops further pairs reaching this observer, and
                // the category sources added next take over.
                fragment.combinedLiveData.apply {
                    this.removeSource(fragment.audioServiceManager.currentLive)
                    this.removeSource(fragment.autoConnectionDetector.connected)
                    this.removeSource(fragment.reloadTrigger)
                }
                fragment.categoriesAreReady.run {
                    this.addSource(fragment.onDemandPresenter.value!!.getCategoriesLiveData(), OnDemandCategoriesObserver(fragment))
                    this.observe(fragment.getLifecycleOwnerWrapper(), PodcastTabObserver(fragment))
                }
            }
        } else {
            Timber.e("AndroidAUTO live CHANGEPROGRAM: currentLiveVO is not ready yet")
        }
    }
}
