/*
 * Resolves an AudioServiceManager lazily: each invoke looks up the Koin scope of the given
 * callbacks and asks it for the unqualified definition, with no parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.ComponentCallbacks
import com.dorroria.shared.audioservice.AudioServiceManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceManagerProvider(
    private val callbacks: ComponentCallbacks,
) : Function0<AudioServiceManager> {
    private val qualifier: Qualifier? = null
    private val parameters: (Function0<ParametersHolder>)? = null

    override fun invoke(): AudioServiceManager {
        val scope = callbacks.getKoinScope()
        // Koin throws if the scope has no matching definition, and whether repeat calls share one
        // instance depends on how that definition is declared.
        return scope.get(AudioServiceManager::class, qualifier, parameters)
    }
}
