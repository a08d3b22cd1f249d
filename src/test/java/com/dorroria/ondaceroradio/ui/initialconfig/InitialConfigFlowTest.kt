package com.dorroria.ondaceroradio.ui.initialconfig

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.screenTexts
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.ContentServer

/** The initial configuration as the splash's route opens it. */
@RunWith(AndroidJUnit4::class)
class InitialConfigFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    @After fun reset() { stopKoin() }

    @Test
    fun declinedNotificationsAndRefusedLocationListEveryStationOfTheServer() {
        online()
        val activity = Robolectric.buildActivity(InitialConfigActivity::class.java).setup().get()
        settle(3)
        assertTrue(screenTexts(activity).contains("¿Quieres recibir notificaciones de las noticias más importantes?"))

        activity.findViewById<View>(R.id.secondaryButton).performClick()
        settle(3)
        assertTrue(screenTexts(activity).contains("Permitir ubicación"))

        activity.findViewById<View>(R.id.initialConfigLocationButton).performClick()
        val asked = settle(3)!!
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.action)
        val permissions = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(-1, -1)))
        settle(15)
        assertTrue(screenTexts(activity).containsAll(listOf("Emisoras", "Actualizar emisora cercana", "Confirmar")))
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvStations).adapter?.itemCount)
    }
}
