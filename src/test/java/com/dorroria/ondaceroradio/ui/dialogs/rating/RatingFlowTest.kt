/*
 * Tests the rating prompt in two ways. The first resolves RatingPresenterImpl from Koin, stores
 * HEADER_LIVE_PLAY events through SaveRatingEventUseCase and asks the presenter after each one,
 * collecting what ratingResult emits. Its answer must flip from false to true at the second play.
 * The second shows RatingChooserDialog in a bare activity, taps a star, follows whichever dialog
 * replaces it, and checks the Intent that the follow-up's text button starts.
 */
package com.dorroria.ondaceroradio.ui.dialogs.rating

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCase
import com.dorroria.shared.entity.RatingEventsEnum
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.ContentServer

/** The rating prompt: the presenter's decision from the rating property and the saved events, then the star dialogs. */
@RunWith(AndroidJUnit4::class)
class RatingFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    @After fun reset() { stopKoin() }

    @Test
    fun promptIsOfferedOnlyOnceTheLivePlaysReachTheRatingProperty() {
        online()
        val koin = GlobalContext.get()
        // As the splash leaves it: the placeholder user exists (rating_event rows reference it).
        koin.get<FindLoggedUserOrCreateUseCase>().findOrCreateLoggedUser().subscribeOn(Schedulers.io()).blockingGet()
        val presenter = koin.get<RatingPresenterImpl>()
        val answers = mutableListOf<Boolean>()
        // observeForever is used because no lifecycle owner exists here; every emission is
        // appended, so answers keeps the full history.
        presenter.ratingResult.observeForever { answers += it }
        // Remembers how many answers exist, asks the presenter, then polls up to 100 times with
        // 100 ms sleeps, about 10 s in all. Each round idles the main looper so posted LiveData
        // values arrive. It returns the newest answer once the count grows, or null if none came.
        fun decision(): Boolean? {
            val asked = answers.size
            presenter.checkShowRatingDialogOnInit(0L, false, null)
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (answers.size > asked) return answers.last()
                Thread.sleep(100)
            }
            return null
        }
        // Saves one live-play event stamped with the current time and blocks until it is stored,
        // so the next decision call already counts it.
        fun livePlay(id: String) = koin.get<SaveRatingEventUseCase>()
            .execute(RatingEventBO(RatingEventsEnum.HEADER_LIVE_PLAY.name, System.currentTimeMillis(), id, null))
            .subscribeOn(Schedulers.io()).blockingAwait()
        // The property asks for 2 live plays (or 2 audio plays).
        livePlay("live-1")
        assertEquals(false, decision())
        livePlay("live-2")
        assertEquals(true, decision())
    }

    /**
     * Each call builds a new activity, so the dialogs left by one rating never affect the next. It
     * returns the Intent started by the follow-up dialog's text button.
     */
    private fun rate(star: Int): Intent? {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        RatingChooserDialog().show(activity.supportFragmentManager, "RatingChooserDialog")
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires exactly one DialogFragment, so after the star tap the chooser must
        // already be gone and only the follow-up left.
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog().requireDialog().findViewById<View>(star).performClick()
        // Advances the looper clock by one second, so a delayed swap from the chooser to the
        // follow-up dialog runs before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val followUp = dialog()
        // The follow-up's type decides which text button exists; RatingPositiveDialog uses
        // ratingPositiveTextButton and any other dialog uses ratingNegativeTextButton.
        val button = if (followUp is RatingPositiveDialog) R.id.ratingPositiveTextButton else R.id.ratingNegativeTextButton
        followUp.requireDialog().findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun fourStarsOpenTheStoreAndTwoStarsTheFeedbackEmail() {
        val store = rate(R.id.ratingFourthStarButton)
        assertEquals(Intent.ACTION_VIEW, store?.action)
        assertEquals("com.android.vending", store?.`package`)
        val email = rate(R.id.ratingSecondStarButton)
        assertEquals(Intent.ACTION_SEND, email?.action)
        // The send Intent carries a selector whose data is the bare "mailto:" URI, so only email
        // apps can answer it.
        assertEquals("mailto:", email?.selector?.data.toString())
    }
}
