package com.dorroria.ondaceroradio.metrics.launch.ondacero

import android.os.Build
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.shared.extension.isApplicable
import com.dorroria.shared.metrics.launch.constants.SourceMedia
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.utils.TimeUtils
import java.util.Locale
import timber.log.Timber

/**
 * Constructor base de metrics de launch. Crea las metricas genericas que utilizamos en el tracking
 * de launch para audio.
 */
class OndaceroLaunchMetadata (builder: Builder) {

    /**
     * Keys are stored as "prop<key>" and "evar<key>". The exception is "cm.ssf", which is stored
     * under its own name.
     */
    private val metrics = HashMap<String, String>()
    var pageName: String? = null

    /**
     * The metrics stored for this page (read by the station callback that tracks the state).
     */
    val pageMetrics: Map<String, String>
        get() = metrics

    init {
        putMetric("1", "radiounoApp:Android")
        putMetric("2", "radiounoApp:Android")
        // Tipo contenido
        putMetric("6", "Entretenimiento")
        // ROOT keeps the lowercasing independent of the device locale.
        putMetric("10", "radiouno".lowercase(Locale.ROOT))
        // Nombre app sin espacios
        putMetric("11", builder.appName.replace(" ", ""))
        // Version audio y obligatoria en launch!
        putMetric("12", "1.11.4")
        // Modo de consumo
        putMetric("17", builder.sourceMedia.getValue())
        // Plataforma
        putMetric("19", if (builder.androidAuto) "carPlay" else "App Mobile")
        // Pageview
        putMetric("20", builder.screenName)
        // Pagename
        putMetric("24", builder.pageAction)
        // Tipo plataforma
        putMetric("40", if (!builder.androidAuto) "APP Android" else "carPlay")
        // Tipo usuario
        putMetric("51", if (builder.isNew) "New" else "Repeat")
        // Tipo usuario dmp
        putMetric("52", builder.userType ?: "no informado")
        // Dia y hora con formato yyyy/MM/dd|hh:mm
        putMetric("56", TimeUtils.formatDate(System.currentTimeMillis(),"yyyy/MM/dd|hh:mm"))
        // Fabricante dispositivo
        putMetric("73", Build.MANUFACTURER ?: "no aplica")
        // Modelo dispositivo
        putMetric("74", Build.MODEL ?: "no aplica")
        // Version sistema operativo
        putMetric("75", Build.VERSION.RELEASE ?: "no aplica")
        // Tipo de pagina:un articulo, un video, etc
        putMetric("96", builder.contentType)
        // Version app
        putMetric("100", builder.appVersion)
        // Tipo de la pagina:Titulo de la pagina
        putMetric("132", builder.pageType)
        // Consentimiento dmp
        builder.dmpConsent?.let {
            putMetric("72", it)
            // This is stored without a prefix, so getMetric finds it by its exact key.
            metrics["cm.ssf"] = it
        }
        Timber.i("init with AndroidAuto ${builder.androidAuto}")
        builder.pageMetrics?.let { pageModel ->
            // Url
            pageName = pageModel.url
            // With url "home/a/b/c", level 2 gives "radiounoApp:Android:a", level 3 adds ":b" and
            // level 4 adds ":c". The first segment is never used.
            val subPageLevels = listOf(
                "3" to buildPathPrefix(2, "radiounoApp:Android", pageName),
                "4" to buildPathPrefix(3, "radiounoApp:Android", pageName),
                "5" to buildPathPrefix(4, "radiounoApp:Android", pageName)
            )
            // SubPageLevels
            subPageLevels.filter { it.second != "no aplica" }.forEach {
                // Levels that resolve to "no aplica" are not stored, so resolveLevelName falls
                // back to a shallower level.
                putMetric(it.first, it.second)
            }
            putMetric("8", pageModel.pageTitle.trim())
            pageModel.previousEvent?.let { previousEvent ->
                val previousAction = pageModel.previousAction
                // With no action, the event is trimmed. Otherwise the result is "event - action"
                // with neither part trimmed.
                val finalTracker = if (previousAction == null)
                    previousEvent.trim()
                else
                    (("$previousEvent - $previousAction") ?: previousEvent.trim())
                // Previus action com application.launch
                putMetric("26", finalTracker)
            }
            // This must run after keys 3 to 5 are stored, because it reads them.
            val pageMetric = resolveLevelName()
            // Name page com application.launch
            putMetric("7", pageMetric)
            val logMetrics = OndaCeroLaunchMgr.logTag
            // Page previous page
            if (logMetrics != null && logMetrics != pageMetric)
                putMetric("9", logMetrics)

            // This is updated only when pageMetrics is given, so pages built without it do not
            // change the previous-page value.
            OndaCeroLaunchMgr.logTag = pageMetric
        }
    }

