package com.dorroria.shared.mapper

import android.support.v4.media.MediaMetadataCompat
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramTabVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO

/**
 * Turns each presentation entity into a MediaMetadataCompat. The second argument is the action
 * url (for stations the package name); only live items take a nullable album instead, and a
 * program section may be null.
 */
interface MediaMetadataMapper {

    fun toStationMetadata(stationVO: StationVO, actionUrl: String): MediaMetadataCompat

    fun toProgramTabMetadata(programTabVO: ProgramTabVO, programVO: ProgramVO): MediaMetadataCompat

    fun toLiveItemMetadata(liveItemVO: LiveItemVO, album: String?): MediaMetadataCompat

    fun toBaseAudioMetadata(baseAudioVO: BaseAudioVO, kindOfContent: String, actionUrl: String): MediaMetadataCompat

    fun toProgramMetadata(programVO: ProgramVO, programId: String, sectionURN: String?): MediaMetadataCompat

    fun toFavoriteMetadata(favoriteVO: FavoriteVO, actionUrl: String): MediaMetadataCompat

    fun toPlaylistItemMetadata(playlistItemVO: PlaylistItemVO, actionUrl: String): MediaMetadataCompat

    fun toProgramSectionMetadata(programSectionVO: ProgramSectionVO?, actionUrl: String): MediaMetadataCompat

    fun toPropertyMetadata(propertyVO: PropertyVO, actionUrl: String): MediaMetadataCompat
}
