/*
 * Applies an emitted playback position to the audio currently held by the audio service manager.
 * The value is stored as whole seconds on that audio's currentPosition.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.utils.Event

import java.util.concurrent.TimeUnit

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class AndroidAutoManagementFragmentSetObservers20(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = (p1 as Event<Number>).content
        // Position arrives in milliseconds and is stored in seconds
        val position = TimeUnit.MILLISECONDS.toSeconds(it.toLong()).toInt()
        // toSeconds truncates, so 90500 ms becomes 90. When playingAudio has no value, the
        // position is dropped.
        val audio = fragment.audioServiceManager.playingAudio.value?.second
        audio?.currentPosition = position
    }
}
