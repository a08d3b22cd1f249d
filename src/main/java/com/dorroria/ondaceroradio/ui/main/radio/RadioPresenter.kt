/*
 * Declares the source of the radio pager's category list.
 */
package com.dorroria.ondaceroradio.ui.main.radio

import androidx.lifecycle.MutableLiveData

interface RadioPresenter {
    fun getCategories(): MutableLiveData<out List<RadioFragment.Companion.RadioCategoriesViewPagerEnum>>
}
