package com.dorroria.ondaceroradio.ui.player.bottomplayer

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.service.AudioServicePlaybackTest.Companion.awaitState
import com.devbrackets.android.exomedia.service.AudioServicePlaybackTest.Companion.main
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.shared.audioservice.AudioServiceManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import stubserver.ContentServer

/** The bottom player of the main screen while live plays. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class BottomPlayerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    @After fun reset() { stopKoin() }

    @Test(timeout = 300000)
    fun playingLiveShowsItInTheBottomPlayerAndExpandingShowsTheLiveFullPlayer() {
        val main = main()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        main.findViewById<View>(R.id.playIcon).performClick()
        awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        val title = manager.liveItemData.value!!.title
        val sheet = main.supportFragmentManager.findFragmentByTag(AudioPlayerSheetDialogFragment::class.java.canonicalName) as AudioPlayerSheetDialogFragment
        assertEquals(title, sheet.bottomPlayerFragment.binding!!.titlePeek.text.toString())
        manager.setPlayerExpanded(true)
        settle(2)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.bottomSheetBehavior!!.state)
        val live = sheet.bottomPlayerFragment.childFragmentManager.fragments.filterIsInstance<LiveFullPlayerFragment>().single()
        assertTrue(live.isResumed)
        assertEquals(title, live.requireView().findViewById<TextView>(R.id.programTitle).text.toString())
    }
}
