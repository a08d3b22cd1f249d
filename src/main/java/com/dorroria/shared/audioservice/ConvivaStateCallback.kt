package com.dorroria.shared.audioservice

/**
 * Receives the Conviva settings (a ConvivaSettingsBO) and starts the playback of action with
 * them. A value that maps to nothing starts it with the defaults.
 */
class ConvivaStateCallback(
    private val manager: AudioServiceManager,
    private val action: ConvivaPostInitAction,
) : (Any?) -> Unit {
    override fun invoke(settings: Any?) {
        action.start(manager.toConvivaSettings(settings))
    }
}
