package com.dorroria.ondaceroradio.usecase.usecase.metrics

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** The advertising id as the app's Koin joins it (use case, repository, mapper). */
@RunWith(AndroidJUnit4::class)
class AdvertisingIdUseCaseTest {
    @After fun reset() { stopKoin() }

    /** No Google Play services on the host, so no advertising id: the device's ANDROID_ID stands in. */
    @Test
    fun withoutAnAdvertisingIdTheAndroidIdIsUsed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val id = GlobalContext.get().get<AdvertisingIdUseCase>().getAdvertisingId().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(AdvertisingIdBO("a1b2c3d4e5f60718", AdvertisingIdBO.AdvertisingIdType.UUID), id)
    }
}
