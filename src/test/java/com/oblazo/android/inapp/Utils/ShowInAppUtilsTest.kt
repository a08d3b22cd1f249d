/*
 * Exercises the push SDK's in-app utilities against the ContentServer stub. One test has
 * inAppValidations fetch an in-app and show it in a WebView, then refuse it after
 * addDismissForever. Another stores an in-app with addNewInAppGet and finds it with
 * InAppFilterUtils.inAppWasGot. A third has HiddenInAppActivity relay an in-app's action intent.
 * Results arrive through ShowInAppCallback overrides that collect into lists, and the assertions
 * read those lists.
 */
package com.oblazo.android.inapp.Utils

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.shared.utils.OblazoManagerTest.Companion.awaitTrue
import com.oblazo.android.inapp.HiddenInAppActivity
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.push.Configuration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.ContentServer

@RunWith(AndroidJUnit4::class)
class ShowInAppUtilsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    @After fun reset() { stopKoin() }

    @Test
    fun anInAppDismissedForeverIsHeldBackTheNextTime() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The SDK gets an app key before any in-app request.
        Configuration.Builder("app-key", "sender").build().updateConfiguration(app)
        // The in-app's content is loaded into this WebView, and its shadow records the last URL.
        val webView = WebView(app)
        val shown = mutableListOf<InApp?>()
        val heldBack = mutableListOf<InAppErrorCode>()
        val show = object : ShowInAppCallback() {
            override fun onSuccess(inApp: InApp?) { shown += inApp }
            override fun didDismissForever(inApp: InApp, inAppErrorModel: InAppErrorModel) { heldBack += inAppErrorModel.errorCode }
        }

        // Both calls pass the same arguments, so only the stored dismissal differs between them.
        ShowInAppUtils.inAppValidations(app, webView, "welcome", null, false, false, show)
        // The first fetch answers off the main thread, so the test waits for onSuccess.
        awaitTrue { shown.isNotEmpty() }
        assertEquals("https://content.radio-station.example/media/inapp/welcome.png", shadowOf(webView).lastLoadedUrl)
        ShowInAppUtils.addDismissForever(app, shown.single()!!) // the user closes it for good

        // Same code again: the dismissal is now found, so didDismissForever is called instead of
        // onSuccess.
        ShowInAppUtils.inAppValidations(app, webView, "welcome", null, false, false, show)
        // Idles the main looper so the posted callback runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(InAppErrorCode.POPUP_DISMISSED_FOREVER), heldBack)
        // shown still holds only the in-app from the first call.
        assertEquals(1, shown.size)
    }

    /** An in-app recorded as got is found in the stored list the next time it is asked for. */
    @Test
    fun anInAppGotIsFoundInTheStoredList() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val found = mutableListOf<InApp?>()
        val callback = object : ShowInAppCallback() {
            override fun onSuccess(inApp: InApp?) { found += inApp }
            // Any failure fails the test with the SDK's message.
            override fun onFail(inAppCode: String?, webView: WebView?, errorMessage: String?) { fail(errorMessage) }
        }
        // InApp.initialization() gives a fresh in-app; only its id, 42, is set.
        ShowInAppUtils.addNewInAppGet(app, InApp.initialization().apply { inAppId = 42 })
        // The lookup takes the id as the string "42", while inAppId is the Int 42; the assertion
        // shows the two are matched.
        InAppFilterUtils.inAppWasGot(app, "42", callback)
        assertEquals(listOf(42), found.map { it!!.inAppId })
    }

    /** The in-app relay activity starts (an AppCompat theme) and opens the in-app's action. */
    @Test
    fun hiddenInAppActivityStartsTheInAppsAction() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val action = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.station-one.example/programas/p1/"))
        // The extras are the in-app id and the action intent the relay opens, under these literal
        // keys.
        val relay = Robolectric.buildActivity(HiddenInAppActivity::class.java, Intent(app, HiddenInAppActivity::class.java)
            .putExtra("StatisticInAppService.EXTRA_INAPP_ID", 7).putExtra("StatisticInAppService.EXTRA_INTENT_ACTION", action)).setup().get()
        assertTrue(relay.isFinishing)
        // The next started activity carries the action's URI, so the relay started it before
        // finishing.
        assertEquals(action.data, shadowOf(app).nextStartedActivity.data)
    }
}
