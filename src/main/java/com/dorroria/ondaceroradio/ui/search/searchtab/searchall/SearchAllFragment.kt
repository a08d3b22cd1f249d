/*
 * Shows search results in a list whose content depends on the tab url passed in the arguments: one
 * of three result types, or all types together when the url matches none of them. The fragment
 * feeds several presenters' LiveData into a SearchAllAdapter. Suggestions and results toggle the
 * empty view, item LiveData append rows on the matching tab, loading state refills the list from
 * the adapter's own lists when the query is empty, and audio service state marks which audio is
 * playing. View-bound observers are registered in onViewCreated on viewLifecycleOwner, while the
 * suggestions and item observers are added in onResume and removed in onPause. All view access
 * goes through the nullable binding, so callbacks that arrive without a view do nothing.
 */
package com.dorroria.ondaceroradio.ui.search.searchtab.searchall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentSearchTabBinding
import com.dorroria.ondaceroradio.ui.customview.common.OndaCeroMixedItemDecoration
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
import com.dorroria.ondaceroradio.ui.search.searchtab.searchall.adapter.SearchAllAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.SearchVO
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A fragment to show the whole list for specific content type
 */
class SearchAllFragment : Fragment() {

    companion object {
        /**
         * Each section of the "all" tab shows at most its first three results.
         */
        fun firstThree(items: List<Any>): List<Any> = items.take(3)

        // The tab urls of the search property (radio-properties key "search") that this fragment
        // tells apart; any other url, such as the ALL tab, shows every result type.
        const val SEARCH_URL_PROGRAM = "https://content.radio-station.example/cmsradios/v1/search/programs"
        const val SEARCH_URL_EPISODE = "https://content.radio-station.example/cmsradios/v1/search/news"
        const val SEARCH_URL_AUDIO = "https://content.radio-station.example/cmsradios/v1/search/audios"
    }

    /**
     * Scoped to this fragment, while the favorites, playlist, search and rating presenters below
     * come from activityViewModel and are shared by all fragments of the same activity.
     */
    val searchTabPresenter: SearchTabPresenter by viewModel<SearchTabPresenterImpl>()
    private val favoritesPresenter: FavoritesPresenter by activityViewModel<FavoritesPresenterImpl>()
    private val playlistPresenter: PlaylistPresenter by activityViewModel<PlaylistPresenterImpl>()
    val searchPresenter: SearchPresenter by activityViewModel<SearchPresenterImpl>()
    private val ratingPresenter: RatingPresenter by activityViewModel<RatingPresenterImpl>()
    val audioServiceManager: AudioServiceManager by inject()

    private var toast: Toast? = null
    /**
     * Null when the argument is missing, which sends every when-branch below to its else case and
     * treats all result types together.
     */
    var searchUrl: String? = null
    /**
     * Last media item seen from the audio service; each state emission is compared with it so the
     * playing flags are reworked only when the item changes.
     */
    var currentAudio: BaseAudioVO? = null
    /**
     * Read from tabsLiveData in the loading observer; the results observer and updateEmptyState
     * show the empty view only when this is not blank.
     */
    var query: String = ""
    /**
     * Set to true by clearResults and back to false after each isLoading emission.
     */
    var needsRefresh: Boolean = true
    var binding: FragmentSearchTabBinding? = null
    /**
     * Passed to updateEmptyState when the search reports an error.
     */
    val emptySearch = SearchVO()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        arguments?.getString("ARG_SEARCH_URL")?.let {
            searchUrl = it
        }

