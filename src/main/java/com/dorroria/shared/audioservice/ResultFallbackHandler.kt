package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.entity.ConvivaSettingsVO

/**
 * Receives the failure of the Conviva settings load: logs it and starts the playback of action
 * anyway, with Conviva switched off ([ConvivaSettingsVO.DEFAULT]).
 */
class ResultFallbackHandler(
    private val manager: AudioServiceManager,
    private val action: ConvivaPostInitAction,
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        manager.logError(error as? Throwable)
        action.start(ConvivaSettingsVO.DEFAULT)
    }
}
