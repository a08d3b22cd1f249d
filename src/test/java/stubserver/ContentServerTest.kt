/*
 * Calls the ContentServer stub with a plain OkHttpClient over HTTPS under the hosts the app code
 * uses. There is no test-specific client setup, so name resolution and trust come from the JVM's
 * arguments alone. It checks that the stations property points to a three-station list, that a
 * posted push device can be read back by its returned id, and that a path without data answers 404
 * with a JSON error.
 */
package stubserver

import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/** The content stand-in server under the code's real host names: the hosts file and trust store of surefire's argLine. */
class ContentServerTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ContentServer.ensureStarted()
    }

    private val client = OkHttpClient()

    private fun call(url: String, post: String? = null): Pair<Int, String> {
        val request = Request.Builder().url(url)
        // A body turns the request into a JSON POST; without one it stays a GET.
        post?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
        // use closes the response once its code and body are read.
        return client.newCall(request.build()).execute().use { it.code to it.body!!.string() }
    }

    @Test
    fun stationsPropertyAndPushDeviceAnswerOverHttps() {
        val (code, stations) = call("https://properties.broadcaster.example/properties/v1/find/radio-properties?key=stations")
        assertEquals(200, code)
        // The stations property holds the URL of the station list, which is fetched next.
        val url = JsonParser.parseString(stations).asJsonObject["url"].asString
        assertEquals(3, JsonParser.parseString(call(url).second).asJsonArray.size())

        val created = JsonParser.parseString(call("https://push.oblazo.example/v1/devices", """{"pushToken":"t1"}""").second)
        // The new device id comes from data.deviceId in the creation response.
        val deviceId = created.asJsonObject["data"].asJsonObject["deviceId"].asString
        val (got, device) = call("https://push.oblazo.example/v1/devices/$deviceId")
        assertEquals(200, got)
        assertEquals("t1", JsonParser.parseString(device).asJsonObject["data"].asJsonObject["pushToken"].asString)
    }

    @Test
    fun requestTheDataFilesDoNotCoverIs404WithJsonError() {
        val (code, body) = call("https://content.radio-station.example/cmsradios/v1/programs/unknown")
        assertEquals(404, code)
        // A path without data still answers in JSON, with an "error" member.
        assertTrue(JsonParser.parseString(body).asJsonObject.has("error"))
    }
}
