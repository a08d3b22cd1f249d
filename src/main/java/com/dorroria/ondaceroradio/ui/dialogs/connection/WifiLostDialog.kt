/*
 * Shows a two-button dialog that the back key or an outside touch cannot close. The accept button
 * dismisses the dialog and then runs the caller's action, while the cancel button only dismisses
 * it. The binding is kept from onCreateView so onViewCreated can wire the buttons. It is shown
 * through showDialog under the WIFI_LOST_TAG tag, and a failing show is logged rather than thrown.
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
import com.dorroria.ondaceroradio.databinding.DialogWifiLostBinding
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum

class WifiLostDialog(
    val acceptAction: () -> Unit,
) : DialogFragment() {

    /**
     * Written in onCreateView and only read in onViewCreated, where the null check skips wiring if
     * no view exists.
     */
    private var binding: DialogWifiLostBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            isCancelable = false
            // The window background is set directly, so no decor view is needed yet.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = com.dorroria.ondaceroradio.databinding.DialogWifiLostBinding.inflate(
        layoutInflater,
        null,
        false,
    )
        .let {
            binding = it
            it.root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            btnOkWifiLost.setOnClickListener {
                dismiss()
                acceptAction()
            }
            // No callback is run here; the dialog simply closes.
            btnCancelWifiLost.setOnClickListener {
                dismiss()
            }
        }
    }

    fun showDialog(manager: FragmentManager) {
        // A show that fails, such as one attempted after the host saved its state, is logged
        // instead of crashing the app.
        try {
            super.show(manager, ConnectionDialogTagEnum.WIFI_LOST_TAG.tag)
        } catch (e: Exception) {
            logError(e)
        }
    }
}
