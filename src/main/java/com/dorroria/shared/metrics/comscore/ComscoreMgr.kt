package com.dorroria.shared.metrics.comscore

import com.dorroria.ondaceroradio.usecase.usecase.search.SwitchFunction1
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
     * enabled (or there are none), "0" otherwise. SwitchFunction1's default case adds the
     * publisher configuration with it, then runs completion (what starts Analytics).
     */
    fun setUpAndStart(didomi: Didomi, completion: () -> Any?) {
        val purposes = didomi.getCurrentUserStatus().purposes.entries
        val consent = if (purposes.isEmpty() || purposes.all { it.value.enabled }) "1" else "0"
        SwitchFunction1(completion, 29).invoke(consent)
    }
}
