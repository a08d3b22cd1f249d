package com.devbrackets.android.exomedia.exomediademo.manager

import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.adobe.marketing.mobile.RecordedCalls
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.exomediademo.utils.PluginsConfig
import com.devbrackets.android.exomedia.plugins.AdPluginType
import com.devbrackets.android.exomedia.plugins.comscore.ComscorePlugin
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
import com.devbrackets.android.exomedia.service.AudioServicePlaybackTest.Companion.awaitState
import com.devbrackets.android.exomedia.service.AudioServicePlaybackTest.Companion.main
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.audioservice.AudioServiceManager
import io.didomi.sdk.Didomi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import stubserver.ContentServer

/** The player plugins PluginManagerI3 adds to the service's EMVideoView from the shared PluginsConfig. */
@RunWith(AndroidJUnit4::class)
class PluginManagerI3Test {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        private const val CONVIVA = "stubserver.data:properties/v1/find/radio-properties@key=enablePlugins.android.convivaV3.json"
    }

    @After fun reset() {
        PluginManagerI3.destroy(); PluginsConfig.instance = null; System.clearProperty(CONVIVA)
        // The Didomi SDK singleton (a fresh process starts it anew) waits forever for the ready post the app's start queued
        // when a test never runs the main looper: later classes' splash would never go on.
        Didomi::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        stopKoin()
    }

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

    /** Live played from the main screen runs with the plugins the server's properties enable (here Conviva too). */
    @Test(timeout = 240000)
    @Config(qualifiers = "w360dp-h640dp")
    fun liveFromTheMainScreenRunsWithThePluginsItsServerConfigEnables() {
        System.setProperty(CONVIVA, """{"enabled": true, "percentEnabled": 100, "allLives": true, "lives": [], "allVod": false}""")
        RecordedCalls.clear()
        val main = main()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        main.findViewById<View>(R.id.playIcon).performClick()
        awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        // Launch (no Heartbeat or Omniture data), no vast reader (freewheel off), Conviva, comScore.
        assertEquals(listOf(LaunchPlugin::class.java, ConvivaPlugin::class.java, ComscorePlugin::class.java),
            PluginManagerI3.instance!!.videoView!!.pluginList!!.map { it.javaClass })
        assertTrue(RecordedCalls.all().toString(), RecordedCalls.all().any { it.name == "MobileCore.trackAction" && it.argument == "VideoViews" })
    }
}
