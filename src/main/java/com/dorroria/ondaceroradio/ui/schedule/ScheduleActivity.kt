/*
 * Shows one station's schedule in a tabbed pager, with a search menu and the audio player sheet.
 * onCreate sets up back handling, the menu, the layout and the player sheet, reads the station
 * from the intent, and starts observing the rating, schedule and metadata LiveData. Once the
 * connection is ready, onConnectionReady gives the pager an empty adapter and asks the presenter
 * to load the schedule, and the result comes back through scheduleLiveData. onResume and onPause
 * work as a pair: they add and remove the page-change callback and the playback-state observer.
 */
package com.dorroria.ondaceroradio.ui.schedule

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ActivityScheduleBinding
import com.dorroria.ondaceroradio.extension.setupActionBarIcon
import com.dorroria.ondaceroradio.extension.showAudioPlayerSheet
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.TrackeablePageChangeListener
import com.dorroria.ondaceroradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.ondaceroradio.ui.schedule.adapter.ScheduleViewPagerAdapter
import com.dorroria.ondaceroradio.ui.search.SearchActivity
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.getFragmentAt
import com.dorroria.shared.extension.setActionBarTitle
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScheduleActivity : OndaCeroBaseActivity() {

    /**
     * Koin's viewModel delegate scopes this presenter to the activity's ViewModelStore, so the
     * same instance and its LiveData outlive configuration changes.
     */
    val presenter: SchedulePresenter by viewModel<SchedulePresenterImpl>()
    private val ratingPresenter: RatingPresenter by viewModel<RatingPresenterImpl>()

    /**
     * Stays null when the intent carries no StationVO extra, and then onConnectionReady requests
     * no schedule.
     */
    private var selectedStation: StationVO? = null

    lateinit var binding: ActivityScheduleBinding
    var audioPlayerSheet: AudioPlayerSheetDialogFragment? = null
    var tabMediator: TabLayoutMediator? = null

    companion object {
        fun start(context: Context, station: StationVO) {
            val intent = Intent(context, ScheduleActivity::class.java).apply {
                // onCreate reads the station back under this same key, so the two strings must
                // match.
                putExtra("ARG_SELECTED_STATION", station)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Passing the activity as lifecycle owner removes the callback automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressed)
        addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_action_bar, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // Method not necessary
            }

            // Only the search item is consumed. Any other item, such as the toolbar's up icon, is
            // turned into a back press and returns false.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_search -> {
                        startActivity(Intent(this@ScheduleActivity, SearchActivity::class.java))
                        return true
                    }
                }
                // This goes through the dispatcher, so it reaches the onBackPressed callback
                // below, and the player sheet gets the first chance to handle it.
                onBackPressedDispatcher.onBackPressed()
                return false
            }

            override fun onMenuClosed(menu: Menu) {
                // Method not necessary
            }
        })

        binding = ActivityScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        setupActionBarIcon()

        // The sheet is kept so the back callback can toggle it later. It stays null if
        // showAudioPlayerSheet returns null.
        audioPlayerSheet = showAudioPlayerSheet(
            hasBottomNavigation = false,
            contentUrl = "/home/"
        )

        // From API 33 the typed getParcelableExtra is used. Older versions use the deprecated
        // untyped call with a safe cast, so an extra of another type gives null instead of
        // throwing.
        this.intent?.let { data ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                data.getParcelableExtra<Parcelable>("ARG_SELECTED_STATION") as? StationVO
            } else {
                data.getParcelableExtra(
                    "ARG_SELECTED_STATION",
                    StationVO::class.java
                )
            }?.let { selected ->
                selectedStation = selected
            }
        }

        ratingPresenter.ratingResult.observe(this) {
            handleRatingResult()
        }

        presenter.scheduleLiveData.observe(this) {
            handleScheduleLiveData(it)
        }
        audioServiceManager.mediaMetadata.observe(this) {
            handleMetadataChanged(it)
        }
    }

    override fun onConnectionReady() {
        // Each time the connection becomes ready, the pager gets a new empty adapter, which clears
        // any earlier pages. The loaded days arrive later through scheduleLiveData.
        binding.pager.adapter = ScheduleViewPagerAdapter(this).apply { schedules = emptyList() }
        selectedStation?.stationId?.let { stationId ->
            presenter.loadSchedule(stationId)
        }
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.schedule))
        // This observer is added on every resume and removed in onPause, so repeated resumes never
        // stack duplicate observers.
        audioServiceManager.playbackState.observe(this) {
            handlePlaybackState(it)
        }
        // The isInitialized check keeps the lateinit binding from throwing if it is not yet
        // assigned.
        if (this::binding.isInitialized) {
            binding.pager.registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        if (this::binding.isInitialized) {
            binding.pager.unregisterOnPageChangeCallback(onPageChangeCallback)
        }
        audioServiceManager.playbackState.removeObservers(this)
    }

    private fun handleRatingResult() {
    }

    private fun handleScheduleLiveData(schedule: Any?) {
        ScheduleActivityObserver(this, 2).invoke(schedule)
    }

    private fun handleMetadataChanged(metadata: Any?) {
    }

    private fun handlePlaybackState(playbackState: Any?) {
    }

    /**
     * On each tracking event, this finds the fragment shown at the pager's current position and
     * turns its tracking off. If the adapter or fragment is of another type, the safe casts give
     * null and nothing happens.
     */
    private val onPageChangeCallback = object : TrackeablePageChangeListener() {
        override fun trackPage() {
            binding.pager.let { pager ->
                if (pager.currentItem >= 0) {
                    val adapter = pager.adapter as? ScheduleViewPagerAdapter
                    val fragment = adapter?.getFragmentAt(
                        supportFragmentManager,
                        pager.currentItem
                    ) as? MainTrackeableFragment

                    fragment?.setTrackingEnabled(false)
                }
            }
        }
    }

    /**
     * Created enabled (true), so it handles every back press from the moment onCreate registers
     * it.
     */
    val onBackPressed = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // When togglePlayerLayout returns true, the sheet handles the press and the screen
            // stays open.
            val isPlayerHidden = audioPlayerSheet?.togglePlayerLayout()
            // Only finish when a player sheet exists and did not consume the back press
            if (isPlayerHidden == false) {
                finish()
            }
        }
    }
}
