/*
 * Wraps OndaCeroLaunchMgr as a one-string function, so callers can track an event without
 * depending on the manager type.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr

internal class TrackEventFunction (`receiver`: OndaCeroLaunchMgr) : Function1<String, Unit> {
  private val receiver: OndaCeroLaunchMgr

  init {
    this.receiver = `receiver`
  }

  override fun invoke(p1: String) {
    receiver.trackEvent(p1)
  }
}
