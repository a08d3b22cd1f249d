/*
 * A function-reference object that forwards a menu destination to the receiver's
 * openSecondaryMenu. The receiver must be a MainPresenter, and the other constructor values go
 * unchanged to FunctionReferenceImpl.
 */
package com.dorroria.ondaceroradio.ui.main.home.adapter

import com.dorroria.ondaceroradio.ui.main.MainPresenter
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenSecondaryMenuFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (MainPresenterImpl.MenuNavigationDestination) -> Any? {

    override fun invoke(p1: MainPresenterImpl.MenuNavigationDestination) {
        (this.receiver as MainPresenter).openSecondaryMenu((p1 as MainPresenterImpl.MenuNavigationDestination))
    }
}
