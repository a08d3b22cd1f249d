/*
 * When its row is clicked, opens a super highlight's content link as a deeplink using the row's
 * context, then has the row's home presenter start polling. A click on a highlight without a link
 * does nothing.
 */
package com.dorroria.ondaceroradio.ui.main.home.adapter

import android.content.Context
import android.view.View
import com.dorroria.ondaceroradio.entity.SuperHighlightVO
import com.dorroria.ondaceroradio.ui.startup.deeplink.service.DeeplinkService

class SuperHighlightClickListener(
    private val superHighlight: SuperHighlightVO,
    private val holder: HomeNewsAdapter.SuperHighlightsViewHolder,
    val index: Int
) : View.OnClickListener {
    override fun onClick(p1: View) {
        superHighlight.contentUrl?.let {
            val context: Context = holder.binding.root.context
            DeeplinkService.startDeeplink(context, it, null)
            (holder.homePresenter).startPolling()
        }
    }
}
