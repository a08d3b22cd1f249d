/*
 * Walks InitialConfigActivity through its steps against ContentServer and checks what each choice
 * stores. The first test declines notifications, refuses location through a built permission
 * result, then filters and picks a station and accepts start-up audio. It then checks the stored
 * settings, the push device's enabled flag on the server, the selected station,
 * settingsConfigured, and that MainActivity starts. The second test renames a station to Madrid
 * through a system property, jumps to the station step, refuses location, confirms the preselected
 * station and declines start-up audio. settle returns the next started Intent, used here for both
 * the permission request and MainActivity.
 */
package com.dorroria.ondaceroradio.ui.initialconfig

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.screenTexts
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl.InitialConfigNavigationEnum
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.google.gson.JsonParser
import com.oblazo.android.commons.utils.CorePreferenceUtils
import java.io.File
import java.net.URL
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

/** The initial configuration as the splash's route opens it. */
@RunWith(AndroidJUnit4::class)
class InitialConfigFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        /**
         * Name of the system property the second test sets to an edited copy of the stations file.
         */
        const val STATIONS = "stubserver.data:cmsradios/v1/stations.json"
    }

    /**
     * Clearing the property stops the renamed station from reaching the other test.
     */
    @After fun reset() { stopKoin(); System.clearProperty(STATIONS) }

    /**
     * Reads one stored setting for the given user; !! fails the test if the setting row is
     * missing.
     */
    private fun setting(name: SettingsEnum, user: String) =
        GlobalContext.get().get<SettingsRepository>().findSetting(name.name, user).blockingGet()!!.value

    @Test
    fun declinedNotificationsRefusedLocationAndAFilteredStationLeadToMain() {
        online()
        val activity = Robolectric.buildActivity(InitialConfigActivity::class.java).setup().get()
        settle(3)
        assertTrue(screenTexts(activity).contains("¿Quieres recibir notificaciones de las noticias más importantes?"))

        // "Ahora no": the setting is stored false and the push device disabled
        activity.findViewById<View>(R.id.secondaryButton).performClick()
        settle(3)
        assertTrue(screenTexts(activity).contains("Permitir ubicación"))
        // Settings are stored per user, so the logged user's name is needed to read them back.
        val user = GlobalContext.get().get<GetLoggedUserUseCase>().getLoggedUser().blockingGet().name
        assertEquals(false, setting(SettingsEnum.NOTIFICATIONS_GENERAL, user))
        val deviceId = CorePreferenceUtils.getDeviceId(ApplicationProvider.getApplicationContext<Application>())
        // Reads the device record from the push host by this device's id; an enabled of 0 shows
        // that "Ahora no" reached the server, not only the local setting.
        val device = JsonParser.parseString(URL("https://${ContentServer.PUSH_HOST}/v1/devices/$deviceId").readText())
        assertEquals(0, device.asJsonObject["data"].asJsonObject["enabled"].asInt)

        // Location refused: the station step lists every station of the server
        activity.findViewById<View>(R.id.initialConfigLocationButton).performClick()
        // The location button launches the platform permission request, which settle returns as
        // the started Intent.
        val asked = settle(3)!!
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.action)
        val permissions = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        // The result names both location permissions with -1 (PackageManager.PERMISSION_DENIED)
        // for each, as the permission contract reads them.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(-1, -1)))
        // The longer wait covers loading the stations from the server after the refusal.
        settle(15)
        assertTrue(screenTexts(activity).containsAll(listOf("Emisoras", "Actualizar emisora cercana", "Confirmar")))
        val list = activity.findViewById<RecyclerView>(R.id.rvStations)
        assertEquals(3, list.adapter?.itemCount)

        // Typed text filters by name or province, accents and case aside; a text matching nothing empties the list
        val search = activity.findViewById<EditText>(R.id.etSearchStation)
        // "xyz" matches no name or province, so the list empties; "BIZKAIA" in capitals still
        // matches one row, which shows case is ignored.
        search.setText("xyz")
        settle(1)
        assertEquals(0, list.adapter?.itemCount)
        search.setText("BIZKAIA")
        settle(1)
        assertEquals(1, list.adapter?.itemCount)

        // Picking the row stores the station and opens the start-up audio step; "yes" completes the flow
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        settle(3)
        activity.findViewById<View>(R.id.yesButton).performClick()
        // The yes button must start MainActivity and finish this activity, and the chosen row must
        // be stored as station "2".
        val main = settle(5)!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(activity.isFinishing)
        assertEquals("2", GlobalContext.get().get<SelectedStationRepository>().getSelectedStation().blockingGet()!!.stationId)
        assertEquals(true, setting(SettingsEnum.AUTO_PLAY, user))
        // settingsConfigured on the logged user marks the initial configuration as done.
        assertTrue(GlobalContext.get().get<LoggedUserRepository>().getLoggedUser().blockingGet()!!.settingsConfigured)
    }

    @Test
    fun withoutLocationTheMadridStationIsPreselectedAndConfirmed() {
        // The file path is read relative to the working directory; the edited content renames
        // "Radio Central" to "Madrid" for this test only.
        System.setProperty(STATIONS, File("stubs/server/data/cmsradios/v1/stations.json").readText().replace("Radio Central", "Madrid"))
        online()
        val activity = Robolectric.buildActivity(InitialConfigActivity::class.java).setup().get()
        // presenterLazy.value creates the presenter if needed and jumps straight to the station
        // step, skipping the notification and location screens; the permission request is still
        // started.
        activity.presenterLazy.value.navigateTo(InitialConfigNavigationEnum.STATION_CONFIG)
        val asked = settle(3)!!
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf("android.permission.ACCESS_COARSE_LOCATION"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(-1)))
        settle(15)
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvStations).adapter?.itemCount)
        // The station step shows the action bar with its title and the "more" popup (skip, help).
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals("Elige tu emisora", activity.supportActionBar!!.title)
        activity.findViewById<View>(R.id.iv_menu_more).performClick()
        val popup = activity.popupWindow!!
        assertTrue(popup.isShowing)
        for (entry in listOf("Saltar", "Ayuda")) {
            // Each popup entry must be found exactly once by its visible text.
            assertEquals(1, ArrayList<View>().also { popup.contentView.findViewsWithText(it, entry, View.FIND_VIEWS_WITH_TEXT) }.size)
        }
        popup.dismiss()

        // Confirm keeps the preselected station, stored as "1", and the no button on the next step
        // stores AUTO_PLAY false before MainActivity starts.
        activity.findViewById<View>(R.id.confirmButton).performClick()
        settle(3)
        activity.findViewById<View>(R.id.noButton).performClick()
        assertEquals(MainActivity::class.java.name, settle(5)!!.component?.className)
        assertEquals("1", GlobalContext.get().get<SelectedStationRepository>().getSelectedStation().blockingGet()!!.stationId)
        val user = GlobalContext.get().get<GetLoggedUserUseCase>().getLoggedUser().blockingGet().name
        assertEquals(false, setting(SettingsEnum.AUTO_PLAY, user))
    }
}
