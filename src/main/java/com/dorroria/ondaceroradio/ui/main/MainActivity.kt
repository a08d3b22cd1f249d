package com.dorroria.ondaceroradio.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ActivityMainBinding
import com.dorroria.ondaceroradio.extension.onBottomBarCheckConnectionClickListener
import com.dorroria.ondaceroradio.extension.showAudioPlayerSheet
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManager
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigDismissListener
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl.MenuNavigationDestination
import com.dorroria.ondaceroradio.ui.main.home.HomeFragment
import com.dorroria.ondaceroradio.ui.main.news.NewsFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.androidauto.NavigationEventBus
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.base.UpdateStationContract
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Main screen: the four sections of the bottom navigation (home, news, on demand, my radio), the
 * "more" popup, the toolbar with the current station and the bottom audio player. Its work is
 * done by [MainActivityCallbacks] (one id per action), [MainResultHandler] (one mode per result
 * launcher) and the merged runnable that swaps the shown fragment (androidx.work.impl.b_2, case 3).
 */
class MainActivity : OndaCeroBaseActivity(), UpdateStationContract {

    lateinit var binding: ActivityMainBinding

    private val mainPresenterLazy: Lazy<MainPresenterImpl> = viewModel<MainPresenterImpl>()
    private val bottomBarHidePresenter: BottomBarHidePresenter by viewModel<BottomBarHidePresenterImpl>()
    private val tooltipPresenterLazy: Lazy<TooltipPresenterImpl> = viewModel<TooltipPresenterImpl>()
    val ratingPresenter: Lazy<RatingPresenter> = viewModel<RatingPresenterImpl>()
    val playlistDeletePresenter: Lazy<PlaylistDeletePresenterImpl> = inject()
    private val launchMgr: OndaCeroLaunchMgr by inject()

    @get:JvmName("getTooltipManagerLazy")
    val tooltipManager: Lazy<TooltipManager> = inject()

    /**
     * One instance per section, built on first use by [MainFragmentFactory].
     */
    val homeFragment: Lazy<HomeFragment> = lazy { MainFragmentFactory(0).invoke() as HomeFragment }
    private val onDemandFragment: Lazy<OnDemandFragment> = lazy { MainFragmentFactory(1).invoke() as OnDemandFragment }
    val newsFragment: Lazy<NewsFragment> = lazy { MainFragmentFactory(2).invoke() as NewsFragment }
    val radioFragment: Lazy<RadioFragment> = lazy { MainFragmentFactory(3).invoke() as RadioFragment }

    /**
     * The fragment shown in mainFragmentContainer; its tag is its class's canonical name.
     */
    var currentTopFragment: Fragment? = null
    var bottomPlayerFragment: AudioPlayerSheetDialogFragment? = null

    var currentStation: StationVO? = null
    var stationNameTextView: TextView? = null

    /**
     * The "more" popup anchored on the settings item of the bottom navigation.
     */
    var popUp: PopupWindow? = null
    var isSettingsPopupShown = false
    var isVisibleToUser = false

    var selectedMenuItemId: Int = R.id.navigationHome
    var isMenuNavigationEnabled = true

    var isAutoPlayRequested = false
    var isLiveAutoPlayPending = false
    var forceAutoplay = false
    var pendingStationUpdate = false
    var isPlaying = false
    var isActive = false

