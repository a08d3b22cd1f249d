/*
 * Shows one news section as a paged list. The menu item from the arguments supplies the link for
 * each presenter load, and the presenter's LiveData streams feed NewsAdsAdapter with items,
 * loading, empty and error states. Loads start on station changes, on swipe-to-refresh, when the
 * fragment resumes with an empty list, and when scrolling reaches the end, which asks for the next
 * page. onResume and onPause attach and detach the scroll listener and resume or pause the
 * adapter. The binding exists only from onCreateView to onDestroyView, so every view access goes
 * through it as nullable.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentNewsSectionBinding
import com.dorroria.ondaceroradio.extension.openCustomTab
import com.dorroria.ondaceroradio.extension.trackFragment
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager
import com.dorroria.ondaceroradio.ui.customview.common.OndaCeroNewsDividerItemDecoration
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.news.newssection.adapter.NewsAdsAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.NewsMenuItemVO
import com.dorroria.shared.entity.NewsMenuTypeEnum
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.toSlug
import com.dorroria.shared.extension.applyRefreshColors
import com.dorroria.shared.ui.base.UpdateStationContract
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsSectionFragment : Fragment(), UpdateStationContract, MainTrackeableFragment {

    var binding: FragmentNewsSectionBinding? = null
    var menuItem: NewsMenuItemVO? = null

    /**
     * True between onResume and onPause; it decides whether a selected news item is opened and is
     * passed to refreshNews.
     */
    var resumed = false
    var hasPendingRefresh = false

    /**
     * Does nothing while the menu item or its link is null. A reset empties the adapter's items
     * before the presenter reloads the section.
     */
    override fun onStationChanged(isReset: Boolean) {
        menuItem?.link?.let { link ->
            if (isReset) {
                (binding?.recyclerView?.adapter as? NewsAdsAdapter)?.items?.clear()
            }
            presenter.loadSection(link, isReset, menuItem?.type)
        }
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        // Refreshes the news only while no Android Auto connection has started.
        if (!AndroidAutoManagementFragmentManager.connectionStarted) {
            presenter.refreshNews(enabled)
        }
    }

    val presenter: NewsSectionPresenter by viewModel<NewsSectionPresenterImpl>()
    val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    val audioServiceManager by inject<AudioServiceManager>()

    /**
     * Lets the first non-empty list trigger one extra refreshNews call and no more.
     */
    var firstLoadDone = false
    // Requests the next page when the list is scrolled to its end
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val manager: LinearLayoutManager =
                recyclerView.layoutManager as? LinearLayoutManager ?: return
            // Skips the check while a load is running, so one scroll burst cannot queue several
            // page requests.
            if (presenter.isLoading) {
                return
            }
            val totalItemCount = manager.itemCount
            // This is the position just past the last visible row. For example, with 20 items,
            // first visible 15 and 5 children, it is 20, which reaches the total and requests the
            // next page.
            val lastVisibleItem = manager.childCount + manager.findFirstVisibleItemPosition()
            val isEnding = lastVisibleItem >= totalItemCount
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, which blocks the
            // page request on an empty list.
            val isValid = manager.findFirstVisibleItemPosition() >= 0

            if (isEnding && isValid) {
                presenter.loadNextPage()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Keeps the earlier menuItem when the arguments hold none.
        getMenuItem(arguments)?.let { it -> menuItem = it }
        return inflater.inflate(R.layout.fragment_news_section, container, false).also {
            binding = FragmentNewsSectionBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        (binding?.recyclerView?.adapter as? NewsAdsAdapter)?.release()
        // The adapter is released before the view is torn down and the binding is cleared, while
        // the RecyclerView is still reachable.
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // The listener is removed here because onResume adds it again; without this each resume
        // would stack another copy.
        binding?.recyclerView?.let { recycler ->
            recycler.removeOnScrollListener(scrollListener)
            (recycler.adapter as? NewsAdsAdapter)?.pause()
        }
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        resumed = true

        binding?.recyclerView?.let { recycler ->
            recycler.addOnScrollListener(scrollListener)
            (recycler.adapter as? NewsAdsAdapter)?.let { adapter ->
                if (adapter.items.isEmpty()) {
                    // Reloads without a reset when the list came back empty, for example after the
                    // view was recreated.
                    onStationChanged(false)
                }

                adapter.resume()

                // Only the Loadable item whose id equals the now-playing id is marked loaded; all
                // others are cleared.
                audioServiceManager.nowPlayingId?.let { nowPlayingId ->
                    adapter.items
                        .filterIsInstance<Loadable>()
                        .forEach { loadable: Loadable ->
                            loadable.setLoaded(loadable.id == nowPlayingId)
                        }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackFragment()

        binding?.apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // The station is passed as a reference to stationLive's getter, so the adapter
                // reads the current value each time instead of a copy taken at creation.
                adapter = NewsAdsAdapter(
                    presenter = presenter,
                    glide = Glide.with(this@NewsSectionFragment) as GlideRequests,
                    apkgw = resources.getString(R.string.apkgw_keyvalue_path_news) + "/${menuItem?.name?.toSlug()}",
                    data = signalPresenter.stationLive::getValue
                )
                addItemDecoration(OndaCeroNewsDividerItemDecoration(context))
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                itemAnimator = null
            }

            ////////// OBSERVADORES //////////
            presenter.newsListLiveData.observe(viewLifecycleOwner, ::onNewsListSubmited)
            // Both of these observers are bound to viewLifecycleOwner, so they stop when the view
            // is destroyed and are registered again with the next view.
            presenter.newsLiveData.observe(viewLifecycleOwner, ::onNewsSelected)
            // A news item with an audio list starts playback of that list, tagged with the NEWS
            // source.
            presenter.selectedNews.observe(viewLifecycleOwner) { news -> news.audioList?.let { audioServiceManager.playAudioList(it, listOf(SelectedAudioSourceEnum.NEWS), activity) } }
            // getContentIfNotHandled lets each click event open the custom tab only once, even
            // when the observer fires again.
            presenter.newsEvent.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let { activity?.openCustomTab(it.link, it.title) } }
            presenter.loadingLiveData.observe(viewLifecycleOwner, ::onChangeLoading)
            audioServiceManager.selectedEpisodeId.observe(viewLifecycleOwner, ::onEpisodeSelected)
            presenter.errorLiveData.observe(viewLifecycleOwner, ::onError)
            presenter.emptyState.observe(viewLifecycleOwner, ::onChangeEmptyState)

            //region ----- Info Local -----
            if (getMenuItem(arguments)?.type == NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST) {
                // Only local-news sections follow the live station, and they hand it to the
                // adapter.
                signalPresenter.stationLive.observe(viewLifecycleOwner, ::onLocalInfoChange)
            }
            //endregion

            //region ----- Audio SERVICE -----
            audioServiceManager.stationSelected.observe(viewLifecycleOwner, ::eitherStation)
            //endregion

            newsSectionSwipeRefresh.apply {
                applyRefreshColors()
                setOnRefreshListener(::onSwipeRefresh)
            }
        }
    }

    /**
     * From API 33 the typed getParcelable is used. Older versions use the deprecated call with a
     * safe cast, which yields null for a missing bundle or a value of another type.
     */
    private fun getMenuItem(bundle: Bundle?): NewsMenuItemVO? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelable(ARG_KEY_MENU_ITEM, NewsMenuItemVO::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle?.getParcelable(ARG_KEY_MENU_ITEM) as? NewsMenuItemVO
        }
    }

    //region ----- LISTENERS -----
    //NewsList listener when a list is submitted
    private fun onNewsListSubmited(news: List<NewsVO>?) {
        (binding?.recyclerView?.adapter as? NewsAdsAdapter)?.submitList(news)
        // On the first non-empty list, refreshNews runs in a post to the RecyclerView, and the
        // refresh spinner is left as it is. Every other list stops the spinner.
        if (news?.isNotEmpty() == true && !firstLoadDone) {
            firstLoadDone = true
            binding?.recyclerView?.post { presenter.refreshNews(resumed) }
        } else {
            binding?.newsSectionSwipeRefresh?.isRefreshing = false
        }
    }

    //NewsList listener when an item is selected
    private fun onNewsSelected(news: NewsVO) {
        // A selection while paused is not opened; it only sets hasPendingRefresh.
        if (resumed) {
            presenter.openNews(news)
        } else {
            hasPendingRefresh = true
        }
    }

    private fun onSwipeRefresh() {
        hasPendingRefresh = false
        // A forced load: the presenter fetches only the first load or a forced one.
        onStationChanged(true)
    }

    //NewsList listener when scroll down
    private fun onChangeLoading(isLoading: Boolean) {
        (binding?.recyclerView?.adapter as? NewsAdsAdapter)?.setLoading(isLoading)
    }

    //NewsList listener when the selected episode changes
    private fun onEpisodeSelected(episodeId: String?) {
        (binding?.recyclerView?.adapter as? NewsAdsAdapter)?.let { adapter ->
            adapter.items
                .filterIsInstance<Loadable>()
                .forEach { loadable: Loadable ->
                    loadable.setLoaded(loadable.id == episodeId)
                }
            adapter.notifyDataSetChanged()
        }
    }

    //NewsList listener when Error occurs
    private fun onError(errorMsg: String) {
        context?.let { Toast.makeText(it, errorMsg, Toast.LENGTH_SHORT).show() }
    }

    //NewsList listener when Empty state list changes
    private fun onChangeEmptyState(isEmpty: Boolean) {
        // A submitted empty state always ends the swipe refresh. The empty view is shown only for
        // local-news sections, so other sections with no items stay blank.
        binding?.newsSectionSwipeRefresh?.isRefreshing = false
        (binding?.recyclerView?.adapter as? NewsAdsAdapter)?.setEmpty(
            isEmpty && (menuItem?.type == NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST)
        )
    }
    //endregion

    //region ----- Div Local Info Listener -----
    private fun onLocalInfoChange(station: StationVO?) {
        (binding?.recyclerView?.adapter as? NewsAdsAdapter)?.station = station
    }
    //endregion

    //region ----- Div AudioServiceListener radio station -----
    /**
     * On station selection.
     */
    private fun eitherStation(isStation: Boolean?) {
        // Runs only while the view exists. A true value always forces a reset reload. False or
        // null reloads without a reset, and only when no swipe refresh is in progress.
        binding?.newsSectionSwipeRefresh?.let { swipeRefresh ->
            if (!swipeRefresh.isRefreshing || isStation == true) {
                onStationChanged(isStation == true)
            }
        }
    }
    //endregion

    companion object {
        /**
         * This key is shared with the pager adapter, which writes the menu item under it.
         */
        const val ARG_KEY_MENU_ITEM = "ARG_KEY_MENU_ITEM"
    }
}
