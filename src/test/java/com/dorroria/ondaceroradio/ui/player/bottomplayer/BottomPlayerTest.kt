/*
 * Robolectric tests for the player sheet in MainActivity, using content and MP3s from
 * ContentServer. Each test starts playback, either through the AudioServiceManager from Koin or by
 * tapping a play view, and waits for a broadcast state with awaitState. It then works the full or
 * car player fragment that the sheet's bottomPlayerFragment holds in its child fragment manager.
 * Some tests override a served file through a "stubserver.data:<path>" system property and clear
 * it in finally, so later tests get the stock data. After each test Koin is stopped and Firebase
 * instances are cleared, so the next main() builds a fresh app graph.
 */
package com.dorroria.ondaceroradio.ui.player.bottomplayer

import android.view.View
import android.app.AlarmManager
import android.widget.ImageButton
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCase
import com.dorroria.shared.entity.RatingEventsEnum
import android.os.SystemClock
import android.view.MotionEvent
import com.dorroria.ondaceroradio.ui.dialogs.peltatra.PeltaTraDialog
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.player.audio.AudioCarPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveCarPlayerFragment
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import java.io.File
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.fragment.app.DialogFragment
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.shared.entity.TooltipScreenEnum
import org.junit.BeforeClass
import com.adobe.marketing.mobile.RecordedCalls
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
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
        /**
         * Runs once, before any test of the class, so every main() and player request finds the
         * content server running.
         */
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()

        /** Runs the looper until [done] holds, or fails. */
        fun await(done: () -> Boolean) {
            // The condition is checked before each settle(1), so one that already holds returns
            // without running the looper. After 40 failed checks it throws "not reached", which
            // fails the test well before its timeout.
            repeat(40) { if (done()) return; settle(1) }
            throw AssertionError("not reached")
        }

        /**
         * The id goes into the one player link, which points at the server's player/<id> path. The
         * last audio test overrides that data through "stubserver.data:player/<id>.json". The
         * title is passed in two argument positions.
         */
        fun audio(id: String, title: String) = BaseAudioVO("audio", "2026-12-01", title, false, "60", id, null, title,
            listOf(LinkVO("https://content.radio-station.example/player/$id", null, null, null, "player")), "", null, false,
            progressSeconds = null, linkedNewsTitle = null, linkedNewsUrl = null)

        /** MainActivity playing the list a9, b2 (player data and MP3s from the stand-in server) from a9; a tap on the bottom player opens the full player. */
        fun audioFullPlayer(): Pair<ServiceController<AudioService>?, AudioFullPlayerFragment> {
            val main = main()
            val manager = GlobalContext.get().get<AudioServiceManager>()
            // Two audios are queued as a playlist, so the full player's queue has rows at
            // positions 0 (a9) and 1 (b2), and a9 plays first.
            manager.play(listOf(audio("a9", "Audio a9"), audio("b2", "Audio b2")), listOf(SelectedAudioSourceEnum.PLAYLIST), main)
            // With null it waits for a first playing state and returns the service controller;
            // later calls pass the controller back in.
            val service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
            // The sheet is looked up under its class's canonical name, the tag it is added with;
            // the cast fails if another fragment holds that tag.
            val sheet = main.supportFragmentManager.findFragmentByTag(AudioPlayerSheetDialogFragment::class.java.canonicalName) as AudioPlayerSheetDialogFragment
            sheet.bottomPlayerFragment.binding!!.peekContainer.performClick()
            settle(2)
            // Expansion is checked before the child lookup, because the full player fragment is
            // searched only after the sheet is open.
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.bottomSheetBehavior!!.state)
            // single() fails if there is no AudioFullPlayerFragment or more than one.
            return service to sheet.bottomPlayerFragment.childFragmentManager.fragments.filterIsInstance<AudioFullPlayerFragment>().single()
        }
    }

    /**
     * Without stopKoin the next test's main() would find the old Koin context still started;
     * clearing FirebaseApp lets a later test initialise Firebase again.
     */
    @After fun reset() { stopKoin(); FirebaseApp.clearInstancesForTest() }

    /**
     * Reaches through the bound service to ExoPlayer's current position in milliseconds; each !!
     * throws if the service is not bound or the player is not yet built.
     */
    fun position(service: ServiceController<AudioService>?) = service!!.get().audioServiceBinder!!.videoView!!.videoViewImpl!!.exoPlayer!!.currentPosition
    /**
     * The text form of the video URI is matched with endsWith or contains to tell which stream or
     * MP3 is loaded.
     */
    fun uri(service: ServiceController<AudioService>?) = service!!.get().audioServiceBinder!!.videoView!!.getVideoUri().toString()
    /**
     * The last child fragment is the one most recently added. The tests read it as the player on
     * screen after each switch between full and car mode.
     */
    fun child(main: MainActivity) = (main.supportFragmentManager.findFragmentByTag(AudioPlayerSheetDialogFragment::class.java.canonicalName)
        as AudioPlayerSheetDialogFragment).bottomPlayerFragment.childFragmentManager.fragments.last()

    @Test(timeout = 300000)
    fun playingLiveShowsItInTheBottomPlayerAndExpandingShowsTheLiveFullPlayer() {
        val main = main()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        // Tapping the main screen's play icon starts the live stream, not a queued audio.
        main.findViewById<View>(R.id.playIcon).performClick()
        awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        // The expected title is read from the manager's live data, so the test follows whatever
        // programme the served live document names.
        val title = manager.liveItemData.value!!.title
        val sheet = main.supportFragmentManager.findFragmentByTag(AudioPlayerSheetDialogFragment::class.java.canonicalName) as AudioPlayerSheetDialogFragment
        assertEquals(title, sheet.bottomPlayerFragment.binding!!.titlePeek.text.toString())
        // The sheet is expanded through the manager here rather than by a tap on the peek view, as
        // in audioFullPlayer.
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
        // A single tap moves the speed from its start to 1.2x.
        player.binding!!.speedButton.performClick()
        runStarted(service)
        assertEquals("1.2x", player.binding!!.speedButton.text.toString())
        // The delta of 0f requires ExoPlayer's speed to be exactly 1.2f.
        assertEquals(1.2f, service!!.get().audioServiceBinder!!.videoView!!.videoViewImpl!!.exoPlayer!!.playbackParameters.speed, 0f)
    }

    @Test(timeout = 300000)
    fun likeOnTheAudioFullPlayerAddsTheAudioToThePlaylistAndASecondTapRemovesIt() {
        val like = audioFullPlayer().second.binding!!.btnLikeAudio
        // Reads the stored playlist rows on the io scheduler and blocks, so each check sees the
        // database as written at that moment.
        val stored = { GlobalContext.get().get<GetPlaylistItemsUseCase>().execute().subscribeOn(Schedulers.io()).blockingGet().map { it.audioId } }
        like.performClick()
        // Waiting for isEnabled as well as the stored ids makes the second tap land only once the
        // button takes taps again.
        await { like.isEnabled && stored() == listOf("a9") }
        like.performClick()
        await { like.isEnabled && stored().isEmpty() }
    }

    @Test(timeout = 300000)
    fun theLiveFullPlayersSleepStartOverBackToLiveAndCarModeButtons() {
        // Renaming the start-over stream in the live document to desde-el-inicio makes its URI
        // differ from the live station-1 URI, so the checks further down can tell the two apart.
        System.setProperty("stubserver.data:v1/documents/liveradio/1.json", File("stubs/server/data/v1/documents/liveradio/1.json").readText().replace("station-1-startover", "desde-el-inicio"))
        try {
            // Android creates the manifest's FirebaseInitProvider before the app; the player's end of a source reports to Crashlytics.
            val main = main { Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorroria.ondaceroradio.firebaseinitprovider") }
            val manager = GlobalContext.get().get<AudioServiceManager>()
            main.findViewById<View>(R.id.playIcon).performClick()
            var service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
            manager.setPlayerExpanded(true)
            settle(2)
            val live = child(main) as LiveFullPlayerFragment
            // A preset arms the sleep alarm; the dialog's "Desactivar" cancels it.
            ShadowAlarmManager.setCanScheduleExactAlarms(true)
            val alarms = shadowOf(main.getSystemService(AlarmManager::class.java))
            // Each call taps the sleep button again and returns the dialog found under the tag
            // "PeltaTraDialog" in the live fragment's child manager; the cast fails if none is
            // open.
            fun sleepDialog(): PeltaTraDialog { live.binding!!.sleepButton.performClick(); settle(1); return live.childFragmentManager.findFragmentByTag("PeltaTraDialog") as PeltaTraDialog }
            // The list is measured and laid out at 1080x1920 so that its rows exist as children;
            // child 1 is the second preset.
            sleepDialog()._binding!!.timerList.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
                .getChildAt(1).performClick()
            settle(1)
            assertTrue(alarms.peekNextScheduledAlarm() != null)
            sleepDialog()._binding!!.cancelButton.performClick()
            await { alarms.peekNextScheduledAlarm() == null }
            live.binding!!.startOverButton.performClick()
            // The controller is reassigned on every check because runStarted returns the one to
            // use next.
            await { service = runStarted(service); uri(service).endsWith("/desde-el-inicio.m3u8") && manager.isPlaying() }
            // From the start-over stream, playToggle brings playback back to the live station-1
            // stream.
            live.binding!!.playToggle.performClick()
            await { service = runStarted(service); uri(service).endsWith("/station-1.m3u8") && manager.isPlaying() }
            live.binding!!.buttonFragmentLivePlayerEnableCar.performClick()
            settle(2)
            val toolbar = (child(main) as LiveCarPlayerFragment).binding!!.toolbar
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }.performClick()
            settle(2)
            assertTrue(child(main) is LiveFullPlayerFragment)
        } finally {
            System.clearProperty("stubserver.data:v1/documents/liveradio/1.json")
        }
    }

    @Test(timeout = 300000)
    fun theAudioFullPlayersControlsQueueCarModeAndProgress() {
        // Renaming b2 in its player data lets the car player's title show that it reads the served
        // data. The queue row still shows the BaseAudioVO title "Audio b2".
        System.setProperty("stubserver.data:player/b2.json", File("stubs/server/data/player/b2.json").readText().replace("Audio b2", "Segundo audio"))
        // With s=240 in a9's player data, the 60% tap further down lands near 144 s.
        System.setProperty("stubserver.data:player/a9.json", File("stubs/server/data/player/a9.json").readText().replace("s=60", "s=240"))
        try {
            // The splash creates the user that rating rows belong to.
            GlobalContext.get().get<FindLoggedUserOrCreateUseCase>().findOrCreateLoggedUser().subscribeOn(Schedulers.io()).blockingGet()
            var (service, player) = audioFullPlayer()
            val b = player.binding!!
            val manager = player.audioServiceManager
            val main = player.requireActivity() as MainActivity
            // The forward and rewind steps start only once playback is past 2 s and the duration
            // label is filled.
            await { service = runStarted(service); position(service) > 2000 && b.durationText.text.isNotEmpty() }
            var before = position(service)
            b.bForward.performClick()
            // A forward tap must advance at least 14 s, and the rewind tap must go back as far.
            await { service = runStarted(service); position(service) >= before + 14000 }
            before = position(service)
            b.bRewind.performClick()
            await { service = runStarted(service); position(service) <= before - 14000 }
            // A tap at 60% of the bar seeks to 60% of the audio (of 240 s).
            val x = b.seekBar.paddingLeft + (b.seekBar.width - b.seekBar.paddingLeft - b.seekBar.paddingRight) * 0.6f
            val now = SystemClock.uptimeMillis()
            // A down and an up event at the same x, 50 ms apart, form one tap on the seek bar.
            b.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1f, 0))
            b.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1f, 0))
            // 60% of 240 s is 144 s, and the window 141000..145000 ms allows for rounding and
            // playback time.
            await { service = runStarted(service); position(service) in 141000..145000 }
            b.ivPlay.performClick()
            // Each tap of ivPlay toggles playback, so the first tap pauses and the second plays
            // again.
            awaitState(manager, AudioBroadcastConstants.NEW_STATE_PAUSED, service)
            b.ivPlay.performClick()
            awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, service)
            // The queue lists both audios; the second row's button plays it.
            val row = b.audioList.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals("Audio b2", row.findViewById<TextView>(R.id.newsTitle).text.toString())
            row.findViewById<View>(R.id.btnPodcastProgress).performClick()
            // The wait ends only when the URI names b2's MP3 and the manager reports playing.
            await { service = runStarted(service); uri(service).contains("/b2.mp3") && manager.isPlaying() }
            b.carModeButton.performClick()
            settle(2)
            val car = child(main) as AudioCarPlayerFragment
            assertEquals("Segundo audio", car.binding!!.titleText.text.toString())
            car.binding!!.bPlay.performClick()
            // Reassigning service keeps the controller returned by each state wait for the next
            // call.
            service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PAUSED, service)
            car.binding!!.bPlay.performClick()
            service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, service)
            car.binding!!.backButton.performClick()
            settle(2)
            assertTrue(child(main) is AudioFullPlayerFragment)
            // Back to a9 in the queue: it goes on from its own position (about 144 s), and b2's progress stays b2's.
            await { service = runStarted(service); position(service) > 3000 }
            (child(main) as AudioFullPlayerFragment).binding!!.audioList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnPodcastProgress).performClick()
            // position > 0 makes sure a9's player has loaded before its resumed position is
            // compared.
            await { service = runStarted(service); uri(service).contains("/a9.mp3") && position(service) > 0 }
            // All stored progress rows are mapped by audio id, in seconds.
            val progress = GlobalContext.get().get<GetAllAudioProgressUseCase>().getAllAudioProgress().subscribeOn(Schedulers.io()).blockingGet().associate { it.audioId to it.progressSeconds }
            // Position is in milliseconds and progress in seconds; both must sit near a9's 144 s
            // seek, and b2 must keep its few seconds. The message prints the values when the check
            // fails.
            assertTrue("${position(service)} $progress", position(service) in 141000..150000 && progress["b2"]!! in 3..10 && progress["a9"]!! in 141..150)
            // Each audio played counts for the rating prompt.
            val events = GlobalContext.get().get<GetSavedRatingEventsUseCase>().execute().subscribeOn(Schedulers.io()).blockingGet()
            // Only AUDIO_PLAY events count, and their ids are collected into a set, so repeated
            // plays of one audio do not change the result.
            assertEquals(setOf("a9", "b2"), events.filter { it.ratingEvent == RatingEventsEnum.AUDIO_PLAY.name }.map { it.ratingEventId }.toSet())
        } finally {
            System.clearProperty("stubserver.data:player/b2.json")
            System.clearProperty("stubserver.data:player/a9.json")
        }
    }

    /** The opened audio player shows its two tooltips and tracks its page; its last "Entendido" stores them as shown. */
    @Test(timeout = 300000)
    fun theAudioFullPlayersTooltipsShowWhenItOpens() {
        val koin = GlobalContext.get()
        // The splash creates the user that tooltip rows belong to.
        koin.get<FindLoggedUserOrCreateUseCase>().findOrCreateLoggedUser().subscribeOn(Schedulers.io()).blockingGet()
        val main = main()
        fun tooltip() = main.window.decorView.findViewById<TextView>(R.id.tooltipMsg)?.text?.toString()
        // Closes the tooltip the main screen shows first, so that only the player's tooltips are
        // checked.
        main.window.decorView.findViewById<View>(R.id.tooltipClose).performClick()
        settle(2)
        // A start with autoplay skips its next page (the launch lifecycle's rule).
        koin.get<OndaCeroLaunchMgr>().skipNextTrack = false
        val manager = koin.get<AudioServiceManager>()
        manager.play(listOf(audio("a9", "Audio a9")), listOf(SelectedAudioSourceEnum.PLAYLIST), main)
        awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        // Clearing the recorded calls means the trackState check sees only calls made after the
        // full player opens.
        RecordedCalls.clear()
        main.findViewById<View>(R.id.peekContainer).performClick()
        settle(2)
        assertTrue(child(main) is AudioFullPlayerFragment)
        assertEquals("Barra de audio", tooltip())
        assertTrue(RecordedCalls.all().any { it.name == "MobileCore.trackState" && it.argument == "radiounoApp:Android:reproductor-audio" })
        // btnNext moves from the first tooltip to the second, and after the second none is left on
        // screen.
        main.window.decorView.findViewById<View>(R.id.btnNext).performClick()
        settle(1)
        assertEquals("Tiempo", tooltip())
        main.window.decorView.findViewById<View>(R.id.btnNext).performClick()
        settle(2)
        assertNull(tooltip())
        // The player's tooltip row must now be stored as shown.
        assertTrue(koin.get<GetScreenTooltipUseCase>().getTooltips(TooltipScreenEnum.PLAYER_TOOLTIPS.id).subscribeOn(Schedulers.io()).blockingGet().hasBeenShown)
    }

    /** The Home header's button plays the live, a tap while it plays stops it, and one more plays it again. */
    @Test(timeout = 300000)
    fun theHomeHeaderButtonPlaysAndStopsTheLive() {
        val main = main()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        // The header button carries its playing state in isActivated.
        val header = main.findViewById<View>(R.id.fragment_home_main_header_play_btn)
        header.performClick()
        var service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        assertTrue(header.isActivated)
        header.performClick()
        // A tap while the live plays closes the player; it does not pause it.
        service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_CLOSED, service)
        // isActivated and isPlaying are read one settle after the closed state, once the header
        // has taken it in.
        settle(1)
        assertTrue(!header.isActivated && !manager.isPlaying())
        header.performClick()
        awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, service)
    }

    /** The opened live player shows its tooltips; a second tooltip close asks to close all, and its "Sí" hides the tooltip and turns every screen's off. */
    @Test(timeout = 300000)
    fun theLiveFullPlayersTooltipShowsAndCloseAllHidesIt() {
        val koin = GlobalContext.get()
        // The splash creates the user that tooltip rows belong to.
        koin.get<FindLoggedUserOrCreateUseCase>().findOrCreateLoggedUser().subscribeOn(Schedulers.io()).blockingGet()
        val main = main()
        // Reads hasBeenShown for every tooltip screen and keeps the distinct values, so
        // listOf(true) means every screen is stored as shown.
        fun shown() = TooltipScreenEnum.entries.map { koin.get<GetScreenTooltipUseCase>().getTooltips(it.id).subscribeOn(Schedulers.io()).blockingGet().hasBeenShown }.distinct()
        fun tooltip() = main.window.decorView.findViewById<TextView>(R.id.tooltipTitle)?.text?.toString()
        // The main screen's tooltip comes up on launch, before any playback.
        assertEquals("Información del programa", tooltip())
        main.window.decorView.findViewById<View>(R.id.tooltipClose).performClick()
        settle(2)
        main.findViewById<View>(R.id.playIcon).performClick()
        awaitState(koin.get<AudioServiceManager>(), AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        main.findViewById<View>(R.id.peekContainer).performClick()
        settle(2)
        assertEquals("Vuelve al inicio del programa", tooltip())
        main.window.decorView.findViewById<View>(R.id.tooltipClose).performClick()
        settle(1)
        (main.supportFragmentManager.findFragmentByTag("CloseAllTooltipsDialog") as DialogFragment).requireDialog().findViewById<View>(R.id.dialogTooltipsYes).performClick()
        settle(2)
        assertNull(tooltip())
        assertEquals(listOf(true), shown())
    }
}
