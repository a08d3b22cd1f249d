/*
 * Pairs the stored config with an incoming list and wraps the pair in a Single; both action
 * branches return the same thing.
 */
package app.rating

import com.dorroria.shared.entity.RatingConfigVO
import io.reactivex.Single

class RatingConfigPairFunction(val config: RatingConfigVO, val action: Int): Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        // A non-List argument throws ClassCastException here.
        p1 as List<*>
        when(action) {
            0 -> {
                return Single.just(config to p1)
            }
            else -> {
                return Single.just(config to p1)
            }
        }
    }
}
