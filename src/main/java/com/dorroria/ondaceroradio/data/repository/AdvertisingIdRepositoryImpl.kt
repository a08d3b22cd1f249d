/*
 * Resolves an advertising identifier and picks its source by platform. On Fire TV it reads the
 * advertising_id secure setting and tags it AMAZON. Elsewhere it asks Google Play services and
 * tags it GOOGLE. An exception in either branch falls back to the ANDROID_ID secure setting,
 * tagged UUID. getAdvertisingId wraps this blocking lookup in a Single that runs it on the
 * subscribing thread.
 */
package com.dorroria.ondaceroradio.data.repository

import android.content.Context
import android.provider.Settings
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServices
import com.dorroria.ondaceroradio.data.entity.AdvertisingIdDTO
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import timber.log.Timber

class AdvertisingIdRepositoryImpl(
    private val context: Context,
    private val hmsServices: HMSServices
) : AdvertisingIdRepository {

    override fun getAdvertisingId(): Single<AdvertisingIdDTO> {
        // If getUuidFallbackId itself throws, Single.create catches the exception and signals it
        // as onError instead of onSuccess.
        return Single.create {
            it.onSuccess(resolveAdvertisingId())
        }
    }

    fun resolveAdvertisingId(): AdvertisingIdDTO {
        try {
            return when {
                context.packageManager.hasSystemFeature(FIRE_TV_FEATURE) -> {
                    Timber.d("This is a Fire TV device.")
                    AdvertisingIdDTO(
                        id = Settings.Secure.getString(context.contentResolver, "advertising_id"),
                        type = AdvertisingIdDTO.AdvertisingIdType.AMAZON
                    )
                }
                else -> {
                    // The result is not used; the Google id is requested either way.
                    hmsServices.isHMSService(context)
                    Timber.d("This is not an Android device.")
                    AdvertisingIdDTO(
                        id = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext).id ?: "00000000-0000-0000-0000-000000000000",
                        type = AdvertisingIdDTO.AdvertisingIdType.GOOGLE
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure lands here. That includes the Google call throwing because Play services
            // are unavailable or because it was invoked on the main thread, which that library
            // forbids.
            return getUuidFallbackId()
        }
    }

    fun getUuidFallbackId(): AdvertisingIdDTO {
        Timber.d("Last chance, UUID advertisingIdDTO.")
        return AdvertisingIdDTO(
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
            AdvertisingIdDTO.AdvertisingIdType.UUID
        )
    }

    companion object {
        private const val FIRE_TV_FEATURE = "amazon.hardware.fire_tv"
    }
}
