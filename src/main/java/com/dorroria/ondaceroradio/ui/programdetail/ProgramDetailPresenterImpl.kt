/*
 * Loads program detail through GetProgramDetailUseCase, publishes it to detailLiveData and sends
 * page and event metrics for the loaded program. The tracking methods do more than notify Comscore
 * only once currentProgram is set, which the type 0 ProgramDetailCallback does partway through the
 * load chain. isFirstLoad blocks repeat loads until a forced reload; the type 1 callback clears it
 * when the first result reaches the main thread.
 */
package com.dorroria.ondaceroradio.ui.programdetail

import androidx.lifecycle.MutableLiveData

import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter

import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ProgramDetailPresenterImpl(
    val getProgramDetailUseCase: GetProgramDetailUseCase,
    val programMapper: ProgramMapper,
    val launchMgr: OndaCeroLaunchMgr,
    val comscoreManager: ComscoreManager
) : BasePresenter(), ProgramDetailPresenter {

    var currentProgram: ProgramVO? = null
    val detailLiveData = MutableLiveData<ProgramVO>()
    var isFirstLoad: Boolean = true

    override fun loadProgramDetail(programDetailUrl: String, forceLoad: Boolean?) {
        // Once a load has finished, only forceLoad == true reloads; null acts like false.
        if (!isFirstLoad && (forceLoad == null || !forceLoad)) {
            return
        }
        val onProgramMapped = ProgramDetailCallback(this, 0)
        // keeps the call site's stack trace for errors raised further down the chain
        val sharperException = RxSharperException()
        val onProgramLoaded = ProgramDetailCallback(this, 1)
        val onProgramError = ProgramDetailCallback(this, 2)
        // Both map steps, including callback 0 and its onPlayClicked tracking, run upstream of
        // observeOn, so on the thread the source emits on rather than the main thread; only
        // success and error delivery move to the main thread.
        addDisposable(
            getProgramDetailUseCase.getProgramDetail(programDetailUrl = programDetailUrl)
                .map { programMapper.map(it as ProgramBO) }
                .map { onProgramMapped(it) as ProgramVO }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Function<Throwable, SingleSource<ProgramVO>>(CompositeErrorFunction(sharperException)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onProgramLoaded(it) }, { onProgramError(it) })
        )
    }

    override val programDetailState: MutableLiveData<ProgramVO>
        get() = detailLiveData

    override fun onPlayClicked() {
        currentProgram?.let { program ->
            val url = program.url
            if (url != null && program.name.isNotEmpty()) {
                // Tracking happens only when the program has a URL and a non-empty name;
                // previousEvent repeats the name.
                launchMgr.trackPage(RadioPageMetrics(url, program.name).also { metrics ->
                    metrics.previousEvent = program.name
                    metrics.tracked = loaded
                }, true)
            }
        }
        // Comscore is notified even when nothing was tracked above.
        comscoreManager.notifyViewEvent()
    }

    override fun onShareClicked() {
        launchMgr.trackEvent(OndaceroEvents.EVENT46.getValue())
    }

    override fun selectTab(programSectionName: String) {
        currentProgram?.let { program ->
            val url = program.url
            if (url != null && program.name.isNotEmpty()) {
                // The section is appended to the page name, so name Morning and section Podcasts
                // give Morning:Podcasts.
                launchMgr.trackPage(RadioPageMetrics(url, "${program.name}:$programSectionName").also { metrics ->
                    metrics.previousEvent = program.name
                    metrics.tracked = loaded
                }, true)
            }
        }
        comscoreManager.notifyViewEvent()
    }

    override fun onRetry() {
        currentProgram?.let { program ->
            val url = program.url
            if (url != null && program.name.isNotEmpty()) {
                // Tracks a contact page: url /show becomes /show/contacto with the page name
                // Contacto, and false is passed where the other two tracking methods pass true.
                launchMgr.trackPage(RadioPageMetrics(url + "/contacto", "Contacto").also { metrics ->
                    metrics.previousEvent = program.name
                    metrics.tracked = loaded
                }, false)
            }
        }
        comscoreManager.notifyViewEvent()
    }
}
