/*
 * Prepares playback of a single item chosen by media id. It looks the id up in the current media
 * source and broadcasts the request with the id, the package name and the item's position in the
 * loaded playlist. It then takes the item from that source, or from the first cached category list
 * that holds it. A found item becomes a one-element queue and a new SimpleMusicSource, which is
 * readied in the service scope. The player is then set to play when ready and attached to the
 * media session connector.
 */
package com.devbrackets.android.exomedia.service

import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.util.Log
import com.devbrackets.android.exomedia.service.media.library.SimpleMusicSource
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.launch

internal class PrepareFromMediaIdAction(
    private val audioService: AudioService,
    private val mediaId: String
): (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        val source = audioService.mediaSource

        // Busca el índice del ítem con este mediaId (-1 si no está)
        val itemToPlayIndex = source.indexOfFirst { it.getString(METADATA_KEY_MEDIA_ID) == mediaId }
        // currentIndex is set before any other lookup. A value of -1 means the id is not in
        // mediaSource, and the item is then searched for in the fallback lists below.
        audioService.currentIndex=itemToPlayIndex
        val intent = android.content.Intent("android.auto.ACTION_SEND_STRING")
        intent.putExtra("android.auto.EXTRA_STRING_PLAY_MEDIA_ID", mediaId)
        val itemsLoaded=audioService.currentPlaylistItemsLoaded

        // This position comes from currentPlaylistItemsLoaded, not from mediaSource, so it need
        // not equal currentIndex. It stays -1 when the id is absent, and then no content-kind
        // extra is added.
        val positionItemLoad = itemsLoaded.indexOfFirst { it.description.mediaId == mediaId }
        if(positionItemLoad!=-1) {
            val item = itemsLoaded[positionItemLoad] //buscar el extra CUSTOM_METADATA_KIND_OF_CONTENT en item (MediaBrowserCompat.MediaItem)
            Log.d(AudioService.TAG, "AUTO CUSTOM_METADATA_KIND_OF_CONTENT: ${item.description.extras?.getString("CUSTOM_METADATA_KIND_OF_CONTENT","NONE")}")
            intent.putExtra("CUSTOM_METADATA_KIND_OF_CONTENT",item.description.extras?.getString("CUSTOM_METADATA_KIND_OF_CONTENT","NONE"))
        }

        intent.putExtra("EXTRA_PACKAGE_NAME", audioService.packageName)
        // The position is sent as text, so an item that is not in the loaded playlist arrives as
        // "-1".
        intent.putExtra("EXTRA_REQUESTED_ITEM_TO_PLAY_INDEX", positionItemLoad.toString())
        audioService.sendBroadcast(intent)

        // Busca el ítem en todas las listas cargadas
        val itemToPlay = if (audioService.currentIndex != -1) {
            audioService.mediaSource.elementAtOrNull(audioService.currentIndex)
        } else {
            // The lists are searched in this order, and the sequence stops at the first list with
            // a match. For example, an id present in both recentItems and genreItems resolves to
            // the entry in recentItems.
            listOf(
                audioService.recentItems,
                audioService.genreItems,
                audioService.artistItems,
                audioService.albumItems,
                audioService.playlistItems,
                audioService.favoriteItems,
                audioService.searchItems
            )
                .asSequence()
                .mapNotNull { list ->
                    list.firstOrNull { item ->
                        item.getString(METADATA_KEY_MEDIA_ID) == mediaId
                    }
                }
                .firstOrNull()
        }

        if (itemToPlay == null) {
            Log.w(AudioService.TAG, "AUTO onPrepareFromMediaId Content not found: MediaID=$mediaId")
        } else {
            // La cola queda solo con el ítem elegido
            val mutableQueue = audioService.queue.toMutableList()
            mutableQueue.clear()
            mutableQueue.add(0, itemToPlay)

            // Se crea un mediasource de ese ítem
            audioService.queue = mutableQueue.toList()
            // The launched coroutine reads audioService.mediaSource when it runs, not at launch
            // time.
            audioService.mediaSource = SimpleMusicSource(audioService.queue)
            audioService.serviceScope.launch {
                audioService.mediaSource.setReady()
            }
            Log.d(AudioService.TAG, "AUTO itemToPlay:")
            Log.d(AudioService.TAG, " AUTO onPrepareFromMediaId - mediaId: ${itemToPlay.getString(METADATA_KEY_MEDIA_ID)}")
            Log.d(AudioService.TAG, " AUTO onPrepareFromMediaId - title: ${itemToPlay.getString(METADATA_KEY_TITLE)}")
            // Cargar únicamente el ítem seleccionado
            audioService.queue = listOf(itemToPlay)
            val exoPlayer: ExoPlayer?= audioService.binder?.videoView?.videoViewImpl?.exoPlayer
            Log.i(AudioService.TAG, "preparePlaylist exoPlayer is  $exoPlayer")
            // If the binder, the view or the player is null, this block is skipped and
            // playWhenReady is left unset.
            audioService.binder?.videoView?.videoViewImpl?.exoPlayer?.let{ exoPlayer ->
                Log.i(
                    AudioService.TAG,
                    "preparePlaylist getPlayingStatus() ${audioService.getPlayingStatus()}"
                )
                exoPlayer.playWhenReady = true
                audioService.mediaSessionConnector.setPlayer(exoPlayer)
            }

            audioService.browseTree?.resetAvailability()
        }
    }
}
