/*
 * Returns the fragment unchanged, as an untyped view model store owner.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import androidx.fragment.app.Fragment

class ViewModelOwnerGetter(private val fragment: Fragment) : Function0<Any> {
    override fun invoke(): Any = fragment
}
