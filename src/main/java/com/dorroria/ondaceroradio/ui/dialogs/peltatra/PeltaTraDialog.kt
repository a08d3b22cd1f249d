/*
 * Shows a full-screen, non-cancellable dialog where the user picks or adjusts a sleep-timer
 * duration, using a presenter shared with the host activity. A preset list entry is turned into
 * "HH:MM:SS" text and passed to applySelection. A tap on increase or decrease posts a
 * TimeAdjustRunnable, while a long press hands repeated stepping to the presenter until the finger
 * lifts. When a sleep time is already stored, onStart shows the time left and a VisibleTimer
 * counts it down. After each change updateButtonStates enables or disables the controls from the
 * displayed text, and both onDestroyView and dismiss cancel the timer and drop the binding.
 */
package com.dorroria.ondaceroradio.ui.dialogs.peltatra

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.DialogPeltaTraBinding
import com.dorroria.ondaceroradio.extension.addItemDivider
import com.dorroria.ondaceroradio.extension.getSleepMillis
import com.dorroria.ondaceroradio.ui.dialogs.peltatra.adapter.PeltaTraAdapter
import com.dorroria.shared.ui.peltatra.PeltaTraPresenter
import com.dorroria.shared.ui.peltatra.PeltaTraPresenterImpl
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.Locale
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class PeltaTraDialog : DialogFragment() {

    /**
     * Obtained from the activity's scope, so this dialog and other screens of the same activity
     * share one presenter instance.
     */
    val presenter: PeltaTraPresenter by activityViewModel<PeltaTraPresenterImpl>()

    /**
     * Set in onCreateView and cleared in onDestroyView and dismiss. Later accesses are null-safe,
     * so callbacks that arrive after that point do nothing; the field is public so VisibleTimer
     * and the companion can read it.
     */
    var _binding: DialogPeltaTraBinding? = null

    /**
     * Only one countdown is kept: startVisibleTimer cancels the old one before replacing it, and
     * VisibleTimer clears this field when it finishes.
     */
    var visibleTimer: VisibleTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for the full-screen
        // theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog_FullScreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and taps outside the dialog are ignored, so it closes only through its
        // buttons or a list selection.
        isCancelable = false
        dialog.window?.navigationBarColor = ContextCompat.getColor(dialog.context, R.color.white)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        context?.run {
        // The stored value is read as an absolute clock time, and subtracting now gives the
        // remaining duration; for example, a value 600000 ms ahead of now starts a ten-minute
        // countdown.
        val storedTime = getSleepMillis()
            if (storedTime > 0L) {
               startVisibleTimer(storedTime - System.currentTimeMillis())
            }
        }
        // Runs on every start so the controls match the text set above.
        updateButtonStates(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPeltaTraBinding.inflate(layoutInflater)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.timerList?.run {
            // The array must hold at least five entries, or the indexed reads below throw.
            val options = context.resources.getStringArray(R.array.audio_sleep)
            // Only the first five entries of the array are offered
            adapter = PeltaTraAdapter(
                listOf(options[0], options[1], options[2], options[3], options[4])
            ) { itemSelected(it) }
            addItemDivider(false, true)
        }

        _binding?.minusButton?.setOnClickListener {
            dismiss()
        }
        _binding?.plusButton?.setOnClickListener {
            _binding?.timeText?.text?.run {
                // Re-applies whatever time is currently displayed.
                applySelection(this.toString())
            }
        }
        _binding?.confirmButton?.setOnClickListener {
            _binding?.run {
                // The displayed time is stored as the pending duration before sleep is enabled and
                // listeners are notified.
                presenter.setPendingSleepMillis(presenter.parseTimeToMillis(timeText.text.toString()))
                presenter.enableSleep()
                presenter.notifySleepTime()
                dismiss()
            }
        }

        // Set up button listeners
        _binding?.run {
                increaseButton.setOnClickListener { postIncrementTime() }
                decreaseButton.setOnClickListener { postDecrementTime() }

                increaseButton.setOnLongClickListener {
                    // The presenter keeps stepping and reports each new time string. Returning
                    // true consumes the long press, so the click listener does not also run.
                    presenter.startIncrement { timeString ->
                        timeText.text = timeString
                    }
                    true
                }
                decreaseButton.setOnLongClickListener {
                    presenter.startDecrement { timeString ->
                        timeText.text = timeString
                    }
                    true
                }

                // Returns false so click and long-click detection still see the event. On lift or
                // cancel, the repeating adjustment stops.
                increaseButton.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        presenter.stopTimeAdjustment()
                        updateButtonStates(this@PeltaTraDialog)
                    }
                    false
                }
                decreaseButton.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        presenter.stopTimeAdjustment()
                        updateButtonStates(this@PeltaTraDialog)
                    }
                    false
                }
            }
        _binding?.cancelButton?.setOnClickListener {
            presenter.resetSleep()
            dismiss()
        }
    }

    private fun itemSelected(time: String?) {
        time?.run {
            _binding?.root?.run {
                // The minutes suffix is checked first. A minutes label whose number is 5 becomes
                // 00:05:00, an hours label with 2 becomes 02:00:00, and any other label falls back
                // to the default string. The text before the suffix must parse as a whole number,
                // or toLong throws.
                val timeFormatted = when {
                    time.contains(context.getString(R.string.audio_sleep_item_minutes)) -> {
                        val minutes = time.substringBefore(context.getString(R.string.audio_sleep_item_minutes)).trim().toLong()
                        "00:${String.format(Locale("es", "ES"), "%02d", minutes)}:00"
                    }
                    time.contains(context.getString(R.string.audio_sleep_item_hours)) -> {
                        val hours = time.substringBefore(context.getString(R.string.audio_sleep_item_hours)).trim().toLong()
                        "${String.format(Locale("es", "ES"), "%02d", hours)}:00:00"
                    }
                    else -> context.getString(R.string.audio_sleep_default)
                }
                applySelection(timeFormatted)
            }
            // The dialog closes after any non-null selection, once the selection has been applied.
            dismiss()
        }
    }

    companion object {
        /**
         * The two checks run independently: the first sets increase and confirm from the default
         * and car texts, the second sets decrease from the five-minute text. A match in either
         * check also resets the presenter.
         */
        fun updateButtonStates(dialog: PeltaTraDialog) {
            dialog._binding?.run {
                val decrease = decreaseButton
                val increase = increaseButton
                val confirm = confirmButton
                when {
                    timeText.text == dialog.context?.getString(R.string.audio_sleep_default) ||
                        timeText.text == dialog.context?.getString(R.string.audio_sleep_car) -> {
                        increase.isEnabled = false
                        confirm.isEnabled = false
                        dialog.presenter.reset()
                    }
                    else -> {
                        increase.isEnabled = true
                        confirm.isEnabled = true
                    }
                }
                when {
                    timeText.text == dialog.context?.getString(R.string.audio_sleep_item_5_minutes) -> {
                        decrease.isEnabled = false
                        dialog.presenter.reset()
                    }
                    else -> {
                        decrease.isEnabled = true
                    }
                }
            }
        }
    }

    private fun postDecrementTime() {
        val textView = _binding?.timeText ?: return
        val runnable = TimeAdjustRunnable(this, textView, false)
        // Posting queues the single step on the view's message queue, so it runs on the UI thread
        // after the current click has been handled.
        textView.post(runnable)
    }

    private fun postIncrementTime() {
        val textView = _binding?.timeText ?: return
        val runnable = TimeAdjustRunnable(this, textView, true)
        textView.post(runnable)
    }

    fun applySelection(time: String) {
        _binding?.run {
            // The default text enables sleep without a new duration. Any other text disables sleep
            // and stores its parsed length as the pending duration.
            if(time == context?.getString(R.string.audio_sleep_default)){
                presenter.enableSleep()
            } else {
                presenter.disableSleep()
                presenter.setPendingSleepMillis(presenter.parseTimeToMillis(time))
            }
            presenter.notifySleepTime()
            updateButtonStates(this@PeltaTraDialog)
        }
    }

    fun onTimeSelected(time: String) {
        // An all-zero time clears the sleep setting and closes the dialog.
        if (time == "00:00:00") {
            presenter.resetSleep()
            dismiss()
        } else {
            // With no stored sleep time, only listeners are told. Otherwise the new duration is
            // stored and the countdown restarts from it. A null context compares unequal to 0L and
            // takes the second branch.
            if (context?.getSleepMillis() == 0L) {
                presenter.notifySleepTime()
            } else {
                presenter.setPendingSleepMillis(presenter.parseTimeToMillis(time))
                startVisibleTimer(presenter.parseTimeToMillis(time))
            }
        }
    }

    fun startVisibleTimer(millis: Long) {
        _binding?.run {
            context?.let {
                // Both texts are filled at once so they show the new value before the timer starts
                // ticking.
                timeText.text = presenter.formatTime(millis)
                countdownText.text = presenter.formatTime(millis)
                visibleTimer?.cancel()
                visibleTimer = null
                visibleTimer = VisibleTimer(millis, this@PeltaTraDialog)
                visibleTimer?.start()
            }
        }
    }

    override fun onDestroyView() {
        // Cancelled here so the timer stops writing once the view is gone.
        visibleTimer?.cancel()
        visibleTimer = null
        _binding = null
        super.onDestroyView()
    }

    override fun dismiss() {
        // Buttons call dismiss before the view is torn down, so the same cleanup also runs here.
        visibleTimer?.cancel()
        visibleTimer = null
        _binding = null
        super.dismiss()
    }
}

/**
 * Shows the sleep-timer dialog on this manager with the tag the other callers use. The fragment
 * that asks for it is not read.
 */
@Suppress("UNUSED_PARAMETER")
fun FragmentManager.showPeltaTraDialog(fragment: Fragment) {
    PeltaTraDialog().show(this, "PeltaTraDialog")
}
