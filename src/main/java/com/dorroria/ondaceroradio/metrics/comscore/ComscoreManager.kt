/*
 * Declares the Comscore measurement contract: sending measurements live or caching them, building
 * content labels and a numeric content type for a media item, and starting measurement only once
 * consent handling is ready.
 */
package com.dorroria.ondaceroradio.metrics.comscore

import com.dorroria.shared.entity.ComscoreVO
import com.devbrackets.android.exomedia.data.MediaItemBasic
import io.didomi.sdk.Didomi
import java.util.HashMap

interface ComscoreManager {
    fun notifyViewEvent()
    fun initTracker()
    fun unInitialize()
    fun switchToOfflineComscore()
    fun getContentMetadata(vo: ComscoreVO?, currentMediaItem: MediaItemBasic): HashMap<String, String>
    fun getContentType(vo: ComscoreVO?, currentMediaItem: MediaItemBasic): Int
    fun startWhenConsentReady(
        didomiInstance: Didomi,
        vo: ComscoreVO?,
        currentMediaItem: MediaItemBasic,
        action: ((comscoreContentType: Int) -> Unit)
    )
}
