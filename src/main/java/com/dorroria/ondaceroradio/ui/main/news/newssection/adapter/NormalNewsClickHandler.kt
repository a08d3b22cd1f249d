/*
 * Turns a click on a normal news row into a call on its view holder: it either opens the comments,
 * or plays the news item's first audio and reports the audio click.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection.adapter

import android.view.View
import com.dorroria.shared.entity.NewsVO

class NormalNewsClickHandler private constructor(
    // 0 opens the news, any other value plays its audio
    private val action: Int,
    private val holder: NewsAdsAdapter.NormalNewsItemViewHolder,
    private val news: NewsVO
) : (View) -> Unit {

    /**
     * Only the argument order picks the action: passing the holder first opens the comments, and
     * passing the news first plays audio.
     */
    constructor(
        holder: NewsAdsAdapter.NormalNewsItemViewHolder,
        news: NewsVO
    ) : this(0, holder, news)

    constructor(
        news: NewsVO,
        holder: NewsAdsAdapter.NormalNewsItemViewHolder
    ) : this(1, holder, news)

    override fun invoke(view: View) {
        when (action) {
            0 -> holder.onOpenComments(news)
            else -> {
                // With no audio list or an empty one, playback is skipped but onAudioClick still
                // runs.
                news.audios?.getOrNull(0)?.let { holder.onPlayAudio(it.url) }
                holder.onAudioClick(news)
            }
        }
    }
}