    /**
     * Agrega una nueva metrica.
     */
    private fun putMetric(key: String, value: String) {
        if (OndaceroPlayerConstants.PROP_KEYS.contains(key)) {
            metrics["prop$key"] = value
        }
        metrics["evar$key"] = value
    }

    /**
     * Obtiene un valor de metrica por key
     */
    fun getMetric(key: String): String? {
        // Lookup order is the exact key first, then the prop form, then the evar form.
        return metrics[key] ?: (metrics["prop$key"] ?: metrics["evar$key"])
    }

    /**
     * Resuelve el nombre de la pagina actual: el nivel de subpagina mas profundo que aplique.
     * ej.: Pagina/Section/Subseccion/Subsubseccion/click actual.
     */
    fun resolveLevelName(): String {
        // Keys 1 and 2 are always set in init, so "no aplica" is reached only if isApplicable
        // rejects both of them.
        return when  {
            getMetric("5")?.isApplicable() == true -> getMetric("5")!!
            getMetric("4")?.isApplicable() == true -> getMetric("4")!!
            getMetric("3")?.isApplicable() == true -> getMetric("3")!!
            getMetric("2")?.isApplicable() == true -> getMetric("2")!!
            getMetric("1")?.isApplicable() == true -> getMetric("1")!!
            else -> "no aplica"
        }
    }

    companion object {
        /**
         * Dado el path 'a/b/c/d' y un valor val, crea un string separado por : con val y los
         * segmentos 1 a level - 1 del path, ej.: val:b:c.
         * Devuelve "no aplica" si el path es null o tiene menos de level segmentos.
         */
        private fun buildPathPrefix(level: Int, value: String, path: String?): String {
            var result = "no aplica"
            if (path != null) {
                // Trailing empty segments are dropped, so "a/b/" counts as two segments. A leading
                // "/" yields an empty first segment, which is never read.
                val items = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The path must have at least level segments, otherwise the result is "no aplica".
                if (level <= items.size) {
                    val builder = StringBuilder(value)
                    for (i in 1 until level) {
                        if (i >= items.size) break
                        builder.append(":").append(items[i])
                    }
                    result = builder.toString()
                }
            }
            return result
        }
    }

    data class Builder (
        val domain: String = "Android",
        val app: String = "radiounoApp",
        val appName: String,
        val appVersion: String,
        val launchVersion: String = "1.11.4",
        val platformType: String = "APP Android"
    ) {
        var sourceMedia: SourceMedia = SourceMedia.ORGANIC
        var screenName: String = "home"
        var androidAuto: Boolean = false
        var pageMetrics: RadioPageMetrics? = null
        var userType: String? = null
        //Poque esta puesto a true
        var isNew: Boolean = true
        var contentType: String = "no informado"
        var pageType: String = "no informado"
        var dmpConsent: String? = null
        var pageAction: String = "no aplica"
        var connectionType: String? = null
        var marketingCloudId: String? = null
        var advertisingId: String? = null
        var station: String? = null

        fun withAndroidAuto(androidAuto: Boolean) {
            this.androidAuto = androidAuto
        }

        fun updateDmpConsent(dmpConsent: Boolean?) {
            if(dmpConsent!=null) {
                Timber.i("updateDmpConsent")
                // true is stored as "0" and false as "1". A null argument leaves any earlier value
                // unchanged.
                this.dmpConsent = if (dmpConsent) "0" else "1"
            }
        }
    }
}