    val stationSelectorResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainResultHandler(this, 0))
    val onDemandStationSelectorResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainResultHandler(this, 1))
    val settingsResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainResultHandler(this, 2))

    /**
     * Back first collapses the player sheet, then goes back to home, and finishes from home.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (bottomPlayerFragment?.togglePlayerLayout() != true) {
                if (binding.bottomNavigationViewMainMenu.selectedItemId != R.id.navigationHome) {
                    binding.bottomNavigationViewMainMenu.selectedItemId = R.id.navigationHome
                } else {
                    finish()
                }
            }
        }
    }

    fun getMainPresenter(): MainPresenter = mainPresenterLazy.value

    fun getTooltipPresenter(): TooltipPresenter = tooltipPresenterLazy.value

    fun getTooltipManager(): TooltipManager = tooltipManager.value

    fun getStationNameView(): View? = stationNameTextView

    fun getOnDemandFragment(): OnDemandFragment = onDemandFragment.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        stationNameTextView = findViewById<TextView>(R.id.toolbarStationNameTextView)?.apply {
            setOnClickListener { MainActivityCallbacks(this@MainActivity, 15).invoke(it) }
        }
        popUp = createMorePopup()

        // The "more" item opens a popup, so it works without a connection too.
        binding.bottomNavigationViewMainMenu.onBottomBarCheckConnectionClickListener(
            MainActivityCallbacks(this, 1),
            listOf(R.id.navigationSettings)
        )

        bottomPlayerFragment = showAudioPlayerSheet(true, "/home/")

        val presenter = getMainPresenter()
        presenter.selectedMenuDestination.observe(this, Observer(MainActivityCallbacks(this, 7)))
        presenter.secondaryMenuEvents.observe(this, Observer(MainActivityCallbacks(this, 6)))
        presenter.audioEvents.observe(this, Observer(MainActivityCallbacks(this, 13)))
        presenter.stationSelectorEvents.observe(this, Observer(MainActivityCallbacks(this, 3)))
        // A program chosen in an on demand list opens its detail, reached by its "self" link.
        presenter.onDemandProgramEvents.observe(this) { event ->
            event.getContentIfNotHandled()?.links?.find { it.rel == "self" }?.href?.let { url ->
                ProgramDetailActivity.start(this, url)
            }
        }
        bottomBarHidePresenter.bottomBarState.observe(this, Observer(MainActivityCallbacks(this, 5)))
        playlistDeletePresenter.value.playlistDeleteResult.observe(this, Observer(MainActivityCallbacks(this, 8)))
        ratingPresenter.value.ratingResult.observe(this, Observer(MainActivityCallbacks(this, 4)))
        // A pending tooltip screen shows its tooltips; once they were shown, the rating prompt is checked.
        getTooltipPresenter().getPendingTooltipScreens().observe(this, Observer(UiUpdateCallbacks(0, this, true)::invoke))
        NavigationEventBus.navigationEvents.observe(this, Observer(MainActivityCallbacks(this, 2)))
        signalPresenter.stationLive.observe(this, Observer(MainActivityCallbacks(this, 9)))
        audioServiceManager.liveInfo.observe(this, Observer(MainActivityCallbacks(this, 10)))

        // A deep-linked audio is loaded by url; audioEvents then plays it (MainActivityCallbacks 13).
        intent?.takeIf { savedInstanceState == null }?.getStringExtra(ARG_AUDIO_URL)?.let { audioUrl ->
            isAutoPlayRequested = true
            presenter.loadBaseAudioByPlayerUrl(audioUrl)
        }
        signalPresenter.loadSelectedStation(isAutoPlayRequested, false)

        if (savedInstanceState == null) {
            presenter.selectMenuDestination(MenuNavigationDestination.HOME)
        }
    }

    override fun onConnectionReady() {
        // Nothing shown yet (the first selection came while offline): show home now.
        if (currentTopFragment == null) {
            getMainPresenter().selectMenuDestination(MenuNavigationDestination.HOME)
        }
    }

    override fun onStationChanged(succeed: Boolean) {
        signalPresenter.loadSelectedStation(false, true)
        supportFragmentManager.fragments
            .filterIsInstance<UpdateStationContract>()
            .forEach { it.onStationChanged(succeed) }
    }

    /**
     * Shows [fragment] in mainFragmentContainer; [tabType] preselects a tab of the on demand
     * section.
     */
    fun showFragment(fragment: Fragment, tabType: OnDemandTabTypeEnum?) {
        androidx.work.impl.b_2(this, 3, fragment, tabType).run()
    }

    /**
     * Shows a fragment that is already added, hiding the current one.
     */
    fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        currentTopFragment?.let {
            transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
        transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commit()
    }

    fun selectOnDemandTab() {
        binding.bottomNavigationViewMainMenu.selectedItemId = R.id.navigationOnDemand
    }

    override fun onDestroy() {
        // Without its listener, the dismissal restores no tab on the destroyed activity.
        popUp?.setOnDismissListener(null)
        popUp?.dismiss()
        popUp = null
        super.onDestroy()
    }

    /** Tracks the section just shown as a page, titled as its bottom navigation item. */
    fun trackScreen(screenPath: String) {
        val title = binding.bottomNavigationViewMainMenu.menu.findItem(selectedMenuItemId)?.title
        launchMgr.trackPage(RadioPageMetrics(screenPath, title.toString()))
    }

    private fun createMorePopup(): PopupWindow {
        val content = layoutInflater.inflate(R.layout.popup_main_more, null)
        val popupWindow = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        val entries = mapOf(
            R.id.moreScheduleTextView to 11,
            R.id.moreSettingsTextView to 12,
            R.id.moreStationsTextView to 15,
            R.id.moreSearchTextView to 16
        )
        entries.forEach { (viewId, callbackId) ->
            content.findViewById<View>(viewId).setOnClickListener { view ->
                popUp?.dismiss()
                MainActivityCallbacks(this, callbackId).invoke(view)
            }
        }
        popupWindow.setOnDismissListener(InitialConfigDismissListener(this, 1))
        return popupWindow
    }

    companion object {
        const val NO_SELECTION_INDEX = -1
        private const val ARG_AUDIO_URL = "ARG_AUDIO_URL"
        private const val ARG_AUDIO_TYPE = "ARG_AUDIO_TYPE"

        fun newIntent(context: Context, audioUrl: String? = null, audioType: String? = null): Intent =
            Intent(context, MainActivity::class.java).apply {
                audioUrl?.let { putExtra(ARG_AUDIO_URL, it) }
                audioType?.let { putExtra(ARG_AUDIO_TYPE, it) }
            }

        /**
         * Opens the main screen from [activity]. The callers pass 6 (splash) or 14 (initial
         * configuration, program detail); the number does not change the intent.
         */
        fun launch(mode: Int, activity: Activity) {
            activity.startActivity(newIntent(activity))
        }

        /**
         * Result of the on demand station selector: the chosen station opens its on demand
         * detail.
         */
        fun onStationResult(activity: MainActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val station = result.data?.getParcelableExtra<StationVO>("EXTRA_STATION_VO")
                if (station != null) {
                    activity.getMainPresenter().openStationDetail(station)
                }
            }
        }
    }
}
