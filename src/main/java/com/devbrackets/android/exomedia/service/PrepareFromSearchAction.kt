/*
 * Turns a search request into one item and prepares it. A focused search, selected by the
 * EXTRA_MEDIA_FOCUS value, filters the current media source by genre, artist, album or title
 * fields using exact comparison. If that finds nothing, an unfocused pass matches the query
 * against title or genre ignoring case. When the query is blank, it shuffles the whole source
 * instead. The first result's media id is passed to playbackPreparer.onPrepareFromMediaId together
 * with the original extras.
 */
package com.devbrackets.android.exomedia.service

import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_GENRE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.util.Log
import com.devbrackets.android.exomedia.service.media.extensions.equalsIgnoreCase

internal class PrepareFromSearchAction(
    private val audioService: AudioService,
    private val query: String,
    private val extras: Bundle?
): (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        val source = audioService.mediaSource
        // Null extras become an empty bundle, so the focus lookup yields null and falls to the
        // else branch.
        val searchExtras = extras ?: Bundle.EMPTY

        // All focused matching uses ==, so case must match exactly. A null extra matches only
        // items whose field is also null.
        val mediaMatches = when(searchExtras[MediaStore.EXTRA_MEDIA_FOCUS]) {
            MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE -> {
                val genre = searchExtras[MediaStore.EXTRA_MEDIA_GENRE]
                Log.d("MusicSource", "Focused genre search: '$genre'")
                source.filter { it.getString(METADATA_KEY_GENRE) == genre }
            }
            MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE -> {
                val artist = searchExtras[MediaStore.EXTRA_MEDIA_ARTIST]
                Log.d("MusicSource", "Focused artist search: '$artist'")
                source.filter {
                    it.getString(METADATA_KEY_ARTIST) == artist ||
                    it.getString(METADATA_KEY_ALBUM_ARTIST) == artist
                }
            }
            MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE -> {
                val artist = searchExtras[MediaStore.EXTRA_MEDIA_ARTIST]
                val album = searchExtras[MediaStore.EXTRA_MEDIA_ALBUM]
                Log.d("MusicSource", "Focused album search: album='$album' artist='$artist")
                // Album focus needs both an artist match (track artist or album artist) and an
                // album match. For example, album "X" by "Y" skips a track from album "X" by "Z".
                source.filter {
                    ((it.getString(METADATA_KEY_ARTIST) == artist) || (it.getString(METADATA_KEY_ALBUM_ARTIST) == artist)) &&
                            (it.getString(METADATA_KEY_ALBUM) == album)
                }
            }
            MediaStore.Audio.Media.ENTRY_CONTENT_TYPE -> {
                val title = searchExtras[MediaStore.EXTRA_MEDIA_TITLE]
                val album = searchExtras[MediaStore.EXTRA_MEDIA_ALBUM]
                val artist = searchExtras[MediaStore.EXTRA_MEDIA_ARTIST]

                Log.d("MusicSource", "Focused media search: title='$title' album='$album' artist='$artist")
                // Media focus adds the title to the album test, so the title, the album and an
                // artist field must all agree.
                source.filter {
                    ((it.getString(METADATA_KEY_ARTIST) == artist) || (it.getString(METADATA_KEY_ALBUM_ARTIST) == artist))
                            && (it.getString(METADATA_KEY_ALBUM) == album)
                                    && (it.getString(METADATA_KEY_TITLE) == title)
                        }
            }
            else -> emptyList()
        }

        // Ahora desenfocado si no hay coincidencia que recurra al fallback
        val matches = if (mediaMatches.isEmpty()) {
            // The fallback runs whenever focused filtering returned no items, including when the
            // focus is missing or unrecognised.
            if (query.isNotBlank()) {
                Log.d("MusicSource", "Unfocused search for '$query'")
                source.filter {
                    it.getString(METADATA_KEY_TITLE).equalsIgnoreCase(query)
                            || it.getString(METADATA_KEY_GENRE).equalsIgnoreCase(query)
                }
            } else { // Cualquier cosa o resultados aleatorios
                Log.d("MusicSource", "Unfocused search without keyword")
                // shuffled returns a random permutation, so a blank query prepares an arbitrary
                // item. An empty source yields no match, and nothing is prepared.
                source.shuffled()
            }
        } else mediaMatches
        // The first match is prepared as the service's own search does
        matches.firstOrNull()?.description?.mediaId?.let { audioService.playbackPreparer.onPrepareFromMediaId(it, true, extras) }
    }
}
