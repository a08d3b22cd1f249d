/*
 * Turns the app's view objects into MediaMetadataCompat records for a media browser. Each method
 * follows the same pattern. It creates a Builder and writes a kind-of-content tag under the custom
 * keys from the companion object, usually with a parent id. It then copies item fields into
 * standard keys and ends with a flags long that marks the item playable or browsable. The Builder
 * keeps one value per key, so a key written twice keeps its last value. Several methods write the
 * display description twice, and its final value is the trailing tag.
 */
package com.dorroria.shared.mapper

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramTabVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.utils.TimeUtils

/**
 * Has no fields, so one instance can be shared; each call builds and returns a new record.
 */
class MediaMetadataMapperImpl : MediaMetadataMapper {

    /**
     * Maps a playable audio clip. currentProgramTabUrl becomes the parent id, and kindOfContent is
     * stored as the custom tag and, by the final write, as the display description.
     */
    override fun toBaseAudioMetadata(
        input : BaseAudioVO,
        kindOfContent : String,
        currentProgramTabUrl : String
    ) : MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putText(CUSTOM_METADATA_KIND_OF_CONTENT, kindOfContent)
            putText(METADATA_KEY_ALBUM_PARENT_MEDIA, currentProgramTabUrl)
            //Specific
            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, input.audioId)
            putText(MediaMetadataCompat.METADATA_KEY_TITLE, input.title)
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, input.description)
            // The artist falls back to the clip duration formatted by TimeUtils when the
            // description is null, empty or only whitespace. A null description stops at
            // isNullOrEmpty, so isBlank never runs on null. Otherwise the description itself is
            // the artist.
            putText(MediaMetadataCompat.METADATA_KEY_ARTIST, if (input.description.isNullOrEmpty() || input
                    .description.isBlank())
                TimeUtils.formatDurationSeconds(input.duration)
            else input.description)

            // The media URI holds the same audio id as the media id, not a separate stream
            // address.
            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, input.audioId)
            // Art and icon are set only when both the image and its URL exist, and both get the
            // CROP_BIG_SQUARE_480 crop from appendCrop.
            input.image?.url?.let {
                putText(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, it.appendCrop(Crop.CROP_BIG_SQUARE_480))
                putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it.appendCrop(Crop.CROP_BIG_SQUARE_480))
            }
            putLong(MEDIA_METADATA_KEY_FLAGS, (MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong()))

            // Replaces the description written above, so in this method the display description
            // always ends up as kindOfContent.
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, kindOfContent)
        }.build()
    }

    /**
     * Maps a program tab to a browsable node whose id is the tab's href and whose parent is the
     * owning program's id.
     */
    override fun toProgramTabMetadata(
        input : ProgramTabVO,
        program : ProgramVO
    ) : MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putText(CUSTOM_METADATA_KIND_OF_CONTENT, "TYPE_PROGRAM_DETAIL")
            putText(METADATA_KEY_ALBUM_PARENT_MEDIA, program.programId)
            //Specific
            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, input.href)
            putText(MediaMetadataCompat.METADATA_KEY_TITLE, input.title)
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, input.title)

            putLong(MEDIA_METADATA_KEY_FLAGS, (MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()))

            // Overwrites the title stored as description above, so the final value is the fixed
            // tag.
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "TYPE_PROGRAM_DETAIL")
        }.build()
    }


    /**
     * Maps a live item to a playable stream under the fixed root parent. The album argument is
     * written last and replaces the programId copy set below.
     */
    override fun toLiveItemMetadata(
        input : LiveItemVO,
        album : String?
    ) : MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putText(METADATA_KEY_ALBUM_PARENT_MEDIA, "/ondaceroradio/")
            putText(
                CUSTOM_METADATA_KIND_OF_CONTENT, "TYPE_LIVE"
            )
            //Specific
            putText(MediaMetadataCompat.METADATA_KEY_TITLE, input.title)
            // putText returns the builder and never null, so the elvis branch runs only when
            // pretitle is null, and the subtitle then falls back to the title.
            input.pretitle?.let {
                putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, input.pretitle)
            } ?: putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, input.title)

            input.image?.url?.let{
                putText(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, it)
                putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it)
            }

            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, input.androidHlsUrl)
            // Presenters are joined with a comma and a space, so ["A", "B"] gives "A, B". With no
            // presenters, no artist is stored.
            if (input.presenters.isNotEmpty()) {
                putText(
                        MediaMetadataCompat.METADATA_KEY_ARTIST,
                        input.presenters.joinToString(", ")
                )
            }
            // Without a programId, the id is the current time in milliseconds, so it changes on
            // every call.
            input.programId?.let {
                putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it)
                putText(MediaMetadataCompat.METADATA_KEY_ALBUM, it)
            } ?: putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "${System.currentTimeMillis()}")

            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, input.title)

            // Writes both browsability markers: 0 under the custom key and the playable flag under
            // the flags key.
            putLong(METADATA_KEY_IS_BROWSABLE, 0L)
            putLong(MEDIA_METADATA_KEY_FLAGS, (MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong()))

            // Replaces the ALBUM value that was set from programId above.
            putText(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
        }.build()
    }

    /**
     * Maps a station to a playable item whose art is an app drawable addressed by the caller's
     * package name.
     */
    override fun toStationMetadata(
        input : StationVO,
        packageName : String
    ) : MediaMetadataCompat {
        val iconResId = R.drawable.notification_icon

        return MediaMetadataCompat.Builder().apply {
            putText(
                CUSTOM_METADATA_KIND_OF_CONTENT, "TYPE_STATIONS"
            )
            putText(METADATA_KEY_ALBUM_PARENT_MEDIA, "/ondaceroradio/")
            //Specific
            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, input.stationId)
            putText(MediaMetadataCompat.METADATA_KEY_TITLE, input.name)

            // The frequency fills both artist and description, but the description is replaced by
            // the tag at the end.
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, input.frequency)
            putText(MediaMetadataCompat.METADATA_KEY_ARTIST, input.frequency)

            // Builds an android.resource URI from packageName and the drawable id, so the art
            // points at a bundled icon rather than a remote image.
            putText(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                Uri.parse("android.resource://$packageName/$iconResId").toString()
            )

            putLong(MEDIA_METADATA_KEY_FLAGS, (MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong()))

            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "TYPE_STATIONS")
        }.build()
    }

    /**
     * Maps a program to a browsable node. Description, image, url and presenters are written only
     * when present, so absent ones leave their keys unset.
     */
    override fun toProgramMetadata(
        input : ProgramVO,
        currentProgramTabUrl : String,
        album : String?
    ) : MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putText(
                CUSTOM_METADATA_KIND_OF_CONTENT, "TYPE_PROGRAM_HIGHLIGHT"
            )
            putText(METADATA_KEY_ALBUM_PARENT_MEDIA, currentProgramTabUrl)

            //Specific
            putText(MediaMetadataCompat.METADATA_KEY_TITLE, input.name)

            input.description?.let {
                putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, input.description)
            }

            input.image?.url?.let{
                putText(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, it.appendCrop(Crop.CROP_BIG_SQUARE_480))
                putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it.appendCrop(Crop.CROP_BIG_SQUARE_480))
            }

            input.url?.let {
                putText(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, it)
            }
            // A null presenter list and an empty one both skip the artist key.
            input.presenters?.takeIf { it.isNotEmpty()}?.let {listPresenters ->
                putText(MediaMetadataCompat.METADATA_KEY_ARTIST, listPresenters.joinToString(", "))
            }

            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, input.programId)

            // Stores 1 under the custom key next to the browsable flag, the reverse of the live
            // item mapping.
            putLong(METADATA_KEY_IS_BROWSABLE, 1L)
            putLong(MEDIA_METADATA_KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
            putText(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
        }.build()
    }

    /**
     * Maps a favorite program to a browsable node keyed by its programId.
     */
    override fun toFavoriteMetadata(
        input : FavoriteVO,
        currentProgramTabUrl : String
    ) : MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putText(
                CUSTOM_METADATA_KIND_OF_CONTENT, "TYPE_FAVORITES"
            )
            putText(METADATA_KEY_ALBUM_PARENT_MEDIA, currentProgramTabUrl)

            //Specific
            putText(MediaMetadataCompat.METADATA_KEY_TITLE, input.name)
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, input.description)

            putText(
                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                    input.imageUrl.appendCrop(Crop.CROP_BIG_SQUARE_480)
            )
            putText(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                    input.imageUrl.appendCrop(Crop.CROP_BIG_SQUARE_480)
            )

            input.presenters?.takeIf { it.isNotEmpty()}?.let {listPresenters ->
                putText(MediaMetadataCompat.METADATA_KEY_ARTIST, listPresenters.joinToString(", "))
            }
            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, input.programId)

            putLong(METADATA_KEY_IS_BROWSABLE, 1L)
            putLong(MEDIA_METADATA_KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
            // The last write wins here: the subtitle key keeps the description, while the display
            // description becomes the tag.
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "TYPE_FAVORITES")
        }.build()
    }

    /**
     * Maps a saved playlist entry to a playable item whose title combines its date and duration.
     */
    override fun toPlaylistItemMetadata(
        input: PlaylistItemVO,
        currentProgramTabUrl: String
    ): MediaMetadataCompat {

        val iconResId = R.drawable.head_rec

        return MediaMetadataCompat.Builder().apply {
            putText(CUSTOM_METADATA_KIND_OF_CONTENT, "TYPE_FAVORITES_PLAYLIST")
            putText(METADATA_KEY_ALBUM_PARENT_MEDIA, currentProgramTabUrl)

            // Info
            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, input.audioId)
            // The title is the date, a spaced hyphen, then the duration from
            // TimeUtils.formatDurationSeconds.
            putText(MediaMetadataCompat.METADATA_KEY_TITLE, "${input.date} - ${TimeUtils.formatDurationSeconds(input.duration)}")
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, input.description)
            putText(MediaMetadataCompat.METADATA_KEY_ARTIST, input.name)
            // Unlike toStationMetadata, this resource URI has its package written into the string
            // instead of passed in.
            putText(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, Uri.parse("android.resource://com.dorroria.ondaceroradio/$iconResId").toString())
            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, input.audioId)
            putLong(MEDIA_METADATA_KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
            // Replaces the description written above with the tag.
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "TYPE_FAVORITES_PLAYLIST")
        }.build()
    }

    /**
     * Accepts a null section because every field is read through safe calls. A null input still
     * yields a browsable record with the tag, parent and flags. The media id is the href of the
     * first link, and it stays null when links is null or empty, because getOrNull avoids an index
     * error.
     */
    override fun toProgramSectionMetadata(
        input : ProgramSectionVO?,
        currentProgramTabUrl : String
    ) : MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putText(
                CUSTOM_METADATA_KIND_OF_CONTENT, "TYPE_SECTIONS"
            )
            putText(METADATA_KEY_ALBUM_PARENT_MEDIA, currentProgramTabUrl)

            // Info
            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, input?.links?.getOrNull(0)?. href)
            // The section id is carried in the subtitle key, and the name fills both title and
            // artist.
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, input?.sectionId)
            putText(
                MediaMetadataCompat.METADATA_KEY_TITLE, input?.name
            )
            putText(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, input?.description
            )
            putText(MediaMetadataCompat.METADATA_KEY_ARTIST, input?.name)
            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, input?.programId)   //Field to send program id
            putText(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, input?.image?.url?.appendCrop(
                    Crop.CROP_BIG_SQUARE_480)
            )
            putLong(MEDIA_METADATA_KEY_FLAGS, (MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()))
            // Replaces the section description with the tag.
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "TYPE_SECTIONS")
        }.build()
    }

    /**
     * Maps a property to a browsable node whose id is its url and whose subtitle is its detail
     * url.
     */
    override fun toPropertyMetadata(
            input : PropertyVO,
            currentProgramTabUrl : String
    ) : MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putText(
                    CUSTOM_METADATA_KIND_OF_CONTENT, "TYPE_PROPERTY"
            )

            // Only the exact type string TYPE_PODCAST counts. The result is stored as the text
            // "true" or "false" under a literal key that is not among the companion constants, so
            // readers must match that string.
            val isPodcast = input.type == "TYPE_PODCAST"
            putText(
                    "CUSTOM_METADATA_KEY_IS_HIGHLIGHT_MEDIA", if(isPodcast) "true" else "false"
            )
            putText(METADATA_KEY_ALBUM_PARENT_MEDIA, currentProgramTabUrl)

            //Specific
            putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, input.url)
            putText(MediaMetadataCompat.METADATA_KEY_TITLE,  input.name)
            putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, input.urlDetail)
            // Browsable node: the tab opens into its program list.
            putLong(MEDIA_METADATA_KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
        }.build()
    }

    /**
     * Bundle keys written by the mapper methods; code that reads these records must use the same
     * strings.
     */
    companion object {
        /**
         * Holds a MediaBrowserCompat.MediaItem flag as a long; FLAG_PLAYABLE and FLAG_BROWSABLE
         * are the only values written here.
         */
        const val MEDIA_METADATA_KEY_FLAGS = "com.velrilix.media.METADATA_KEY_FLAGS"
        const val CUSTOM_METADATA_KIND_OF_CONTENT = "CUSTOM_METADATA_KIND_OF_CONTENT"
        /**
         * Set to 0 by the live item mapper and to 1 by the program and favorite mappers; other
         * records leave it unset.
         */
        const val METADATA_KEY_IS_BROWSABLE = "IS_BROWSABLE"

        const val METADATA_KEY_ALBUM_PARENT_MEDIA = "METADATA_KEY_ALBUM_PARENT_MEDIA"
    }
}
