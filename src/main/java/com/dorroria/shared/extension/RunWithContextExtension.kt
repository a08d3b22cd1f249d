package com.dorroria.shared.extension

import android.content.Context
import androidx.fragment.app.Fragment

/** Runs the action with the fragment's context, only while it is attached. */
fun Fragment.runWithContext(action: (Context) -> Unit) {
    if (isAdded && context != null) {
        action(requireContext())
    }
}
