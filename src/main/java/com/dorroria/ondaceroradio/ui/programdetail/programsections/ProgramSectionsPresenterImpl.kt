/*
 * Loads a program's sections and exposes them and the chosen section as LiveData for the fragment.
 * getProgramSections calls the use case on the IO scheduler, maps each result with
 * ProgramSectionMapper, and posts the list to sections on the main thread. Errors are wrapped with
 * a call-site exception and logged, and sections keeps its previous value. The subscription is
 * passed to addDisposable. selectSection wraps the section in an Event, so an observer handles
 * each selection only once.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programsections

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionsListUseCase
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.mapper.ProgramSectionMapper
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class ProgramSectionsPresenterImpl(
    private val getProgramSectionsListUseCase: GetProgramSectionsListUseCase,
    private val programSectionMapper: ProgramSectionMapper,
) : BasePresenter(), ProgramSectionsPresenter {

    /**
     * Holds the last list that loaded without error.
     */
    override val sections = MutableLiveData<List<ProgramSectionVO>>()
    override val selectedSection = MutableLiveData<Event<ProgramSectionVO>>()

    override fun selectSection(programSectionVO: ProgramSectionVO, program: ProgramVO) {
        // Set with value rather than postValue, so this must be called on the main thread.
        selectedSection.value = Event(programSectionVO)
    }

    /**
     * Each call starts a separate subscription, so when calls overlap, whichever finishes last
     * decides the list.
     */
    override fun getProgramSections(programSectionUrl: String) {
        addDisposable(
            getProgramSectionsListUseCase.getProgramSectionsList(programSectionUrl)
                .map { it.map(programSectionMapper::map) }
                .subscribeOn(Schedulers.io())
                .run {
                    // Attaches the stack trace of this call site to any error
                    val sharperException = RxSharperException()
                    // The exception is created when getProgramSections runs, not when the error
                    // happens, so its trace shows the caller. It is thrown together with the real
                    // error so the error handler below logs both.
                    onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        sections.value = result
                    },
                    { e -> logWithContext(e) }
                )
        )
    }
}
