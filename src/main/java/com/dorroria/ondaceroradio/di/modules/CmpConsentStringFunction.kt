/*
 * Exposes the current consent string as an injectable no-argument function.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.shared.cmp.CmpManager

internal class CmpConsentStringFunction (`receiver`: CmpManager) : Function0<String> {
  private val receiver: CmpManager

  init {
    this.receiver = `receiver`
  }

  /**
   * Any null in the chain yields an empty string.
   */
  override fun invoke(): String = receiver.didomi?.getCurrentUserStatus()?.getConsentString() ?: "" 
}
