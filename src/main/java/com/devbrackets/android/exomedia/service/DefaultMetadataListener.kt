package com.devbrackets.android.exomedia.service

import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame

/**
 * Turns the stream's in-band GPI signals into calls: an ad break (with its length in seconds), a
 * programme change (with its signal) and the return to live. The signals are ID3 TXXX frames whose
 * description names them (ADV, CHANGE_PROGRAM, LIVE) and whose value carries their data. The
 * service can also force each one (the request methods).
 */
open class DefaultMetadataListener : MetadataListener {

    open fun onAdvGpi(value: Double) {}

    open fun onChangeProgramGpi(geoSignal: String) {}

    open fun onLiveGpi() {}

    fun onAdvanceRequested(value: Double) = onAdvGpi(value)

    fun onProgramChangeRequested(geoSignal: String) = onChangeProgramGpi(geoSignal)

    fun onLiveRequested() = onLiveGpi()

    override fun onMetadata(metadata: Metadata) {
        for (i in 0 until metadata.length()) {
            val frame = metadata.get(i) as? TextInformationFrame ?: continue
            if (frame.id != "TXXX") continue
            val value = frame.values.firstOrNull().orEmpty()
            when (frame.description) {
                "ADV" -> value.toDoubleOrNull()?.let { onAdvGpi(it) }
                "CHANGE_PROGRAM" -> onChangeProgramGpi(value)
                "LIVE" -> onLiveGpi()
            }
        }
    }
}
