/*
 * Reacts to a connection flag for the car head unit. It always records the flag on the
 * AudioService, but acts only when the flag differs from the stored autoConnected value. On
 * connect it launches a background job in the service scope and notifies the app. On disconnect it
 * notifies the app, then clears the browse tree and resets the cached item lists. A repeated call
 * with the same value only logs.
 */
package com.devbrackets.android.exomedia.service

import android.util.Log
import kotlinx.coroutines.launch

internal class AutoDetectAction(
    private val audioService: AudioService
): (Boolean) -> Unit {

    /**
     * Evento para escuchar AA
     */
    override fun invoke(p1: Boolean) {
        // autoFlag is written before the comparison, so it holds the latest report even when the
        // call changes nothing else.
        audioService.autoFlag = p1
        // autoConnected is updated right after this check, so calls of true then true run the
        // connect branch once and the second call only logs.
        if (audioService.autoConnected != p1) {
            audioService.autoConnected = p1
            if (p1) {
                Log.i(AudioService.TAG, "AUTO → Android Auto conectado. Pre-cargando árbol y notificando app.")

                // --- Lógica para precargar ---
                Log.i(AudioService.TAG, "AUTO Preload browseTree en background")
                // launch returns at once, so the app is notified without waiting for this job to
                // finish.
                audioService.serviceScope.launch {
                    try {
                        // La precarga no realiza trabajo por ahora
                    } catch (e: Exception) {
                        Log.e(AudioService.TAG, "AUTO Error al precargar browseTree", e)
                    }
                }

                // --- Notificar a la app ---
                audioService.notifyAppAutoState(true)

            } else {
                Log.i(AudioService.TAG, "AUTO → Android Auto desconectado. Notificando app.")

                // Notificar a la app
                audioService.notifyAppAutoState(false)

                // --- LÓGICA: liberar cosas pesadas relacionadas con Auto ---
                audioService.browseTree?.clear()
                // Each list is replaced with a new empty list rather than cleared in place, so
                // code still holding an old list reference keeps its contents.
                audioService.genreItems = emptyList()
                audioService.recentItems = emptyList()
                audioService.currentPlaylistItemsLoaded = emptyList()
                audioService.queue = emptyList()
                audioService.favoriteItems = emptyList()
                audioService.playlistItems = emptyList()
                audioService.searchItems = emptyList()
                audioService.artistItems = emptyList()
                audioService.downloadedItems = emptyList()
                Log.i(AudioService.TAG, "AUTO → browseTree limpiado por disconnect auto")
            }
        } else {
            Log.i(AudioService.TAG, "AUTO AudioService fake detect auto")
        }
    }
}
