/*
 * Handles clicks in the positive rating dialog. Action 0 records in shared preferences that the
 * rating was published, then opens the app's store listing. Any other action only dismisses. The
 * Play Store app is tried first, then a second store's deep link. If both throw, the error is
 * logged and a toast is shown. The dialog is dismissed afterwards in every case.
 */
package app.rating

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.dorroria.ondaceroradio.data.extension.TimberExtensions
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPositiveDialog
import com.dorroria.shared.extension.getSharedPreferences2
import com.oblazo.android.R

class RatingPositiveStoreClickListener(val dialog: RatingPositiveDialog, val action: Int): View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> {
                // The flag is written before any launch attempt, so it is set even if no store
                // opens.
                dialog.context?.let { context ->
                    context.getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").edit().putBoolean("RATING_PUBLISHED_PREF", true).apply()
                }

                try {
                    dialog.context?.let { context ->
                        val intent =
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dorroria.ondaceroradio")
                            ).apply {
                                // Pinning the package to the Play Store app makes startActivity
                                // throw when that app is absent, which triggers the fallback.
                                setPackage("com.android.vending")
                            }
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Fall back to the Huawei app store
                    try {
                        dialog.context?.let { context ->
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("hiapp://com.huawei.appmarket?activityName=activityUri|appdetail.activity&params={\"params\":[{\"name\":\"uri\",\"type\":\"String\",\"value\":\"package|com.antena3.ondaceroradio\"}]}&channelId=1234567")
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Reached only when both launches throw. A null context makes each let
                        // block skip silently without reaching here.
                        TimberExtensions.logWithContext(dialog, e, "error launching google play store")
                        Toast.makeText(
                            dialog.context,
                            R.string.rating_error_install_playstore,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }

                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
