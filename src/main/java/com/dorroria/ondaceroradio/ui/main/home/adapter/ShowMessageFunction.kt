/*
 * A function-reference object that passes a message string to the receiver's showMessage. The
 * receiver must be a HomePresenter, and the other constructor values go unchanged to
 * FunctionReferenceImpl.
 */
package com.dorroria.ondaceroradio.ui.main.home.adapter

import com.dorroria.ondaceroradio.ui.main.home.HomePresenter
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShowMessageFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<String, Any?> {
    override fun invoke(p1: String) {
        (this.receiver as HomePresenter).showMessage((p1 as String))
    }

}
