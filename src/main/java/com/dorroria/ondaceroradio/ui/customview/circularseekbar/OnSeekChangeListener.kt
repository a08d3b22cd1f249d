/*
 * Callbacks a CircularSeekBarView fires around touch gestures and on each start-over progress
 * update.
 */
package com.dorroria.ondaceroradio.ui.customview.circularseekbar

interface OnSeekChangeListener {

    fun onStartTrackingTouch(seekBar: CircularSeekBarView)

    fun onStopTrackingTouch(seekBar: CircularSeekBarView)

    fun onProgressChanged(seekBar: CircularSeekBarView, fromUser: Boolean, change: Boolean?)
}
