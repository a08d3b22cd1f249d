/*
 * Declares what a full player behavior accepts: the fragment binding and a requested visibility.
 */
package com.dorroria.ondaceroradio.ui.player.audio.behavior

import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding

interface AudioFullPlayerBehavior {
    fun setBinding(binding: FragmentAudioFullPlayerBinding)
    fun setVisible(visible: Boolean)
}
