/*
 * Shows a confirmation dialog that the user cannot close with the back key or an outside touch.
 * One button runs the caller's accept action and the other runs the optional cancel action. The
 * binding is stored in onCreateView and read in onViewCreated to wire both buttons, and each click
 * dismisses the dialog before its action runs. Callers go through showDialog, which adds the
 * dialog under the PLAY_ONLY_WIFI_TAG tag so the fragment manager can find it by that tag.
 */
package com.dorroria.ondaceroradio.ui.dialogs.connection

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.databinding.DialogPlayOnlyWifiBinding
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum

class PlayOnlyWifiDialog(
    val acceptAction: () -> Unit,
    val cancelAction: (() -> Unit)?,
) : DialogFragment() {

    /**
     * Set in onCreateView and read only in onViewCreated; if no view was inflated it stays null
     * and no listener is set.
     */
    private var binding: DialogPlayOnlyWifiBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            // Back presses and outside touches do nothing, so only the two buttons can close it.
            isCancelable = false
            // A transparent window removes the default dialog background, so only the inflated
            // layout's own drawing shows.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = com.dorroria.ondaceroradio.databinding.DialogPlayOnlyWifiBinding.inflate(
        layoutInflater,
        null,
        false,
    ).let {
        binding = it
        it.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            btnOkWifi.setOnClickListener {
                dismiss()
                acceptAction()
            }
            btnCancelWifi.setOnClickListener {
                dismiss()
                cancelAction?.invoke()
            }
        }
    }

    fun showDialog(manager: FragmentManager) {
        // show can throw, for example an IllegalStateException once the host has saved its state;
        // the error is logged and the dialog is simply not shown.
        try {
            super.show(manager, ConnectionDialogTagEnum.PLAY_ONLY_WIFI_TAG.tag)
        } catch (e: Exception) {
            logError(e)
        }
    }
}
