/*
 * Checks that OblazoPush.init reports PUSH_INITIALIZATION_ERROR through InitCallBack, and stores
 * no device id, when the server's application data has the platform disabled. That data is
 * replaced through a system property set just before init.
 */
package com.oblazo.android.push

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.shared.utils.OblazoManagerTest.Companion.awaitTrue
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.push.callbacks.InitCallBack
import com.oblazo.android.push.models.PushErrorCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import stubserver.ContentServer

@RunWith(AndroidJUnit4::class)
class OblazoPushTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        /**
         * Property through which the server's answer for push/application.json is replaced; its
         * name repeats that data path.
         */
        const val APPLICATION = "stubserver.data:push/application.json"
    }

    /**
     * Clearing the property restores the file's own data for later tests, which share the running
     * server.
     */
    @After fun reset() { System.clearProperty(APPLICATION); stopKoin() }

    @Test
    fun initOfAnApplicationWithThePlatformOffReportsTheErrorAndRegistersNoDevice() {
        System.setProperty(APPLICATION, """{"applicationId": "app-radio-1", "platformEnabled": false}""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        var error: Int? = null
        OblazoPush.init(app, "app-key", "sender", object : InitCallBack(app) {
            override fun onErrorInitialized(errorCode: Int, errorMsg: String?, errorDetail: String?) { error = errorCode }
        })
        // init answers on other threads; only the error callback is overridden, so the wait ends
        // only on an error.
        awaitTrue { error != null }
        assertEquals(PushErrorCode.PUSH_INITIALIZATION_ERROR.errorId, error)
        // No device was registered, so no id was stored.
        assertNull(CorePreferenceUtils.getDeviceId(app))
    }
}
