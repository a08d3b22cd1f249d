/*
 * An RxJava error function that never returns a list. It always throws a CompositeException
 * pairing the incoming failure with the RxSharperException given at construction, so both reach
 * the error consumer together.
 */
package com.dorroria.ondaceroradio.ui.customview.selectstationview

import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.shared.entity.StationVO
import io.reactivex.exceptions.CompositeException

class VerifySelectedStationErrorHandler(
    private val sharperException: RxSharperException
) : (Throwable) -> List<StationVO> {
    override fun invoke(throwable: Throwable): List<StationVO> {
        throw CompositeException(throwable, sharperException)
    }
}
