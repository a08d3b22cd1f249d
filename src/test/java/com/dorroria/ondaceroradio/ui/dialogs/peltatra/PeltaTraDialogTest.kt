/*
 * Drives the sleep timer of the audio full player. Tapping the sleep icon opens PeltaTraDialog as
 * a child fragment, and choosing the first preset must schedule an AlarmManager alarm about
 * fifteen minutes ahead whose trigger time equals getSleepMillis. Reopening the dialog and
 * pressing cancel must remove that alarm and reset the stored value to 0. Alarms are read through
 * Robolectric's ShadowAlarmManager.
 */
package com.dorroria.ondaceroradio.ui.dialogs.peltatra

import android.app.AlarmManager
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.extension.getSleepMillis
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerTest.Companion.audioFullPlayer
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerTest.Companion.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import stubserver.ContentServer
import java.util.concurrent.TimeUnit

/** The sleep timer of the audio full player. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class PeltaTraDialogTest {
    companion object {
        /**
         * Runs once before any test in the class, so ContentServer is up before the player loads
         * content.
         */
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    @After fun reset() { stopKoin() }

    /**
     * The cast throws if no fragment is registered under "PeltaTraDialog" in the player's child
     * fragment manager; settle(1) gives the dialog time to attach first.
     */
    private fun open(player: AudioFullPlayerFragment): PeltaTraDialog {
        player.binding!!.sleepIcon.performClick()
        settle(1)
        return player.childFragmentManager.findFragmentByTag("PeltaTraDialog") as PeltaTraDialog
    }

    @Test(timeout = 300000)
    fun aPresetSchedulesTheSleepAlarmForThatTimeAndCancellingClearsIt() {
        val player = audioFullPlayer().second
        val app = ApplicationProvider.getApplicationContext<Context>()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Makes canScheduleExactAlarms report true, so code that checks it before scheduling exact
        // alarms is allowed to go ahead.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The timer list is measured and laid out by hand so its rows exist and getChildAt(0) is
        // not null.
        val list = open(player)._binding!!.timerList.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // Taken before the click, so the alarm time minus before minus 15 minutes can only be lag;
        // for example, a trigger 900 300 ms after before gives 300, inside 0..5000.
        val before = System.currentTimeMillis()
        list.getChildAt(0).performClick() // "15 minutos"
        settle(1)
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(app.getSleepMillis(), alarm.triggerAtMs)
        assertTrue(alarm.triggerAtMs - before - TimeUnit.MINUTES.toMillis(15) in 0..5000)
        open(player)._binding!!.cancelButton.performClick()
        // The cancel path may finish off the main thread, so await polls until no alarm is left
        // rather than checking once.
        await { alarms.peekNextScheduledAlarm() == null }
        assertEquals(0L, app.getSleepMillis())
    }
}
