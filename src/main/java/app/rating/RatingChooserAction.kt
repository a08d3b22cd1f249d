/*
 * Dispatches chooser-dialog callbacks by type. Types 0 and 3–6 cast the argument to View and show
 * ratings 1–5, each with a chained action of another type. Type 7 dismisses at once. Every other
 * type casts the argument to Int and passes it to dismissAfterDelay, and every chained type (9,
 * 10, 2, 1, 8) lands there.
 */
package app.rating

import android.view.View
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingChooserDialog

class RatingChooserAction(val type: Int, val dialog: RatingChooserDialog) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (type) {
            0 -> {
                (p1 as View)
                // Rating 1 chains type 9, so the follow-up expects an Int, not a View.
                dialog.showRating(1, RatingChooserAction(9, dialog))
            }

            1 -> {
                dialog.dismissAfterDelay(p1 as Int)
            }

            2 -> {
                dialog.dismissAfterDelay(p1 as Int)
            }

            3 -> {
                (p1 as View)
                dialog.showRating(2, RatingChooserAction(10, dialog))
            }

            4 -> {
                (p1 as View)
                dialog.showRating(3, RatingChooserAction(2, dialog))
            }

            5 -> {
                (p1 as View)
                dialog.showRating(4, RatingChooserAction(1, dialog))
            }

            6 -> {
                (p1 as View)
                dialog.showRating(5, RatingChooserAction(8, dialog))

            }

            7 -> {
                // A non-View argument throws ClassCastException before dismiss runs.
                p1 as View
                dialog.dismiss()
            }

            8 -> {
                dialog.dismissAfterDelay(p1 as Int)
            }

            9 -> {
                dialog.dismissAfterDelay(p1 as Int)
            }

            else -> {
                // Covers types above 9, including the 10 that type 3 chains for rating 2.
                dialog.dismissAfterDelay(p1 as Int)
            }
        }
    }

}
