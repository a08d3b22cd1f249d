/*
 * Hands out the fragment's current activity; calling before attach or after detach throws.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PlaylistActivityGetter(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
