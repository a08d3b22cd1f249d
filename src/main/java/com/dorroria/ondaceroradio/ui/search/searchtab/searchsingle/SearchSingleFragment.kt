/*
 * Shows one category of search results (programs, audio cuts or web news, chosen by the type
 * argument) in a paged RecyclerView driven by SearchSingleAdapter. Arguments are read in
 * onCreateView, the adapter and view-lifetime observers are set up in onViewCreated, and
 * fragment-scoped observers plus the scroll listener are attached in onResume and detached in
 * onPause. Several emissions are handed to SearchSingleActions together with this fragment and an
 * index. showResults replaces or appends to the adapter's list for the current type and mirrors it
 * into searchData, whose offset and total drive the next-page request made when the list is
 * scrolled to its end.
 */
package com.dorroria.ondaceroradio.ui.search.searchtab.searchsingle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentSearchTabBinding
import com.dorroria.ondaceroradio.extension.addItemDivider
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenterImpl
import com.dorroria.ondaceroradio.ui.search.SearchActivity
import com.dorroria.ondaceroradio.ui.search.SearchPresenter
import com.dorroria.ondaceroradio.ui.search.SearchPresenterImpl
import com.dorroria.ondaceroradio.ui.search.searchtab.SearchTabPresenter
import com.dorroria.ondaceroradio.ui.search.searchtab.SearchTabPresenterImpl
import com.dorroria.ondaceroradio.ui.search.searchtab.searchsingle.adapter.SearchSingleAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum.AUDIO_CUT
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum.PROGRAM
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum.WEBNEWS
import com.dorroria.shared.entity.SearchVO
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The adapter's lists are the displayed data; searchData keeps references to them so paging can
 * read offset and total, and searchQuery is fed from the shared tabs LiveData.
 */
class SearchSingleFragment : Fragment() {

    var binding: FragmentSearchTabBinding?= null
    /**
     * Holds at most one playlist toast; the previous one is cancelled before a new one is shown,
     * and in onPause.
     */
    private var toast: Toast? = null
    var currentAudio: BaseAudioVO? = null
    lateinit var searchUrl: String
    lateinit var searchType:  PropertySearchEntityTypeEnum
    var searchQuery: String = ""
    var searchData: SearchVO = SearchVO()
    /**
     * Set true by clearResults and false by showResults.
     */
    var awaitingResults = true

