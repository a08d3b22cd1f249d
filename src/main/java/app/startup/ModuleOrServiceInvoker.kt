/*
 * Serves as a one-argument callback whose meaning is picked by kind. With kind 0 it receives a
 * Koin Module and builds by hand a root-qualified singleton definition whose factory returns the
 * held context through ContextProvider. With any other kind it receives an AudioServiceConfig and
 * delivers it to the audio service. The hand-built definition uses internal Koin APIs, which is
 * why the file opts in.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.startup

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceConfig

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind

// Kind 0 registers the context as a singleton in a Koin module;
// any other kind sends the given config to the audio service.
class ModuleOrServiceInvoker(@JvmField val context: Context, @JvmField val kind: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val module = p1 as Module
                // An Application is registered under Application and also bound to Context, so
                // both lookups share one instance; ContextProvider kind 0 casts back to
                // Application, which matches this check.
                if (context is Application) {
                    val definition = BeanDefinition(
                        StringQualifier("_root_"),
                        Application::class,
                        null,
                        ContextProvider(context, 0),
                        Kind.Singleton,
                        emptyList()
                    )
                    val factory = SingleInstanceFactory(definition)
                    // Indexing the factory under its primary type and qualifier is what lets the
                    // module resolve this definition.
                    module.indexPrimaryType(factory)
                    KoinDefinition(module, factory) bind Context::class
                } else {
                    val definition = BeanDefinition(
                        StringQualifier("_root_"),
                        Context::class,
                        null,
                        ContextProvider(context, 1),
                        Kind.Singleton,
                        emptyList()
                    )
                    val factory = SingleInstanceFactory(definition)
                    module.indexPrimaryType(factory)
                    KoinDefinition(module, factory)
                }
            }
            else -> {
                // An argument that is not a config fails here with ClassCastException.
                val config = p1 as AudioServiceConfig
                val intent = Intent(context, AudioService::class.java).apply {
                    action = "AudioService.ACTION_UPDATE_METRICS"
                    putExtras(Bundle().apply {
                        putParcelable("ARG_SERVICE_CONFIG", config)
                    })
                }

                try {
                    // If the foreground start throws, a plain startService is tried instead; an
                    // exception from that call reaches the caller.
                    ContextCompat.startForegroundService(context, intent)
                } catch (e: Exception) {
                    context.startService(intent)
                }
            }
        }
    }
}
