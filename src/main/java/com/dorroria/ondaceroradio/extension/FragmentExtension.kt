/*
 * Throws IllegalStateException, naming the fragment, unless it is added to an activity.
 */
package com.dorroria.ondaceroradio.extension

import androidx.fragment.app.Fragment

fun Fragment.requireFragmentAttached() {
    check(isAdded) { "Fragment $this not attached to an activity." }
}
