package com.google.android.exoplayer2

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.ParsingLoadable
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import stubserver.ContentServer

/**
 * The HLS rules of the fork on the stand-in server's playlist with EXT-X-DATERANGE tags (media/hls/ads.m3u8),
 * its tags as ExoPlayer's HLS loader hands them to the player (HlsMediaPlaylist.tags).
 */
@RunWith(AndroidJUnit4::class)
class ManifestRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        const val PLAYLIST = "https://content.radio-station.example/media/hls/ads.m3u8"
        const val T0 = "2026-12-15T10:00"
    }

    @After fun reset() { stopKoin(); FirebaseApp.clearInstancesForTest() }

    private fun servedTags(): List<String> = (ParsingLoadable.load(
        DefaultHttpDataSource.Factory().createDataSource(), HlsPlaylistParser(), Uri.parse(PLAYLIST), C.DATA_TYPE_MANIFEST
    ) as HlsMediaPlaylist).tags

    @Test
    fun servedDateRangesReadIntoExtXDateRangeAndAnUnreadableDateGivesZero() {
        val ranges = servedTags().filter { it.startsWith("#EXT-X-DATERANGE:") }.map { MetadataParser.obtainDateRangeJson(it) }
        assertEquals(listOf(
            ExtXDateRange("block-1", "$T0:00.00000Z", 4f, 0f, "0xFC302000"),
            ExtXDateRange("ad-1", "$T0:04.00000Z", 0f, 6f, "0xFC302001"),
            ExtXDateRange("block-2", "$T0:10.00000Z", 4f, 0f, "0xFC302002"),
        ), ranges)
        assertEquals(Instant.parse("${T0}:04Z").toEpochMilli(), MetadataParser.parseDate(ranges[1]!!.startDate))
        // A start that is no ISO-8601 instant nor the fallback pattern reads as 0, never an exception.
        assertEquals(0L, MetadataParser.parseDate("15/12/2026 10:00:04"))
    }

    /** A cut-off tag (an attribute without value) is reported to the real Crashlytics and read as null. The manifest's
     *  FirebaseInitProvider starts Firebase, as Android creates it before the Application (Robolectric's tests don't). */
    @Test
    fun aMalformedDateRangeIsReportedAndReadAsNull() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorroria.ondaceroradio.firebaseinitprovider")
        assertNull(MetadataParser.obtainDateRangeJson("#EXT-X-DATERANGE:ID=\"ad-2\",DURATION="))
    }

    /** Live passes the tags through; start-over begins at the range holding the position, with its time left. */
    @Test
    fun getTagsForALiveAndAStartOverPosition() {
        val tags = servedTags()
        fun range(id: String) = tags.single { it.contains("ID=\"$id\"") }
        val generator = ManifestGenerator()
        assertSame(tags, generator.getTags(tags, 1000, false))
        // 1 s in: block-1 with 3 s left, then ad-1 (starts under 5 s later); segments and block-2 are dropped.
        assertEquals(listOf(range("block-1").replace("DURATION=4.0", "DURATION=3.0"), range("ad-1")),
            generator.getTags(tags, 1000, true))
        // 5 s in: ad-1 (PLANNED-DURATION) with 5 s left; block-2 starts 6 s after it.
        assertEquals(listOf(range("ad-1").replace("DURATION=6.0", "DURATION=5.0")), generator.getTags(tags, 5000, true))
        // Past every range: nothing.
        assertEquals(emptyList<String>(), generator.getTags(tags, 20000, true))
        // A range without SCTE35 gets its time left too.
        val plain = "#EXT-X-DATERANGE:ID=\"block-1\",START-DATE=\"$T0:00.00000Z\",DURATION=4.0"
        assertEquals(listOf(plain.replace("DURATION=4.0", "DURATION=3.0")),
            ManifestGenerator().getTags(listOf(tags.first { it.contains("PROGRAM-DATE-TIME") }, plain), 1000, true))
    }
}
