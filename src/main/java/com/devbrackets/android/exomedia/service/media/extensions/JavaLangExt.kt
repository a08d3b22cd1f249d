/*
 * Null-tolerant String helpers: a case-insensitive comparison in which two nulls count as equal,
 * and a parse that turns null into Uri.EMPTY.
 */
package com.devbrackets.android.exomedia.service.media.extensions

import android.net.Uri
import java.util.Locale

infix fun String?.equalsIgnoreCase(other: String?): Boolean {
    return if (this != null && other != null) {
        lowercase(Locale.getDefault()).equals(other.lowercase(Locale.getDefault()), ignoreCase = true)
    } else {
        this == other
    }
}

fun String?.parseUri(): Uri {
    return (this?.let { Uri.parse(it) } ?: Uri.EMPTY)
}
