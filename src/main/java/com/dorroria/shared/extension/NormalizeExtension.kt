package com.dorroria.shared.extension

import java.text.Normalizer
import java.util.Locale

/**
 * Combining marks that NFD splits off accented letters ("á" becomes "a" plus U+0301).
 */
val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()

/**
 * Lowercase text without accents, for comparing and sending names: "Cádiz" becomes "cadiz".
 */
fun CharSequence.normalize(): String =
    diacriticsRegex.replace(Normalizer.normalize(this, Normalizer.Form.NFD), "").lowercase(Locale.ROOT)
