/*
 * Checks that the two tooltip dialogs write the tooltip state of each screen. After "yes" in
 * CloseAllTooltipsDialog, every TooltipScreenEnum entry must read hasBeenShown true, and after
 * "yes" in RepeatTooltipsDialog every entry must read false. The state is read back per screen
 * through GetScreenTooltipUseCase and reduced with distinct, so a one-element list means all
 * screens agree.
 */
package com.dorroria.ondaceroradio.ui.dialogs.tooltip

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.shared.entity.TooltipScreenEnum
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** "Yes" in the close-all dialog turns every tooltip screen off (stored per user); "yes" in the repeat dialog turns them on again. */
@RunWith(AndroidJUnit4::class)
class TooltipDialogsTest {
    @After fun reset() { stopKoin() }

    @Test
    fun closeAllTurnsEveryTooltipOffAndRepeatBringsThemBack() {
        val koin = GlobalContext.get()
        // As the splash and the initial configuration leave it: the placeholder user (tooltips rows reference it), logged.
        koin.get<FindLoggedUserOrCreateUseCase>().findOrCreateLoggedUser().subscribeOn(Schedulers.io()).blockingGet()
        // The user found or created above is then marked as the logged user, so the tooltip reads
        // and writes go to that user.
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Mixed values across screens give a two-element list, which fails both assertions.
        fun shown() = TooltipScreenEnum.entries.map {
            koin.get<GetScreenTooltipUseCase>().getTooltips(it.id).subscribeOn(Schedulers.io()).blockingGet().hasBeenShown
        }.distinct()
        // Shows the dialog with a null tag, lets it attach, presses its yes button, then waits two
        // settle rounds so the stored change is done before shown() reads it.
        fun yes(dialog: DialogFragment) {
            dialog.show(activity.supportFragmentManager, null)
            settle(1)
            dialog.requireDialog().findViewById<View>(R.id.dialogTooltipsYes).performClick()
            settle(2)
        }
        yes(CloseAllTooltipsDialog())
        assertEquals(listOf(true), shown())
        yes(RepeatTooltipsDialog())
        assertEquals(listOf(false), shown())
    }
}
