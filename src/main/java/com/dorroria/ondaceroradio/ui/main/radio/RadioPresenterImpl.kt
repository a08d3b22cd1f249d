/*
 * Supplies the fixed category list for the radio pager.
 */
package com.dorroria.ondaceroradio.ui.main.radio

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.ui.BasePresenter

class RadioPresenterImpl : BasePresenter(), RadioPresenter {
    private val categories =
        MutableLiveData<List<RadioFragment.Companion.RadioCategoriesViewPagerEnum>>()

    /**
     * Each call sets the same two categories again, which notifies active observers, and returns
     * the same LiveData; setting value must happen on the main thread.
     */
    override fun getCategories() = categories.apply {
        var filteredCategories = listOf(
            RadioFragment.Companion.RadioCategoriesViewPagerEnum.MY_PROGRAMS,
            RadioFragment.Companion.RadioCategoriesViewPagerEnum.MY_LIST
        )
        value = filteredCategories
    }


}
