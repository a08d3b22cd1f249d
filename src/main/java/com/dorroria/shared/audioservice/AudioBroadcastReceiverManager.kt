/*
 * Registers an AudioBroadcastReceiver for the player's state, playing and progress broadcasts
 * while the given activity exists. It observes the activity's lifecycle from construction,
 * registers in onCreate and unregisters in onDestroy, leaving the other callbacks empty.
 */
package com.dorroria.shared.audioservice

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.service.AudioBroadcastReceiver

internal class AudioBroadcastReceiverManager(private val activity: OndaCeroBaseActivity) : DefaultLifecycleObserver {
    private val receiver = AudioBroadcastReceiver()

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        val iFilter = IntentFilter(AudioBroadcastConstants.ACTION_NEW_GPI_STATE)
        iFilter.addAction(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE)
        iFilter.addAction(AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION)
        iFilter.addCategory(Intent.CATEGORY_DEFAULT)
        // The overload that takes flags, here RECEIVER_EXPORTED so broadcasts from other apps are
        // delivered, exists only from API 33; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            activity.registerReceiver(receiver, iFilter, Context.RECEIVER_EXPORTED)
        else {
            activity.registerReceiver(receiver, iFilter)
        }
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity.unregisterReceiver(receiver)
        // Also detaches from the activity's lifecycle, since the manager has nothing left to do
        // once the receiver is unregistered.
        activity.lifecycle.removeObserver(this)
    }
}
