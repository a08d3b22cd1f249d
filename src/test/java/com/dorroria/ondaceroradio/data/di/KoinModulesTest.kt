package com.dorroria.ondaceroradio.data.di

import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.shared.utils.WifiBroadcastReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import stubserver.ContentServer

/** The manifest's Application starts Koin with every module its loader (SwitchFunction1 case 8) lists. */
@RunWith(AndroidJUnit4::class)
class KoinModulesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    @After fun reset() { stopKoin() }

    /**
     * Each registered definition resolves under its primary and bound types, as koin-test's checkModules does
     * (which stops at the first failure): the receiver gets the activity the base activity passes.
     * The logging interceptor's definition yields no instance (release build); the HTTP client's definition
     * asks for it with getOrNull inside a try and builds the client without it.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionTheAppRegistersResolves() {
        val koin = GlobalContext.get()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).get()
        val unresolved = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().filter { d ->
            val parameters = if (d.primaryType == WifiBroadcastReceiver::class) parametersOf(activity) else emptyParametersHolder()
            runCatching {
                (listOf(d.primaryType) + d.secondaryTypes).forEach { type ->
                    check(type.isInstance(koin.get<Any>(type, d.qualifier) { parameters }))
                }
            }.isFailure
        }
        assertEquals(listOf("HttpLoggingInterceptor"), unresolved.map { it.qualifier?.value ?: it.primaryType.simpleName })
    }
}
