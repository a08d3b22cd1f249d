package com.dorroria.ondaceroradio.extension

import androidx.fragment.app.FragmentActivity
import androidx.work.impl.b_2

/*
 * The connection dialogs the audio manager asks the foreground activity for. Like the other
 * connection dialogs they appear after 1 s on mainHandler, and a newer request replaces one still
 * waiting.
 */

/** Wi-Fi lost during playback; OK runs acceptAction. */
fun FragmentActivity.showLostWifiDialog(acceptAction: () -> Unit) {
    mainHandler.removeCallbacksAndMessages(null)
    mainHandler.postDelayed(ConnectionDialogRunnable(this, acceptAction, 1), 1_000)
}

/** Play-only-over-Wi-Fi is on and there is no Wi-Fi: OK runs acceptAction, cancel cancelAction. */
fun FragmentActivity.showPlayOnlyWifiDialog(acceptAction: () -> Unit, cancelAction: () -> Unit) {
    mainHandler.removeCallbacksAndMessages(null)
    mainHandler.postDelayed(b_2(this, 1, acceptAction, cancelAction), 1_000)
}

/** Connection error; OK runs acceptAction when there is one. */
fun FragmentActivity.showConnectionErrorDelayed(acceptAction: (() -> Unit)?) {
    mainHandler.removeCallbacksAndMessages(null)
    mainHandler.postDelayed(ConnectionDialogRunnable(this, acceptAction ?: {}, 0), 1_000)
}

/**
 * The live full player's connection dialog when the network is not allowed: OK runs acceptAction
 * (its LiveFullPlayerCallback), as the seek bar's own dialog does.
 */
fun FragmentActivity.showConnectionDialog(acceptAction: () -> Any?, cancelAction: (() -> Any?)?) =
    showConnectionErrorDelayedWithAction(acceptAction, cancelAction)

/** The live full player's connection error when nothing plays and there is no connection. */
fun FragmentActivity.showNoConnectionDialog(acceptAction: (() -> Unit)?) = showConnectionErrorDelayed(acceptAction)
