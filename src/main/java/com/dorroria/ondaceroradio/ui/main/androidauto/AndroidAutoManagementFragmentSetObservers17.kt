/*
 * Routes a navigation destination emitted by the home presenter. SCHEDULE opens the schedule
 * screen for the main activity's current station. Any other value, including null, navigates back
 * in the host activity when it is an AppCompatActivity.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import androidx.appcompat.app.AppCompatActivity

import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.main.home.HomePresenterImpl
import com.dorroria.ondaceroradio.ui.schedule.ScheduleActivity
import com.dorroria.shared.extension.navigateBack

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class AndroidAutoManagementFragmentSetObservers17(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as HomePresenterImpl.NavigationDestination?
        when (it) {
            HomePresenterImpl.NavigationDestination.SCHEDULE -> {
                // The schedule opens only when the host is a MainActivity, it has a current
                // station, and the fragment still has a context. If any of these is missing,
                // nothing happens.
                val mainActivity = fragment.activity as? MainActivity
                mainActivity?.currentStation?.let { stationVO ->
                    fragment.context?.let {
                        ScheduleActivity.start(
                            it,
                            stationVO
                        )
                    }
                }
            }
            else -> {
                (fragment.activity as? AppCompatActivity)?.navigateBack()
            }
        }
    }
}
