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
        // Every emission from screens() fires the dismiss callback, whatever its value. The
        // observer is bound to the activity's lifecycle, so it stops when the activity is
        // destroyed.
        presenter.getPendingTooltipScreens().observe(activity) {
            onDismissCallback?.invoke()
        }
    }

}
