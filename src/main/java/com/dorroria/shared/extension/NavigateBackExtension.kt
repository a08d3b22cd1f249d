package com.dorroria.shared.extension

import androidx.appcompat.app.AppCompatActivity

/** Goes back as the system back button does. */
fun AppCompatActivity.navigateBack() {
    onBackPressedDispatcher.onBackPressed()
}
