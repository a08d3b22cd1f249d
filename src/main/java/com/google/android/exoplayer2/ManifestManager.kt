/*
 * Routes each manifest update to the handler for the current source type. For USP it rewrites the
 * playlist tags through ManifestGenerator, reports them to the change listener and hands them to
 * UspManager. For MEDIATAILOR it passes the media playlist and metadata listener to
 * FastChannelManager. Source type, start-over flag and change listener live in the companion and
 * are shared by all instances.
 */
package com.google.android.exoplayer2

import android.content.Context
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.google.android.exoplayer2.source.hls.HlsManifest
import javax.inject.Singleton

@Singleton
class ManifestManager {

    private var _metadataListener: MetadataListener? = null

    private val _uspManager = UspManager()
    private val _fastChannelManager = FastChannelManager()
    private val _manifestGenerator = ManifestGenerator()

    /**
     * Only HLS manifests received while the player is playing are processed.
     */
    private fun isScteManifest(manifest: Any?, player: ExoPlayer): Boolean =
        manifest != null && manifest is HlsManifest && player.isPlaying

    fun manageManifest(manifest: Any?, player: ExoPlayer, exoMediaPlayer: ExoMediaPlayer) {
        when (_sourceType) {
            SourceType.USP -> {
                if (isScteManifest(manifest, player)) {
                    val newTags = _manifestGenerator.getTags(
                        (manifest as HlsManifest).mediaPlaylist.tags,
                        player.currentPosition,
                        isStartOver
                    )
                    _manifestChangedListener?.let { it(newTags) }
                    _uspManager.manageManifest(
                        newTags,
                        player,
                        exoMediaPlayer
                    )
                }
            }

            SourceType.MEDIATAILOR -> {
                // Manifests arriving before setup are skipped, since the listener is still null.
                if (isScteManifest(manifest, player) &&
                    _metadataListener != null
                ) {
                    _fastChannelManager.manageManifest(
                        (manifest as HlsManifest).mediaPlaylist,
                        _metadataListener!!
                    )
                }
            }

            else -> return
        }
    }

    fun notifySeek() {
        _uspManager.notifySeek()
    }

    fun setup(
        context: Context,
        metadataListener: MetadataListener,
    ) {
        // isStartOver is read at this moment, so later changes reach getTags but not this setup.
        _uspManager.setup(context, metadataListener, isStartOver)
        _metadataListener = metadataListener
    }

    companion object {

        private var _sourceType = SourceType.UNKNOWN

        private var _manifestChangedListener: ((List<String>) -> Unit)? = null

        @JvmStatic
        var isStartOver = false

        @JvmStatic
        fun notifyManifestChanged(listener: (List<String>) -> Unit) {
            _manifestChangedListener = listener
        }

        @JvmStatic
        fun setSourceType(sourceType: String?) {
            // Matches the enum name exactly and case-sensitively; null or unknown names give
            // UNKNOWN, which makes manageManifest do nothing.
            _sourceType = SourceType.values().firstOrNull { it.name == sourceType } ?: SourceType.UNKNOWN
        }
    }
}
