package com.dorroria.ondaceroradio.ui.customview.tooltip

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.dorroria.ondaceroradio.databinding.CustomviewTooltipBinding
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.shared.entity.TooltipScreenVO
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
        // Every later emission from screens() for another screen fires the dismiss callback. The
        // first value the view gets is its own screen's (it is made while that value is
        // delivered) and is kept: its screen checks it again when it comes back, which leaves it
        // open. A view not on the screen does nothing (taken off, or hidden while its screen is
        // away: the manager is one for the app, so its callback would close the tooltip shown
        // now), and neither does a screen already shown, which shows nothing in its place. The
        // observer is bound to the activity's lifecycle, so it stops when the activity is
        // destroyed.
        var own: Any? = null
        presenter.getPendingTooltipScreens().observe(activity) {
            if (own != null && it != own && isShown && (it as? TooltipScreenVO)?.hasBeenShown != true) onDismissCallback?.invoke()
            if (own == null) own = it
        }
        // The close-all dialog's answer ends with false (Sí, or No's pulse): the tooltip on screen closes.
        presenter.getTooltipVisibility().observe(activity) { if (it == false) onDismissCallback?.invoke() }
    }

}
