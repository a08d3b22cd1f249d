/*
 * Wraps a Kotlin lambda as a View click listener that is handed the clicked view.
 */
package com.dorroria.shared.extension

import android.view.View

private var clickCount = 0
@JvmName("setOnViewCLick")
fun View.setOnViewClick(function: (view: View) -> Unit) {
    setOnClickListener { function(this) }
}
