/*
 * Loads one property's programs through a use case, maps them to ProgramVO off the main thread and
 * hands them to UiUpdateCallbacks on the main thread, and sends page metrics for the last
 * requested property. Loads and reloads share one path and differ only in the reload flag given to
 * the use case and UiUpdateCallbacks; the error consumer wraps a transformer that logs the
 * Throwable.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.LaunchCallbackConsumer
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.main.UiUpdateCallbacks
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetOnDemandProgramsUseCase
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import app.rx.ResultMapper

class OnDemandProgramsPresenterImpl(
    private val getOnDemandProgramsUseCase: GetOnDemandProgramsUseCase,
    val programMapper: ProgramMapper,
    private val launchMgr: OndaCeroLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(), OnDemandProgramsPresenter {

    /**
     * Set by each request and read by sendMetrics; while null, sendMetrics only calls
     * notifyViewEvent.
     */
    private var currentProperty: PropertyVO? = null
    private val firstLoad: Boolean = true
    override val programsLiveData = MutableLiveData<List<ProgramVO>>()
    override val loadingLiveData = MutableLiveData<Boolean>()
    override val programClickLiveData = MutableLiveData<Event<ProgramVO>>()

    /** Where UiUpdateCallbacks posts a loaded list: loads and reloads both feed the programs list. */
    @Suppress("UNCHECKED_CAST")
    val programsLD: MutableLiveData<List<*>>
        get() = programsLiveData as MutableLiveData<List<*>>

    @Suppress("UNCHECKED_CAST")
    val loadingLD: MutableLiveData<List<*>>
        get() = programsLiveData as MutableLiveData<List<*>>

    /**
     * Requests the programs of [property]; [reload] is passed on to the use case.
     */
    fun getProgramsLiveDataValue(property: PropertyVO, reload: Boolean, forceLoad: Boolean) {
        if (!firstLoad && !forceLoad) {
            return
        }
        // Stored before the request starts, so metrics name this property even while it is still
        // loading.
        currentProperty = property
        // subscribeOn moves both the fetch and the BO-to-VO mapping onto the IO scheduler.
        val programs =
            getOnDemandProgramsUseCase
                .fetchOnDemandPrograms(property.url, reload)
                .map(ResultMapper(22, OnDemandProgramsTransformer(this, 0)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Created at request time and bundled with any upstream error into a CompositeException,
        // so the error consumer receives both.
        val sharperException = RxSharperException()
        val disposable = programs
            .onErrorResumeNext { error: Throwable ->
                throw CompositeException(error, sharperException)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                LaunchCallbackConsumer(27, UiUpdateCallbacks(reload, this)),
                LaunchCallbackConsumer(28, OnDemandProgramsTransformer(this, 1))
            )

        // addDisposable keeps the subscription with the presenter's others instead of dropping the
        // handle.
        addDisposable(disposable)
    }

    /**
     * Both entry points forward forceLoad unchanged; loadPrograms passes reload as false and
     * reloadPrograms as true.
     */
    override fun loadPrograms(property: PropertyVO, forceLoad: Boolean) =
        getProgramsLiveDataValue(property, false, forceLoad)

    override fun reloadPrograms(property: PropertyVO, forceLoad: Boolean) =
        getProgramsLiveDataValue(property, true, forceLoad)

    override fun postProgramClick(programVO: ProgramVO) {
        // setValue must be called on the main thread, as LiveData requires.
        programClickLiveData.setValue(Event(programVO))
    }

    override fun sendMetrics(skipTrack: Boolean) {
        currentProperty?.let { property ->
            val url = property.href
            val title = property.name
            // Page tracking needs both href and name non-empty; skipTrack is handed to trackPage
            // as force.
            if (!url.isNullOrEmpty() && !title.isNullOrEmpty()) {
                RadioPageMetrics(
                    url = url,
                    pageTitle = title
                ).let {
                    it.tracked = loaded
                    launchMgr.trackPage(radioPageMetrics = it, force = skipTrack)
                }
            }
        }
        // Runs on every call, even with no property or incomplete page data.
        comscoreManager.notifyViewEvent()
    }
}
