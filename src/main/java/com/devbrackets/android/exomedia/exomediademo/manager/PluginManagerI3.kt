/*
 * Sets up and tears down the analytics and ad plugins for one EMVideoView, based on flags and data
 * read from a PluginsConfig. addPlugins is the entry point. It takes one of the heartbeat,
 * Omniture or launch branches, may add the VAST reader, Conviva and Comscore plugins, and then
 * calls onPluginOpenMedia on the view. resetPlugins prepares the existing Conviva and heartbeat
 * plugins for a new item on the same view. destroy in the companion releases them and clears the
 * shared references. videoView must be set before addPlugins, addComscorePlugin or a heartbeat
 * reset, because those read it with !!.
 */
package com.devbrackets.android.exomedia.exomediademo.manager

import android.util.Log

import com.adobe.primetime.va.simple.MediaHeartbeat
import com.devbrackets.android.exomedia.exomediademo.utils.PluginsConfig
import com.devbrackets.android.exomedia.plugins.AdPluginType
import com.devbrackets.android.exomedia.plugins.comscore.ComscorePlugin
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaPlugin
import com.devbrackets.android.exomedia.plugins.heartbeat.CreateHeartbeatData
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatPlayerObserver
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatPlugin
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatTracker
import com.devbrackets.android.exomedia.plugins.launch.LaunchPlugin
import com.devbrackets.android.exomedia.plugins.omniture.OmniturePlugin
import com.devbrackets.android.exomedia.plugins.vastreader.VastAdStatusListener
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderPlugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

class PluginManagerI3 {
    var videoView: EMVideoView? = null
    var pluginsConfig: PluginsConfig? = null
    /**
     * Kept between calls so that a later addPlugins or resetPlugins can release the previous
     * session before opening a new one.
     */
    var convivaPlugin: ConvivaPlugin? = null
    /**
     * heartbeatPlugin is the one added to the view, while heartbeatPlayerObserver holds a separate
     * HeartbeatPlugin in its plugin field; both are built from the same heartbeat data and reset
     * together.
     */
    var heartbeatPlugin: HeartbeatPlugin? = null
    var heartbeatPlayerObserver: HeartbeatPlayerObserver? = null

    companion object {
        /**
         * Nothing in this class assigns it, so destroy and pluginsConfig() act on it only after a
         * caller has set it.
         */
        @JvmField
        var instance: PluginManagerI3? = null
        /**
         * Registered as an observer of heartbeatPlayerObserver; resetPlugins registers it again
         * and gives it a new MediaHeartbeat.
         */
        @JvmField
        var heartbeatTracker: HeartbeatTracker? = null

        /** A fresh shared PluginsConfig, bound to the shared manager when there is one. */
        @JvmStatic
        fun pluginsConfig(): PluginsConfig =
            PluginsConfig.getInstance().also { instance?.pluginsConfig = it }

        /**
         * Heartbeat teardown runs in order: unload the current video while videoView is still set,
         * destroy both heartbeat plugins, then drop the references. With no instance nothing runs,
         * so heartbeatTracker is cleared only when an instance exists.
         */
        @JvmStatic
        fun destroy() {
            Log.i("PluginManagerI3","pluginmanager onDestroy -> finalize")
            instance?.apply {
                this.convivaPlugin?.release()
                convivaPlugin = null
                videoView?.let { heartbeatPlugin?.onVideoUnload(it) }
                heartbeatPlugin?.onDestroy()
                heartbeatPlayerObserver?.plugin?.onDestroy()
                heartbeatPlugin = null
                heartbeatPlayerObserver = null
                heartbeatTracker = null
                videoView = null
                pluginsConfig = null
                // Clearing instance means a second destroy call finds null and does nothing.
                instance = null
            }
        }
    }

