/*
 * Adapts ComscoreManager.startWhenConsentReady into a four-argument function taking the consent
 * SDK, optional Comscore data, the media item and a callback.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.shared.entity.ComscoreVO
import com.devbrackets.android.exomedia.data.MediaItemBasic
import io.didomi.sdk.Didomi

internal class ComscoreStartFunction (`receiver`: ComscoreManager) : Function4<Didomi, ComscoreVO?, MediaItemBasic, Function1<Any?, Unit>, Unit> {
  private val receiver: ComscoreManager

  init {
    this.receiver = `receiver`
  }

  /**
   * The callback is forwarded untouched; this class never invokes it.
   */
  override fun invoke(p1: Didomi, p2: ComscoreVO?, p3: MediaItemBasic, p4: Function1<Any?, Unit>) = receiver.startWhenConsentReady(p1, p2, p3, p4) 
}
