package com.dorroria.ondaceroradio.ui.main.news

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.PropertyVO

/**
 * Supplies the news tab categories for the selected station.
 */
interface NewsPresenter {
    val categories: MutableLiveData<List<PropertyVO>>
    fun loadCategories(force: Boolean)
}
