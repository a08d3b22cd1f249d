/*
 * Resolves an AutoConnectionDetector lazily: nothing is looked up at construction, and each invoke
 * fetches the Koin scope of the given callbacks and asks it for the matching definition.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.ComponentCallbacks
import com.devbrackets.android.exomedia.service.AutoConnectionDetector
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AutoConnectionDetectorProvider(
    private val callbacks: ComponentCallbacks,
) : Function0<AutoConnectionDetector> {
    private val qualifier: Qualifier? = null
    private val parameters: (Function0<ParametersHolder>)? = null

    override fun invoke(): AutoConnectionDetector {
        val scope = callbacks.getKoinScope()
        // The null qualifier and null parameters select the plain definition with no injected
        // arguments.
        return scope.get(AutoConnectionDetector::class, qualifier, parameters)
    }
}
