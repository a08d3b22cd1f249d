package com.dorroria.ondaceroradio.ui.main

import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.main.home.HomeFragment
import com.dorroria.ondaceroradio.ui.main.news.NewsFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment
import com.dorroria.ondaceroradio.ui.startup.splash.SplashActivity
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubserver.ContentServer

/** The main screen with the state the initial configuration leaves (a logged user and a selected station). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    @After fun reset() { stopKoin() }

    private fun configured() {
        online()
        val koin = GlobalContext.get()
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM")).blockingAwait()
    }

    private fun main(): MainActivity {
        configured()
        return Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(ApplicationProvider.getApplicationContext())).setup().get()
            .also { settle(10) }
    }

    @Test
    fun secondRunRoutesTheSplashToMainWithTheHomeTab() {
        configured()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = settle(20)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle(5)
        assertTrue(main.currentTopFragment is HomeFragment && main.currentTopFragment!!.isVisible)
    }

    @Test
    fun eachBottomNavigationItemShowsItsTab() {
        val main = main()
        for ((item, tab) in listOf(R.id.navigationNews to NewsFragment::class.java, R.id.navigationOnDemand to OnDemandFragment::class.java,
            R.id.navigationRadio to RadioFragment::class.java, R.id.navigationHome to HomeFragment::class.java)) {
            main.findViewById<View>(item).performClick()
            settle(3)
            assertTrue(tab.isInstance(main.currentTopFragment) && main.currentTopFragment!!.isVisible)
        }
        main.findViewById<View>(R.id.navigationSettings).performClick()
        settle(2)
        assertTrue(main.popUp!!.isShowing)
    }
}
