package com.dorroria.ondaceroradio.ui.customview.playbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.dorroria.ondaceroradio.R

/**
 * Play button of the audio players (full and car layouts): the icon shows pause while the audio
 * plays and play otherwise. While loading the button is dimmed and takes no taps.
 */
class PlayButtonView(context: Context, attributeSet: AttributeSet?) : AppCompatImageButton(context, attributeSet) {

    /** Last progress (0-100) handed to [setState]. */
    var progress = 0
        private set

    fun setPlaying(playing: Boolean) {
        setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
    }

    fun setLoading(loading: Boolean) {
        isEnabled = !loading
        alpha = if (loading) 0.5f else 1f
    }

    fun setButtonEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /** playAlways keeps the play icon whatever isPlaying says. */
    fun setState(progress: Int, isPlaying: Boolean, playAlways: Boolean) {
        this.progress = progress
        setPlaying(isPlaying && !playAlways)
    }
}
