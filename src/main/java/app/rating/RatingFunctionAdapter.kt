/*
 * Adapts the Kotlin function objects of this package to the RxJava Function interface. The kind
 * picks which concrete type the wrapped function is cast to and what its result is cast to. A kind
 * that does not match the wrapped object, or a result of another type, throws ClassCastException.
 */
package app.rating

import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationActionFunction
import com.dorroria.shared.entity.TooltipScreenVO
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import app.tooltip.MultiActionFunction
import app.tooltip.TooltipErrorHandler

class RatingFunctionAdapter(val kind: Int, val function: Function1<Any, Any?>): Function<Any, Any> {
    override fun apply(p0: Any): Any {
        when(kind) {
            0 -> {
                val funcion = function as RatingPresenterFunction
                return funcion.invoke(p0) as SingleSource<out Any>
            }
            1 -> {
                val funcion = function as RatingPresenterFunction
                // Kind 1 expects a list, as RatingPresenterFunction actions 0 and 5 return an
                // ArrayList.
                return funcion.invoke(p0) as List<*>
            }
            2 -> {
                val funcion = function as RatingConfigPairFunction
                // Kind 2 matches RatingConfigPairFunction, whose branches all return a Single.
                return funcion.invoke(p0) as SingleSource<out Any>
            }
            3 -> {
                val funcion = function as RatingPresenterFunction
                return funcion.invoke(p0) as SingleSource<out Any>
            }
            4 -> {
                val funcion = function as MultiActionFunction
                return funcion.invoke(p0) as SingleSource<out Any>
            }
            5 -> {
                val funcion = function as TooltipErrorHandler
                // Kind 5 expects a plain TooltipScreenVO rather than a SingleSource.
                return funcion.invoke(p0) as TooltipScreenVO
            }

            else -> {
                // Every kind above 5 is treated as a SelectStationActionFunction.
                val funcion = function as SelectStationActionFunction
                return funcion.invoke(p0) as SingleSource<*>
            }
        }

    }
}