    /**
     * Koin's viewModel is scoped to this fragment, while the activityViewModel presenters below
     * are shared with the activity and its other tabs.
     */
    val searchTabPresenter: SearchTabPresenter by viewModel<SearchTabPresenterImpl>()
    private val favoritesPresenter: FavoritesPresenter by activityViewModel<FavoritesPresenterImpl>()
    private val playlistPresenter: PlaylistPresenter by activityViewModel<PlaylistPresenterImpl>()
    val searchPresenter: SearchPresenter by activityViewModel<SearchPresenterImpl>()
    private val ratingPresenter: RatingPresenter by activityViewModel<RatingPresenterImpl>()
    /**
     * Resolved from Koin on first use, not at construction.
     */
    val audioServiceManager by lazy { get<AudioServiceManager>() }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            (recyclerView.layoutManager as? LinearLayoutManager)?.run {
                // While a load is in flight, no further page is requested, so repeated scroll
                // events do not queue duplicate requests; isLoading must already hold a value
                // here.
                if (!searchPresenter.isLoading().value!!) {
                    val visibleItemCount = childCount
                    val totalItemCount = itemCount
                    val firstVisibleItemPosition = findFirstVisibleItemPosition()

                    // Fires when the last item is visible; for example, 5 visible children from
                    // position 15 with 20 items gives 20 >= 20. The position check skips the -1
                    // returned when nothing is laid out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        if (searchQuery.isNotBlank()) {
                            // The first page (offset 0, no total yet) is always requested; no
                            // further page once the offset reaches the total reported by the server.
                            if (searchData.offset == 0 || searchData.offset < searchData.totalElements) {
                                searchPresenter.updateEntity(searchData.offset, searchType, searchUrl, searchQuery)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the argument is missing, searchUrl stays uninitialized and the first page request
        // throws UninitializedPropertyAccessException.
        arguments?.getString(ARG_SEARCH_URL)?.let { searchUrl = it }
        // The type argument must match the key of a PropertySearchEntityTypeEnum entry; otherwise
        // the non-null assertion throws and the view is never created.
        searchType = arguments?.getString(ARG_SEARCH_TYPE)?.let {
            PropertySearchEntityTypeEnum.entries.firstOrNull { value -> value.key == it }
        }!!

        binding = FragmentSearchTabBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not retained; every later access goes through
        // binding?.
        binding = null
    }

    /**
     * Mirrors onResume exactly: the observers registered there use the fragment as owner, so
     * without removing them here each resume would add another copy.
     */
    override fun onPause() {
        toast?.cancel()
        searchPresenter.tabsLiveData.removeObservers(this)
        searchTabPresenter.getItemLiveData().removeObservers(this)

        // This branch must pick the same LiveData per type as the one in onResume, or an observer
        // would be left attached.
        when (searchType) {
            PROGRAM -> searchPresenter.getSuggestions().removeObservers(this)
            AUDIO_CUT -> searchPresenter.searchHistory.removeObservers(this)
            else -> searchPresenter.headerLiveData.removeObservers(this)
        }
        binding?.recyclerView?.removeOnScrollListener(scrollListener)
        (activity as? SearchActivity)?.hideKeyboard()
        super.onPause()
    }

    /**
     * Runs after onViewCreated, so the adapter already exists when the scroll listener and these
     * observers start.
     */
    override fun onResume() {
        super.onResume()
        binding?.recyclerView?.addOnScrollListener(scrollListener)

        searchPresenter.tabsLiveData.observe(
            this,
            Observer {
            it?.let {
                searchQuery = it
            }
            }
        )
        searchTabPresenter.getItemLiveData().observe(
            this,
            Observer {
                (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.notifyDataSetChanged()
            }
        )
        // The source and the index passed to SearchSingleActions depend on the type: PROGRAM uses
        // suggestions with 0, AUDIO_CUT the search history with 1, and all other types the header
        // with 2.
        when (searchType) {
            PROGRAM -> searchPresenter.getSuggestions().observe(
                this,
                Observer {
                it?.let {
                    SearchSingleActions(this@SearchSingleFragment, 0)(it)
                }
                }
            )
            AUDIO_CUT -> searchPresenter.searchHistory.observe(
                this,
                Observer {
                it?.let {
                    SearchSingleActions(this@SearchSingleFragment, 1)(it)
                }
                }
            )
            else -> searchPresenter.headerLiveData.observe(
                this,
                Observer {
                it?.let {
                    SearchSingleActions(this@SearchSingleFragment, 2)(it)
                }
                }
            )
        }

    }

    /**
     * The adapter needs searchType, which onCreateView has already set. Observers here use
     * viewLifecycleOwner, so they are removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.run {
            addItemDivider(true, false)
            adapter = SearchSingleAdapter(
                favoritesPresenter, playlistPresenter, Glide.with(this@SearchSingleFragment) as GlideRequests, searchType,
                { addToPlaylist ->
                    toast?.cancel()
                    // The playlist callback gets true when the item was added and false when it
                    // was removed, and shows the matching message.
                    toast =
                        if (addToPlaylist) {
                            Toast.makeText(this@SearchSingleFragment.context, R.string.playlist_added, Toast.LENGTH_SHORT)
                        } else {
                            Toast.makeText(this@SearchSingleFragment.context, R.string.playlist_removed, Toast.LENGTH_SHORT)
                        }
                    toast?.show()
                },
                searchTabPresenter, searchPresenter, ratingPresenter
            )
        }
        searchPresenter.filterState().observe(
            viewLifecycleOwner,
            Observer {
                // Any filter change empties every result list and marks the fragment as awaiting
                // results.
                clearResults()
            }
        )

        if (searchType == PropertySearchEntityTypeEnum.PROGRAM) {
            searchTabPresenter.getProgramLiveData().observe(
                viewLifecycleOwner,
                Observer {
                    // A selected program opens its detail (SearchSingleActions 3).
                    SearchSingleActions(this, 3)(it)
                    (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.notifyDataSetChanged()
                }
            )
        }
        searchTabPresenter.getNewsLiveData().observe(
            viewLifecycleOwner,
            Observer {
                // A selected news opens its article (SearchSingleActions 4).
                SearchSingleActions(this, 4)(it)
                (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.notifyDataSetChanged()
            }
        )
        searchTabPresenter.getAudioLiveData().observe(
            viewLifecycleOwner,
            Observer {
                (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.notifyDataSetChanged()
            }
        )
        searchPresenter.loadingLiveData.observe(
            viewLifecycleOwner,
            Observer {
                (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.notifyDataSetChanged()
            }
        )
        searchPresenter.isLoading().observe(
            viewLifecycleOwner,
            Observer {
                (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.notifyDataSetChanged()
            }
        )
        searchPresenter.getErrorLiveData().observe(
            viewLifecycleOwner,
            Observer {
            it?.let {
                (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.run {
                    // Stores the error pair on the adapter; its first element is compared with
                    // audio ids in showResults.
                    selectedAudioStatus = it
                    notifyDataSetChanged()
                }
            }
            }
        )
        audioServiceManager.audioProgress.observe(
            viewLifecycleOwner,
            Observer {
            // Each progress event carries milliseconds that are written onto the currently playing
            // audio before the adapter refreshes that item; if nothing is playing, null is passed.
            it?.let { progressEvent ->
                val progressMillis = progressEvent.content as Long
                (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.updateAudioItemOptions(
                    audioServiceManager.playingAudio.value?.second?.apply {
                        // Conversion truncates, for example 95500 ms becomes 95 seconds.
                        progressSeconds = TimeUnit.MILLISECONDS.toSeconds(progressMillis).toInt()
                    }
                )
            }
            }
        )
    }

    /**
     * The empty view appears only for a non-empty query with no results, so an empty query never
     * shows it.
     */
    fun showEmptyState(results: List<Any>) {
        binding?.emptyView?.visibility =
            if (searchQuery.isNotEmpty() && results.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Clears all three lists whatever the type, so switching filters leaves no stale rows.
     */
    fun clearResults() {
        awaitingResults = true
        (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.run {
            programs.clear()
            audioCuts.clear()
            news.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Only the list for this fragment's searchType is touched; other types fall through and just
     * update the total.
     */
    fun showResults(results: SearchVO) {
        awaitingResults = false
        (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.run {
            when (searchType) {
                PROGRAM -> {
                    showEmptyState(results.programs)
                    // Offsets up to INITIAL_OFFSET_PAGINATION replace the list and larger ones
                    // append: offset 0 or 10 replaces, offset 20 appends.
                    if (results.offset > INITIAL_OFFSET_PAGINATION) {
                        programs.addAll(results.programs)
                    } else {
                        programs = results.programs.toMutableList()
                    }
                    // searchData refers to the adapter's current list object, including after a
                    // replacement.
                    searchData.programs = programs
                }
                AUDIO_CUT -> {
                    showEmptyState(results.audios)
                    if (results.offset > INITIAL_OFFSET_PAGINATION) {
                        audioCuts.addAll(results.audios)
                    } else {
                        audioCuts = results.audios.toMutableList()
                    }
                    searchData.audios = audioCuts
                }
                WEBNEWS -> {
                    showEmptyState(results.webnews)
                    if (results.offset > INITIAL_OFFSET_PAGINATION) {
                        news.addAll(results.webnews)
                    } else {
                        news = results.webnews.toMutableList()
                    }
                    searchData.webnews = news
                }
                else -> {}
            }
            // The adapter receives the server total on every result, whatever the type.
            totalCount = results.totalElements
            notifyDataSetChanged()
        }

        // Re-applies any pending error after the list was rebuilt, because notifyDataSetChanged
        // rebinds every row.
        searchPresenter.getErrorLiveData().value?.let { errorEntityId ->
            (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.run {
                // When the service asks to reset the selection, an empty pair replaces the error
                // so no row stays marked.
                val resetErrorState = if (audioServiceManager.resetSelection.value == true) Pair("","") else errorEntityId
                selectedAudioStatus = resetErrorState
                val audiosSingleTab = audioCuts
                // If no loaded audio cut has the errored id, or there are none, every audio cut's
                // loading flag is cleared; an empty list makes the loop a no-op.
                if (audiosSingleTab.isEmpty() || audiosSingleTab.none { audio -> audio.audioId == errorEntityId.first }) {
                    audiosSingleTab.forEach {
                        it.isLoading = false
                    }
                }
                notifyDataSetChanged()
            }
        }

        // Applies the latest progress to the new rows at once instead of waiting for the next
        // progress event, using the same conversion as the observer in onViewCreated.
        audioServiceManager.audioProgress.value?.let { progressEvent ->
            val progressMillis = progressEvent.content as Long
            val yoursoundAdapter = binding?.recyclerView?.adapter as SearchSingleAdapter
            yoursoundAdapter.updateAudioItemOptions(
                audioServiceManager.playingAudio.value?.second?.apply {
                    progressSeconds =  TimeUnit.MILLISECONDS.toSeconds(progressMillis).toInt()
                }
            )
        }
    }

    companion object {
        private const val ARG_SEARCH_URL = "ARG_SEARCH_URL"
        private const val ARG_SEARCH_TYPE = "ARG_SEARCH_TYPE"
        /**
         * Offset boundary in showResults between replacing a list and appending a page to it.
         */
        private const val INITIAL_OFFSET_PAGINATION = 10
    }

}
