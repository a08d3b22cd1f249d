/*
 * Shows a connection error dialog that cannot be cancelled and has one button. onCreateDialog
 * blocks cancelling and makes the window background transparent. onCreateView inflates the layout
 * and builds the binding only when both required child views exist. onViewCreated then gives the
 * button a ViewClickDispatcher that holds this dialog. Callers use showSafely, which uses the
 * connection-error tag that GeoblockErrorDialog also uses, so a lookup by that tag can return
 * either dialog.
 */
package com.dorroria.ondaceroradio.ui.dialogs.connection

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.databinding.DialogConnectionErrorBinding
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum
import app.ui.callbacks.ViewClickDispatcher

class ConnectionErrorDialog(internal val dismissAction: (() -> Unit)? = null) : DialogFragment() {

    /**
     * Set only in onCreateView after every required child is found; onViewCreated checks
     * isInitialized before using it.
     */
    private lateinit var binding: DialogConnectionErrorBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With isCancelable false, neither back presses nor outside touches close the dialog.
        isCancelable = false
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(2131558475, null, false)
        val layout = view as LinearLayout
        // missingId is updated before each lookup so the exception names the first absent child.
        // For example, if the button exists but the text view does not, it already holds the
        // second ID when the throw happens.
        var missingId = 2131362113
        val okButton = ViewBindings.findChildViewById<Button>(view, 2131362113) as Button?
        if (okButton != null) {
            missingId = 2131362115
            if ((ViewBindings.findChildViewById<TextView>(view, 2131362115) as TextView?) != null) {
                binding = DialogConnectionErrorBinding(layout, okButton)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::binding.isInitialized) {
            binding.okButton.setOnClickListener(ViewClickDispatcher(this, 25))
        }
    }

    fun showSafely(manager: FragmentManager) {
        try {
            super.show(manager, ConnectionDialogTagEnum.CONNECTION_ERROR_TAG.tag)
        } catch (e: Exception) {
            // Any exception from show is logged through logError rather than passed to the caller.
            logError(e)
        }
    }

}
