/*
 * Contract through which the news screen requests category loads and observes the loaded list.
 */
package com.dorroria.ondaceroradio.ui.main.news

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.NewsMenuItemVO

interface NewsPresenter {
    val categories: MutableLiveData<List<NewsMenuItemVO>>
    fun loadCategories(force: Boolean)
}
