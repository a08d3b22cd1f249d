/*
 * Runs the station selector as settings launch it. startForResult writes its intent into a
 * launcher that only records it, and that intent then starts StationSelectorActivity on a 360x640
 * dp screen. The test refuses the location permissions, expects all three server stations in the
 * list, and clicks one row. It then checks that the activity finishes with RESULT_OK and that
 * GetSelectedStationUseCase returns the clicked station.
 */
package com.dorroria.ondaceroradio.ui.stationselector

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.settings.SettingsFlowTest.Companion.row
import com.dorroria.ondaceroradio.ui.settings.SettingsFlowTest.Companion.storeUserAndStation
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import io.reactivex.schedulers.Schedulers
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
import org.robolectric.annotation.Config
import stubserver.ContentServer

/** The station selector as settings start it (StationSelectorActivity.startForResult). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class StationSelectorFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    @After fun reset() { stopKoin() }

    @Test
    fun choosingAnotherStationStoresItAndReturnsOk() {
        online()
        // Stores a user and a starting station, which the choice below replaces.
        storeUserAndStation()
        // The intent startForResult builds, caught from the launcher it is given.
        var started: Intent? = null
        // Only launch matters: it keeps the intent instead of starting anything, so a bare
        // Activity can serve as the caller.
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: androidx.core.app.ActivityOptionsCompat?) { started = input }
            override fun unregister() = Unit
            override val contract = ActivityResultContracts.StartActivityForResult()
        }
        StationSelectorActivity.startForResult(Robolectric.buildActivity(Activity::class.java).get(), launcher, true)
        val controller = Robolectric.buildActivity(StationSelectorActivity::class.java, started).setup()
        val activity = controller.get()

        // Location refused: every station of the server is listed.
        val asked = settle(3)!!
        val permissions = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(-1, -1)))
        settle(3)
        val list = activity.findViewById<RecyclerView>(R.id.rvStations)
        // Three is the size of the server's station list, the same count ContentServerTest checks.
        assertEquals(3, list.adapter?.itemCount)

        // row looks up the list item showing that station name.
        row(list, "Radio Norte")!!.performClick()
        settle(3)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The read runs on the io scheduler while the test thread blocks for its value.
        val selected = GlobalContext.get().get<GetSelectedStationUseCase>().getSelectedStation()
            .subscribeOn(Schedulers.io()).blockingGet()
        // "2" is the id of the row clicked above.
        assertEquals("2", selected.stationId)
    }
}
