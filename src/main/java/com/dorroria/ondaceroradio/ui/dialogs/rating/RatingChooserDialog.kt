/*
 * Shows a non-cancelable five-star chooser with a cancel button. Each button hands
 * RatingChooserAction its own code and this dialog. One main-thread Handler is created with the
 * dialog. It first runs a DelayedInitTask. Later, dismissAfterDelay reuses it to drop pending work
 * and run RatingFeedbackAction with the score after a short pause. showRating repaints the stars
 * and reports the value. dismiss clears the handler and binding, so later calls do nothing.
 */
package com.dorroria.ondaceroradio.ui.dialogs.rating

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.DialogRatingChooserBinding
import com.dorroria.shared.extension.setOnViewClick

import app.rating.RatingChooserAction
import app.rating.RatingFeedbackAction
import dispatch.DelayedInitTask

class RatingChooserDialog : DialogFragment() {

    private var binding: DialogRatingChooserBinding? = null
    /**
     * Shared by the init task and the delayed feedback, so clearing it cancels either one.
     */
    private var handler: Handler? = null

    override fun dismiss() {
        // Removing every pending callback first means a scheduled RatingFeedbackAction cannot fire
        // against a dismissed dialog.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        binding = null
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside taps cannot close it; only the buttons' actions end the dialog.
        isCancelable = false
        Handler(Looper.getMainLooper()).let {
            it.post(DelayedInitTask(dialog, 13))
            handler = it
        }
        // The window's default background is made transparent so only the inflated layout's own
        // shape is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogRatingChooserBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops here if the binding is already gone, for example after dismiss.
        with(binding ?: return) {
            ratingFirstStarButton.setOnViewClick(RatingChooserAction(0, this@RatingChooserDialog))
            ratingSecondStarButton.setOnViewClick(RatingChooserAction(3, this@RatingChooserDialog))
            ratingThirdStarButton.setOnViewClick(RatingChooserAction(4, this@RatingChooserDialog))
            ratingFourthStarButton.setOnViewClick(RatingChooserAction(5, this@RatingChooserDialog))
            ratingFifthStarButton.setOnViewClick(RatingChooserAction(6, this@RatingChooserDialog))
            ratingCancelButton.setOnViewClick(RatingChooserAction(7, this@RatingChooserDialog))
        }
    }

    /**
     * Cancels anything pending, including an unrun init task, then after RATING_DELAY_MILLIS hands
     * the score to RatingFeedbackAction (follow-up dialog, then dismiss). Once dismissed, handler is null and this does nothing.
     */
    fun dismissAfterDelay(ratingValue: Int) {
        handler?.let {
            it.removeCallbacksAndMessages(null)
            // If the fragment has lost its context by the time this runs, context is null and the
            // feedback step is skipped.
            it.postDelayed({
                context?.let(RatingFeedbackAction(ratingValue, this))
            }, RATING_DELAY_MILLIS)
        }
    }

    /**
     * Fills the first ratingValue stars and hollows the rest; for 3, indices 0 to 2 are filled and
     * 3 to 4 hollow, 0 leaves all hollow, and 5 or more fills all. The callback runs only while
     * the binding exists.
     */
    fun showRating(ratingValue: Int, onRatingSelected: (Int) -> Unit) {
        binding?.let {
            listOf(
                it.ratingFirstStarButton,
                it.ratingSecondStarButton,
                it.ratingThirdStarButton,
                it.ratingFourthStarButton,
                it.ratingFifthStarButton
            ).forEachIndexed { index, imageView ->
                if (index < ratingValue) {
                    imageView.setImageResource(R.drawable.ic_star_color)
                } else {
                    imageView.setImageResource(R.drawable.ic_star_hole_red)
                }
            }
            onRatingSelected(ratingValue)
        }
    }


    companion object {
        const val RATING_DELAY_MILLIS = 700L
    }
}
