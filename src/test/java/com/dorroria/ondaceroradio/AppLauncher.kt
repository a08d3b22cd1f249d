package com.dorroria.ondaceroradio

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ContentServer
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.junit.After

/**
 * The README's start command (run alone with -Dtest=AppLauncher; the name keeps it out of `mvn test`).
 * It does the host's part and nothing more: the content stand-in server runs, Robolectric creates the
 * manifest's Application, then the manifest's launcher activity starts and each activity it starts in turn
 * is followed. Every screen's visible texts are printed and its picture saved under target/screens/.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppLauncher {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()

        /** The host is online (over Wi-Fi, to the stand-in server): Robolectric's active network gets capabilities. */
        fun online() {
            val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        }

        /** Runs the main looper, with its clock, until an activity is started or [seconds] pass. */
        fun settle(seconds: Long = 20): Intent? {
            val app = ApplicationProvider.getApplicationContext<Application>()
            repeat((seconds * 10).toInt()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                shadowOf(app).peekNextStartedActivity()?.let { return shadowOf(app).nextStartedActivity }
                Thread.sleep(100)
            }
            return null
        }

        /** The texts a user sees: the activity's window, then the dialog on top of it, if one shows. */
        fun screenTexts(activity: Activity): List<String> {
            val texts = mutableListOf<String>()
            fun walk(view: View) {
                if (!view.isShown) return
                if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(activity.window.decorView)
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::walk)
            return texts
        }
    }

    @After fun reset() = stopKoin()

    private fun save(activity: Activity, name: String) {
        val root = activity.window.decorView
        if (root.width == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").apply { mkdirs() }.resolve("$name.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    @Test
    fun start() = run("first")

    /**
     * A second run (-Dtest=AppLauncher#secondRun): first the state the initial configuration leaves (a logged user
     * and station 1 of the server's list selected, through the app's own use cases), then the same start.
     */
    @Test
    fun secondRun() {
        online()
        val koin = GlobalContext.get()
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
        run("second")
    }

    private fun run(label: String) {
        online()
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 1
        while (intent != null && screen <= 10) {
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            val next = settle(if (screen == 1) 20 else 8)
            val name = "%s-%02d-%s".format(label, screen, activityClass.simpleName)
            println("== screen $name")
            screenTexts(activity).forEach { println("   $it") }
            save(activity, name)
            intent = next
            screen++
        }
    }
}
