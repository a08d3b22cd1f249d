package com.dorroria.ondaceroradio.ui.player.bottomplayer

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.service.AudioServicePlaybackTest.Companion.awaitState
import com.devbrackets.android.exomedia.service.AudioServicePlaybackTest.Companion.main
import com.devbrackets.android.exomedia.service.AudioServicePlaybackTest.Companion.runStarted
import com.devbrackets.android.exomedia.service.AudioService
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LinkVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import io.reactivex.schedulers.Schedulers
import org.robolectric.android.controller.ServiceController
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

        /** Runs the looper until [done] holds, or fails. */
        fun await(done: () -> Boolean) {
            repeat(20) { if (done()) return; settle(1) }
            throw AssertionError("not reached")
        }

        /** MainActivity playing audio a9 (its player data and MP3 from the stand-in server); a tap on the bottom player opens the full player. */
        fun audioFullPlayer(): Pair<ServiceController<AudioService>?, AudioFullPlayerFragment> {
            val main = main()
            val manager = GlobalContext.get().get<AudioServiceManager>()
            val audio = BaseAudioVO("audio", "2026-12-01", "Audio a9", false, "60", "a9", null, "Audio a9",
                listOf(LinkVO("https://content.radio-station.example/player/a9", null, null, null, "player")), "", null, false,
                progressSeconds = null, linkedNewsTitle = null, linkedNewsUrl = null)
            manager.play(listOf(audio), listOf(SelectedAudioSourceEnum.PLAYLIST), main)
            val service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
            val sheet = main.supportFragmentManager.findFragmentByTag(AudioPlayerSheetDialogFragment::class.java.canonicalName) as AudioPlayerSheetDialogFragment
            sheet.bottomPlayerFragment.binding!!.peekContainer.performClick()
            settle(2)
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.bottomSheetBehavior!!.state)
            return service to sheet.bottomPlayerFragment.childFragmentManager.fragments.filterIsInstance<AudioFullPlayerFragment>().single()
        }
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

    @Test(timeout = 300000)
    fun playingAnAudioShowsTheAudioFullPlayerWhoseSpeedControlReachesTheService() {
        val (service, player) = audioFullPlayer()
        assertTrue(player.isResumed)
        assertEquals("Audio a9", player.binding!!.collapsingToolbar.title.toString())
        player.binding!!.speedButton.performClick()
        runStarted(service)
        assertEquals("1.2x", player.binding!!.speedButton.text.toString())
        assertEquals(1.2f, service!!.get().audioServiceBinder!!.videoView!!.videoViewImpl!!.exoPlayer!!.playbackParameters.speed, 0f)
    }

    @Test(timeout = 300000)
    fun likeOnTheAudioFullPlayerAddsTheAudioToThePlaylistAndASecondTapRemovesIt() {
        val like = audioFullPlayer().second.binding!!.btnLikeAudio
        val stored = { GlobalContext.get().get<GetPlaylistItemsUseCase>().execute().subscribeOn(Schedulers.io()).blockingGet().map { it.audioId } }
        like.performClick()
        await { like.isEnabled && stored() == listOf("a9") }
        like.performClick()
        await { like.isEnabled && stored().isEmpty() }
    }
}
