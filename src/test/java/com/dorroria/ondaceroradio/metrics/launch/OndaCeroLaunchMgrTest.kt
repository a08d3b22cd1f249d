package com.dorroria.ondaceroradio.metrics.launch

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.adobe.marketing.mobile.RecordedCalls
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** Screen views through the app's Launch manager (from Koin) to the Adobe stand-in. */
@RunWith(AndroidJUnit4::class)
class OndaCeroLaunchMgrTest {
    @After fun reset() { stopKoin() }

    /** A page with a selected station is tracked as an Adobe state named by its path, titled by its page. */
    @Test
    fun aScreenViewReachesAdobeTrackState() {
        online()
        val koin = GlobalContext.get()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
        val launchMgr = koin.get<OndaCeroLaunchMgr>()
        // Its set-up (new-user flag and advertising id) replaces its metadata builder: let it finish first.
        settle(2)
        RecordedCalls.clear()
        LaunchMgr.evars = null
        launchMgr.trackPage(RadioPageMetrics("/programacion", "Programación"))
        settle(3)
        // An earlier test's late page (its io thread posts to the shared main looper) may be recorded too: this page once.
        val state = RecordedCalls.all().single { it.name == "MobileCore.trackState" && it.argument == "radiounoApp:Android:programacion" }
        assertEquals("Programación", state.data?.get("evar8"))
    }
}
