package com.dorroria.shared.extension

import java.text.Normalizer
import java.util.Locale

/**
 * Lower-cased text without diacritics ("Málaga" -> "malaga"), so that station names compare
 * without regard to accents or case.
 */
fun CharSequence.normalize(): String =
    Normalizer.normalize(toString().lowercase(Locale.getDefault()), Normalizer.Form.NFD)
        .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
