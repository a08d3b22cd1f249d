package com.dorroria.shared.metrics.comscore

import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import io.didomi.sdk.Didomi

/**
 * Sets comScore up with the user's consent from Didomi before the caller starts it.
 */
class ComscoreMgr {

    /**
     * Runs once Didomi has answered (ready or failed): comScore gets the consent Didomi holds now,
     * then completion runs.
     */
    fun onDidomiReadyOrError(completion: () -> Any?, didomi: Didomi) {
        setUpAndStart(didomi, completion)
    }

    /**
     * The consent goes to comScore as the persistent label "cs_ucfr": "1" when every purpose is
     * enabled (or there are none), "0" otherwise. The publisher configuration is added before
     * completion runs; completion is what starts Analytics. The configuration part is the body
     * of SwitchFunction1's default case (the merged copy of this lambda).
     */
    fun setUpAndStart(didomi: Didomi, completion: () -> Any?) {
        val purposes = didomi.getCurrentUserStatus().purposes.entries
        val consent = if (purposes.isEmpty() || purposes.all { it.value.enabled }) "1" else "0"
        Analytics.getConfiguration().apply {
            addClient(
                PublisherConfiguration.Builder()
                    .publisherId("COMSCORE_PUBLISHER_ID")
                    .persistentLabels(
                        hashMapOf("cs_ucfr" to consent)
                    ).build()
            )
            setApplicationName("SampleRadio_Android")
            setUsagePropertiesAutoUpdateMode(20501)
        }
        completion()
    }
}
