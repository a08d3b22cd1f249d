/*
 * Presenter for the on-demand station screen that loads a station's detail and program list, saves
 * a chosen station and sends page metrics. trackScreen stores an id; updateStation then either
 * loads that station's detail directly or first looks up the selected station and loads from its
 * id. Every Rx request runs on the io scheduler, delivers on the main thread, and is registered
 * through addDisposable. The results go to the LiveData fields. The mutable fields propertyVO,
 * stationName, pendingStationId and trackingEnabled link the loads to the metric calls, which send
 * nothing until a load has filled them.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.station

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.mapper.StationMapper
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.usecase.extension.enableSharperLog
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.CheckStationIsSelectedUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationDetailVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.mapper.StationDetailMapper
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.metrics.launch.doOnFirstSingle
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OnDemandStationPresenterImpl(
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    private val getStationDetailUseCase: GetStationDetailUseCase,
    private val saveSelectedStationUseCase: SaveSelectedStationUseCase,
    private val checkStationIsSelectedUseCase: CheckStationIsSelectedUseCase,
    private val getStationProgramsFromUrlUseCase: GetStationProgramsFromUrlUseCase,
    private val stationDetailMapper: StationDetailMapper,
    val programMapper: ProgramMapper,
    private val stationMapper: StationMapper,
    private val launchMgr: OndaCeroLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(), OnDemandStationPresenter {

    /**
     * Set to true when a station-detail request succeeds; no shown code sets it back to false.
     */
    override val stationData: MutableLiveData<Boolean> = MutableLiveData()
    override val loadingData: MutableLiveData<Boolean> = MutableLiveData()
    override val errorData: MutableLiveData<String> = MutableLiveData()
    override val programsData: MutableLiveData<List<ProgramVO>> = MutableLiveData()
    override val stationDetailData: MutableLiveData<StationDetailVO> = MutableLiveData()

    /**
     * Holds the section's properties: its urlDetail drives the detail request and its href and
     * name build the metric URL and title. Written by updateStation when given a non-null value,
     * and by a started detail load.
     */
    private var propertyVO: PropertyVO? = null
    /**
     * Needed for the metric URL slug; a null value blocks page tracking.
     */
    private var stationName: String? = null

    /**
     * Gates both metric methods. It is set by a detail load and by the selection check in
     * selectStation.
     */
    private var trackingEnabled = false
    /**
     * Lets the selected-station lookup in updateStation run only until doOnFirstSingle clears it,
     * unless update forces it.
     */
    private var needsLoad = true
    /**
     * An empty string means no id is known. trackScreen and loadStationPrograms write it.
     */
    private var pendingStationId = ""

    /** The "self" link of the program last selected in the list. */
    val programClickData = MutableLiveData<Event<String>>()

    /** Set once a station's programs have been handled. */
    var isStationLoaded = false

    /** The loading flag of the screen, kept in [loadingData]. */
    var isLoading: Boolean
        get() = loadingData.value == true
        set(value) { loadingData.value = value }

    /** A station's audios as (stationId, audios, stationName). */
    val stationAudios = MutableLiveData<Triple<String?, List<*>?, String?>>()

    /** Page views carry whether the screen has loaded, as in the other presenters. */
    private val tracked get() = loaded

    /**
     * Sends no tracking itself; the stored id decides the branch of the next updateStation call.
     */
    override fun trackScreen(stationId: String) {
        pendingStationId = stationId
    }

    override fun updateStation(onDemandStationVO: PropertyVO?, update: Boolean) {
        // allowLoad is true whenever pendingStationId is not blank and update is false.
        val allow: Boolean? = update
        // Example: pendingStationId "12" with update false loads station "12" directly. With
        // update true, the same id goes through the selected-station lookup instead.
        val allowLoad = pendingStationId.isNotBlank() && pendingStationId.isNotEmpty() && allow != true

        // loadStationPrograms also stores its id, so after the first load every later
        // updateStation call without update takes this branch. The selected-station lookup runs
        // only while no id is stored or when update is true.
        if (allowLoad) {
            // A null argument falls back to the stored propertyVO. If both are null,
            // loadStationPrograms only stores the id and makes no request.
            loadStationPrograms(onDemandStationVO ?: propertyVO, pendingStationId)
        } else {
            if (onDemandStationVO != null) {
                // A null argument keeps the previously stored properties instead of clearing them.
                propertyVO = onDemandStationVO
            }
            if (needsLoad || update) {
                addDisposable(
                    getSelectedStationUseCase.getSelectedStation()
                        .subscribeOn(Schedulers.io())
                        .doOnFirstSingle {
                            // While this has not run, later calls repeat the lookup.
                            needsLoad = false
                        }
                        .map { stationVoMapping ->
                            stationMapper.map(stationVoMapping)
                        }
                        .enableSharperLog()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { station ->
                                stationName = station.name
                                // Uses the stored propertyVO, which already holds any non-null
                                // argument. A station without an id updates stationName but loads
                                // nothing.
                                station.stationId?.let { loadStationPrograms(propertyVO, it) }
                            },
                            {
                                // The throwable is not passed on; observers are only notified that
                                // the request failed.
                                errorData.value = ""
                            })
                )
            }
        }
    }

    /**
     * Sends a page view only when href and name are both non-empty. Its URL is href plus "/" plus
     * the slug of stationName, and its title is the section name. comscore is notified whenever
     * tracking is enabled, even if no metric was built.
     */
    override fun setLoadingState(state: Boolean) {
        if (trackingEnabled) {
            // Local copies let the null checks smart-cast these mutable properties.
            val propertyVO = propertyVO
            val stationName = stationName
            if (propertyVO != null && stationName != null) {
                propertyVO.href?.takeIf { it.isNotEmpty() }
                    ?.let { href ->
                        propertyVO.name?.takeIf { it.isNotEmpty() }
                            ?.let { sectionName ->
                                RadioPageMetrics(
                                    url = "$href/${LaunchMgr.toSlug(stationName)}",
                                    pageTitle = sectionName
                                ).also { it.tracked = tracked }
                            }
                    }?.let { metadata ->
                        launchMgr.trackPage(metadata, state)
                    }
            }
            comscoreManager.notifyViewEvent()
        }
    }

    /**
     * Loads nothing. It sends the contact sub-page ("/contacto" appended, title "Contacto") with
     * state false, under the same conditions as setLoadingState.
     */
    override fun refreshPrograms() {
        if (trackingEnabled) {
            val propertyVO = propertyVO
            val stationName = stationName
            if (propertyVO != null && stationName != null) {
                propertyVO.href?.takeIf { it.isNotEmpty() }
                    ?.let { href ->
                        propertyVO.name?.takeIf { it.isNotEmpty() }
                            ?.let { sectionName ->
                                RadioPageMetrics(
                                    url = "$href/${LaunchMgr.toSlug(stationName)}/contacto",
                                    pageTitle = "Contacto"
                                ).also { it.tracked = tracked }
                            }
                    }?.let { metadata ->
                        launchMgr.trackPage(metadata, false)
                    }
            }
            comscoreManager.notifyViewEvent()
        }
    }

    override fun loadStationPrograms(onDemandStationVO: PropertyVO?, stationId: String?) {
        // The id is stored before the URL check, so it changes even when no request is made.
        this.pendingStationId = stationId ?: ""
        // A null or blank urlDetail skips the request entirely.
        onDemandStationVO?.urlDetail?.takeIf { it.isNotBlank() }
            ?.let { onDemandStationUrlPrograms ->
                addDisposable(
                    getStationDetailUseCase.getStationDetail(onDemandStationUrlPrograms, stationId ?: "")
                        .subscribeOn(Schedulers.io())
                        .doOnFirstSingle {
                            // The detail's properties replace the stored ones once the request
                            // starts emitting, not only on success.
                            propertyVO = onDemandStationVO
                        }
                        .map { stationDetail ->
                            stationDetailMapper.map(stationDetail)
                        }
                        .enableSharperLog()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                stationDetailData.value = it
                                stationData.value = true
                                // This branch is reached only with a non-null onDemandStationVO,
                                // so it always sets true.
                                trackingEnabled = onDemandStationVO != null
                            },
                            {
                                errorData.value = ""
                            }
                        )
                )
            }
    }

    /**
     * Builds a StationVO from the detail's id, name and frequency and saves it as the selected
     * station. completion runs only after a successful save.
     */
    override fun openStationDetail(stationDetailVO: StationDetailVO, completion: androidx.lifecycle.c) {
        with(
            StationVO(
                stationId = stationDetailVO.id,
                name = stationDetailVO.name,
                frequency = stationDetailVO.frequency
            )
        ) {
            addDisposable(
                saveSelectedStationUseCase.saveStation(stationMapper.toStationBO(this))
                    .subscribeOn(Schedulers.io())
                    .enableSharperLog()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Tells the launch metrics which station is now selected.
                            launchMgr.selectedStation(this)
                            completion()
                        },
                        {
                            errorData.value = ""
                        }
                    )
            )
        }
    }

    /**
     * Fetches and maps the programs, then runs the selection check in selectStation before
     * publishing. This sets trackingEnabled before observers receive programsData.
     */
    override fun loadStationPrograms(onDemandStationProgramsUrl: String, selectedStationId: String, stationName: String) {
        addDisposable(
            getStationProgramsFromUrlUseCase.getStationPrograms(onDemandStationProgramsUrl, selectedStationId)
                .map { programs ->
                    programMapper.toProgramBOList(programs)
                }
                .subscribeOn(Schedulers.io())
                .enableSharperLog()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { programs ->
                        selectStation(selectedStationId) {
                            // Qualified with this because the parameter shadows the field.
                            this.stationName = stationName
                            programsData.value = programs
                        }
                    },
                    {
                        errorData.value = ""
                    }
                )
        )
    }

    override fun onProgramSelected(programVO: ProgramVO) {
        // Takes the href of the first link whose rel is "self". With no such link, null is posted,
        // replacing any earlier event.
        programClickData.value = programVO.links.find { it.rel == "self" }?.href?.let { Event(it) }
    }

    /**
     * action runs on both success and failure, so the fetched programs are published either way.
     */
    private fun selectStation(stationId: String, action: () -> Unit) {
        addDisposable(
            checkStationIsSelectedUseCase.isStationSelected(stationId)
                .subscribeOn(Schedulers.io())
                .enableSharperLog()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The result is read as an Int: any count above zero enables tracking, and
                        // a failed check disables it.
                        trackingEnabled = it as Int > 0
                        action()
                    },
                    {
                        trackingEnabled = false
                        action()
                    }
                )
        )

    }

    /** The three values are passed on to the programs request when all are known. */
    override fun shareProgram(artistName: String?, title: String?, tagUrl: String?) {
        // Forwards the three values in order as URL, station id and station name of the
        // three-string loadStationPrograms; nothing is loaded if any of them is null.
        if (artistName != null && title != null && tagUrl != null) loadStationPrograms(artistName, title, tagUrl)
    }
}