        val newBinding = FragmentSearchTabBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the many binding?. calls turn into no-ops once the view is
        // gone.
        binding = null
    }

    override fun onPause() {
        // These two observers are added with the fragment as owner in onResume, so removing them
        // here keeps a second resume from stacking duplicate observers.
        searchPresenter.getSuggestions().removeObservers(this)
        searchTabPresenter.getItemLiveData().removeObservers(this)
        toast?.cancel()
        (activity as? SearchActivity)?.hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the last seen audio makes the next audio state emission count as a change, so
        // playing flags are recomputed after a resume.
        currentAudio = null
        // Only the second component of the suggestions value is used; a null value or a null list
        // counts as empty and shows the empty view.
        searchPresenter.getSuggestions().observe(this) { (_, it) ->
            when (searchUrl) {
                SEARCH_URL_PROGRAM -> {
                    binding?.emptyView?.visibility =
                            when(it?.programs?.isEmpty() ?: true){
                                true -> View.VISIBLE
                                false -> View.GONE
                            }
                }
                SEARCH_URL_EPISODE -> {
                    binding?.emptyView?.visibility =
                            when(it?.webnews?.isEmpty() ?: true){
                                true -> View.VISIBLE
                                false -> View.GONE
                            }
                }
                SEARCH_URL_AUDIO -> {
                    binding?.emptyView?.visibility =
                            when(it?.audios?.isEmpty() ?: true){
                                true -> View.VISIBLE
                                false -> View.GONE
                            }
                }
                else -> {
                    // The ALL case shows the empty view only when all three lists are empty or
                    // null; for example empty programs, two audios and empty news gives GONE.
                    binding?.emptyView?.visibility =
                            when(it?.programs?.isEmpty() ?: true && it?.audios?.isEmpty() ?: true && it?.webnews?.isEmpty() ?: true){
                                true -> View.VISIBLE
                                false -> View.GONE
                            }
                }
            }

        }
        // Type 1 hands each item from this LiveData to searchPresenter.onItemSelected.
        searchTabPresenter.getItemLiveData().observe(this, SearchAllItemObserver(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.recyclerView.let {
                it.adapter = SearchAllAdapter(
                    favoritesPresenter = favoritesPresenter,
                    playlistPresenter = playlistPresenter,
                    glide = Glide.with(this) as GlideRequests,
                    showPlaylistActionConfirmationToast = { addedFavorite: Boolean ->
                        toast?.cancel()
                        toast = Toast.makeText(
                            context,
                            if (addedFavorite) {
                                R.string.added_to_favorites
                            } else {
                                R.string.deleted_from_favorites
                            },
                            Toast.LENGTH_SHORT
                        )
                        toast?.show()
                    },
                    presenter = searchTabPresenter,
                    searchPresenter = searchPresenter,
                    ratingPresenter = ratingPresenter,
                    changeActiveTab = {
                        searchPresenter.selectEntityType(it)
                    }
                )
                it.addItemDecoration(OndaCeroMixedItemDecoration(it.context))
            }
        }

        // Type 0 replaces an already listed audio or program with the emitted copy, matched by its
        // id.
        searchPresenter.filterState().observe(viewLifecycleOwner, SearchAllItemObserver(this, 0))
        // A new term starts the search across all types (case 8); its results fill the sections (case 3).
        searchPresenter.tabsLiveData.observe(viewLifecycleOwner, SearchAllFragmentCallback(this, 8)::invoke)
        searchPresenter.getSuggestions().observe(viewLifecycleOwner, SearchAllFragmentCallback(this, 3)::invoke)
        searchTabPresenter.getProgramLiveData().observe(viewLifecycleOwner) { item ->
            // A selected program opens its detail (case 0).
            SearchAllFragmentCallback(this, 0)(item)
            // Programs are appended only on the programs tab; listOfNotNull skips a null emission,
            // so the inserted range below is zero or one item long.
            if (searchUrl == SEARCH_URL_PROGRAM) {
                (binding?.recyclerView?.adapter as? SearchAllAdapter)?.let {
                    val startIndex = it.items.size
                    it.items += listOfNotNull(item)
                    // With three items already listed and one program appended, this notifies a
                    // range starting at 3 with count 1.
                    it.notifyItemRangeInserted(startIndex, it.items.size - startIndex)
                }
            }
        }
        searchTabPresenter.getNewsLiveData().observe(viewLifecycleOwner, Observer { item ->
            // A selected news opens its article (case 1).
            SearchAllFragmentCallback(this, 1)(item)
            if (searchUrl == SEARCH_URL_EPISODE) {
                (binding?.recyclerView?.adapter as? SearchAllAdapter)?.let {
                    val startIndex = it.items.size
                    it.items += item
                    it.notifyItemInserted(startIndex)
                }
            }
        })
        // Audios, like news above, are appended only when this fragment shows the audio tab.
        searchTabPresenter.getAudioLiveData().observe(viewLifecycleOwner, Observer { item ->
            if (searchUrl == SEARCH_URL_AUDIO) {

                (binding?.recyclerView?.adapter as? SearchAllAdapter)?.let {
                    val startIndex = it.items.size
                    it.items += item
                    it.notifyItemInserted(startIndex)
                }
            }
        })
        searchPresenter.getResults().observe(viewLifecycleOwner) { suggestions ->
            if (suggestions.isNullOrEmpty() && query.isNotBlank()) {
                clearResults()
                binding?.emptyView?.visibility = View.VISIBLE
            } else {
                binding?.emptyView?.visibility = View.GONE
            }
        }

        searchPresenter.loadingLiveData.observe(viewLifecycleOwner) {
            // Keeps query in step with the current tab term and empties the list when there is no
            // term.
            query = searchPresenter.tabsLiveData.value ?: ""
            if (query.isEmpty()) clearResults()
        }

        searchPresenter.isLoading().observe(viewLifecycleOwner) { loading ->
            val query = searchPresenter.tabsLiveData.value

            if(query.isNullOrEmpty()) clearResults()
            // clearResults on the line above leaves items empty and needsRefresh true whenever the
            // query is empty and the adapter exists, so an empty query refills the list from the
            // adapter's own lists for the current tab.
            if (needsRefresh && query.isNullOrEmpty() && (binding?.recyclerView?.adapter as? SearchAllAdapter)?.items.isNullOrEmpty()) {
                (binding?.recyclerView?.adapter as? SearchAllAdapter)?.let { adapter ->
                    when (searchUrl) {
                        SEARCH_URL_PROGRAM -> {
                            adapter.items += adapter.selectProgramCheckboxIndex
                        }
                        SEARCH_URL_EPISODE -> {
                            adapter.items += adapter.selectEpisodesCheckboxIndex
                        }
                        SEARCH_URL_AUDIO -> {
                            adapter.items += adapter.selectAudiosCheckboxIndex
                        }
                        else -> {
                            // The ALL tab stacks programs, then episodes, then audios.
                            adapter.items += adapter.selectProgramCheckboxIndex + adapter.selectEpisodesCheckboxIndex + adapter.selectAudiosCheckboxIndex
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            needsRefresh = false
        }

        audioServiceManager.audioServiceStateLiveData.observe(viewLifecycleOwner) { playerStateVO ->
            if (currentAudio != playerStateVO.currentMediaItem) {
                (binding?.recyclerView?.adapter as? SearchAllAdapter)?.items?.map {
                    if (it is BaseAudioVO) it.isPlaying = false
                    it
                }
                val adapter = (binding?.recyclerView?.adapter as? SearchAllAdapter)
                if (playerStateVO.currentMediaItem is BaseAudioVO) {
                    val lastAudio = playerStateVO.currentMediaItem as BaseAudioVO
                    // The new item is located by comparing idInAudioService with the player's
                    // current item index; -1 covers both no match and a missing adapter.
                    val index = adapter?.selectAudiosCheckboxIndex?.indexOfFirst {
                        (it as? BaseAudioVO)?.idInAudioService ==
                                playerStateVO.currentMediaItemIndex
                    } ?: -1
                    if (index != -1) {
                        // takeIf yields null when the state came from the bottom player, so
                        // isPlaying true with fromBottomPlayer true gives false here.
                        lastAudio.isPlaying = playerStateVO.isPlaying.takeIf { playerStateVO.fromBottomPlayer.not() } ?: false
                        adapter?.selectAudiosCheckboxIndex?.set(index, lastAudio)
                        adapter?.notifyItemChanged(2, lastAudio)
                    }
                }
                // Stored even when the item was not found, so later emissions for the same item
                // skip this work.
                this.currentAudio = playerStateVO.currentMediaItem
            }
        }
        searchPresenter.getErrorLiveData().observe(viewLifecycleOwner, Observer {
            // An error empties the list and then shows the empty view only if a query is set.
            clearResults()
            updateEmptyState(emptySearch)
        })
    }


    fun updateEmptyState(searchVO: SearchVO?){
        // Visible only for a non-empty query whose result is null or has all three lists empty; an
        // empty query always hides it.
        binding?.emptyView?.visibility = if (query.isNotEmpty() &&
                (searchVO == null ||
                        searchVO.programs.isEmpty() && searchVO.audios.isEmpty() && searchVO.webnews.isEmpty())) View.VISIBLE else View.GONE
    }

    fun clearResults() {
        (binding?.recyclerView?.adapter as? SearchAllAdapter)?.let { adapter ->
            needsRefresh = true
            adapter.items.clear()
            adapter.notifyDataSetChanged()
       }
    }

    /**
     * Copies at most the first three elements into a new ArrayList; five elements give indices 0
     * to 2, two give both, and an empty list gives an empty list.
     */
    private fun firstThree(list: List<*>) = if (list.isNotEmpty()) {
        val maxElement = if (list.size > 3) 3 else list.size

        ArrayList<Any?>(list.subList(0, maxElement))
    } else {
        listOf()
    }
}

/**
 * `items += list` appends the list's elements in place. Kotlin 2's resolution would otherwise
 * take `plus` for a collection operand and try to assign the new List to the ArrayList property.
 */
private operator fun <T> MutableCollection<in T>.plusAssign(elements: Collection<T>) {
    addAll(elements)
}
