/*
 * Runs the search screen: typing in a search field inside the toolbar menu is debounced into calls
 * on SearchPresenter, and results sit in a view pager above a bottom audio player sheet. Text
 * changes go through textWatcher to handler, which later runs searchRunnable and then
 * performSearch, ending in presenter.searchTerm or clearSearch. Presenter, rating and player
 * LiveData are all routed to numbered SearchActivityEventHandler instances. The layout listener
 * and the playerExpanded observer are attached in onResume and detached in onPause, so they are
 * only active while the activity is resumed.
 */
package com.dorroria.ondaceroradio.ui.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ActivitySearchBinding
import com.dorroria.ondaceroradio.extension.setupActionBarIcon
import com.dorroria.ondaceroradio.extension.showAudioPlayerSheet
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationEditorActionListener
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.ondaceroradio.ui.search.adapter.SearchViewPagerAdapter
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.collections.emptyList
import kotlin.text.isBlank
import kotlin.text.trim

class SearchActivity : OndaCeroBaseActivity() {

    /**
     * Stays null until onCreateMenu finds the field in the menu's action view. Until then
     * searchRunnable searches for an empty string, which clears the search.
     */
    var searchEditText: EditText? = null
    var bottomPlayerFragment: AudioPlayerSheetDialogFragment? = null
    val presenter: SearchPresenter by viewModel<SearchPresenterImpl>()
    private val ratingPresenter: RatingPresenter by viewModel<RatingPresenterImpl>()
    lateinit var binding: ActivitySearchBinding

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reads the field when it runs, not when it is posted, so a delayed search always uses the
     * latest text.
     */
    private val searchRunnable = Runnable {
        performSearch(searchEditText?.text?.toString().orEmpty())
    }
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(inputText: CharSequence, start: Int, before: Int, count: Int) {
            // No-op
        }

        override fun afterTextChanged(editable: Editable) {
            when {
                // Typing "r" and then "ra" matches neither branch. "rad" cancels any pending run
                // and schedules a search 700 ms later, and each further keystroke restarts that
                // wait.
                editable.isNotBlank() && editable.length >= 3 -> {
                    handler.removeCallbacks(searchRunnable)
                    handler.postDelayed(searchRunnable, 700)
                }
                // Blank text clears the search at once. If searchRunnable is still pending, it
                // will also read blank text and clear.
                editable.isBlank() -> performSearch("")
            }
        }
    }
    private val layoutListener = SearchKeyboardLayoutListener(this)

    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

    override fun onConnectionReady() {
        // No-op
    }

    /**
     * Focus is cleared first, then the soft keyboard is hidden using the window token of the decor
     * view's root, with flags 0.
     */
    fun hideKeyboard() {
        searchEditText?.clearFocus()
        val systemService = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        systemService?.hideSoftInputFromWindow(
            window.peekDecorView().rootView.windowToken,
            0
        )
    }

    /**
     * The blank check runs before trimming, and a non-blank string trimmed is never empty. So "
     * radio " reaches the presenter as "radio", and searchTerm never gets a blank term.
     */
    fun performSearch(term: String) {
        if (term.isNotBlank()) {
            presenter.searchTerm(term.trim())
        } else {
            presenter.clearSearch()
        }
    }

    /**
     * The activity finishes only when togglePlayerLayout returns false. A true result keeps it
     * open, and so does a null sheet, because null == false is false.
     */
    val onBackPressed = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (bottomPlayerFragment?.togglePlayerLayout() == false) {
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, onBackPressed)

        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_search_view, menu)
                val serachMenuItem = menu.findItem(R.id.search_edit_action)
                serachMenuItem.actionView?.findViewById<EditText>(R.id.search_edit)?.let { searchEditText ->
                    this@SearchActivity.searchEditText = searchEditText
                    // Removing before adding keeps textWatcher attached only once, even if the
                    // menu is created again.
                    searchEditText.removeTextChangedListener(textWatcher)
                    searchEditText.addTextChangedListener(textWatcher)
                    searchEditText.setOnEditorActionListener(SelectStationEditorActionListener(this@SearchActivity, InputMethodManager.HIDE_IMPLICIT_ONLY))
                    searchEditText.requestFocus()
                }
            }
            // Every menu item, the home button included, closes the screen.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                finish()
                return true
            }
            override fun onPrepareMenu(menu: Menu) {
                // Empty implementation
            }
            override fun onMenuClosed(menu: Menu) {
                super.onMenuClosed(menu)
            }
        })

        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        setupActionBarIcon()

        // Kept so the back callback can ask the sheet to toggle its layout.
        bottomPlayerFragment = showAudioPlayerSheet(false, "/home/")

        with(binding.viewPager) {
            adapter = SearchViewPagerAdapter(this@SearchActivity).apply { tabItems = emptyList() }
            // Takes the saved tab key, matches it against the keys of PropertySearchEntityTypeEnum
            // entries, then looks up that entity type's position in the adapter's tabItems.
            savedInstanceState?.getString("SELECTED_TAB_INDEX_INSTANCE")?.let { tabName ->
                val selectedTab = PropertySearchEntityTypeEnum.entries.firstOrNull { prop -> prop.key == tabName }
                if (selectedTab != null) {
                    (adapter as? SearchViewPagerAdapter)?.tabItems?.indexOfFirst { it.entityType == selectedTab }
                }
            }
        }

        // Each LiveData source gets its own SearchActivityEventHandler, told apart by the second
        // argument. All of these observers follow this activity's lifecycle.
        ratingPresenter.ratingResult.observe(this, SearchActivityEventHandler(this, 1)::invoke)
        presenter.getResults().observe(this, SearchActivityEventHandler(this, 2)::invoke)
        presenter.emptyStateLiveData().observe(this, SearchActivityEventHandler(this, 3)::invoke)
        presenter.playbackLiveData().observe(this, SearchActivityEventHandler(this, 4)::invoke)
        presenter.favoritesLiveData().observe(this, SearchActivityEventHandler(this, 5)::invoke)
        audioServiceManager.playerStateLiveData.observe(this, SearchActivityEventHandler(this, 6)::invoke)
        // Runs only after every observer above is registered.
        presenter.loadInitialContent()
    }

    override fun onPause() {
        // Paired with the observer added in onResume, so player sheet updates arrive only while
        // resumed and never stack up.
        audioServiceManager.playerExpanded.removeObservers(this)
        // binding is always set here, because onCreate has already run. This removal pairs with
        // the add in onResume.
        binding.searchLayout.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        binding.searchLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Runs on every resume, including the first one after onCreate.
        presenter.refreshResults()
        audioServiceManager.playerExpanded.observe(this, SearchActivityEventHandler(this, 0)::invoke)
    }

    override fun onStop() {
        // Clears the field's focus and hides the keyboard whenever the screen is no longer
        // visible.
        hideKeyboard()
        super.onStop()
    }
}
