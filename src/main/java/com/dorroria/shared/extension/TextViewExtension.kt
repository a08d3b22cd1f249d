/*
 * TextView helpers that bold the first match of a word and tint every compound drawable.
 */
package com.dorroria.shared.extension

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.boldWord(specialWord: String) {
    val originalText = this.text.toString()
    // Only the first occurrence is bolded; if there is no match the text is left unchanged.
    val startIndex = originalText.indexOf(specialWord)
    if (startIndex != -1) {
        // The text is rebuilt from a plain string, so any spans already on it are lost.
        val spannableString = SpannableString(originalText)
        // The end index is exclusive: "Hola mundo" with "mundo" gives the range 5 to 10.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + specialWord.length, 0)
        this.text = spannableString
    }
}

/**
 * Tiñe todos los drawables de este TextView con el color dado.
 *
 * @param colorRes Recurso de color.
 */
fun TextView.tintCompoundDrawables(@ColorRes colorRes: Int) {
    // Empty drawable slots are skipped; SRC_IN keeps each drawable's shape but fills it with the
    // given colour.
    compoundDrawables.forEach { drawable ->
        drawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, colorRes),
            PorterDuff.Mode.SRC_IN,
        )
    }
}
