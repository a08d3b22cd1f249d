/*
 * Inflates one layout through the plain Application, finds two TextViews by their generated ids
 * and reads the app-name string back, so the compiled resource table, the R class and
 * Robolectric's resource loading must all agree.
 */
package com.dorroria.ondaceroradio

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The resource step: aapt's table, the app's R ids and a string, read through Robolectric's binary resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesPipelineTest {
    @Test
    fun layoutInflatesWithItsIdsAndStringsReadBack() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // With a null parent the inflated view is the layout's own root, which both lookups below
        // search.
        val view = LayoutInflater.from(context).inflate(R.layout.schedule_day_tab_header, null)
        val day = view.findViewById<TextView>(R.id.txt_day_of_the_week)
        assertNotNull(day)
        assertNotNull(view.findViewById<TextView>(R.id.txt_day_of_the_month))
        assertEquals("Radio", context.getString(R.string.app_name))
    }
}
