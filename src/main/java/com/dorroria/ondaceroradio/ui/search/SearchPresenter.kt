package com.dorroria.ondaceroradio.ui.search

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.PropertySearchVO
import com.dorroria.shared.entity.SearchVO

/**
 * Contract driven by SearchActivity and its tab fragments. The activity never passes a blank term
 * to searchTerm: it trims the term first or calls clearSearch.
 */
interface SearchPresenter {
    val loadingLiveData: MutableLiveData<Boolean>
    val selectedTab: MutableLiveData<Any>
    val searchHistory: MutableLiveData<Pair<Boolean, SearchVO>>
    val headerLiveData: MutableLiveData<Pair<Boolean, SearchVO>>
    val tabsLiveData: MutableLiveData<String>

    fun searchTerm(term: String)
    fun applyFilter(id: String, status: String)
    fun isLoading(): MutableLiveData<Boolean>
    fun clearSearch()
    fun onItemSelected(item: Any?)
    fun updateEntity(index: Int, type: PropertySearchEntityTypeEnum, searchUrl: String, term: String)
    fun favoritesLiveData(): MutableLiveData<List<BaseAudioVO>>
    fun playAudio(audio: BaseAudioVO)
    fun playbackLiveData(): MutableLiveData<NewsVO>
    fun headerLiveData(): MutableLiveData<Pair<Boolean, SearchVO>>
    fun searchHistoryLiveData(): MutableLiveData<Pair<Boolean, SearchVO>>
    fun emptyStateLiveData(): MutableLiveData<PropertySearchEntityTypeEnum>
    fun emptySearchLiveData(): MutableLiveData<Boolean>
    fun loadInitialContent()
    /**
     * A null entityType means a search across all types.
     */
    fun updateFilter(startIndex: Int, entityType: PropertySearchEntityTypeEnum?, searchUrl: String, term: String)
    fun openNews(audioNews: NewsVO)
    fun getSuggestions(): MutableLiveData<Pair<Boolean, SearchVO>>
    fun selectEntityType(type: PropertySearchEntityTypeEnum)
    fun refreshResults()
    fun getResults(): MutableLiveData<List<PropertySearchVO>>
    fun filterState(): MutableLiveData<Any>
    fun getSelectedTabLiveData(): MutableLiveData<Any>
    fun getErrorLiveData(): MutableLiveData<Pair<String, String>>
    /** The selected audio's (id, status) pair, as applyFilter sets it. */
    val audioStatus: MutableLiveData<Pair<String, String>> get() = getErrorLiveData()
    fun tabsLiveData(): MutableLiveData<String>
}
