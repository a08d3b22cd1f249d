/*
 * Handles clicks in the negative rating dialog. Action 0 builds a feedback e-mail with device and
 * app details and opens a mail app, and any other action only closes the dialog. The e-mail is
 * first sent as ACTION_SEND with a mailto: selector. If starting that throws, the error is logged
 * and a chooser over message/rfc822 handlers is shown. The dialog is dismissed in both branches,
 * after any launch attempt.
 */
package app.rating

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.dorroria.ondaceroradio.data.extension.TimberExtensions
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingNegativeDialog
import com.oblazo.android.R

class RatingNegativeEmailClickListener(val dialog: RatingNegativeDialog, val action: Int): View.OnClickListener{

    override fun onClick(p0: View?) {
        when (action) {
            0 -> {
                // Send a feedback e-mail with device details
                dialog.context?.let { context ->

                    // Get device info
                    val osVersion = Build.VERSION.RELEASE
                    // SDK_INT is the numeric API level, reported next to the release string.
                    val osSDK = Build.VERSION.SDK_INT
                    val brand = Build.BRAND
                    val model = Build.MODEL
                    val appName = context.getString(R.string.app_name)

                    // trimIndent strips the common leading whitespace, so each report line starts
                    // at column zero. The version is the literal after the app name.
                    var reportText: String? = """
                                Sistema operativo: Android $osVersion - SDK $osSDK
                                Marca: $brand
                                Modelo: $model
                                Versión de app: $appName 4.27.7
                                ---------------------------------------------------
                                """.trimIndent()

                    // reportText is assigned a non-null literal just above, so this block always
                    // runs.
                    reportText?.let { text ->
                        dialog.context?.let { context ->
                            val subject = context.getString(R.string.rating_email_subject) + " " + context.getString(R.string.app_name)
                            // The body is the report, a blank line, the localized content string,
                            // a newline and a middle dot.
                            val text = text + "\n\n" + context.getString(R.string.rating_email_content) + "\n\u00b7"
                            try {
                                // Create email intent
                                val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
                                    // The mailto: selector narrows resolution to e-mail apps,
                                    // while the ACTION_SEND intent still carries recipient,
                                    // subject and body.
                                    data = Uri.parse("mailto:")
                                }

                                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                                    putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                                    putExtra(Intent.EXTRA_SUBJECT, subject)
                                    putExtra(Intent.EXTRA_TEXT, text)
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                    selector = selectorIntent
                                }

                                // When no activity matches, this throws and control moves to the
                                // fallback below.
                                context.startActivity(emailIntent)
                            } catch (e: Exception) {
                                TimberExtensions.logWithContext(context, e, "No Gmail app.")

                                // Open another email client.
                                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                                    putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                                    // The rfc822 MIME type targets apps that handle e-mail
                                    // messages without needing a selector.
                                    type = "message/rfc822"
                                    putExtra(Intent.EXTRA_SUBJECT, subject)
                                    putExtra(Intent.EXTRA_TEXT, text)
                                }

                                // This call sits inside the catch, so an exception from it
                                // propagates out of onClick.
                                context.startActivity(Intent.createChooser(emailIntent,context.getString(R.string.rating_email_chooser)))

                            }
                        }
                    }
                }
                // Runs even when context was null and no e-mail was attempted.
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
