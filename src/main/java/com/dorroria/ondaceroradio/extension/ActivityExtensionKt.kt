package com.dorroria.ondaceroradio.extension

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerFragment

/**
 * Adds a newly created audio player sheet to the activity and returns it.
 * Only the first three path segments of the content URL are passed to the player.
 */
fun AppCompatActivity.showAudioPlayerSheet(hasBottomNavigation: Boolean, contentUrl: String): AudioPlayerSheetDialogFragment {
    // Keeps at most the first three non-empty segments, always with a leading and trailing slash:
    // "/a/b/c/d" gives "/a/b/c/", and "" gives "//".
    val path = contentUrl.split("/")
        .filter { it.isNotEmpty() }
        .take(3)
        .joinToString("/", prefix = "/", postfix = "/")

    return AudioPlayerSheetDialogFragment().apply {
        arguments = Bundle().apply {
            putBoolean("ARG_HAS_BOTTOM_NAVIGATION", hasBottomNavigation)
            putString("ARG_CONTENT_URL", path)
        }
    }.also { fragment ->
        try {
            // If the commit throws, the error is only logged and the returned fragment is never
            // attached to playerContainer.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.playerContainer,
                    fragment,
                    AudioPlayerSheetDialogFragment::class.java.canonicalName
                )
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commit()
        } catch (e: Exception) {
            logError(Exception("Error loading bottom player"))
        }
    }
}

fun AppCompatActivity.setupActionBarIcon() {
    val icon = ContextCompat.getDrawable(
        this,
        com.dorroria.ondaceroradio.R.drawable.ic_icono_breaking_toolbar
    )
    // Nothing changes when the drawable can't be loaded or the activity has no action bar.
    icon?.let {
        supportActionBar?.apply {
            setDisplayUseLogoEnabled(true)
            setLogo(it)
        }
    }
}

/**
 * A screen's footer ad is the floor ad of the activity's bottom player: it is asked for again with
 * the player's content url when [fragment] shows. Without a player, or once the player released its
 * ads, nothing is requested; a no-fill answer collapses the slot.
 */
fun displayFooterAds(fragment: Fragment) {
    val sheet = fragment.activity?.supportFragmentManager
        ?.findFragmentByTag(AudioPlayerSheetDialogFragment::class.java.canonicalName) as? AudioPlayerSheetDialogFragment
        ?: return
    val player = sheet.childFragmentManager
        .findFragmentByTag(BottomPlayerFragment::class.java.canonicalName) as? BottomPlayerFragment
        ?: return
    if (player.adView != null && !player.adsDisabled) {
        player.loadAdWithUrl(player.arguments?.getString(BottomPlayerFragment.ARG_CONTENT_URL).orEmpty())
    }
}
