/*
 * Sends page views and user actions to Adobe MobileCore, with the actual page sending left to
 * overriding classes. Event variables live in one companion map, so every instance shares the same
 * evars. trackEvent adds entries for the event before calling trackAction and removes only evar67
 * afterwards, so other entries carry over into later actions.
 */
package com.dorroria.shared.metrics.launch

import android.annotation.SuppressLint
import com.adobe.marketing.mobile.MobileCore
import com.dorroria.shared.extension.diacriticsRegex
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.utils.TimeUtils
import io.reactivex.disposables.CompositeDisposable
import java.text.Normalizer
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

@SuppressLint("CheckResult")
open class LaunchMgr : KoinComponent {

    val disposables = CompositeDisposable()
    var autoplayEnabled : Boolean = false
    var skipNextTrack : Boolean = false
    var pageMetrics: RadioPageMetrics? = null

    fun trackPage(radioPageMetrics: RadioPageMetrics, force: Boolean = false) {

        // skipNextTrack drops one page view: an unforced call clears the flag and returns without
        // sending. A forced call sends and leaves the flag set.
        if (skipNextTrack && !force) {
            skipNextTrack = false
            return
        }

        sendPageMetrics(radioPageMetrics)
    }

    /**
     * Empty here; subclasses override it to send the metrics.
     */
    open fun sendPageMetrics(radioPageMetrics: RadioPageMetrics) {
    }

    fun trackEvent(eventName: String, videoId: Int = 0, viewingMode: Boolean? = null) {
        // While evars is null, every put is skipped and trackAction still receives the null map.
        when(eventName) {
            "ClickRowDestacado" -> {
                evars?.put("evar67", "1:Destacado Home:no aplica:no aplica:no aplica:no aplica")
            }
            "ClickContinuarViendo" -> evars?.put("evar21", "interaccion:ver:continuar")
            "ClickStartOver" -> evars?.put("evar21", "interaccion:ver:inicio")
            "ClickEnPlayerDirecto" -> evars?.put("evar21", "interaccion:click:playerdirecto")
            "Clickcompartir" -> evars?.put("evar21", "interaccion:compartir:rrss")
            "Clickañadirafavoritos" -> evars?.put("evar21", if (videoId != 0) "video:favoritos:favorito" else "video:favoritos:lista")
            "AceptacionConsentimientos" -> {
                evars?.apply {
                    put("evar21", "interaccion:aceptacion_consentimientos")
                    viewingMode?.let {
                        // A true viewingMode is sent as "0" and false as "1"; a null value adds no
                        // evar72.
                        put("evar72", if (it) "0" else "1")
                    }
                }
            }
        }

        MobileCore.trackAction(eventName, evars)
        // Only evar67 is removed after sending; evar21 and evar72 stay in the shared map.
        if (eventName == "ClickRowDestacado") {
            evars?.remove("evar67")
        }
    }

    override fun getKoin(): Koin = GlobalContext.get()

    companion object {
        var evars : HashMap<String, String>? = null

        // Trims the text, turns each space into a dash and lowercases it with the Spanish locale.
        // It then NFD-decomposes the result and strips whatever diacriticsRegex matches. For
        // example, " Café Noche " becomes "café-noche" before decomposition.
        fun toSlug(text: String) : String {
            val withDashes = text.trim().replace(" ", "-").lowercase(TimeUtils.spainLocale)
            val temp = Normalizer.normalize(withDashes, Normalizer.Form.NFD)
            return diacriticsRegex.replace(temp, "")
        }
    }

}
