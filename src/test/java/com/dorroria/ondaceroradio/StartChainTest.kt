/*
 * Starts SplashActivity under Robolectric and checks where it routes: to the initial configuration
 * on a first run, or to VersionControlActivity when the version data put in the DATA system
 * property requires or offers an update. Each test marks the network online, builds the splash,
 * then settles the main looper until the next activity intent appears. That intent, the splash's
 * finishing flag and the prompt's texts are what the tests assert on.
 */
package com.dorroria.ondaceroradio

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.adobe.marketing.mobile.RecordedCalls
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.screenTexts
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigActivity
import com.dorroria.ondaceroradio.ui.startup.splash.SplashActivity
import com.dorroria.ondaceroradio.ui.versioncontrol.VersionControlActivity
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.metrics.launch.ConsentMgr
import com.velrilix.controlversion.VersionControlCheckTest.Companion.DATA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.ContentServer

/** The start: the manifest's Application, the splash, its version check and its route. */
@RunWith(AndroidJUnit4::class)
class StartChainTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    /**
     * Clearing DATA means a test that sets no version data does not inherit the previous test's,
     * and stopping Koin lets the next test's Application start it again.
     */
    @After fun reset() { System.clearProperty(DATA); stopKoin() }

    /**
     * For example min "99.0.0" blocks the start, while min "1.0.0" with actual "99.0.0" only
     * offers an update, as the two tests below expect.
     */
    private fun versions(min: String, actual: String) =
        """{"device":"androidPhone","min":"$min","actual":"$actual","blocked":[],"whitelist":[]}"""

    /** Starts the splash and follows it to the activity it opens next. */
    private fun splash(): Pair<Activity, Intent?> {
        online()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // settle returns the first activity intent started within 20 seconds of looper time, or
        // null if none was.
        return splash to settle(20)
    }

    @Test
    fun firstRunRoutesToInitialConfiguration() {
        // Resets the static consent and the recorded Adobe calls, so the assertions below see only
        // this run's values.
        ConsentMgr.consent = null
        RecordedCalls.clear()
        val (splash, next) = splash()
        assertEquals(InitialConfigActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
        // The consent notice step: the ready consent SDK reaches the CMP manager; when the notice closes (no consent
        // UI: its fallback close), the consent (none given) is set for Launch and the consent event is tracked.
        assertNotNull(GlobalContext.get().get<CmpManager>().didomi)
        // The trackAction call can come after the route is taken, so this waits up to ten
        // one-second rounds for it.
        repeat(10) { if (RecordedCalls.all().none { it.name == "MobileCore.trackAction" }) settle(1) }
        assertEquals(listOf("AceptacionConsentimientos"), RecordedCalls.all().filter { it.name == "MobileCore.trackAction" }.map { it.argument })
        assertEquals(false, ConsentMgr.consent)
    }

    @Test
    fun serverVersionBelowMinimumBlocksTheStart() {
        System.setProperty(DATA, versions("99.0.0", "99.0.0"))
        val (splash, next) = splash()
        assertEquals(VersionControlActivity::class.java.name, next?.component?.className)
        val prompt = Robolectric.buildActivity(VersionControlActivity::class.java, next).setup().get()
        assertTrue(screenTexts(prompt).any { it.startsWith("Para seguir usando la app tienes que actualizar") })
        // A blocked splash starts nothing more within five seconds and does not finish, so the
        // prompt stays in front.
        assertNull(settle(5))
        assertTrue(!splash.isFinishing)
    }

    @Test
    fun optionalUpdateCanBeDeclinedAndTheStartGoesOn() {
        System.setProperty(DATA, versions("1.0.0", "99.0.0"))
        val (splash, next) = splash()
        val prompt = Robolectric.buildActivity(VersionControlActivity::class.java, next).setup().get()
        assertTrue(screenTexts(prompt).any { it.startsWith("Hay una nueva versión de la app disponible") })
        val decline = prompt.findViewById<android.widget.TextView>(R.id.secondButton)
        assertEquals("Ahora no", decline.text.toString())
        decline.performClick()
        assertTrue(prompt.isFinishing)
        // Robolectric does not return activity results by itself; the prompt's result code and
        // intent are handed to the splash, which then goes on to the initial configuration.
        shadowOf(splash).receiveResult(next, shadowOf(prompt).resultCode, shadowOf(prompt).resultIntent)
        assertEquals(InitialConfigActivity::class.java.name, settle(20)?.component?.className)
    }
}
