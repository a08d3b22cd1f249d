package com.dorroria.shared.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/** Añade un espacio superior equivalente a la barra de estado al contenedor raíz de un Fragment. */
fun Fragment.addStatusBarView(barColor: Drawable) {
    (view as? ViewGroup)?.let { parent ->
        val statusBarView = View(parent.context).apply {
            // Height falls back to 0 without an activity, so the bar then takes no space.
            background = barColor
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity?.statusBarHeight ?: 0
            )
        }
        // A LinearLayout stacks children in order, so index 0 puts the bar above the content.
        // Other containers get it appended.
        when (parent) {
            is LinearLayout -> parent.addView(statusBarView, 0)
            else -> parent.addView(statusBarView)
        }
    }
}

inline fun Fragment.withContext(operation: Context.() -> Unit) {
    // Skips the operation while detached, so requireContext() below cannot throw.
    if (isAdded && context != null) {
        val context = requireContext()
        context.operation()
    }
}

/**
 * Controla la visibilidad de la pantalla de error.
 *
 * @param emptyView Vista que se muestra u oculta según el estado.
 * @param show Indica si se debe mostrar la vista.
 * @param errorMessageText Texto opcional que se resalta en negrita si la vista es un TextView.
 */
fun Fragment.updateEmptyView(emptyView: View, show: Boolean, errorMessageText: String?) {
    if (show) {
        emptyView.visibility = View.VISIBLE
        // Bolding applies only to a TextView. Otherwise only visibility changes.
        if (errorMessageText != null && emptyView is TextView) {
            emptyView.boldWord(errorMessageText)
        }
    } else {
        emptyView.visibility = View.GONE
    }
}

fun Fragment.setKeepScreenOn(isKeepScreenOn: Boolean) {
    if (isKeepScreenOn) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
