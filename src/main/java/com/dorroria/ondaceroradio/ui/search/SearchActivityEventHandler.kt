/*
 * Routes one kind of search-screen event, picked by the action code fixed at construction. Each
 * instance is a function that receives data of the type its code expects and casts it without
 * checks. Codes 0 to 3 handle back navigation, the rating dialog and the tab pager. Codes 4 and 5
 * start playback through the activity's audio service manager, and any other code forwards a
 * filter to the presenter. Only code 2 keeps state between calls: the tab mediator.
 */
package com.dorroria.ondaceroradio.ui.search

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingChooserDialog
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandTabConfigurator
import com.dorroria.ondaceroradio.ui.search.adapter.SearchViewPagerAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.PropertySearchVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.utils.Event
import com.google.android.material.tabs.TabLayoutMediator

class SearchActivityEventHandler(private val activity: SearchActivity, private val action: Int) :
    (Any?) -> Unit {
    /**
     * Mediator left by the previous code-2 call, kept so it can be detached before a new one binds
     * the same tabs and pager.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun invoke(data: Any?) {
        when (action) {
            0 -> {
                // Back handling stays enabled whenever there is no bottom player fragment;
                // otherwise it follows the event's content, read even if the event was already
                // handled.
                val event = data as Event<Boolean>?
                activity.onBackPressed.isEnabled = (activity.bottomPlayerFragment != null
                        && event!!.content as Boolean) || activity.bottomPlayerFragment == null

                // Initial content (page tracking) loads only the first time a false value is
                // consumed; a true value or an already handled event triggers nothing further.
                event?.getContentIfNotHandled()?.let {
                    if (!it) {
                        activity.presenter.loadInitialContent()
                    }
                }
            }

            1 -> {
                val showError = data as Boolean
                if (showError) {
                    // Any exception from showing the dialog is logged instead of propagating.
                    try {
                        RatingChooserDialog().show(
                            activity.supportFragmentManager,
                            "RatingChooserDialog"
                        )
                    } catch (e: Exception) {
                        activity.logWithContext(e)
                    }
                }
            }

            2 -> {
                val items = data as List<PropertySearchVO>
                activity.binding.apply {
                    // With n entity types a limit of n - 1 keeps every other page created; for
                    // example 4 types give a limit of 3.
                    viewPager.offscreenPageLimit = PropertySearchEntityTypeEnum.allTypes().size - 1
                    (viewPager.adapter as? SearchViewPagerAdapter)?.let { adapter ->
                        if (adapter.tabItems != items) {
                            adapter.tabItems = items
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Detaching first stops two mediators from driving the same TabLayout; the new
                    // one labels tabs from the same items.
                    tabMediator?.detach()
                    tabMediator = TabLayoutMediator(
                        tabs,
                        viewPager,
                        OnDemandTabConfigurator(items, 2)
                    ).also { it.attach() }
                }
            }

            3 -> {
                val type = data as PropertySearchEntityTypeEnum
                // The page index is taken from the enum's ordinal, so pager pages must follow enum
                // order.
                activity.binding.viewPager.setCurrentItem(type.ordinal, true)
            }

            4 -> {
                val news = data as NewsVO
                news.audioList?.let {
                    activity.audioServiceManager.playAudios(
                        it,
                        listOf(
                            SelectedAudioSourceEnum.SEARCH,
                            SelectedAudioSourceEnum.NEWS
                        ),
                        activity,
                        null,
                        null,
                        0
                    )
                }
            }

            5 -> {
                val favorites = data as List<BaseAudioVO>
                activity.audioServiceManager.playAudios(
                    favorites,
                    listOf(SelectedAudioSourceEnum.SEARCH, SelectedAudioSourceEnum.SECTION_DETAIL, SelectedAudioSourceEnum.PROGRAM_DETAIL, SelectedAudioSourceEnum.PLAYLIST),
                    activity,
                    null,
                    null,
                    0
                )
            }

            else -> {
                // Reads content directly, so even a handled event is applied again; with a current
                // audio, its second element's audioId is sent with the pair's first value to
                // applyFilter.
                val event = data as Event<Pair<String, String>>?
                event?.content?.let { item ->

                    activity.audioServiceManager.currentAudio.value?.let { filter ->
                        activity.presenter.applyFilter(filter.second.audioId, item.first)
                    }
                }
            }
        }
    }

}
