/*
 * Shows a non-cancelable dialog with a transparent window. Its text button and image button each
 * get a RatingPositiveStoreClickListener holding this dialog and an index, 0 for the text and 1
 * for the image, so the listener can tell the two apart. The binding lives from onCreateView until
 * dismiss clears it.
 */
package com.dorroria.ondaceroradio.ui.dialogs.rating

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.dorroria.ondaceroradio.databinding.DialogRatingPositiveBinding

import app.rating.RatingPositiveStoreClickListener

class RatingPositiveDialog : DialogFragment() {

    private var binding: DialogRatingPositiveBinding? = null

    override fun dismiss() {
        binding = null
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogRatingPositiveBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding is null, the buttons are left without listeners.
        with(binding ?: return) {
            ratingPositiveTextButton.setOnClickListener(RatingPositiveStoreClickListener(this@RatingPositiveDialog, 0))
            ratingPositiveImageButton.setOnClickListener(RatingPositiveStoreClickListener(this@RatingPositiveDialog, 1))
        }
    }

    companion object
}
