/*
 * Holds one LiveData per kind of selection in the search tabs and sets it when a tab reports a
 * choice, while metric event 46 goes through the launch manager. Getters hand out the mutable
 * instances, so observers read the same objects the selection methods write.
 */
package com.dorroria.ondaceroradio.ui.search.searchtab

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event

class SearchTabPresenterImpl(private val launchMgr: OndaCeroLaunchMgr) : BasePresenter(),
    SearchTabPresenter {
    private val audioLiveData = MutableLiveData<BaseAudioVO>()
    private val newsLiveData = MutableLiveData<Event<NewsVO>>()
    private val programLiveData = MutableLiveData<ProgramVO?>()
    private val itemLiveData = MutableLiveData<Any?>()

    override fun getAudioLiveData() = audioLiveData
    override fun getItemLiveData() = itemLiveData
    override fun getProgramLiveData()  = programLiveData
    override fun getNewsLiveData() = newsLiveData

    override fun onAudioSelected(audio: BaseAudioVO,function:()->Unit) {
        // The callback runs before the audio is posted, so its effects precede any observer
        // reaction.
        function.invoke()
        audioLiveData.value = audio
    }

    override fun onItemSelected(item:Any?) {
        itemLiveData.value = item
    }

    override fun onProgramSelected(program: ProgramVO) {
        programLiveData.value = program
    }

    override fun onNewsSelected(news: NewsVO) {
        // Each selection posts a fresh Event wrapper, even when the same news item is chosen
        // again.
        val newsWrapper = Event(news)
        newsLiveData.value = newsWrapper
    }

    override fun logSearchEvent46() {
        launchMgr.trackEvent(OndaceroEvents.EVENT46.getValue())
    }
}
