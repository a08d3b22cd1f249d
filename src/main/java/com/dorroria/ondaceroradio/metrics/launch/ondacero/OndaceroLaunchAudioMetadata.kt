/*
 * Fills a tracking-metrics map for one audio item from a Builder while the object is constructed.
 * The caller sets the Builder's constructor values and optional vars, then constructs this class,
 * and init writes every value into the Builder's initialMetadata map. metadata is that same map,
 * so the caller's map is changed in place. Live and non-live audio each remove the other's keys,
 * so a reused map keeps no stale entries.
 */
package com.dorroria.ondaceroradio.metrics.launch.ondacero

import com.dorroria.shared.metrics.launch.entity.AudioType
import com.dorroria.shared.metrics.launch.entity.LiveOrder
import com.dorroria.shared.utils.TimeUtils
import java.util.Locale

/**
 * Constructor para el audio metrics de launch. Permite crear las metricas que utilizamos.
 */
class OndaceroLaunchAudioMetadata (builder: Builder) {

    /**
     * Must be declared above init, because initializers run in order and putMetric would otherwise
     * find this field still null.
     */
    val metadata = builder.initialMetadata

    init {
        val isLive = builder.isLive
        val audioTitle = builder.audioTitle
        // Writes dates only when a time is set; otherwise any existing 13–16 entries in the
        // initial map are left unchanged.
        builder.startTime?.let {
            // Diario
            putMetric("13", TimeUtils.formatDate(it, "ddMMyyyy"))
            // Hora de inicio
            putMetric("15", TimeUtils.formatDate(it, "HH:mm"))
        }
        builder.endTime?.let {
            // Diario
            putMetric("14", TimeUtils.formatDate(it, "ddMMyyyy"))
            // Hora de fin
            putMetric("16", TimeUtils.formatDate(it, "HH:mm"))
        }
        // Titulo audio
        putMetric("18", audioTitle)
        // Seccion
        putMetric("23", builder.sectionTitle ?: "no informado")
        builder.programName?.let {
            // Programa
            putMetric("24", it)
        }
        // Titulo programa
        val programTitle = builder.programTitle
        if (programTitle != null) {
            val sectionTitle = builder.sectionTitle
            // For example, programTitle " Mañanas " with sectionTitle "Deportes" gives "Mañanas -
            // Deportes"; with no section it gives just "Mañanas".
            val fullProgram = if (sectionTitle == null) {
                programTitle.trim()
            } else {
                "${programTitle.trim()} - ${sectionTitle.trim()}"
            }
            putMetric("27", fullProgram)
        }

        // Nombre del audio|programa|no aplica|no aplica
        putMetric( "30", "" +
                "$audioTitle|" +
                "${programTitle ?: "no aplica"}" +
                "|no aplica" +
                "|no aplica")
        // Id seccion
        putMetric("32", builder.section ?: "no informado")
        // Canal
        putMetric("35", builder.channel ?: "radiouno")
        // Categoria
        putMetric("37", builder.category ?: "no informado")
        // tipo pagina java
        putMetric("48", "Android")
        // Autoplay
        putMetric("49", if (builder.autoplay) "Si" else "No")
        // Duracion y hora directo
        putMetric("39", if (isLive) "Directo" else "No Directo")

        // Live audio records the broadcast order and programme id and drops the duration key,
        // which only applies to on-demand audio.
        if (isLive) {
            // Orden del directo
            val liveOrder = builder.liveOrder
            if (liveOrder != null) {
                val liveOrderString = when (liveOrder) {
                    LiveOrder.FIRST -> "primer directo"
                    LiveOrder.SECOND -> "segundo directo"
                    LiveOrder.THIRD -> "tercer directo"
                }
                putMetric("25", liveOrderString)
            }
            builder.programId?.let {
                // Id Programa
                putMetric("134", it)
            }
            removeMetric("38")
        } else {
            builder.duration?.let {
                // Duracion
                val formattedTime = try {
                        // Fractions are dropped when the value becomes an Int. For example, 3725.9
                        // becomes 3725: hours 1, minutes 2, seconds 5, giving "1:02:05". 125 gives
                        // "02:05", because the hours part is left out when it is zero.
                        val seconds = it.toInt()
                        val hours = seconds / 3600
                        val minutes = ((seconds % 3600) / 60)
                        val segs = (seconds % 60)
                        if (hours > 0) {
                            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, segs)
                        } else {
                            String.format(Locale.getDefault(), "%02d:%02d", minutes, segs)
                        }
                } catch (ex: NumberFormatException) {
                        ex.printStackTrace()
                        ""
                    }
                putMetric("38", formattedTime)
            }
            // Clears live-only keys that a reused map may still hold.
            removeMetric("25")
            removeMetric("134")
        }
        // Tipo contenido
        val contentType = when (builder.audioType) {
            AudioType.LIVE -> "directo"
            AudioType.COMPLETE_PROGRAM -> "programa-radio"
            // Audio cuts are labelled by whether a section title was given.
            AudioType.AUDIO_CUT ->  if (builder.sectionTitle != null) "audio-seccion" else "audio programa"
            AudioType.AUDIO_NEWS -> "audio noticia"
            AudioType.PODCAST -> "audio-podcast"
            AudioType.COMPLETEPODCAST -> "podcast-radio"
        }
        putMetric( "45", contentType)
    }

    /**
     * Añade una nueva metrica.
     */
    private fun putMetric(key: String, value: String) {
        // Writes every key as "evar" plus the key, and also as "prop" plus the key when the key is
        // in PROP_KEYS.
        if (OndaceroPlayerConstants.PROP_KEYS.contains(key)) {
            metadata["prop$key"] = value
        }
        metadata["evar$key"] = value
    }


    /**
     * Elimina  una metrica
     */
    private fun removeMetric(key: String) {
        // Removes both forms, because putMetric may have written either one.
        metadata.remove("prop$key")
        metadata.remove("evar$key")
    }

    /**
     * Builder de OndaceroLaunchAudioMetadata.
     */
    data class Builder(
        val initialMetadata: HashMap<String, String>,
        val audioTitle: String,
        val autoplay: Boolean,
        val isLive: Boolean,
        val audioType: AudioType
    ) {
        /**
         * Optional fields; when one is null, its metric is either skipped or given a default such
         * as "no informado".
         */
        var startTime: Long? = null
        var endTime: Long? = null
        var duration: Double? = null
        var sectionTitle: String? = null
        var programTitle: String? = null
        var programName: String? = null
        var channel: String? = null
        var category: String? = null
        var section: String? = null
        var liveOrder: LiveOrder? = null
        var programId: String? = null
    }
}
