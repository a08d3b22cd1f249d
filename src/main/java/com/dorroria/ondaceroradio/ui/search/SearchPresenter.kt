package com.dorroria.ondaceroradio.ui.search

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum

/**
 * Contract driven by SearchActivity. The activity never passes a blank term to searchTerm: it
 * trims the term first or calls clearSearch.
 */
interface SearchPresenter {
    fun searchTerm(searchTerm: String)
    fun selectTab(propertySearchEntityTypeEnum: PropertySearchEntityTypeEnum)
    fun selectSuggestion(suggestion: Any)
    fun selectNews(newsVO: NewsVO)
    fun playAudio(baseAudioVO: BaseAudioVO)
    fun loadInitialContent()
    fun refreshResults()
    fun clearSearch()
    fun removeFilter(name: String, value: String)
    fun updateFilter(filterPosition: Int, entityType: PropertySearchEntityTypeEnum, name: String, implementation: String?)
    /**
     * A null implementation is allowed, as in updateFilter.
     */
    fun addFilter(filterPosition: Int, entityType: PropertySearchEntityTypeEnum, name: String, implementation: String?)

    fun getSuggestions(): MutableLiveData<*>
    fun getFilterState(): MutableLiveData<Unit?>
    fun getTabsLiveData(): MutableLiveData<*>
    fun getHeaderLiveData(): MutableLiveData<*>
    fun getLoadingLiveData(): MutableLiveData<*>
    fun getErrorLiveData(): MutableLiveData<Unit?>
    fun getEmptyStateLiveData(): MutableLiveData<*>
    fun getSelectedTab(): MutableLiveData<PropertySearchEntityTypeEnum>
    fun isLoading(): MutableLiveData<Boolean>
    fun getPlaybackLiveData(): MutableLiveData<*>
    fun getResultsLiveData(): MutableLiveData<*>
    /**
     * Each history entry pairs a term with a PropertySearchEntityTypeEnum value.
     */
    fun getSearchHistory(): MutableLiveData<List<Pair<String, PropertySearchEntityTypeEnum>>>
    fun getFavoritesLiveData(): MutableLiveData<*>
}
