/*
 * Opens a URL in a Custom Tab with a black toolbar, a chevron close icon and a share action button
 * whose text joins the title, the URL and a shared suffix. The URL gets a platform=android query
 * parameter before the share intent is built, and a #app fragment is added afterwards for one
 * host. Because of that order, the shared link and the launched link can differ. The two private
 * helpers turn the icon drawables into bitmaps for the toolbar.
 */
package com.dorroria.ondaceroradio.extension

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.extension.getCustomTabsPackageName
import com.dorroria.shared.extension.isPackageInstalled

fun Context.openCustomTab(url: String, contentTitle: String?) : Boolean {
    // The separator depends on whether a query string already exists: /x?id=1 becomes
    // /x?id=1&platform=android, while /x becomes /x?platform=android.
    var auxUrl = if (url.contains("?")) "$url&platform=android" else "$url?platform=android"

    val builder = CustomTabsIntent.Builder().apply {
        setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(this@openCustomTab, R.color.black))
                .build()
        )

        // If the drawable cannot be loaded, no close icon is set and the tab keeps its default
        // one.
        AppCompatResources.getDrawable(this@openCustomTab, R.drawable.ic_chevron_down)
            ?.toBitmap()
            ?.let(::setCloseButtonIcon)

        AppCompatResources.getDrawable(this@openCustomTab, R.drawable.ic_share)
            ?.toIconBitmap()
            ?.let { shareIcon ->
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // contentTitle is joined by string concatenation, so a null title shows up as
                    // the word null at the start of the shared text.
                    putExtra(Intent.EXTRA_TEXT, contentTitle + " " + auxUrl + " " + getString(R.string.common_share_auxtext))
                }

                val shareDescription = getString(R.string.user_feedback_share_via)

                // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
                // added there, and older versions receive only FLAG_UPDATE_CURRENT.
                val shareFlag = if(Build.VERSION.SDK_INT >= 31) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
                // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses the same
                // PendingIntent slot and replaces its extras with this URL's share text.
                val pendingIntent = PendingIntent.getActivity(
                    applicationContext,
                    0,
                    shareIntent,
                    shareFlag
                )
                setActionButton(
                    shareIcon,
                    shareDescription,
                    pendingIntent,
                    false
                )
            }
    }

    val customTabsIntent = builder.build()

    if (auxUrl.contains("www.radio-station.example")) {
        auxUrl = auxUrl + "#app"
    }

    // The hard-coded browser package is used when it is installed. Otherwise the package comes
    // from getCustomTabsPackageName for this URL, and an empty result leaves the package as an
    // empty string.
    customTabsIntent.intent.`package` = if(!isPackageInstalled("com.android.chrome")){
        if(getCustomTabsPackageName(auxUrl) != "") {
            getCustomTabsPackageName(auxUrl)
        }else{
            ""
        }
    }else{
        "com.android.chrome"
    }

    // Any exception from launching, such as no activity being able to handle the intent, is
    // reported as false and not thrown.
    return try {
        customTabsIntent.launchUrl(this, Uri.parse(auxUrl))
        true
    }catch (e : Exception){
        return false
    }
}

/**
 * Renders the drawable at its intrinsic size. A BitmapDrawable's own bitmap is returned as it is,
 * or scaled when its pixel size differs from the intrinsic size, and a BitmapDrawable with no
 * bitmap throws IllegalArgumentException. Any other drawable is drawn onto a new ARGB_8888 bitmap.
 */
private fun Drawable.toBitmap(): Bitmap? {
    val width = intrinsicWidth
    val height = intrinsicHeight
    val bitmap = if (this is BitmapDrawable) {
        val self = this
        when {
            self.bitmap == null -> {
                throw IllegalArgumentException("bitmap is null")
            }
            width != self.bitmap.width || height != self.bitmap.height -> Bitmap.createScaledBitmap(
                self.bitmap, width, height, true
            )
            else ->
                self.bitmap
        }
    } else {
        // The bounds are saved and restored around the draw because drawing needs bounds of 0, 0,
        // width, height, and the drawable's caller-visible bounds should stay as they were.
        val oldBounds = bounds
        val oldLeft = oldBounds.left
        val oldTop = oldBounds.top
        val oldRight = oldBounds.right
        val oldBottom = oldBounds.bottom

        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { localBitmap ->
            setBounds(0, 0, width, height)
            draw(Canvas(localBitmap))
            setBounds(oldLeft, oldTop, oldRight, oldBottom)
        }
    }
    return bitmap
}

// Draws the drawable at its intrinsic size; unlike toBitmap it neither scales nor restores the bounds
private fun Drawable.toIconBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        return bitmap
    }
    // Drawables without an intrinsic size report -1, and createBitmap throws for sizes of zero or
    // below.
    val iconBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(iconBitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return iconBitmap
}
