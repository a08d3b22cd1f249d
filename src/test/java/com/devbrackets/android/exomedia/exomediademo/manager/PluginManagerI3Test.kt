package com.devbrackets.android.exomedia.exomediademo.manager

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.devbrackets.android.exomedia.exomediademo.utils.PluginsConfig
import com.devbrackets.android.exomedia.plugins.AdPluginType
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaPlugin
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatInitializationData
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatPlugin
import com.devbrackets.android.exomedia.plugins.launch.LaunchData
import com.devbrackets.android.exomedia.plugins.launch.LaunchPlugin
import com.devbrackets.android.exomedia.plugins.omniture.OmnitureData
import com.devbrackets.android.exomedia.plugins.omniture.OmniturePlugin
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderPlugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/** The player plugins PluginManagerI3 adds to the service's EMVideoView from the shared PluginsConfig. */
@RunWith(AndroidJUnit4::class)
class PluginManagerI3Test {
    @After fun reset() { PluginManagerI3.destroy(); PluginsConfig.instance = null; stopKoin() }

    /** Every plugin's data set, as the service's config carries it; [change] switches some off. */
    private fun plugins(type: AdPluginType, change: PluginsConfig.() -> Unit = {}): List<Class<*>> {
        PluginsConfig.instance = null
        val config = PluginsConfig.getInstance().apply {
            heartbeatData = HeartbeatInitializationData()
            heartbeatEnabled = true
            omnitureData = OmnitureData()
            omnitureEnabled = true
            launchData = LaunchData(hashMapOf("a.media.name" to "Directo"))
            vastReaderData = VastReaderData("https://ads.example/vast", true, "zone", null, false, "120", hashMapOf(), AdPluginType.FREEWHEEL)
            vastReaderEnabled = true
            change()
        }
        val view = EMVideoView(ApplicationProvider.getApplicationContext())
        PluginManagerI3().apply { videoView = view; pluginsConfig = config }.addPlugins(type)
        return view.pluginList!!.map { it.javaClass }
    }

    @Test
    fun pluginSetFollowsTheConfig() {
        // Heartbeat over Omniture over Launch; the vast reader unless the ad system is OTHER.
        assertEquals(listOf(HeartbeatPlugin::class.java, VastReaderPlugin::class.java), plugins(AdPluginType.FREEWHEEL))
        assertEquals(listOf(OmniturePlugin::class.java), plugins(AdPluginType.OTHER) { heartbeatEnabled = false })
        assertEquals(listOf(LaunchPlugin::class.java, VastReaderPlugin::class.java),
            plugins(AdPluginType.FREEWHEEL) { heartbeatEnabled = false; omnitureEnabled = false })
        // Conviva only when enabled.
        val conviva = ConvivaConfig("key", "https://conviva.broadcaster.example", "LIVE", "https://content.radio-station.example/media/live/1.m3u8",
            true, "Directo", hashMapOf(), hashMapOf(), "true")
        assertEquals(listOf(LaunchPlugin::class.java, ConvivaPlugin::class.java),
            plugins(AdPluginType.OTHER) { heartbeatEnabled = false; omnitureEnabled = false; convivaConfig = conviva; convivaEnabled = true })
    }
}
