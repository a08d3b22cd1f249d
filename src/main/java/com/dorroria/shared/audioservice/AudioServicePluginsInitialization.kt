/*
 * Turns an audio's playback parameters into the exomedia service config builder and into optional
 * plugin descriptors for Conviva analytics, Launch metrics and the vast reader ad plugin. The
 * object keeps one piece of shared state, gatewayUrl, which each Conviva config reads when it is
 * built, so a value set later only reaches configs built after that. The Conviva and vast reader
 * factories return null when their URL is missing, and the caller then gets no plugin. The Launch
 * factory always builds a plugin, after passing its metrics through the caller's callback.
 */
package com.dorroria.shared.audioservice

import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.plugins.AdPluginType
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig
import com.devbrackets.android.exomedia.plugins.launch.LaunchData
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.devbrackets.android.exomedia.service.plugins.PluginCreateConviva
import com.devbrackets.android.exomedia.service.plugins.PluginCreateLaunch
import com.devbrackets.android.exomedia.service.plugins.PluginCreateVastReader
import com.dorroria.shared.entity.OmnitureVO
import com.dorroria.shared.metrics.launch.entity.AudioDataMetrics
import com.dorroria.shared.metrics.launch.entity.AudioType
import com.dorroria.shared.metrics.launch.entity.LiveOrder

/**
 * Builds the service config and the plugin descriptions of the playback configurators.
 */
object AudioServicePluginsInitialization {

    /** Conviva gateway; the manager sets it from BuildConfig.GATEWAY_URL. */
    var gatewayUrl: String = ""

    /**
     * Returns the builder rather than a built config, so callers can still adjust it before
     * building.
     */
    fun createServiceConfig(
        mediaItem: MediaItemBasic,
        deviceId: String,
        trackDescription: String?,
    ): AudioServiceConfig.Builder = AudioServiceConfig.Builder(mediaItem, deviceId, trackDescription).apply {
        // Copies the item's subtitle onto the builder, since the constructor takes only the item,
        // device id and track description.
        subtitle = mediaItem.subtitle
    }

    /** Conviva session of the stream; none without a URL. */
    fun createConvivaPlugin(
        type: String,
        url: String?,
        customTags: HashMap<String, Any?>,
        advancedTags: HashMap<String, Any?>,
        key: String,
        live: Boolean,
        assetName: String?,
    ): PluginCreateConviva? {
        // A null URL and an empty URL both give no plugin, and after this check url smart-casts to
        // a non-null String.
        if (url.isNullOrEmpty()) return null
        // detectBufferStart gets the live flag as the text "true" or "false", not as a Boolean.
        return PluginCreateConviva(
            ConvivaConfig(
                customerKey = key,
                gatewayUrl = gatewayUrl,
                streamType = type,
                streamUrl = url,
                isLive = live,
                assetName = assetName,
                customTags = customTags,
                advancedTags = advancedTags,
                detectBufferStart = live.toString()
            )
        )
    }

    /** Launch (Adobe) context data of the audio, from the app's metadata callback. */
    fun createLaunchPlugin(
        callback: (AudioDataMetrics) -> HashMap<String, String>,
        service: String,
        autoplay: Boolean,
        isLive: Boolean,
        liveSignalChannel: AudioServiceManager.LiveSignalChannel?,
        liveSignalValue: String?,
        section: String?,
        audioType: AudioType,
        contentId: String?,
        omniture: OmnitureVO?,
        duration: Double?,
        publishDate: Long?,
        lastModifiedDate: Long?,
        program: String?,
        streamName: String?,
    ): PluginCreateLaunch {
        // No channel gives no order, a national event gives SECOND, a local event gives THIRD, and
        // any other channel gives FIRST.
        val liveOrder = when (liveSignalChannel) {
            null -> null
            AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT -> LiveOrder.SECOND
            AudioServiceManager.LiveSignalChannel.LOCAL_EVENT -> LiveOrder.THIRD
            else -> LiveOrder.FIRST
        }
        // program falls back to liveSignalValue when program is null. Every omniture-derived field
        // is null when omniture is null, and playButtonClicked carries the content id.
        val metrics = AudioDataMetrics(
            audioTitle = service,
            autoplay = autoplay,
            isLive = isLive,
            audioUrl = streamName,
            audioType = audioType,
            backendAudioType = omniture?.type,
            liveOrder = liveOrder,
            program = program ?: liveSignalValue,
            section = section,
            creator = omniture?.creator,
            property = omniture?.property,
            duration = duration,
            lastModifiedDate = lastModifiedDate,
            publishDate = publishDate,
            station = omniture?.name,
            playButtonClicked = contentId
        )
        // The caller's callback turns the metrics into the string map held by LaunchData, and it
        // runs once for each plugin built.
        return PluginCreateLaunch(LaunchData(callback(metrics)))
    }

    /**
     * Preroll request of the vast reader, or none without an ad URL. adsRequest false keeps the
     * reader from asking for ads.
     */
    fun createVastReaderPlugin(
        adCallUrl: String,
        live: Boolean,
        idZone: String,
        duration: Double?,
        adsRequest: Boolean,
        duration_: String,
        adsParams: HashMap<String, String>,
    ): PluginCreateVastReader? {
        // Only an empty ad URL is rejected, because adCallUrl cannot be null. With adsRequest
        // false the plugin is still built.
        if (adCallUrl.isEmpty()) return null
        // duration is the content length as a Double and duration_ is passed as the ads duration
        // string. The plugin type is always FREEWHEEL.
        return PluginCreateVastReader(
            VastReaderData(
                vastUrl = adCallUrl,
                isLive = live,
                idZone = idZone,
                contentDuration = duration,
                adsRequest = adsRequest,
                adsDuration = duration_,
                adsParams = adsParams,
                adPluginType = AdPluginType.FREEWHEEL
            )
        )
    }
}
