/*
 * Adapts ComscoreManager.getContentType into a two-argument function object that can be registered
 * and injected.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.shared.entity.ComscoreVO
import com.devbrackets.android.exomedia.data.MediaItemBasic

internal class ComscoreContentTypeFunction (`receiver`: ComscoreManager) : Function2<ComscoreVO?, MediaItemBasic, Any?> {
  private val receiver: ComscoreManager

  init {
    this.receiver = `receiver`
  }

  /**
   * A null Comscore value is passed on as is, alongside the media item.
   */
  override fun invoke(p1: ComscoreVO?, p2: MediaItemBasic): Any? = receiver.getContentType(p1, p2) 
}
