/*
 * String helpers for slugs, a placeholder check, crop suffixes and dashed paths.
 */
package com.dorroria.shared.extension

import java.text.Normalizer
import java.util.Locale

/**
 * "Más +1" becomes "Más mas1", then "más mas1"; NFD splits off the accent, which is dropped, and
 * the space becomes a dash, giving "mas-mas1".
 */
fun String.toSlug(): String {
    return this
        .replace("+", "mas")
        .lowercase(Locale.getDefault())
        .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
        .replace("[\\p{InCombiningDiacriticalMarks}\\p{Sk}+]".toRegex(), "")
        .replace("[^a-zA-Z0-9\\s]".toRegex(), "")
        .replace(" ", "-")
}

/**
 * A null string also counts as applicable.
 */
fun String?.isApplicable(): Boolean {
    return this != "no aplica"
}

fun String.appendCrop(cropType: Crop): String {
    // Only non-empty strings containing "/" or "_" get the crop suffix.
    return if (this.isNotEmpty() && (this.contains("/") or this.contains("_"))) {
        this + cropType.getSuffix()
    } else {
        this
    }
}

/**
 * Spaces become dashes, for use in ad unit paths.
 */
fun String.replaceCharWithDash(): String {
    return this.replace(" ", "-")
}
