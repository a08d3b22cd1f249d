package com.dorroria.shared.extension

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

/** Añade un espacio superior equivalente a la barra de estado al contenedor raíz de un Activity. */
fun ViewGroup.applyStatusBarMargin(activity: FragmentActivity?) {
    // The cast fails unless the params carry margins. Reassigning them requests a new layout.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = activity?.statusBarHeight ?: 0
    layoutParams = params
}
