/*
 * Plays an emitted bulletin audio only when the audio service manager reports that something is
 * playing and the value is non-null. The audio is passed as a one-item list, paired with a
 * one-item source list holding BULLETIN.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class AndroidAutoManagementFragmentSetObservers21(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as BaseAudioVO?
        if ((fragment.audioServiceManager.isPlaying())
            && it != null
        ) {
            fragment.audioServiceManager.playAudios(
                listOf(it),
                listOf(SelectedAudioSourceEnum.BULLETIN),
                fragment.activity,
            )
        }
    }
}
