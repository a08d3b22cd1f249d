/*
 * Adapts a Kotlin function to RxJava's Function interface so it can be handed to operators such as
 * map or flatMap. caseIndex decides which concrete function type the wrapped object is cast to and
 * which result type its output is checked against. The instance holds only those two constructor
 * values, and apply neither catches nor converts errors. A caseIndex that does not match the
 * function, or a result of a different type, ends in a ClassCastException thrown from apply, which
 * RxJava delivers downstream as an error.
 */
package com.dorroria.ondaceroradio.ui.schedule

import com.dorroria.ondaceroradio.ui.search.NewsAudiosAttacher
import com.dorroria.ondaceroradio.ui.search.NewsDetailEnricher
import com.dorroria.ondaceroradio.ui.search.SearchPresenterFunction
import com.dorroria.ondaceroradio.ui.search.SearchResultsExpander
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionPresenterCallback
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationActionFunction
import com.dorroria.ondaceroradio.ui.settings.SingleResultCollector
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenterCallback
import com.dorroria.ondaceroradio.usecase.usecase.programs.FavoriteMarkingTransform
import com.dorroria.ondaceroradio.usecase.usecase.programs.OnDemandProgramsTransform
import com.dorroria.ondaceroradio.usecase.usecase.programs.StationProgramsTransform
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.SearchVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO

import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class FunctionAdapter2(
    private val caseIndex: Int,
    private val function: Function1<*, *>,
) : Function<Any, Any> {
    override fun apply(p0: Any): Any {
        // Every index above 28, and any negative one, falls to the else branch, so an out-of-range
        // index is not rejected but treated as a StationProgramsTransform that returns a
        // SingleSource.
        return when (caseIndex) {
            // For example, a SchedulePresenterFunction built with its own case 0 returns
            // Single.just of the list, which passes this SingleSource cast; the same function with
            // its case 1 returns a List and fits index 1 instead.
            0 -> (function as SchedulePresenterFunction).invoke(p0) as SingleSource<*>
            1 -> (function as SchedulePresenterFunction).invoke(p0) as List<*>
            2 -> (function as SearchPresenterFunction).invoke(p0) as List<*>
            // Here the input is cast as well before the call, so a value of the wrong type fails
            // before the function runs rather than inside it.
            3 -> (function as SearchResultsExpander).invoke(p0 as SearchVO) as ObservableSource<*>
            4 -> (function as NewsAudiosAttacher).invoke(p0 as PaginatedListBaseAudioBO) as SearchVO
            5 -> (function as NewsDetailEnricher).invoke(p0 as NewsVO) as SingleSource<*>
            // Indexes 6, 7 and 8 repeat the casts of 4, 3 and 5 exactly, so either index of each
            // pair behaves the same.
            6 -> (function as NewsAudiosAttacher).invoke(p0 as PaginatedListBaseAudioBO) as SearchVO
            7 -> (function as SearchResultsExpander).invoke(p0 as SearchVO) as ObservableSource<*>
            8 -> (function as NewsDetailEnricher).invoke(p0 as NewsVO) as SingleSource<*>
            9 -> (function as SectionPresenterCallback).invoke(p0) as List<*>
            10 -> (function as SectionPresenterCallback).invoke(p0) as List<*>
            11 -> (function as SelectStationActionFunction).invoke(p0) as ProgramSectionVO
            12 -> (function as SingleResultCollector).invoke(p0) as Boolean
            13 -> (function as SingleResultCollector).invoke(p0) as List<*>
            14 -> (function as androidx.savedstate.serialization.a_2).invoke(p0) as List<*>
            15 -> (function as SettingsPresenterCallback).invoke(p0) as Single<*>
            16 -> (function as androidx.lifecycle.CaseDispatcher).invoke(p0) as SingleSource<*>
            17 -> (function as ScheduleDayActionFunction).invoke(p0) as SingleSource<*>
            18 -> (function as ScheduleDayActionFunction).invoke(p0) as SingleSource<*>
            19 -> (function as androidx.savedstate.serialization.a_2).invoke(p0) as MaybeSource<*>
            20 -> (function as androidx.savedstate.serialization.a_2).invoke(p0) as SingleSource<*>
            21 -> (function as androidx.lifecycle.CaseDispatcher).invoke(p0) as SingleSource<*>
            22 -> (function as androidx.lifecycle.CaseDispatcher).invoke(p0) as CompletableSource
            23 -> (function as OnDemandProgramsTransform).invoke(p0) as List<*>
            24 -> (function as OnDemandProgramsTransform).invoke(p0) as SingleSource<*>
            25 -> (function as FavoriteMarkingTransform).invoke(p0) as SingleSource<*>
            26 -> (function as androidx.lifecycle.CaseDispatcher).invoke(p0) as SingleSource<*>
            27 -> (function as androidx.lifecycle.CaseDispatcher).invoke(p0) as SingleSource<*>
            28 -> (function as StationProgramsTransform).invoke(p0) as List<*>
            else -> (function as StationProgramsTransform).invoke(p0) as SingleSource<*>
        }
    }
}
