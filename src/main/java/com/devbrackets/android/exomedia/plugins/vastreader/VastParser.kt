package com.devbrackets.android.exomedia.plugins.vastreader

import android.util.Log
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

    init {
        Executors.newSingleThreadExecutor().execute(this)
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
}
