/*
 * Declares what the favorites screen asks of its presenter. Commands load, toggle, remove or clear
 * favorites and open programs or sections. MutableLiveData streams publish clicks, refreshed lists
 * and scroll-to-top requests back to observers. Toggles report the resulting favorite state
 * through a callback instead of a return value.
 */
package com.dorroria.ondaceroradio.ui.main.radio.favorites

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationActionFunction
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.utils.Event

interface FavoritesPresenter {
    fun refreshFavorites()
    fun getProgramClickEvents(): MutableLiveData<Event<String>>
    fun getProgramSectionClickEvents(): MutableLiveData<Event<Pair<String, String>>>
    fun onTrackingVisibilityChanged(isVisible: Boolean)
    fun toggleProgramFavorite(program: ProgramVO, callback: (isFavorite: Boolean) -> Unit)
    /**
     * This adapts a SelectStationActionFunction to the lambda overload by invoking it with the new
     * favorite state.
     */
    fun toggleProgramFavorite(program: ProgramVO, callback: SelectStationActionFunction) = toggleProgramFavorite(program) { callback(it) }
    fun followOptionClicked(sectionVO: ProgramSectionVO, program: ProgramVO, callback: (isFavorite: Boolean) -> Unit)
    fun openProgram(favorite: FavoriteVO)
    fun openProgramSection(favorite: FavoriteVO)
    fun getRefreshEvents(): MutableLiveData<List<FavoriteVO>>
    /**
     * A null sectionId targets the program-level favorite.
     */
    fun confirmRemoval(programId: String, sectionId: String?, callback: () -> Unit)
    fun clearFavorites()
    fun getScrollToTopEvents(): MutableLiveData<Boolean>
    /**
     * When title is omitted, an empty string is passed on.
     */
    fun addToSchedule(sectionVO: ProgramSectionVO, title: String = "", onTokenRefreshed: ScheduleDayActionFunction)

    /** A section's follow toggle: addToSchedule with the program's link. */
    fun toggleSectionFavorite(sectionVO: ProgramSectionVO, programUrl: String, listener: ScheduleDayActionFunction) =
        addToSchedule(sectionVO, programUrl, listener)
}
