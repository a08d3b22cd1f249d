/*
 * Activity helpers: a long toast showing the start_error string, and an action bar title setter
 * that also removes the bar's elevation.
 */
package com.dorroria.shared.extension

import android.app.Activity
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.dorroria.ondaceroradio.R

fun Activity.showToast() = Toast.makeText(this, getString(R.string.start_error), Toast.LENGTH_LONG)
    .show()

fun AppCompatActivity.setActionBarTitle(titleText : String) {
    val actionBar = this.supportActionBar

    actionBar?.apply {
        title = titleText
        elevation = 0.0F
    }
}
