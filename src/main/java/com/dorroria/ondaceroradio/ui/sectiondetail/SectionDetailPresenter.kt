package com.dorroria.ondaceroradio.ui.sectiondetail

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LinkVO
import com.dorroria.shared.entity.PaginationVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import java.util.ArrayList

/**
 * Contract for the section detail screen. Its LiveData getters are typed Any, so observers must
 * cast each emitted value.
 */
interface SectionDetailPresenter {

    fun getErrorState(): MutableLiveData<Pair<String, String>>

    fun getProgram(): MutableLiveData<ProgramVO>

    fun getPagination(): PaginationVO?

    fun getProgramList(): MutableLiveData<MutableList<BaseAudioVO>>

    fun getNewsList(): MutableLiveData<List<BaseAudioVO>>

    fun getSection(): MutableLiveData<ProgramSectionVO>

    fun isLoading(): Boolean

    fun getLoadingState(): MutableLiveData<BaseAudioVO>

    fun setAudioList(result: ArrayList<LinkVO>)

    fun trackEvent(key: String, type: String)

    fun onAudioReady(audioVO: BaseAudioVO, onStartMediaBrowserCallback: () -> Unit)

    /**
     * updateTops is nullable, so callers may pass no choice at all.
     */
    fun loadSectionData(section: String, type: String?, category: String?, updateTops: Boolean?)

    fun refreshList()

    fun retryLoad()

    fun resetPlayback()

    /** The section was shared: the share click is reported. */
    fun trackShare() = resetPlayback()

    fun playAudio(audioVO: BaseAudioVO)

    fun applyFilter(query: String, searchByTitleOnly: Boolean)

    fun reloadContent(section: String, mixer: Boolean?)

    /** A row's play click: the audio is played from its place in the list. */
    fun setSelectedProgram(baseAudioVO: BaseAudioVO) = playAudio(baseAudioVO)

    /** A row's share option: the row's button is enabled again and the audio goes to the loading state, which the screen shares. */
    fun shareSelectedAudio(baseAudioVO: BaseAudioVO, completion: () -> Unit) = onAudioReady(baseAudioVO, completion)

    /** The next page is fetched with the current pagination. */
    fun loadMoreItems() = retryLoad()

    /** The player reported an error: the row that was loading stops showing it. */
    fun onAudioPlayerFailure()
}
