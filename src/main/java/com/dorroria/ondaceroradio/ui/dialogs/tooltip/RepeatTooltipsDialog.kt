/*
 * Asks whether to show tooltips again, in a platform AlertDialog with a transparent window. The
 * binding is inflated in onCreateDialog and its root becomes the dialog view. onCreateView returns
 * that same root, which relies on DialogFragment creating the dialog before the view. Yes runs the
 * listener's action 0, sets the shared tooltip visibility to true and dismisses, while No only
 * dismisses.
 */
package com.dorroria.ondaceroradio.ui.dialogs.tooltip

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.tooltip.RepeatTooltipsClickListener
import com.dorroria.ondaceroradio.databinding.DialogTooltipsRepeatBinding
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope

class RepeatTooltipsDialog : DialogFragment() {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    internal val presenter: TooltipPresenterImpl by lazy(LazyThreadSafetyMode.NONE) {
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
    private var binding: DialogTooltipsRepeatBinding? = null

    override fun dismiss() {
        binding = null
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogTooltipsRepeatBinding.inflate(layoutInflater, null, false)

        return AlertDialog.Builder(context)
            .setView(binding?.root)
            .create()
            .apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binding?.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.dialogTooltipsYes?.setOnClickListener {
            RepeatTooltipsClickListener(this, 0).onClick(it)
            // Setting true here is the opposite of CloseAllTooltipsDialog's yes and turns the
            // shared visibility back on.
            presenter.getTooltipVisibility().value = true
            dismiss()
        }

        binding?.dialogTooltipsNo?.setOnClickListener {
            dismiss()
        }
    }

    companion object
}
