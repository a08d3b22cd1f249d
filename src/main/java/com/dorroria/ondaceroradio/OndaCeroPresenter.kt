/*
 * Contract the application uses to run its startup and foreground work.
 */
package com.dorroria.ondaceroradio

interface OndaCeroPresenter {
    fun initialize()
    fun fetchAdvertisingId(completion: () -> Unit)
    fun onForeground()
}
