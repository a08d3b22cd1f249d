package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import io.reactivex.SingleObserver
import io.reactivex.SingleSource

/**
 * Fuente que emite un TooltipScreenDTO con el mensaje y la posicion indicados
 */
class TooltipSingleSource(val message: String, val position: Int) : SingleSource<TooltipScreenDTO> {

    /**
     * Succeeds synchronously inside subscribe with the stored message and position; the first
     * field is always false.
     */
    override fun subscribe(it: SingleObserver<in TooltipScreenDTO>) {
        it.onSuccess(TooltipScreenDTO(false, message, position))
    }
}
