package com.dorroria.ondaceroradio.ui.main.news.newssection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.ui.main.home.NewsSectionType
import com.dorroria.shared.entity.NewsMenuTypeEnum
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.utils.Event

/**
 * The fragment observes these LiveData and calls these methods. Loads report back through the
 * LiveData, not through return values.
 */
interface NewsSectionPresenter {
    //region ----- LiveData -----
    val newsListLiveData: MutableLiveData<List<NewsVO>?>
    /**
     * The fragment opens an emitted item only while resumed.
     */
    val newsLiveData: MutableLiveData<NewsVO>
    /**
     * The news rows clicked ([onNewsSelected]), each to be opened once.
     */
    val newsEvent: LiveData<Event<NewsVO>>
    /**
     * The audio news opened ([openNews]), whose audios the fragment plays.
     */
    val selectedNews: LiveData<NewsVO>
    val errorLiveData: MutableLiveData<String>
    val loadingLiveData: MutableLiveData<Boolean>
    /**
     * Every emission stops the swipe spinner, whatever the value.
     */
    val emptyState: MutableLiveData<Boolean>
    /**
     * The scroll listener reads this to suppress page requests.
     */
    val isLoading: Boolean
    //endregion

    //region ----- Methods -----
    /**
     * Loads a news section.
     * @param type type of the news section menu
     */
    fun loadSection(
        path: String,
        isRefresh: Boolean = false,
        type: NewsMenuTypeEnum?,
        loadDataAutomatically: Boolean = false
    )

    /** [loadSection] under the name the home callbacks call. */
    fun loadNews(path: String, isRefresh: Boolean, type: NewsMenuTypeEnum?, loadDataAutomatically: Boolean) =
        loadSection(path, isRefresh, type, loadDataAutomatically)

    /**
     * Loads next page of previously loaded section.
     */
    fun loadNextPage()

    /**
     * Opens a piece of news.
     */
    fun openNews(news: NewsVO)

    fun onNewsSelected(news: NewsVO)

    /**
     * Returns the title of the news section.
     */
    fun getNewsSectionTitle(): String

    /**
     * Sets the name and section of the news section title.
     */
    fun setNewsSectionTitle(name: String, section: String)

    /**
     * Refreshes the news.
     * @param isResumed Whether the screen is resumed.
     */
    fun refreshNews(isResumed: Boolean, forceRefresh: Boolean = false)

    /**
     * Merges one home section (programs, favourites, podcasts, schedule) into the news list.
     */
    fun updateNewsListWithNewSection(section: Any?, type: NewsSectionType)

    fun setSelectedAudio(audioId: String, state: String)

    /**
     * A news row was clicked.
     */
    fun setNewsClicked(news: NewsVO) = onNewsSelected(news)

    /**
     * The audio of a news row was selected.
     */
    fun setSelectedAudioNews(news: NewsVO) = newsLiveData.postValue(news)
    //endregion
}
