/*
 * Shows a dialog that cannot be cancelled and asks the user to allow push notifications. It holds
 * an accept action and an optional decline action. onCreateView requires an allow button, a cancel
 * button and a text view, and it throws with the name of the first one missing. onViewCreated then
 * gives both buttons an ExternalEnablePushDialogClickListener that carries this dialog, with index
 * 0 for allow and 1 for cancel. showSafely shows the dialog under its own fixed tag, unlike the
 * two error dialogs, which share a tag.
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
import com.dorroria.ondaceroradio.databinding.DialogExternalPushPermissionBinding
import app.dialogs.ExternalEnablePushDialogClickListener
import app.initialconfig.InitialConfigNotificationsAction

class ExternalEnablePushDialog(
    @JvmField internal val acceptAction: InitialConfigNotificationsAction,
    @JvmField internal val declineAction: InitialConfigNotificationsAction?
) : DialogFragment() {

    companion object

    private lateinit var binding: DialogExternalPushPermissionBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(2131558477, null, false)
        val layout = view as LinearLayout
        // Lookups run in the order allow button, cancel button, text view. For example, when only
        // the allow button is found, missingId already holds the cancel button's ID, so the
        // exception reports that resource.
        var missingId = 2131362113
        val allowButton = ViewBindings.findChildViewById<Button>(view, 2131362113) as Button?
        if (allowButton != null) {
            missingId = 2131362114
            val cancelButton = ViewBindings.findChildViewById<Button>(view, 2131362114) as Button?
            if (cancelButton != null) {
                missingId = 2131362115
                if ((ViewBindings.findChildViewById<TextView>(view, 2131362115) as TextView?) != null) {
                    // The text view is checked for presence only; the binding keeps the root and
                    // the two buttons.
                    binding = DialogExternalPushPermissionBinding(layout, allowButton, cancelButton)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::binding.isInitialized) {
            binding.apply {
                // Each listener gets the same dialog instance and differs only in its index.
                allowButton.setOnClickListener(ExternalEnablePushDialogClickListener(this@ExternalEnablePushDialog, 0))
                cancelButton.setOnClickListener(ExternalEnablePushDialogClickListener(this@ExternalEnablePushDialog, 1))
            }
        }
    }

    fun showSafely(manager: FragmentManager) {
        try {
            super.show(manager, "ExternalEnablePushDialog")
        } catch (e: Exception) {
            logError(e)
        }
    }

}
