/*
 * Declares what the search tabs ask of their presenter: report selections of audios, items,
 * programs and news, and expose the LiveData that carries each selection.
 */
package com.dorroria.ondaceroradio.ui.search.searchtab

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.utils.Event

interface SearchTabPresenter {
    fun getAudioLiveData(): MutableLiveData<BaseAudioVO>
    fun onAudioSelected(audio: BaseAudioVO, function: () -> Unit)
    fun getItemLiveData(): MutableLiveData<Any?>
    fun onItemSelected(item:Any?)
    fun getProgramLiveData(): MutableLiveData<ProgramVO?>
    fun onProgramSelected(program: ProgramVO)
    fun getNewsLiveData(): MutableLiveData<Event<NewsVO>>
    fun onNewsSelected(news: NewsVO)
    fun logSearchEvent46()
    /** The share event, as the search tabs call it after sharing an audio. */
    fun onAudioSelected() = logSearchEvent46()
    /**
     * Like the no-argument onAudioSelected, this only logs event 46; it touches no playback state
     * here.
     */
    fun resetPlayback() = logSearchEvent46()
}
