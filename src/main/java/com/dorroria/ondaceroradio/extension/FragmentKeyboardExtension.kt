package com.dorroria.ondaceroradio.extension

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Hides the soft keyboard from the fragment's window; nothing happens without a view. */
fun Fragment.hideKeyboard() {
    view?.let { view ->
        val systemService = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        systemService?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
