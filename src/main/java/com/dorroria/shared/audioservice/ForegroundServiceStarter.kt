/*
 * Starts live or on-demand playback through the shared AudioServiceManager once it is invoked. It
 * gives the manager an AudioPlayLauncher built from this object's seek, duration and speed values.
 * Live playback uses manager.liveItemData and on-demand uses manager.onDemandData; when the chosen
 * item is null, nothing is started. Any exception from either path is caught and logged, not
 * rethrown.
 */
package com.dorroria.shared.audioservice

import android.content.Context
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.entity.ConvivaSettingsVO

class ForegroundServiceStarter(
    private val context: Context,
    private val serviceContext: Context,
    private val manager: AudioServiceManager,
    private val convivaSettings: ConvivaSettingsVO,
    private val playbackSpeed: Float?,
    private val seekSeconds: Long?,
    private val durationSeconds: Long?,
    private val sourceName: String?,
    private val isLive: Boolean,
    private val autoplay: Boolean,
    private val adsEnabled: Boolean,
    private val isAbsoluteSeek: Boolean,
) : (String?) -> Unit {
    override fun invoke(additionalConsentString: String?) {
        val applicationContext = context.applicationContext
        // Reads the stored additional-consent string from the app's default preferences before
        // starting.
        forceToForeground(getAddtlConsent(applicationContext))
    }

    private fun forceToForeground(addtlConsent: String?) {
        try {
            if (isLive) {
                val item = manager.liveItemData.value
                if (item != null) {
                    val omniType = item.omniture?.type
                    // The manager-first constructor order selects the live launcher.
                    val play = AudioPlayLauncher(
                        manager,
                        context,
                        seekSeconds,
                        durationSeconds,
                        isAbsoluteSeek,
                        playbackSpeed
                    )
                    // force is always false from this caller.
                    manager.playLive(
                        serviceContext,
                        item,
                        autoplay,
                        convivaSettings,
                        adsEnabled,
                        omniType,
                        force = false, sourceName, play
                    )
                }
            } else {
                // These flags are reset before the item check, so they change even when no
                // on-demand item is loaded.
                manager.adsAllowed = true
                manager.liveEnabled.value = false
                val item = manager.onDemandData.value
                if (item != null) {
                    // A null speed is stored as 1.0f on the manager, while the launcher still
                    // receives the raw value.
                    manager.playbackSpeed = playbackSpeed ?: 1.0f
                    manager.playOnDemand(
                        item,
                        autoplay,
                        convivaSettings,
                        adsEnabled,
                        item.first.omniture?.type,
                        sourceName,
                        AudioPlayLauncher(
                            context,
                            seekSeconds,
                            manager,
                            durationSeconds,
                            isAbsoluteSeek,
                            playbackSpeed
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Wraps the failure, keeping the original as the cause, and logs it through the
            // manager.
            manager.logError(Exception("El servicio no se pudo iniciar en modo foreground.", e))
        }
    }

    /**
     * Returns the "IABTCF_AddtlConsent" value stored in the default shared preferences,
     * or null if it is not set.
     */
    private fun getAddtlConsent(applicationContext: Context): String? =
        applicationContext.getSharedPreferences(applicationContext.packageName + "_preferences", 0)
            .getString("IABTCF_AddtlConsent", null)
}
