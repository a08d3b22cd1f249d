/*
 * Builds the version-check manager for installed version 4.27.7 and asserts the result for several
 * version documents the server returns. check sets the optional document, builds a fresh manager,
 * and polls the main looper until the callback delivers a result. versions writes the JSON with
 * min, actual, blocked and whitelist. The assertions trace how those fields choose OK,
 * SHOULD_UPDATE, MUST_UPDATE, ERROR_CONNECTION and INCOMPATIBLE_RESULT.
 */
package com.velrilix.controlversion

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velrilix.controlversion.library.entity.VersionControlResult
import com.velrilix.controlversion.library.entity.VersionControlResult.ERROR_CONNECTION
import com.velrilix.controlversion.library.entity.VersionControlResult.INCOMPATIBLE_RESULT
import com.velrilix.controlversion.library.entity.VersionControlResult.MUST_UPDATE
import com.velrilix.controlversion.library.entity.VersionControlResult.OK
import com.velrilix.controlversion.library.entity.VersionControlResult.SHOULD_UPDATE
import com.velrilix.controlversion.library.manager.VersionControlManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ContentServer

/**
 * The splash's version check: the manager the app builds (ModuleDefinitionInvoker case 1: its URL and
 * version), answered by the stand-in server's version data, which alone decides the result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VersionControlCheckTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        const val URL = "https://properties.media.example/properties/v1/find/radio-properties?key=checkVersion.androidPhone"
        const val DATA = "stubserver.data:properties/v1/find/radio-properties@key=checkVersion.androidPhone.json"
    }

    /**
     * Clears the override so a later check() without data gets the file's own document.
     */
    @After fun served() { System.clearProperty(DATA) }

    private fun check(data: String? = null, url: String = URL): VersionControlResult? {
        data?.let { System.setProperty(DATA, it) }
        val manager = VersionControlManager.Builder(ApplicationProvider.getApplicationContext(), url, "4.27.7").build()
        var result: VersionControlResult? = null
        manager.getVersionControl { result = it }
        // Up to 200 rounds of idle plus 50 ms, about 10 s. If the callback never fires, check
        // returns null and the assertion fails.
        repeat(200) {
            if (result == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        }
        return result
    }

    private fun versions(min: String, actual: String, blocked: String = "", whitelist: String = "") =
        """{"device":"androidPhone","min":"$min","actual":"$actual","blocked":[$blocked],"whitelist":[$whitelist]}"""

    @Test
    fun serverVersionDataDecidesOkOptionalOrMandatoryUpdate() {
        // The file's own document gives OK for 4.27.7.
        assertEquals(OK, check())
        // 4.27.7 is at least min 4.0.0 but below actual 4.28.0, so the update is optional.
        assertEquals(SHOULD_UPDATE, check(versions("4.0.0", "4.28.0")))
        // 4.27.7 is below min 4.27.10 because the parts are compared as numbers (27 = 27, then 7 <
        // 10); compared as text, "4.27.7" would sort after "4.27.10".
        assertEquals(MUST_UPDATE, check(versions("4.27.10", "4.30.0")))
    }

    @Test
    fun blockedVersionMustUpdateUnlessWhitelisted() {
        // Blocked 4.27.7 must update even though it equals actual.
        assertEquals(MUST_UPDATE, check(versions("4.0.0", "4.27.7", blocked = "\"4.27.7\"")))
        // Whitelisted as well, 4.27.7 is OK even though min 5.0.0 is above it.
        assertEquals(OK, check(versions("5.0.0", "5.0.0", blocked = "\"4.27.7\"", whitelist = "\"4.27.7\"")))
    }

    @Test
    fun unreachableOrUnusableDataGivesErrorResults() {
        // A path the server has no data for gives ERROR_CONNECTION.
        assertEquals(ERROR_CONNECTION, check(url = "https://properties.media.example/properties/v1/find/unknown"))
        // "four" cannot be read as a version.
        assertEquals(INCOMPATIBLE_RESULT, check("""{"device":"androidPhone","min":"four","actual":"4.27.7"}"""))
    }
}
