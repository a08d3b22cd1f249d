/*
 * Drives DeeplinkService under Robolectric against the ContentServer stub. Each test passes a site
 * link to startDeeplink, builds the service from the start intent that call queued, runs its start
 * command, and reads the Intent that settle returns as the activity the service opened. The
 * server's answer decides the target: a program link leads to ProgramDetailActivity, an audio link
 * leads to MainActivity's intent for that audio, and other links fall back to MainActivity with a
 * URI as data. The push test reaches the same service from an HMS message, through its
 * notification and DeeplinkActivity. stopKoin runs after each test, so no Koin context carries
 * over.
 */
package com.dorroria.ondaceroradio.ui.startup.deeplink.service

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.startup.deeplink.DeeplinkActivity
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.shared.utils.OblazoManagerTest.Companion.awaitTrue
import com.huawei.hms.push.RemoteMessage
import com.oblazo.android.hms.services.HMSMessagingService
import com.oblazo.android.push.Configuration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.ContentServer

/** A site link handed to DeeplinkService (as the home's super-highlights do) is checked with the server and opened. */
@RunWith(AndroidJUnit4::class)
class DeeplinkServiceTest {
    companion object {
        /**
         * Runs once before the class's tests; every other server-backed test class here calls the
         * same ensureStarted.
         */
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        /**
         * The assertions expect links on this host to come back as URLs on the content API host,
         * so the service maps site paths rather than passing them through.
         */
        private const val SITE = "https://www.station-one.example"
    }

    @After fun reset() { stopKoin() }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the service with [url] and follows it to the activity it opens. */
    private fun open(url: String): Pair<DeeplinkService, Intent?> {
        online()
        DeeplinkService.startDeeplink(app, url, null)
        // startDeeplink only records a service start under Robolectric; nextStartedService takes
        // that intent to build the service, and startCommand(0, 1) delivers it with start id 1.
        val service = Robolectric.buildService(DeeplinkService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        return service to settle(20)
    }

    @Test
    fun programLinkOpensProgramDetailOnItsTab() {
        // Program id p1 and its audios section; the assertions show that section maps to tab id
        // "2".
        val (service, next) = open("$SITE/programas/p1/audios/")
        assertEquals(ProgramDetailActivity::class.java.name, next?.component?.className)
        assertEquals("PROGRAM_DETAIL_ACTION", next?.action)
        assertEquals("https://content.radio-station.example/cmsradios/v1/programs/p1", next?.getStringExtra("ARG_PROGRAM_DETAIL_URL"))
        assertEquals("2", next?.getStringExtra("ARG_DEEPLINK_TAB_ID"))
        assertTrue(next!!.getBooleanExtra("ARG_FROM_DEEPLINK", false))
        // The service stops itself once it has opened its target.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun audioLinkOpensMainWithTheAudio() {
        val (_, next) = open("$SITE/audios/a2/")
        // Audio id a2 becomes an audios query with audioId=a2 and mode "NORMAL"; building the
        // expectation through newIntent ties the test to that factory's extras.
        val expected = MainActivity.newIntent(app, "https://content.radio-station.example/cmsradios/v1/audios?audioId=a2", "NORMAL")
        assertEquals(expected.component, next?.component)
        // Extras are compared through toString because Bundle has no value equality.
        assertEquals(expected.extras.toString(), next?.extras.toString())
    }

    /** A push's link: its notification opens DeeplinkActivity, which starts up and hands the link to this service. */
    @Test
    fun aPushNotificationsLinkOpensItsScreenThroughDeeplinkActivity() {
        online()
        // blockingAwait makes the stored logged user available before DeeplinkActivity runs.
        GlobalContext.get().get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        // The configured app key must match the message's appKey, or no notification is shown (see
        // HMSMessagingServiceTest).
        Configuration.Builder("app-key", "sender").build().updateConfiguration(app)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        Robolectric.buildService(HMSMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage("hms", "device", """{"appKey": "app-key", "pushId": "p9", "url": "$SITE/programas/p1/audios/"}"""))
        awaitTrue { notifications.allNotifications.isNotEmpty() }
        // The shadow of the notification's PendingIntent gives back the Intent a tap would fire.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(DeeplinkActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(DeeplinkActivity::class.java, tap).setup().get()
        var started: Intent? = null
        // DeeplinkActivity starts the service asynchronously, so this loop runs up to 20 rounds:
        // each round takes the next started service or calls settle(1), and it keeps the first
        // intent it finds.
        repeat(20) { if (started == null) started = shadowOf(app).nextStartedService ?: run { settle(1); null } }
        assertTrue(activity.isFinishing)
        assertEquals("$SITE/programas/p1/audios/", started?.getStringExtra("deeplink_url"))
        // The service is built from the very intent the activity started, so the link travels
        // through DeeplinkActivity's own extras.
        Robolectric.buildService(DeeplinkService::class.java, started).create().startCommand(0, 1)
        val next = settle(20)
        assertEquals(ProgramDetailActivity::class.java.name, next?.component?.className)
        assertEquals("https://content.radio-station.example/cmsradios/v1/programs/p1", next?.getStringExtra("ARG_PROGRAM_DETAIL_URL"))
    }

    /** A page the app has no screen for opens the main screen with its href; a failed check opens the link itself there. */
    @Test
    fun unknownLinkAndFailedCheckOpenTheMainScreen() {
        // A news page has no dedicated screen.
        val (_, other) = open("$SITE/noticias/n1/")
        assertEquals(MainActivity::class.java.name, other?.component?.className)
        assertEquals(Uri.parse("https://www.station-one.example/noticias/n1/"), other?.data)
        // The server has no data for this path, so the check fails and the raw link becomes
        // MainActivity's data.
        val (_, failed) = open("$SITE/no-such-page/")
        assertEquals(MainActivity::class.java.name, failed?.component?.className)
        assertEquals(Uri.parse("$SITE/no-such-page/"), failed?.data)
    }
}
