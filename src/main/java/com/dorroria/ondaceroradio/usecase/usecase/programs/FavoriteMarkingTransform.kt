/*
 * Holds transforms that flag favorites and copy saved listening progress onto entities that are
 * already loaded. Each transform is a function object that returns a Single. Each one changes the
 * objects it receives in place rather than copying them. FavoriteMarkingTransform picks one
 * transform by kind, which lets a caller hand it to an Rx operator as a plain Function1.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import io.reactivex.Single
import io.reactivex.SingleSource

class MarkScheduleFavorites(val items: List<ScheduleBO>) : (List<FavoriteBO>) -> Single<List<ScheduleBO>> {
    override operator fun invoke(p1: List<FavoriteBO>): Single<List<ScheduleBO>> {
        // Only the first eight schedules are flagged and emitted: with ten schedules the last two
        // are dropped from the result, while fewer than eight pass through whole.
        val firstPrograms = items.take(8)
        // The nested map runs only for its side effect on each broadcast's program; the mapped
        // lists it builds are discarded.
        firstPrograms.map { schedule ->
            schedule.broadcasts.map { broadcast ->
                val program = broadcast.relatedProgram
                program?.let {
                    // A program counts as a favorite only through a favorite with its programId
                    // and a null or empty sectionId, so section favorites of the same program
                    // leave it unflagged.
                    program.isFavorite =
                            p1.any { favoriteBO -> favoriteBO.programId == program.programId && favoriteBO.sectionId.isNullOrEmpty() }
                }
            }
        }
        return Single.just(firstPrograms)
    }
}

/**
 * Flags a section only when both programId and sectionId equal a favorite's; unlike the program
 * checks, a null sectionId matches only another null sectionId.
 */
class MarkSectionFavorites(val items: List<ProgramSectionBO>) : (List<FavoriteBO>) -> SingleSource<List<ProgramSectionBO>> {
    override operator fun invoke(p1: List<FavoriteBO>): SingleSource<List<ProgramSectionBO>> {
        //tries to mark sections that are favorites.
        items.map { programSection ->
            programSection.isFavorite = p1.any { favoriteBO ->
                favoriteBO.programId == programSection.programId && favoriteBO.sectionId == programSection.sectionId
            }
        }
        return Single.just(items)
    }
}

class ApplyAudioProgress(val items: List<AudioProgressBO>) : (List<PlaylistItemBO>) -> Single<List<PlaylistItemBO>> {
    override operator fun invoke(p1: List<PlaylistItemBO>): Single<List<PlaylistItemBO>> {
        p1.map { playlistItemBO ->
            val audioProgressBO = items.find { audioProgressBO ->
                playlistItemBO.audioId == audioProgressBO.audioId
            }
            // Items without a saved entry keep their current progressSeconds; when several entries
            // share an audioId, find takes the first.
            if (audioProgressBO != null) {
                playlistItemBO.progressSeconds = audioProgressBO.progressSeconds
            }
        }
        return Single.just(p1)
    }
}

/**
 * The function object the callers build with a kind: 3 (ScheduleDayActionFunction case 23, the
 * audio progress list) runs ApplyAudioProgress on the playlist items, 4 (SwitchFunction1 case 12,
 * the schedule list) runs MarkScheduleFavorites on the favorites. No caller builds another kind.
 */
class FavoriteMarkingTransform(@JvmField val items: List<*>, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Any kind other than 3 falls through to schedule marking. The casts cannot check
            // element types, so a list with the wrong elements fails only when an element is read.
            3 -> ApplyAudioProgress(items as List<AudioProgressBO>).invoke(p1 as List<PlaylistItemBO>)
            else -> MarkScheduleFavorites(items as List<ScheduleBO>).invoke(p1 as List<FavoriteBO>)
        }
}
