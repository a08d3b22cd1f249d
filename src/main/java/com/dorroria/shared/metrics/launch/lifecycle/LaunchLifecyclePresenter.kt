/*
 * Declares two argument-free callbacks, one for a launch starting and one for it finishing.
 */
package com.dorroria.shared.metrics.launch.lifecycle

interface LaunchLifecyclePresenter {
    fun onLaunchStarted()
    fun onLaunchFinished()
}
