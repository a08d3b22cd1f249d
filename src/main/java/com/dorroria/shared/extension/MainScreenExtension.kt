package com.dorroria.shared.extension

import android.content.Context

/**
 * Does nothing; marks a branch that deliberately has no action.
 */
fun Any.noOp() = Unit

/**
 * Height in pixels of the system navigation bar (the framework's navigation_bar_height dimen), 0
 * when the framework does not define it.
 */
fun Context.getNavigationBarHeight(): Int {
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}
