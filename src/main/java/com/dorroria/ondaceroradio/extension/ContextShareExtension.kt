package com.dorroria.ondaceroradio.extension

import android.content.Context

/**
 * shareText with isJingle left at its default, false, as ViewClickHandler type 7 calls it:
 * defaultsMask 4 is the compiler's mark for that defaulted third parameter.
 */
fun Context.shareContent(defaultsMask: Int, url: String, text: String?) = shareText(url, text, false)

/**
 * The same call under the names the search tabs give it (SearchAllFragmentCallback case 2,
 * SearchSingleActions case 5): an audio's share button shares its shareUrl with its title.
 */
fun Context.startPlayback(defaultsMask: Int, url: String, text: String?) = shareText(url, text, false)

fun Context.startAudioNotification(defaultsMask: Int, url: String, text: String?) = shareText(url, text, false)
