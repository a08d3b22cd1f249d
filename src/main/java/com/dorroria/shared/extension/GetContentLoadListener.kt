package com.dorroria.shared.extension

/**
 * Implemented by fragments that want to hear when their content starts and finishes loading
 * (ShowLoadingScreenListener, HideLoadingScreenListener).
 */
interface GetContentLoadListener {
    fun onContentLoadStarted()
    fun onContentLoadFinished()
}
