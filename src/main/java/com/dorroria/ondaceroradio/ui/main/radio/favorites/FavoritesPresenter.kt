package com.dorroria.ondaceroradio.ui.main.radio.favorites

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO

interface FavoritesPresenter {
    fun refreshFavorites()
    /**
     * Star-projected, so observers receive untyped values and must cast them, and nothing can be
     * posted through this type.
     */
    fun getFavoritesList(): MutableLiveData<*>
    fun onTrackingVisibilityChanged(isVisible: Boolean)
    fun toggleProgramFavorite(program: ProgramVO, callback: (Boolean) -> Unit)
    fun loadProgramSection(sectionVO: ProgramSectionVO, program: ProgramVO,  callback: (Boolean) -> Unit)
    fun addFavorite(favorite: FavoriteVO)
    fun removeFavorite(favorite: FavoriteVO)
    fun getLoadingState():MutableLiveData<*>
    fun confirmRemoval(tittle:String, subtitle: String, accepted: () -> Unit)
    fun clearFavorites()
    fun getEmptyState(): MutableLiveData<*>
    fun getErrorState(): MutableLiveData<*>
    /**
     * Title defaults to an empty string when the caller omits it.
     */
    fun addToSchedule(sectionVO: ProgramSectionVO, title: String = "", onTokenRefreshed: ScheduleDayActionFunction)
}
