/*
 * Tests SettingsActivity for a user whose logged user and selected station are stored through the
 * same use cases that the initial configuration uses. row() lays a list out at a fixed size, then
 * searches its view tree depth-first for a TextView with the given text and returns that view's
 * parent as the row. The tests cover the wifi-only switch being stored and read back by
 * signalPresenter, the geolocation row following the location permission, the consent row asking
 * Didomi for its preferences, and the legal warning opening its URL. Koin is stopped after each
 * test.
 */
package com.dorroria.ondaceroradio.ui.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.entity.SettingsConfigEnum
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import io.didomi.sdk.Didomi
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ContentServer

/** Settings as its own start() opens it, for a user who finished the initial configuration. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class SettingsFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()

        /** The logged user and the selected station stored as the initial configuration stores them. */
        fun storeUserAndStation() {
            val koin = GlobalContext.get()
            // The steps run one after another: the found or created user is dropped by
            // ignoreElement and only its completion is kept, then the user update runs, then the
            // station is saved. blockingAwait holds the test thread until all three finish and
            // rethrows any error.
            koin.get<FindLoggedUserOrCreateUseCase>().findOrCreateLoggedUser().ignoreElement()
                .andThen(koin.get<UpdateLoggedUserUseCase>().execute())
                .andThen(koin.get<SaveSelectedStationUseCase>().save(StationBO("1", "Radio Central", "89.6 FM")))
                .subscribeOn(Schedulers.io()).blockingAwait()
        }

        /** Lays [list] out so that its rows exist, then returns the row (or switch row) whose text is [text]. */
        fun row(list: RecyclerView, text: String): View? {
            // A fixed 1080x1920 layout makes the RecyclerView create rows for the items that fit;
            // rows below that height are never searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // The cast selects the View overload. Without it this call would resolve to itself and
            // recurse without end.
            return row(list as View, text)
        }

        /** The list row (or switch row) whose text is [text]. */
        fun row(view: View, text: String): View? {
            // The parent of the matching text is returned as the row, so for a switch row,
            // findViewById can reach the switch beside that text.
            if (view is TextView && view.text.toString() == text) return view.parent as View
            // Children are searched in order, depth-first, and the first match is returned.
            if (view is ViewGroup) for (i in 0 until view.childCount) row(view.getChildAt(i), text)?.let { return it }
            return null
        }
    }

    @After fun reset() { stopKoin() }

    private fun openSettings(): SettingsActivity {
        online()
        storeUserAndStation()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settle(3)
        return activity
    }

    @Test
    fun wifiPlaySwitchIsStoredAndReadBackBySignalPresenter() {
        val activity = openSettings()
        val list = activity.findViewById<RecyclerView>(R.id.rvSettings)
        // The list shows one row for each SettingsConfigEnum entry.
        assertEquals(SettingsConfigEnum.entries.size, list.adapter?.itemCount)

        row(list, "Opciones de reproducción")!!.performClick()
        settle(3)
        // The switch is looked up anew on each call, so each check reads the row the list shows at
        // that moment.
        fun wifiSwitch() = row(activity.findViewById<RecyclerView>(R.id.recycler), "Reproducir solo con wifi")!!
            .findViewById<SwitchCompat>(R.id.swtButton)
        assertEquals(false, wifiSwitch().isChecked)
        // The auto-play lookup the screen asks for comes back paired with the live (none yet).
        assertEquals(false to null, activity.signalPresenter.onlyWifiLiveAutoPlay.value)
        // The first click turns the switch on and the second turns it off. After each one,
        // refreshSignal must make audioEnabledData report the new state.
        for (on in listOf(true, false)) {
            wifiSwitch().performClick()
            settle(2)
            activity.signalPresenter.refreshSignal()
            settle(2)
            assertEquals(on, activity.signalPresenter.audioEnabledData().value)
        }
    }

    /** The geolocation row tells the location permission's state and opens the app's permission screen. */
    @Test
    fun geolocationRowShowsThePermissionStateAndOpensTheAppsPermissions() {
        online()
        storeUserAndStation()
        // The controller is kept so that the activity can later be paused and resumed.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        settle(3)
        fun hint() = row(controller.get().findViewById<RecyclerView>(R.id.rvSettings), "Geolocalización")!!
            .findViewById<TextView>(R.id.subtitle).text.toString()
        // With no location permission granted, the row offers to turn geolocation on.
        assertEquals("Activar geolocalización", hint())
        row(controller.get().findViewById<RecyclerView>(R.id.rvSettings), "Geolocalización")!!.performClick()
        val opened = settle(3)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        // The app-details settings screen is opened for this app's own package.
        assertEquals(Uri.parse("package:com.dorroria.ondaceroradio"), opened.data)
        // Location allowed there: back on settings, the row offers to turn it off.
        shadowOf(controller.get().application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        controller.pause().resume()
        settle(2)
        assertEquals("Desactivar geolocalización", hint())
    }

    /** The consent row opens the consent SDK's preferences. */
    @Test
    fun consentRowOpensTheConsentPreferences() {
        val activity = openSettings()
        // The count is taken before the click, so a click that asked twice would fail the exact +1
        // check.
        val before = Didomi.getInstance().preferencesRequests
        row(activity.findViewById<RecyclerView>(R.id.rvSettings), "Preferencias de privacidad")!!.performClick()
        settle(1)
        assertEquals(before + 1, Didomi.getInstance().preferencesRequests)
    }

    @Test
    fun legalWarningOpensItsUrl() {
        val activity = openSettings()
        row(activity.findViewById<RecyclerView>(R.id.rvSettings), "Aviso legal")!!.performClick()
        val opened = settle(3)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The URL must match exactly, query included.
        assertEquals(Uri.parse("https://statics.example/radio/assets/legal/aviso-legal.html?platform=android"), opened.data)
    }
}