    /**
     * Fills in missing Comscore params and settings with defaults, creates the process-wide
     * ComscorePlugin once, then refreshes its fields and adds it to videoView. It does nothing
     * unless comscoreEnabled, and it throws if pluginsConfig or videoView is null.
     */
    fun addComscorePlugin() {
        pluginsConfig!!.apply {
            if (comscoreEnabled) {
                val comscoreParam = pluginParams
                val comscoreSetting = pluginSettings
                val comscoreMaxRetries = retryCount
                // Defaults apply only when the config has no params at all; a non-null empty map
                // is kept as it is.
                if (comscoreParam == null) {
                    // Default Comscore content metadata
                    Log.i("ComscoreHelper", "getDefaultContentMetadata")
                    pluginParams = hashMapOf(
                        "c2" to "COMSCORE_CLIENT_ID",
                        "c3" to "ExampleChannel",
                        "c4" to "*null",
                        "ns_st_st" to "*null",
                        "ns_st_pu" to "ExamplePublisher",
                        "ns_st_pr" to "*null",
                        "ns_st_ep" to "*null",
                        "ns_st_sn" to "*null",
                        "ns_st_en" to "*null",
                        "ns_st_ge" to "*null",
                        "ns_st_ty" to "*null",
                        "ns_st_ti" to "*null",
                        "ns_st_ia" to "*null",
                        "ns_st_ce" to "*null",
                        "ns_st_ddt" to "*null",
                        "ns_st_tdt" to "*null",
                        "ns_st_stc" to "*null",
                        "ns_st_tm" to "*null",
                        "fp_offset" to "*null"
                    )
                    comscoreEnabled = true
                }
                if (comscoreSetting == null) {
                    pluginSettings = hashMapOf(
                        "c3" to "ExampleChannel",
                        "ns_st_ge" to "*null",
                        "ns_st_ty" to "*null",
                        "ns_st_ti" to "*null",
                        "ns_st_ia" to "*null",
                        "ns_st_ce" to "*null",
                        "ns_st_ddt" to "*null",
                        "ns_st_tdt" to "*null",
                        "ns_st_stc" to "*null",
                        "ns_st_tm" to "*null",
                        "fp_offset" to "*null"
                    )
                }
                // Only an exact zero is replaced; any other count, negatives included, is kept.
                if (comscoreMaxRetries == 0) {
                    retryCount = 231
                }
                val comscoreAppId = initialized

                // Double-checked creation: the second check under the class lock stops two threads
                // from each building a plugin. After that, the instance keeps the first
                // initialized value, and later calls only refresh its fields.
                if (ComscorePlugin.instance == null) {
                    synchronized(ComscorePlugin::class.java) {
                        if (ComscorePlugin.instance == null) {
                            ComscorePlugin.instance = ComscorePlugin(comscoreAppId)
                        }
                    }
                }
                ComscorePlugin.instance!!.apply {
                    // Reads pluginParams again instead of comscoreParam, so the defaults written
                    // above reach the plugin.
                    contentMetadata = pluginParams as HashMap<String?, Any?>?
                    contentLength = comscoreContentLength
                    adMetadataProvider = topicsHelper
                    this@PluginManagerI3.videoView!!.addPlugin(this)
                }
            }
        }
    }

    /**
     * Reuses the plugins built by addPlugins for a new item instead of creating new ones; plugins
     * that were never created are skipped by the safe calls.
     */
    fun resetPlugins() {
        // The Conviva session is released first and recreated only while convivaEnabled holds, so
        // turning the flag off leaves the plugin released.
        convivaPlugin?.apply {
            release()
            pluginsConfig?.run {
                if (convivaEnabled) {
                    this@apply.convivaConfig = convivaConfig
                    this@apply.divaIsPlayer = true
                    this@apply.createSession()
                    // The string flag goes through toBoolean, so only a case-insensitive "true"
                    // triggers the buffer-start report.
                    if (convivaConfig.detectBufferStart.toBoolean()) {
                        this@apply.reportBufferStart()
                    }
                }
            }
        }
        pluginsConfig?.apply {
            if (heartbeatEnabled) {
                // Unload and then switch tell the attached plugin that the old item ended before
                // the new data is applied below.
                heartbeatPlugin?.apply {
                    onVideoUnload(this@PluginManagerI3.videoView!!)
                    onVideoSwitch(this@PluginManagerI3.videoView!!)
                }
                val heartbeatProperties = CreateHeartbeatData.create(heartbeatData)
                heartbeatPlayerObserver?.apply {
                    Log.d("HERTBET", "resetHeartbeatPlugin() getVideoName" + heartbeatProperties.mediaName)
                    plugin!!.apply {
                        data = heartbeatProperties
                        // Position and segment start go back to zero so the new item's progress is
                        // not measured from the old item's offsets.
                        currentPosition = 0L
                        segmentStartMillis = 0L
                    }
                }
                //Update tracker
                heartbeatTracker?.apply {
                    // Adds the tracker to the observer again and replaces its MediaHeartbeat for
                    // the new item; playerObserver must already be set, which addPlugins does.
                    playerObserver!!.addObserver(this)
                    mediaHeartbeat = MediaHeartbeat(this, null)
                }
                heartbeatPlugin?.apply {
                    data = heartbeatProperties
                    currentPosition = 0L
                    segmentStartMillis = 0L
                    heartbeatProperties.resumed = false
                    // When an observer is present, it receives the new data through videoLoad
                    // before the view-level onVideoLoad runs.
                    observer?.let {
                        currentPosition = 0L
                        segmentStartMillis = 0L
                        it.videoLoad(this.data)
                    }
                    onVideoLoad(this@PluginManagerI3.videoView!!)
                }
            }
        }
    }

