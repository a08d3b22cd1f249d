/*
 * Adapts a Kotlin function object to RxJava's Function interface, the form RxJava operators take.
 * Each FunctionAdapter2 pairs an integer kind with a function. On every apply call, the kind picks
 * which function type the stored object is cast to and which type its result is cast to, and the
 * input is passed in unchanged. Several kinds share one cast pair, as 17 and 18 do, so behaviour
 * comes from the supplied function and kind only fixes the casts. Nothing is checked at
 * construction, so a kind that does not match its function shows up later as a ClassCastException
 * inside the stream.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import app.cash.zipline.internal.bridge.b_2
import app.rx2.DeeplinkNavigationAction
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationActionFunction
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO
import com.dorroria.ondaceroradio.usecase.usecase.rating.SavedRatingEventsFunction
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchResultTransform
import com.dorroria.ondaceroradio.usecase.usecase.search.SwitchFunction1
import com.dorroria.ondaceroradio.usecase.usecase.sections.ProgramSectionsListFunction
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingFunction
import com.dorroria.ondaceroradio.usecase.usecase.settings.SettingSaveFunction

import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * kind must agree with the concrete type of function. Both are vals, so the pairing is fixed for
 * the adapter's lifetime.
 */
class FunctionAdapter2(val kind: Int, val function: Function1<*, *>) : Function<Any, Any> {
  /**
   * A null result also fails, because every target type is non-nullable. RxJava operators turn an
   * exception thrown here into an error signal for the downstream subscriber.
   */
  override fun apply(p0: Any): Any =
    when (kind) {
      0 -> (function as ConnectionFailureHandler).invoke(p0) as SingleSource<*>
      1 -> (function as androidx.lifecycle.CaseDispatcher).invoke(p0) as ConvivaSettingsBO
      2 -> (function as androidx.lifecycle.CaseDispatcher).invoke(p0) as PropertyBO
      3 -> (function as androidx.lifecycle.CaseDispatcher).invoke(p0) as List<*>
      4 -> (function as androidx.savedstate.serialization.a_2).invoke(p0) as String
      5 -> (function as androidx.lifecycle.CaseDispatcher).invoke(p0) as List<*>
      6 -> (function as DeeplinkNavigationAction).invoke(p0) as List<*>
      7 -> (function as SavedRatingEventsFunction).invoke(p0) as SingleSource<*>
      8 -> (function as SavedRatingEventsFunction).invoke(p0) as List<*>
      9 -> (function as ScheduleDayActionFunction).invoke(p0) as CompletableSource
      10 -> (function as SwitchFunction1).invoke(p0) as SingleSource<*>
      11 -> (function as ScheduleDayActionFunction).invoke(p0) as SingleSource<*>
      12 -> (function as SelectStationActionFunction).invoke(p0) as SingleSource<*>
      13 -> (function as SelectStationActionFunction).invoke(p0) as SingleSource<*>
      14 -> (function as SearchResultTransform).invoke(p0) as SearchResultBO
      15 -> (function as SearchResultTransform).invoke(p0) as SingleSource<*>
      16 -> (function as SwitchFunction1).invoke(p0) as SingleSource<*>
      17 -> (function as ScheduleDayActionFunction).invoke(p0) as SingleSource<*>
      18 -> (function as ScheduleDayActionFunction).invoke(p0) as SingleSource<*>
      19 -> (function as SwitchFunction1).invoke(p0) as SingleSource<*>
      20 -> (function as SwitchFunction1).invoke(p0) as SingleSource<*>
      21 -> (function as ProgramSectionsListFunction).invoke(p0) as List<*>
      22 -> (function as ProgramSectionsListFunction).invoke(p0) as SingleSource<*>
      23 -> (function as ConnectionFailureHandler).invoke(p0) as SingleSource<*>
      24 -> (function as SettingSaveFunction).invoke(p0) as CompletableSource
      25 -> (function as FindSettingFunction).invoke(p0) as SingleSource<*>
      26 -> (function as SettingSaveFunction).invoke(p0) as CompletableSource
      27 -> (function as b_2).invoke(p0) as SingleSource<*>
      // Kind 28 and the else branch both cast to ScheduleDayActionFunction. Any Int not in 0..28,
      // negatives included, such as 29 or -1, takes the else branch and must return a
      // CompletableSource.
      28 -> (function as ScheduleDayActionFunction).invoke(p0) as List<*>
      else -> (function as ScheduleDayActionFunction).invoke(p0) as CompletableSource
    }
}
