/*
 * Assembles the AudioServiceConfig for a live stream when called with the Comscore metadata map,
 * then hands it to onConfigReady. It adds plugins in a fixed order: an optional sampled Conviva
 * plugin, the launch-metrics plugin, an optional VAST ad plugin, and always a Comscore plugin.
 * Along the way it reads and writes shared manager state. liveEnabled may be switched off when no
 * start-over URL exists, and adsGapPending is cleared once the ad gap has ended.
 */
package com.dorroria.shared.audioservice

import android.content.Context
import android.util.Log
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.shared.audioservice.AudioServiceManager.LiveSignalChannel
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.metrics.launch.entity.AudioType
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.devbrackets.android.exomedia.service.plugins.PluginCreateComscore
import com.devbrackets.android.exomedia.service.plugins.PluginCreateVastReader
import kotlin.random.Random

class LivePlaybackConfigurator(
    private val onConfigReady: (AudioServiceConfig) -> Unit,
    private val mediaItem: MediaItemBasic,
    private val manager: AudioServiceManager,
    private val liveItem: LiveItemVO,
    private val convivaSettings: ConvivaSettingsVO,
    private val skipAds: Boolean,
    private val adsEnabled: Boolean,
    private val signalChannel: LiveSignalChannel,
    private val isAlwaysOn: Boolean,
    private val contentTitle: String?,
    private val streamName: String?,
    private val context: Context,
) : (HashMap<String, String>) -> Unit {

    override fun invoke(viaMap: HashMap<String, String>) {
        // deviceId falls back to an empty string when the manager has none.
        val serviceConfigBuilder = AudioServicePluginsInitialization.createServiceConfig(
            mediaItem,
            deviceId = manager.deviceId ?: "",
            trackDescription = liveItem.title
        )

        val pluginList = ArrayList<Any>()
        val streamUrl = liveItem.androidHlsUrl
        val conviva = liveItem.conviva

        // nextInt(100) yields 0..99. With percentEnabled 50, 50 of 100 draws pass. With 100 every
        // draw passes, and with 0 no draw passes.
        if (convivaSettings.enabled && Random.nextInt(100) < convivaSettings.percentEnabled) {
            // With allLives every station passes; otherwise the current station id must appear in
            // lives. With no current station, the id compared is null.
            if (convivaSettings.allLives || convivaSettings.lives.any { it == manager.currentStation?.stationId }) {
                val type =
                    AudioServiceManager.StreamingType.all().firstOrNull { streamUrl?.endsWith(it.matchKey()) == true }
                val type_ = type?.name ?: ""
                val streamUrl_ = if (manager.liveEnabled.value == true) {
                    val metadata = manager.itemOf(manager.liveSchedule.value, AudioServiceManager.LiveSignalChannel.LIVE)
                    // When the live schedule's LIVE item has no start-over URL, liveEnabled is set
                    // false as a side effect and the plain stream URL is used. AudioPlayLauncher
                    // reads that flag for autoplay and ads.
                    metadata?.startOverUrl ?: run {
                        manager.liveEnabled.value = false
                        streamUrl
                    }
                } else streamUrl
                val convivaPlugin = AudioServicePluginsInitialization.createConvivaPlugin(
                    type = type_,
                    url = streamUrl_,
                    customTags = conviva?.custom ?: hashMapOf(),
                    advancedTags = conviva?.customAdv ?: hashMapOf(),
                    key = manager.convivaKey,
                    live = true,
                    assetName = conviva?.assetName
                )
                // A null from the factory leaves Conviva out.
                if (convivaPlugin != null) pluginList.add(convivaPlugin)
            }
        }

        // The program name is sent only for national and local event channels. Here autoplay
        // follows isAlwaysOn.
        val launchPlugin = AudioServicePluginsInitialization.createLaunchPlugin(
            callback = manager.launchCallback,
            service = liveItem.title,
            autoplay = isAlwaysOn,
            isLive = true,
            liveSignalChannel = signalChannel,
            liveSignalValue = liveItem.title,
            section = liveItem.omniture?.section,
            audioType = AudioType.LIVE,
            contentId = contentTitle,
            omniture = liveItem.omniture,
            duration = null,
            publishDate = null,
            lastModifiedDate = null,
            program = if (signalChannel == LiveSignalChannel.NATIONAL_EVENT || signalChannel == LiveSignalChannel.LOCAL_EVENT) manager.currentStation?.name else null,
            streamName = streamName
        )
        pluginList.add(launchPlugin)

        // skipAds overrides adsEnabled. Ads also need FreeWheel data on the live item.
        if (!skipAds && adsEnabled) {
            liveItem.freeWheelVO?.let { freeWheel ->
                val identifier: String = manager.adsTokenProvider.invoke()
                val idZone = freeWheel.id
                val adsRequest = if (freeWheel.prerolls) {
                    // get the AdsGap value: ads stay blocked until the gap end time has passed
                    val applicationContext = context.applicationContext as AdsGapApplication
                    // Example: with adsGapEnd 10000 ms after now, the difference is negative, so
                    // ads are blocked. Once the clock reaches adsGapEnd, they are allowed.
                    val allowAds = if (System.currentTimeMillis() - applicationContext.adsGapEnd < 0L) {
                        Log.d("AdsGapApplication", "checkAdsGap with gap: NO ADS")
                        false
                    } else {
                        Log.d("AdsGapApplication", "checkAdsGap with gap: ALLOW ADS")
                        true
                    }
                    // The pending flag clears whenever the gap is over, even if adsAllowed then
                    // blocks the request. Without prerolls, no request is made.
                    if (allowAds) manager.adsGapPending = false
                    allowAds && manager.adsAllowed
                } else false
                // prerollsDuration is in milliseconds and is truncated to whole seconds, e.g.
                // 30500 gives "30". With none, "120" is used.
                val duration =
                    freeWheel.prerollsDuration?.let { (it / 1000).toString() } ?: "120"

                val vastPlugin = AudioServicePluginsInitialization.createVastReaderPlugin(
                    adCallUrl = identifier,
                    live = true,
                    idZone = idZone,
                    duration = null,
                    adsRequest = adsRequest,
                    duration_ = duration,
                    adsParams = manager.adsParams,
                )
                // Without a VAST plugin, any vast-reader entries are removed from the list.
                vastPlugin?.let {
                    pluginList.add(it)
                } ?: pluginList.removeAll { it is PluginCreateVastReader }
            }
        }

        val comscore = PluginCreateComscore()
        comscore.metadata = viaMap
        comscore.playerType = manager.comscoreProvider(liveItem.comscore, mediaItem)
        // Ads are always enabled for Comscore, and its autostart follows whether the media item is
        // tracked.
        comscore.enableAds = true
        comscore.autoStart = mediaItem.tracked
        pluginList.add(comscore)

        serviceConfigBuilder.pluginsAbstractInfos = pluginList
        // Builds the fully qualified activity name from MainActivity's package and simple name.
        serviceConfigBuilder.activityClassName = "${MainActivity::class.java.`package`.name}.${MainActivity::class.simpleName}"
        val config = serviceConfigBuilder.build()
        onConfigReady(config)
    }
}
