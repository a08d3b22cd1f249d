/*
 * Assembles the AudioServiceConfig for an on-demand audio from the player/audio pair and passes it
 * to the AudioPlayLauncher given at construction. Plugins follow the same order as the live path:
 * an optional sampled Conviva plugin, the launch-metrics plugin, an optional VAST ad plugin, then
 * Comscore. Unlike the live path, it changes no manager flags and applies no ad-gap check, so
 * prerolls depend only on FreeWheel data and adsEnabled.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.metrics.launch.entity.AudioType
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.plugins.PluginCreateComscore
import kotlin.random.Random

class OnDemandPlaybackConfigurator(
    private val serviceStarter: AudioPlayLauncher,
    private val mediaItem: MediaItemBasic,
    private val manager: AudioServiceManager,
    private val audioPair: Pair<AudioPlayerVO, BaseAudioVO>,
    private val convivaSettings: ConvivaSettingsVO,
    private val adsEnabled: Boolean,
    private val autoplay: Boolean,
    private val sectionId: String,
    private val streamUrl: String?,
) : (HashMap<String, String>) -> Unit {

    override fun invoke(viaMap: HashMap<String, String>) {
        val serviceConfigBuilder = AudioServicePluginsInitialization.createServiceConfig(
            mediaItem,
            deviceId = manager.deviceId ?: "",
            trackDescription = audioPair.first.title
        )
        val pluginList = ArrayList<Any>()
        // Samples percentEnabled out of 100 draws: with percentEnabled 50, 50 of the 100 draws pass. allVod
        // must also be set.
        if (convivaSettings.enabled && Random.nextInt(100) < convivaSettings.percentEnabled && convivaSettings.allVod) {
            // Uses the first source's type and URL, so sources must not be empty when Conviva is
            // sampled in. An empty list throws IndexOutOfBoundsException.
            val convivaPlugin = AudioServicePluginsInitialization.createConvivaPlugin(
                type = audioPair.first.sources[0].type,
                url = audioPair.first.sources[0].src,
                customTags = audioPair.first.conviva?.custom ?: hashMapOf(),
                advancedTags = audioPair.first.conviva?.customAdv ?: hashMapOf(),
                key = manager.convivaKey,
                live = false,
                assetName = audioPair.first.conviva?.assetName
            )
            if (convivaPlugin != null) pluginList.add(convivaPlugin)
        }
        // audioType matches exact upper-case strings; any other value, including lowercase or
        // null, is reported as AUDIO_CUT. No live channel or program is sent, and autoplay comes
        // from the caller.
        val launchPlugin = AudioServicePluginsInitialization.createLaunchPlugin(
            callback = manager.launchCallback,
            service = audioPair.first.title,
            autoplay = autoplay,
            isLive = false,
            liveSignalChannel = null,
            liveSignalValue = audioPair.second.programName,
            section = audioPair.first.omniture?.section,
            audioType = when (audioPair.second.audioType) {
                "NEWS" -> AudioType.AUDIO_NEWS
                "PODCAST" -> AudioType.PODCAST
                "COMPLETEPROGRAM" -> AudioType.COMPLETE_PROGRAM
                else -> AudioType.AUDIO_CUT
            },
            contentId = sectionId,
            omniture = audioPair.first.omniture,
            duration = audioPair.first.duration,
            publishDate = audioPair.first.publishDate,
            lastModifiedDate = audioPair.first.lastModifiedDate,
            program = null,
            streamName = streamUrl
        )
        pluginList.add(launchPlugin)
        if (adsEnabled) {
            audioPair.first.freewheel?.let { freeWheel ->
                val identifier: String = manager.adsTokenProvider.invoke()
                val idZone = freeWheel.id
                val duration = audioPair.first.duration
                // Prerolls are requested whenever FreeWheel asks for them, with no ad-gap or
                // adsAllowed check.
                val adsRequest: Boolean = freeWheel.prerolls
                // Milliseconds are truncated to seconds, e.g. 45000 gives "45". A missing value
                // defaults to "120".
                val durationAds: String =
                    freeWheel.prerollsDuration?.let { (it / 1000).toString() } ?: "120"

                // Unlike the live path, the VAST plugin here receives the audio's own duration.
                val vastPlugin = AudioServicePluginsInitialization.createVastReaderPlugin(
                    adCallUrl = identifier,
                    live = false,
                    idZone = idZone,
                    duration = duration,
                    adsRequest = adsRequest,
                    duration_ = durationAds,
                    adsParams = manager.adsParams,
                )
                // A null plugin is skipped, leaving the list unchanged.
                vastPlugin?.let {
                    pluginList.add(it)
                }
            }
        }

        val comscore = PluginCreateComscore()
        comscore.metadata = viaMap
        comscore.playerType = manager.comscoreProvider(audioPair.first.comscore, mediaItem)
        comscore.enableAds = true
        comscore.autoStart = mediaItem.tracked
        pluginList.add(comscore)

        serviceConfigBuilder.pluginsAbstractInfos = pluginList
        serviceConfigBuilder.activityClassName = "${MainActivity::class.java.`package`.name}.${MainActivity::class.simpleName}"
        val config = serviceConfigBuilder.build()
        // Hands the finished config to the launcher, which starts the audio service with the
        // computed start position.
        serviceStarter(config)
    }
}
