package com.dorroria.ondaceroradio.metrics.comscore

import com.dorroria.shared.entity.ComscoreVO
import com.dorroria.shared.metrics.comscore.ComscoreMgr
import com.comscore.Analytics
import com.comscore.LiveTransmissionMode
import com.devbrackets.android.exomedia.data.MediaItemBasic
import io.didomi.sdk.Didomi
import java.util.HashMap

class ComscoreManagerImpl(val comscoreMgr: ComscoreMgr) : ComscoreManager {

    override fun notifyViewEvent() {
        Analytics.notifyViewEvent(
            HashMap<String, String>().apply {
                put("ns_category", "Entertainment")
            }
        )
    }

    /**
     * Measurements are sent live from now on.
     */
    override fun initTracker() {
        Analytics.getConfiguration().setLiveTransmissionMode(LiveTransmissionMode.STANDARD)
    }

    /**
     * Drops the labels set up so far (the consent label among them), so the next set-up starts
     * from none.
     */
    override fun unInitialize() {
        Analytics.getConfiguration().removeAllPersistentLabels()
    }

    /**
     * While the consent notice is up, measurements are kept in the offline cache instead of being
     * sent.
     */
    override fun switchToOfflineComscore() {
        Analytics.getConfiguration().setLiveTransmissionMode(LiveTransmissionMode.CACHE)
    }

    /**
     * Content labels for the streaming tag. Values the item or vo lack are sent as "*null";
     * ns_st_cl is the length in milliseconds (the item's duration is in seconds).
     */
    override fun getContentMetadata(vo: ComscoreVO?, currentMediaItem: MediaItemBasic): HashMap<String, String> =
        HashMap<String, String>().apply {
            put("ns_st_ci", currentMediaItem.videoId ?: "*null")
            put("ns_st_ep", currentMediaItem.title ?: "*null")
            put("ns_st_pr", currentMediaItem.subtitle ?: "*null")
            put("ns_st_st", vo?.channel ?: currentMediaItem.channel ?: "*null")
            put("c3", vo?.comscoreTag ?: "*null")
            put("ns_st_cl", (currentMediaItem.getDuration() * 1000).toLong().toString())
        }

    // 112 marks long-form content, 111 short-form content
    override fun getContentType(vo: ComscoreVO?, currentMediaItem: MediaItemBasic): Int =
        if (currentMediaItem.isLive) {
            // When currentMediaItem.isLive is true, the result is always 113 and vo is ignored.
            113
        } else {
            vo?.let {
                when (it.contentForm) {
                    "long_form" -> 112
                    "short_form" -> 111
                    else ->
                        if (currentMediaItem.getDuration() > 600f) {
                            112
                        } else {
                            111
                        }
                }
            } ?: if (currentMediaItem.getDuration() > 600f) {
                112
            } else {
                111
            }
        }

    /**
     * Registers both a ready and an error handler, so the action is reached even if consent setup
     * fails.
     */
    override fun startWhenConsentReady(
        didomiInstance: Didomi,
        vo: ComscoreVO?,
        currentMediaItem: MediaItemBasic,
        action: (comscoreContentType: Int) -> Unit
    ) {
        // The content type is computed when the completion runs, not when this method is called.
        val completion: () -> Unit = {
            action.invoke(getContentType(vo, currentMediaItem))
        }
        didomiInstance.onReady {
            comscoreMgr.setUpAndStart(didomiInstance, completion)
        }
        // On error, Comscore is not set up, but the action still runs.
        didomiInstance.onError { completion() }
    }
}
