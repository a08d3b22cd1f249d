/*
 * Each public entry posts its work to the main looper and returns at once, so callbacks run later
 * on the main thread. The WebView path loads the URL into the caller's view. The pop-up path
 * builds a Dialog holding a new WebView sized from the schema, plus an optional close button. In
 * both paths the print event and onSuccess follow the load, while a missing URL or view only calls
 * onFail.
 */
package com.oblazo.android.inapp.models

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import com.oblazo.android.inapp.Utils.EventUtils
import com.oblazo.android.inapp.callbacks.ShowInAppCallback

/**
 * Shows an in-app's content (its contentUrl) in the app's WebView, or as a pop-up over the given
 * view with a close button; each show is reported to the platform as a print event. The in-app
 * may come from a request's thread: the views are touched on the main thread.
 */
object InAppNotification {

    fun showInApp(context: Context, webView: WebView?, inApp: InApp, show: ShowInAppCallback?) {
        // Uses a new Handler on the main looper for each call; posting defers the work to a later
        // pass of the loop even when called from the main thread.
        Handler(Looper.getMainLooper()).post { showInAppNow(context, webView, inApp, show) }
    }

    private fun showInAppNow(context: Context, webView: WebView?, inApp: InApp, show: ShowInAppCallback?) {
        val contentUrl = inApp.properties.contentUrl
        // Without a target view or content nothing is loaded and no print event goes out.
        if (webView == null || contentUrl == null) {
            show?.onFail(inApp.schema.code, webView, "no view or content for the inApp")
            return
        }
        // Loading runs asynchronously; the print event and onSuccess do not wait for the page to
        // finish.
        webView.loadUrl(contentUrl)
        EventUtils.sendEventPrint(context, inApp)
        show?.onSuccess(inApp)
    }

    fun showPopUp(
        context: Context,
        view: View?,
        inApp: InApp,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        show: ShowInAppCallback?
    ) {
        Handler(Looper.getMainLooper()).post { showPopUpNow(context, view, inApp, closeIcon, closeIconDisabled, show) }
    }

    private fun showPopUpNow(
        context: Context,
        view: View?,
        inApp: InApp,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        show: ShowInAppCallback?
    ) {
        val contentUrl = inApp.properties.contentUrl
        if (contentUrl == null) {
            show?.onFail(inApp.schema.code, view as? WebView, "no content for the inApp")
            return
        }
        // A Dialog needs a context with a window, such as an Activity; the view's context is tried
        // first, then the given one.
        val dialog = Dialog(view?.context ?: context)
        val content = FrameLayout(dialog.context)
        val webView = WebView(dialog.context)
        // Schema sizes are in dp: width 300 on a density-2.0 screen gives 600 px, and 0 or less
        // falls back to full width or content height.
        val density = dialog.context.resources.displayMetrics.density
        content.addView(webView, FrameLayout.LayoutParams(
            if (inApp.schema.width > 0) (inApp.schema.width * density).toInt() else ViewGroup.LayoutParams.MATCH_PARENT,
            if (inApp.schema.height > 0) (inApp.schema.height * density).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        if (!closeIconDisabled) {
            // A caller's close button may already sit in another layout; it is detached first
            // because addView throws for a view that already has a parent.
            val close = closeIcon ?: ImageButton(dialog.context).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }
            (close.parent as? ViewGroup)?.removeView(close)
            close.setOnClickListener { dialog.dismiss() }
            // Added after the WebView, so it is drawn on top, in the top end corner.
            content.addView(close, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
        dialog.setContentView(content)
        webView.loadUrl(contentUrl)
        dialog.show()
        EventUtils.sendEventPrint(context, inApp)
        show?.onSuccess(inApp)
    }
}