    /** Adds the configured plugins for the item's ad system. */
    fun setAdPluginType(adPluginType: AdPluginType) {
        addPlugins(adPluginType)
    }

    /**
     * Binds a PluginsConfig if none is set. The first branch is exclusive: heartbeat is chosen
     * over Omniture, and the launch plugin is used only when neither is enabled.
     */
    fun addPlugins(adPluginType: AdPluginType) {
        if (pluginsConfig == null) {
            pluginsConfig = PluginsConfig.getInstance()
        }
        pluginsConfig!!.apply {
            if (heartbeatEnabled) {
                if (heartbeatEnabled) {
                    val heartbeatProperties = CreateHeartbeatData.create(heartbeatData)
                    // The observer starts paused, with no video loaded and no seek, buffering or
                    // ad active; the HeartbeatPlugin it holds is not itself added to the view.
                    heartbeatPlayerObserver = HeartbeatPlayerObserver().apply {
                        videoLoaded = false
                        seeking = false
                        adBreakActive = false
                        adPlaying = false
                        buffering = false
                        paused = true
                        plugin = HeartbeatPlugin(this, heartbeatProperties, videoView)
                    }
                    //Create tracker
                    heartbeatTracker = HeartbeatTracker().apply {
                        playerObserver = heartbeatPlayerObserver
                        heartbeatPlayerObserver!!.addObserver(this)
                        mediaHeartbeat = MediaHeartbeat(this, null)
                    }
                    // A second HeartbeatPlugin that shares the observer and the data; this is the
                    // one the view receives.
                    heartbeatPlugin = HeartbeatPlugin(heartbeatPlayerObserver, heartbeatProperties, videoView)
                    videoView!!.addPlugin(heartbeatPlugin)
                }
            } else if (omnitureEnabled) {
                // The first Omniture setup creates the shared instance; later calls only replace
                // OmniturePlugin.data and add the same instance again.
                if (OmniturePlugin.instance == null) {
                    val plugin = OmniturePlugin()
                    OmniturePlugin.data = omnitureData
                    OmniturePlugin.instance = plugin
                } else {
                    OmniturePlugin.data = omnitureData
                }
                videoView!!.addPlugin(OmniturePlugin.instance)
            } else {
                // With no launchData this branch adds nothing. Any launch plugin already on the
                // view is removed first, so each call leaves one launch plugin.
                launchData?.apply {
                    videoView!!.getLaunchPlugin()?.let {
                        videoView!!.pluginList!!.remove(it)
                    }
                    videoView!!.addPlugin(LaunchPlugin(this))
                }
            }
            // The VAST reader is considered for every ad type except OTHER, and only while
            // vastReaderEnabled.
            if (adPluginType != AdPluginType.OTHER) {
                if (vastReaderEnabled) {
                    // Locks on the VastReaderPlugin companion so that concurrent callers share one
                    // instance. Its view, listener and data are overwritten on each call, and
                    // vastReaderData must not be null.
                    val vr = synchronized(VastReaderPlugin) {
                        VastReaderPlugin.instance ?: VastReaderPlugin().also {
                            VastReaderPlugin.instance = it
                        }
                    }.apply {
                        videoView = this@PluginManagerI3.videoView!!
                        statusListener = VastAdStatusListener(this@PluginManagerI3.videoView!!)
                        readerData = vastReaderData!!
                    }
                    videoView!!.addPlugin(vr)
                }
            }
            if (convivaEnabled) {
                videoView!!.apply {
                    // When the view is pending release by background, the old session is released
                    // and the new one also reports a buffer start; otherwise a new plugin only
                    // opens a session.
                    val pendingReleaseByBackground = isPendingReleaseByBackground()
                    // With no convivaConfig no plugin is built, and the previous convivaPlugin,
                    // possibly null, is passed to addPlugin.
                    if (convivaConfig != null) {
                        if (!pendingReleaseByBackground) {
                            convivaPlugin = ConvivaPlugin(context, convivaConfig).apply { createSession() }
                        } else {
                            convivaPlugin?.release()
                            convivaPlugin = ConvivaPlugin(context, convivaConfig).apply {
                                createSession()
                                reportBufferStart()
                            }
                        }
                    }
                    addPlugin(convivaPlugin)
                }
            }
            // Tried on every call; addComscorePlugin checks its own enabled flag.
            addComscorePlugin()
            when (adPluginType) {
                AdPluginType.FREEWHEEL -> {
                    // Freewheel needs no extra plugin setup here
                }
                else -> {
                }
            }
            // Runs last, so the view opens media only after every plugin above has been added.
            videoView!!.onPluginOpenMedia()
        }
    }
}
