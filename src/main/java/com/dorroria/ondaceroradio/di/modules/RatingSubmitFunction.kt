package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.shared.entity.RatingEventVO

internal class RatingSubmitFunction (`receiver`: RatingPresenterImpl) : Function2<Long?, RatingEventVO, Unit> {
  private val receiver: RatingPresenterImpl

  init {
    this.receiver = `receiver`
  }

  /**
   * p1 may be null; the third argument to submitRating (its error callback) is always a no-op.
   */
  override fun invoke(p1: Long?, p2: RatingEventVO) {
    receiver.submitRating(p1, p2, {})
  }
}
