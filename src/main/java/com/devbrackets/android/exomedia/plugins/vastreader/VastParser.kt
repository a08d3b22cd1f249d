package com.devbrackets.android.exomedia.plugins.vastreader

import android.util.Log
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Fetches the VAST document of [vastUrl] off the main thread and hands it to the plugin
 * ([VastReaderPlugin.onAdsResponse]), which requests the ads from it. [vris] are the ids of the document's
 * ads in their order (index = position in the pod, from 1). Created by the plugin when it is prepared,
 * it fetches once; running it again fetches again.
 */
class VastParser(private val vastUrl: String?, private val plugin: VastReaderPlugin) : Runnable {
    @Volatile
    var vris: Map<Int, String> = emptyMap()
        private set

    /** The tracking URLs of the last document read by [a] (androidx.lifecycle.ActionRunner 13 calls each once). */
    @Volatile
    var e: List<String> = emptyList()
        private set

    /** The plugin the read document goes to (app.tasks.DispatchRunnable 26 hands it the response). */
    val b: VastReaderPlugin get() = plugin

    init {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(this)
        executor.shutdown()
    }

    override fun run() {
        val url = vastUrl ?: return
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                vris = Regex("<Ad\\b[^>]*\\bid=\"([^\"]*)\"").findAll(body)
                    .mapIndexed { index, match -> index + 1 to match.groupValues[1] }
                    .toMap()
                plugin.onAdsResponse(body)
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Log.e("VastParser", "VAST request failed: ${e.message}")
        }
    }

    /**
     * Reads a VAST document from [input] (app.tasks.DispatchRunnable 26, the fetched URL's stream): keeps
     * its ad ids and tracking URLs and hands the document to the plugin ([VastReaderPlugin.Q]).
     */
    fun a(input: InputStream) {
        val body = input.bufferedReader().use { it.readText() }
        vris = Regex("<Ad\\b[^>]*\\bid=\"([^\"]*)\"").findAll(body)
            .mapIndexed { index, match -> index + 1 to match.groupValues[1] }
            .toMap()
        e = Regex("<Tracking\\b[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*([^<\\]]+?)\\s*(?:]]>)?\\s*</Tracking>").findAll(body)
            .map { it.groupValues[1] }
            .toList()
        b.Q(Companion.b(body))
    }

    companion object {
        /** The response handed to the plugin for a document; none (a failed read) gives the blank one. */
        fun b(document: String?): String = document.orEmpty()
    }
}
