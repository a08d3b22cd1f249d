package com.dorroria.ondaceroradio.usecase.extension

import io.reactivex.functions.Function

/**
 * The onErrorResumeNext function an inlined enableSharperLog builds (StationSelectionHandler): the
 * error goes to errorMapper, which rethrows it combined with the chain's RxSharperException.
 */
@Suppress("UNCHECKED_CAST")
class `RxExtensionKt$2`<T : Any>(@JvmField val errorMapper: Function1<Throwable, *>) : Function<Throwable, T> {
    override fun apply(t: Throwable): T = errorMapper.invoke(t) as T
}
