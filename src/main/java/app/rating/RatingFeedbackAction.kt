/*
 * Routes a chosen score to a follow-up dialog. Scores above 3, such as 4 or 5, show the positive
 * dialog, and 1 through 3 show the negative one, both on the chooser's parent fragment manager.
 * The chooser is then dismissed.
 */
package app.rating

import android.content.Context
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingChooserDialog
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingNegativeDialog
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPositiveDialog

class RatingFeedbackAction(val score: Int, val dialog: RatingChooserDialog): Function1<Context, Unit> {
    override fun invoke(p1: Context) {
        if (score > 3) {
            RatingPositiveDialog().show(
                dialog.parentFragmentManager,
                RatingChooserDialog::class.java.simpleName
            )
        } else {
            RatingNegativeDialog().show(
                dialog.parentFragmentManager,
                RatingChooserDialog::class.java.simpleName
            )
        }
        dialog.dismiss()
    }
}
