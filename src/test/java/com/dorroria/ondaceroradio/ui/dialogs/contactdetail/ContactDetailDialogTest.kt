/*
 * Checks, under Robolectric, how ContactDetailDialog acts on taps and long presses on its contact
 * rows. A bare AppCompatActivity hosts the dialog, and the presenter is given a ContactDataVO
 * directly. The RecyclerView is laid out by hand so its rows exist, and each tap's started Intent
 * is read from the activity's shadow. The shadow package manager gets a resolver for the dial
 * intent only, so the Instagram row has no app to hand the link to.
 */
package com.dorroria.ondaceroradio.ui.dialogs.contactdetail

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.entity.ContactDataVO
import com.dorroria.shared.entity.ContactItemVO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The contact dialog as ProgramDetailActivity shows it: rows open the contact by its type. */
@RunWith(AndroidJUnit4::class)
class ContactDetailDialogTest {
    /**
     * Koin keeps one global context across Robolectric tests, so it is stopped after each test and
     * the next one can start it again.
     */
    @After fun reset() { stopKoin() }

    @Test
    fun phoneRowDialsAndInstagramRowOpensTheWebProfileWithoutTheAppAndALongPressCopies() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A dialler is installed; the Instagram app is not.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:+34600111222")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" } })
        // Showing the dialog only queues a fragment transaction; idling the main looper commits
        // it, so requireDialog and the presenter's view exist before contacts are posted.
        val dialog = ContactDetailDialog()
        dialog.show(activity.supportFragmentManager, "ContactDetailDialog")
        shadowOf(Looper.getMainLooper()).idle()
        // Only the third list (the Instagram item) and the fourth list (the phone item) are
        // filled; every other list is empty, so the adapter is expected to hold exactly these two
        // rows.
        dialog.presenter.postContacts(ContactDataVO(arrayListOf(), arrayListOf(),
            arrayListOf(ContactItemVO("https://www.instagram.com/programa/", "Instagram")),
            arrayListOf(ContactItemVO("600111222", "Teléfono")), arrayListOf(), arrayListOf()))
        shadowOf(Looper.getMainLooper()).idle()
        val rv = dialog.requireDialog().findViewById<RecyclerView>(R.id.rvContacts)
        // A RecyclerView creates its child views only during layout; without measure and layout,
        // childCount stays 0 and single() in tap would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // Finds the one row whose contactActionHint text equals name (single throws on zero or
        // several matches), clicks it, and returns the next started Intent; nextStartedActivity
        // consumes that Intent, so each call sees only its own.
        fun tap(name: String): Intent? {
            (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.contactActionHint) }
                .single { it.text.toString() == name }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(activity).nextStartedActivity
        }
        val dial = tap("Teléfono")
        assertEquals(Intent.ACTION_DIAL, dial?.action)
        // The row holds "600111222" but the dial URI is expected as "tel:+34600111222", the same
        // URI as the registered dialler intent.
        assertEquals("tel:+34600111222", dial?.data.toString())
        val profile = tap("Instagram")
        assertEquals(Intent.ACTION_VIEW, profile?.action)
        assertEquals("https://instagram.com/programa", profile?.data.toString())
        // A long press copies the row's contact data instead of opening it.
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.contactActionHint) }
            .single { it.text.toString() == "Teléfono" }.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The clipboard gets the number as stored, without the prefix the dial URI adds, and the
        // null below proves the long press started no activity.
        assertEquals("600111222", activity.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
