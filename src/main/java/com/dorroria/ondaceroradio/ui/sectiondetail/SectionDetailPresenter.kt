package com.dorroria.ondaceroradio.ui.sectiondetail

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PaginationVO
import java.util.ArrayList

/**
 * Contract for the section detail screen. Its LiveData getters are typed Any, so observers must
 * cast each emitted value.
 */
interface SectionDetailPresenter {

    fun getErrorState(): MutableLiveData<Any>

    fun getSelectedAudio(): MutableLiveData<Any>

    fun getPagination(): PaginationVO?

    fun getProgramList(): MutableLiveData<Any>

    fun getNewsList(): MutableLiveData<Any>

    fun getAudioList(): MutableLiveData<Any>

    fun isLoading(): Boolean

    fun getLoadingState(): MutableLiveData<Any>

    fun setAudioList(result: ArrayList<Any>)

    fun trackEvent(key: String, type: String)

    fun onAudioReady(audioVO: BaseAudioVO, onStartMediaBrowserCallback: () -> Unit)

    /**
     * updateTops is nullable, so callers may pass no choice at all.
     */
    fun loadSectionData(section: String, type: String?, category: String?, updateTops: Boolean?)

    fun refreshList()

    fun retryLoad()

    fun resetPlayback()

    fun playAudio(audioVO: BaseAudioVO)

    fun applyFilter(query: String, searchByTitleOnly: Boolean)

    fun reloadContent(section: String?, mixer: Boolean?)
}
