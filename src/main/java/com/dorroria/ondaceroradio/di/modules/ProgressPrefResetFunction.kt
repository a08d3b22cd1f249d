/*
 * Exposes a no-argument function that resets the saved progress value to -1.
 */
package com.dorroria.ondaceroradio.di.modules

import android.content.Context
import com.dorroria.shared.extension.getSharedPreferences2

internal class ProgressPrefResetFunction (`receiver`: Context) : Function0<Unit> {
  private val receiver: Context

  init {
    this.receiver = `receiver`
  }

  /**
   * -1 overwrites any earlier value under that key.
   */
  override fun invoke() = receiver.getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").edit().putInt("PROGRESS_PREF", -1).apply() 
}
