package com.dorroria.ondaceroradio.ui.customview.tooltip

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.dorroria.ondaceroradio.databinding.CustomviewTooltipBinding
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import org.koin.androidx.viewmodel.ext.android.getViewModel

@SuppressLint("ViewConstructor")
class TooltipView(internal val activity: FragmentActivity) : RelativeLayout(activity) {
    internal val binding: CustomviewTooltipBinding? = CustomviewTooltipBinding.inflate(LayoutInflater.from(activity), this, true)

    private val presenter: TooltipPresenter by lazy { activity.getViewModel<TooltipPresenterImpl>() }

    var onDismissCallback: (() -> Unit)? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        // Every later emission from screens() fires the dismiss callback, whatever its value. The
        // value current when the view is made is none (made while that value is delivered, it
        // comes after the callback is set and closed the new tooltip at once), and a view taken
        // off the screen does nothing (the manager is one for the app: its callback would close
        // the tooltip shown now). The observer is bound to the activity's lifecycle, so it stops
        // when the activity is destroyed.
        var current = true
        presenter.getPendingTooltipScreens().observe(activity) {
            if (!current && parent != null) onDismissCallback?.invoke()
            current = false
        }
        // The close-all dialog's answer ends with false (Sí, or No's pulse): the tooltip on screen closes.
        presenter.getTooltipVisibility().observe(activity) { if (it == false) onDismissCallback?.invoke() }
    }

}
