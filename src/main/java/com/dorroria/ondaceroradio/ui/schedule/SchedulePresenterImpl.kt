package com.dorroria.ondaceroradio.ui.schedule

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCase
import com.dorroria.shared.mapper.ScheduleMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class SchedulePresenterImpl(
    private val launchMgr: OndaCeroLaunchMgr,
    private val getScheduleByUrlUseCase: GetScheduleByUrlUseCase,
    val scheduleMapper: ScheduleMapper,
    private val comscoreManager: ComscoreManager
) : BasePresenter(), SchedulePresenter {

    override val scheduleLiveData: MutableLiveData<Any> = MutableLiveData()

    /**
     * Each call reports to both trackers; repeated calls are not deduplicated.
     */
    override fun trackPageView() {
        val pageMetrics = RadioPageMetrics("/programacion", "Parrilla")
        launchMgr.trackPage(pageMetrics, false)
        comscoreManager.notifyViewEvent()
    }

    override fun loadSchedule(stationId: String) {
        // Captures the caller's stack trace so async errors point back here
        val sharperException = RxSharperException()
        // The use case resolves the programming URL, then fetches the schedule.
        getScheduleByUrlUseCase.getScheduleByUrl(stationId)
            .map { schedules -> schedules.map { scheduleMapper.map(it) } }
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable ->
                throw CompositeException(error, sharperException)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The page view is tracked, and the days are flagged past or not before they
                // are published.
                trackPageView()
                SchedulePresenterFunction(this, 2).invoke(it)
            }, {
                // Failures are logged and post an empty list (the placeholder shows); observeOn
                // keeps this on the main thread.
                SchedulePresenterFunction(this, 3).invoke(it)
            }).also { addDisposable(it) }
    }
}
