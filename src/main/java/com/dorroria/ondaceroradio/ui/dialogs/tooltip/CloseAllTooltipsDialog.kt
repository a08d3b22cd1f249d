/*
 * Shows a yes/no dialog over a transparent window for turning tooltips off. The presenter is
 * resolved lazily through Koin from the host activity's ViewModelStore, so the dialog gets the
 * instance stored for that activity rather than one of its own. Yes runs the listener's action 0,
 * sets the shared tooltip visibility to false and dismisses. No hands the click to the listener's
 * action 1.
 */
package com.dorroria.ondaceroradio.ui.dialogs.tooltip

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.tooltip.CloseAllTooltipsClickListener
import com.dorroria.ondaceroradio.databinding.DialogTooltipsCloseAllBinding
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope

class CloseAllTooltipsDialog : DialogFragment() {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    val presenter: TooltipPresenterImpl by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        org.koin.viewmodel.resolveViewModel(
            TooltipPresenterImpl::class,
            activity.viewModelStore, null,
            activity.defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }
    private var binding: DialogTooltipsCloseAllBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and no parent, which is why
        // InflateParams is suppressed.
        binding = DialogTooltipsCloseAllBinding.inflate(layoutInflater, null, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.dialogTooltipsYes?.setOnClickListener {
            CloseAllTooltipsClickListener(this, 0).onClick(it)
            // Runs before dismiss, because dismiss clears binding and ends the dialog.
            presenter.getTooltipVisibility().value = false
            dismiss()
        }

        // No closes the tooltip on screen only (the presenter's pulse), which stores its screen as shown.
        binding?.dialogTooltipsNo?.setOnClickListener(CloseAllTooltipsClickListener(this, 1))
    }

    override fun dismiss() {
        // Clearing binding first turns any later binding?. access into a no-op once the dialog is
        // going away.
        binding = null
        super.dismiss()
    }

    companion object
}
