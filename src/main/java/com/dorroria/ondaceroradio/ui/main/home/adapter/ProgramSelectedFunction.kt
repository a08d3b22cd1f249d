/*
 * A function-reference object that forwards a selected program to the receiver's
 * onProgramSelected. The receiver must be a HomePresenter, and the other constructor values go
 * unchanged to FunctionReferenceImpl.
 */
package com.dorroria.ondaceroradio.ui.main.home.adapter

import com.dorroria.ondaceroradio.ui.main.home.HomePresenter
import com.dorroria.shared.entity.ProgramVO
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProgramSelectedFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<ProgramVO, Any?> {
    override fun invoke(p1: ProgramVO) {
        (this.receiver as HomePresenter).onProgramSelected(p1)
    }

}
