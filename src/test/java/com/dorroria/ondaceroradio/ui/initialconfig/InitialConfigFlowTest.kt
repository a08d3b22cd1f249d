package com.dorroria.ondaceroradio.ui.initialconfig

import android.view.View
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
import stubserver.ContentServer

/** The initial configuration's first steps, as the splash's route opens it. */
@RunWith(AndroidJUnit4::class)
class InitialConfigFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    @After fun reset() { stopKoin() }

    @Test
    fun declinedNotificationsLeadToLocationThenToTheStationStep() {
        online()
        val activity = Robolectric.buildActivity(InitialConfigActivity::class.java).setup().get()
        settle(3)
        assertTrue(screenTexts(activity).contains("¿Quieres recibir notificaciones de las noticias más importantes?"))

        activity.findViewById<View>(R.id.secondaryButton).performClick()
        settle(3)
        assertTrue(screenTexts(activity).contains("Permitir ubicación"))

        activity.findViewById<View>(R.id.initialConfigLocationButton).performClick()
        val asked = settle(3)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked?.action)
        assertTrue(screenTexts(activity).containsAll(listOf("Emisoras", "Confirmar")))
    }
}
