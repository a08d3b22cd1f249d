package com.dorroria.ondaceroradio.metrics.comscore

import com.dorroria.shared.entity.ComscoreVO
import com.devbrackets.android.exomedia.data.MediaItemBasic
import io.didomi.sdk.Didomi

interface ComscoreManager {
    fun notifyViewEvent()
    fun getContentType(vo: ComscoreVO?, currentMediaItem: MediaItemBasic): Int
    /**
     * The action receives the value from getContentType, computed only when the completion runs.
     */
    fun startWhenConsentReady(
        didomiInstance: Didomi,
        vo: ComscoreVO?,
        currentMediaItem: MediaItemBasic,
        action: ((comscoreContentType: Int) -> Unit)
    )
}
