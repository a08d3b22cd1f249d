/*
 * Reads the push server's device record over HTTPS to check what the push SDK sends while
 * InitialConfigActivity's notification screen is used. It covers registration when the screen
 * starts, enabling after the notification permission is granted, disabling on "No", and a topic
 * subscription. The companion is shared with other test classes: pushApi returns one response's
 * "data", and awaitTrue polls a condition while running the main looper.
 */
package com.dorroria.shared.utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigActivity
import com.google.gson.JsonParser
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.push.OblazoPush
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.ContentServer

/** The notification screen's OblazoManager against the push stand-in: what the server keeps of this device. */
@RunWith(AndroidJUnit4::class)
class OblazoManagerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()

        /** The push API's "data" for a path, read over HTTPS as any client would. */
        fun pushApi(path: String) = OkHttpClient().newCall(Request.Builder().url("https://push.oblazo.example/v1/$path").build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["data"] }

        /** Runs the main looper until [done] holds (the SDK answers on its own threads). */
        fun awaitTrue(seconds: Int = 10, done: () -> Boolean) {
            // seconds * 10 rounds of 100 ms, so the default 10 s gives 100 checks. Because the
            // condition is checked before each idle, an already-true condition returns at once.
            repeat(seconds * 10) {
                if (done()) return
                // idleFor advances the paused main looper by 100 ms so posted callbacks run; the
                // real sleep gives the SDK's background threads time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
            // Fails the test when time runs out rather than returning quietly.
            fail("not reached in $seconds s")
        }
    }

    @After fun reset() { stopKoin() }

    @Test
    fun initEnableDisableAndTopicsReachTheServer() {
        online()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(InitialConfigActivity::class.java).setup().get()
        // Waits until the SDK, started by the screen, has stored a device id, which is the key of
        // the server record.
        awaitTrue { CorePreferenceUtils.getDeviceId(app) != null }
        val id = CorePreferenceUtils.getDeviceId(app)
        fun device() = pushApi("devices/$id").asJsonObject
        // The server record carries the app key from the app's push configuration.
        assertEquals("YOUR_OBLAZO_APP_KEY", device()["appKey"].asString)

        // "Yes" asks for the notification permission; granting it enables the device.
        activity.findViewById<View>(R.id.primaryButton).performClick()
        // The click's permission request is the activity settle returns.
        val asked = settle(3)!!
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.action)
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf("android.permission.POST_NOTIFICATIONS"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(0)))
        awaitTrue { device()["enabled"]?.asInt == 1 }
        // Waits so both sends are done before the disable that follows.
        Thread.sleep(1000) // the permission result and deviceEnable each send the device

        // "No" disables it.
        activity.findViewById<View>(R.id.secondaryButton).performClick()
        awaitTrue { device()["enabled"].asInt == 0 }

        OblazoPush.topicsSubscribe(activity, arrayOf("sports"), null)
        awaitTrue {
            // Only subscribed topics are kept, and the list must equal ["sports"] exactly, so any
            // other subscribed topic fails the check.
            pushApi("devices/$id/topics").asJsonArray.map { it.asJsonObject }
                .filter { it["subscribed"].asBoolean }.map { it["code"].asString } == listOf("sports")
        }
    }
}
