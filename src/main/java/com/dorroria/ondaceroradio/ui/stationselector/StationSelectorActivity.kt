/*
 * Shows the station chooser, opened for a result, with a player sheet, a toolbar icon that opens a
 * small popup, and a permission prompt. The station list is driven by two presenters, whose
 * LiveData is observed through StationSelectorActionHandler objects keyed 0 to 3. Choosing
 * stations from the popup asks for location permission; once it is granted, loadStationsIfLocated
 * starts a loading timer and location updates together. A location fix goes to
 * LocationObtainedHandler, which asks for nearby stations. If the timer ends first,
 * StationsLoadedHandler stops locating and loads every station. popupWindow and popupShowing are
 * shared with the nested listeners and are always set or cleared together.
 */
package com.dorroria.ondaceroradio.ui.stationselector

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ActivityStationSelectorBinding
import com.dorroria.ondaceroradio.extension.showAudioPlayerSheet
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationPresenter
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationPresenterImpl
import com.dorroria.ondaceroradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.shared.extension.statusBarHeight
import com.dorroria.shared.utils.CustomLocationManager
import org.koin.androidx.viewmodel.ext.android.viewModel

class StationSelectorActivity : OndaCeroBaseActivity() {

    /**
     * Both presenters come from Koin's viewModel(), so they are created on first use and kept for
     * as long as the activity's ViewModelStore.
     */
    private val stationPresenterLazy: Lazy<StationSelectorPresenterImpl> = viewModel()
    private val selectStationPresenterLazy: Lazy<SelectStationPresenterImpl> = viewModel()
    /**
     * Built on first access, with LocationObtainedHandler as the receiver of each fix, so it does
     * not exist until permission checks or loading first touch it.
     */
    internal val locationManagerLazy = lazy {
        CustomLocationManager(
            this,
            lifecycle,
            LocationObtainedHandler(this)
        )
    }

    private var audioPlayerSheet: AudioPlayerSheetDialogFragment? = null
    /**
     * Taken from ARG_UPDATE_STATION in onCreate; it is false when the extra or the extras bundle
     * is missing.
     */
    internal var updateStation = false
    internal var locationRequestInProgress = false

    private var actionViewImage: ImageView? = null

    internal var popupWindow: PopupWindow? = null
    @JvmField
    var popupShowing = false

    internal lateinit var binding: ActivityStationSelectorBinding
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * The sheet closes or toggles its own layout first, and the activity finishes with
     * RESULT_CANCELED only when togglePlayerLayout reports false. When audioPlayerSheet is null
     * the comparison is false, so the press is consumed with no effect.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            if (audioPlayerSheet?.togglePlayerLayout() == false) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    companion object {

        const val ARG_UPDATE_STATION = "ARG_UPDATE_STATION"
        const val ARG_FROM_SETTINGS = "ARG_FROM_SETTINGS"

        /**
         * ARG_UPDATE_STATION is always true here, so any station picked through this path is
         * stored; the result reaches the caller's launcher callback.
         */
        fun start(
            activity: Activity,
            resultLauncher: ActivityResultLauncher<Intent>,
            fromSettings: Boolean
        ) {
            val intent = Intent(activity, StationSelectorActivity::class.java).apply {
                putExtra(ARG_UPDATE_STATION, true)
                putExtra(ARG_FROM_SETTINGS, fromSettings)
            }

            resultLauncher.launch(intent)
        }

        /**
         * Launched from the settings screen, whose launcher receives the result.
         */
        fun startForResult(
            activity: Activity,
            resultLauncher: ActivityResultLauncher<Intent>,
            fromSettings: Boolean
        ) = start(activity, resultLauncher, fromSettings)
    }

    override fun onConnectionReady() { /* No-op */
    }

    /**
     * The popup is dismissed and its state cleared before super.onDestroy, so no popup stays
     * attached to the closing window.
     */
    override fun onDestroy() {
        popupWindow?.dismiss()
        popupWindow = null
        popupShowing = false
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is drawn behind the system bars; the insets listener and the status-bar-height
        // header view below make up for this.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Registered in onCreate because result launchers must be registered before the activity
        // is started; the grant result goes to PermissionResultCallback.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this)
        )

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        addMenuProvider(object : MenuProvider {

            override fun onMenuClosed(menu: Menu) { /* No-op */
            }

            // Each time the menu is prepared, for example after invalidateOptionsMenu in
            // showLocationRationale, the click is bound again; the elvis return skips the popup if
            // the image is gone at click time.
            override fun onPrepareMenu(menu: Menu) {
                actionViewImage?.setOnClickListener {
                    showStationPopup(
                        this@StationSelectorActivity,
                        actionViewImage ?: return@setOnClickListener
                    )
                }
            }

            // Up is routed through the back dispatcher, so it follows the same rule as the back
            // callback; other items return false to let other handlers see them.
            override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {

                android.R.id.home -> {
                    onBackPressedDispatcher.onBackPressed()
                    true
                }

                else -> false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

                menuInflater.inflate(R.menu.station_selector, menu)
                // The lookup is null when the item has no action view or no stations image; the
                // popup then cannot open, and the playing-icon updates are skipped.
                actionViewImage = menu.findItem(R.id.actionView).actionView
                    ?.findViewById<ImageView>(R.id.stations)
                    ?.apply {
                        setOnClickListener {
                            showStationPopup(
                                this@StationSelectorActivity,
                                this
                            )
                        }
                    }
            }
        })

        binding = ActivityStationSelectorBinding.inflate(layoutInflater).apply { setContentView(root) }
        ViewCompat.setOnApplyWindowInsetsListener(binding.layout) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top padding stays 0 because the header view inserted below takes the status bar's
            // space; the sides and bottom take the system bar insets.
            view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The header view is added at index 0, behind the other children, with the height of the
        // status bar; if the drawable cannot be loaded, no view is added.
        ContextCompat.getDrawable(this, R.drawable.a3l_header_background)?.also {
            binding.layout.addView(
                View(this).apply {
                    background = it
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        statusBarHeight
                    )
                },
                0
            )
        }

        audioPlayerSheet = showAudioPlayerSheet(
            hasBottomNavigation = false,
            contentUrl = "/emisoras"
        )

        // getBoolean on a missing key yields false, and a null bundle falls back to false.
        updateStation = intent.extras?.getBoolean(ARG_UPDATE_STATION) ?: false

        getSelectStationPresenter().apply {

            // The filter input goes to the list, the filtered stations fill it, and the station
            // picked there is stored (when updateStation) and returned.
            getFilterInputLiveData().observe(this@StationSelectorActivity, StationSelectorActionHandler(this@StationSelectorActivity, 0)::invoke)

            getFilteredStationsLiveData().observe(this@StationSelectorActivity, StationSelectorActionHandler(this@StationSelectorActivity, 1)::invoke)

            getStationsLiveData().observe(this@StationSelectorActivity, StationSelectorActionHandler(this@StationSelectorActivity, 2)::invoke)
        }

        getStationPresenter().apply {

            // true stops locating and loads every station; false asks for location again.
            getStationsData().observe(this@StationSelectorActivity, StationSelectorActionHandler(this@StationSelectorActivity, 3)::invoke)
        }

        // initFromSettings runs once, after the first layout pass, and the listener then removes
        // itself so later layouts do not repeat it; a missing ARG_FROM_SETTINGS gives false.
        with(window.peekDecorView().rootView.viewTreeObserver) {
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    getStationPresenter().initFromSettings(
                        intent.extras?.getBoolean(ARG_FROM_SETTINGS) ?: false
                    )
                    window.peekDecorView().rootView.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            })
        }

        // Both this source and the one below set the same icon, so the last emission wins; a null
        // value counts as not playing.
        signalPresenter.getPlayingLiveData().observe(this) { isPlaying ->
            actionViewImage?.doPlayerStart(isPlaying)
        }

        audioServiceManager.playingLiveData.observe(this) { isPlaying ->
            actionViewImage?.doPlayerStart(isPlaying)
        }
    }

    /**
     * There are three outcomes. Without permission and with no rationale due, both location
     * permissions are requested. When a rationale is due, the snackbar is shown instead. With
     * permission held, loading starts at once.
     */
    fun requestLocationPermission() {

        if (!locationManagerLazy.value.hasLocationPermission()) {

            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                requestPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            } else {
                showLocationRationale()
            }
        } else {
            loadStationsIfLocated()
        }
    }

    /**
     * The two methods call each other only in opposite permission states, so a single call does
     * not loop. The timer starts before location updates, so a fix and the timeout race for the
     * first result.
     */
    fun loadStationsIfLocated() {

        if (locationManagerLazy.value.hasLocationPermission()) {
            getStationPresenter().locationLoadingTimer(StationsLoadedHandler(this))
            locationManagerLazy.value.startRequestingLocation()
        } else {
            requestLocationPermission()
        }
    }

    /**
     * For example, true shows the stations_player image, while false or null shows stations.
     */
    private fun ImageView.doPlayerStart(isPlaying: Boolean?) {
        setImageResource(

            if (isPlaying == true) {
                R.drawable.stations_player
            } else { R.drawable.stations }
        )
    }

    /**
     * The popupShowing guard keeps a second tap from stacking popups; any leftover window is
     * dismissed before a new one is built.
     */
    internal fun showStationPopup(activity: StationSelectorActivity, view: View) {

        if (!activity.popupShowing) {

            val rootView = activity.binding.root
            activity.popupWindow?.dismiss()
            activity.popupWindow = null

            val width = activity.resources
                .getDimensionPixelSize(R.dimen.player_layout_buttons_popup_window_width)

            val height = activity.resources
                .getDimensionPixelSize(R.dimen.player_layout_buttons_popup_window_height)

            val popupView = activity.layoutInflater.inflate(R.layout.station_popup, null)

            // The last argument makes the popup focusable, so it takes touch and key input, and
            // outside touches or back dismiss it.
            activity.popupWindow = PopupWindow(popupView, width, height, true)
                .apply {

                    isOutsideTouchable = true
                    activity.setFinishOnTouchOutside(true)
                    animationStyle = android.R.style.Animation_InputMethod

                    // Posting defers the text styling until popupView is attached and laid out.
                    popupView.post(
                        PopupTextStyler(activity)
                    )

                    popupView.findViewById<TextView>(R.id.stationList).setOnClickListener(
                        PopupActionClickListener(activity, PopupActionClickListener.STATIONS)
                    )

                    popupView.findViewById<TextView>(R.id.poi).setOnClickListener(
                        PopupActionClickListener(activity, PopupActionClickListener.POI)
                    )

                    popupView.setOnClickListener(
                        PopupActionClickListener(activity, PopupActionClickListener.SWITCH)
                    )

                    setOnDismissListener(StationSelectorDismissListener(activity))

                    windowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                }

            // The view only supplies the window token; the popup sits at the top-end corner,
            // lowered by the vertical offset dimension.
            activity.popupWindow?.showAtLocation(
                view,
                Gravity.TOP or Gravity.END,
                0,
                rootView.resources.getDimensionPixelSize(R.dimen.player_layout_buttons_popup_window_vertical_offset)
            )

            activity.popupShowing = true
        }
    }

    fun getStationPresenter(): StationSelectorPresenter {
        return stationPresenterLazy.value
    }

    fun getSelectStationPresenter(): SelectStationPresenter {
        return selectStationPresenterLazy.value
    }

    /**
     * true hides the station list and shows the explanation and a button that opens app settings;
     * false restores the list and detaches the button's listener.
     */
    internal fun setPermissionPromptVisible(visible: Boolean) {

        if (visible) {
            binding.selectStationView.visibility = View.GONE
            binding.textView.visibility = View.VISIBLE
            binding.button.visibility = View.VISIBLE
            binding.button.setOnClickListener(
                PopupActionClickListener(this, PopupActionClickListener.SETTINGS)
            )
        } else {
            binding.selectStationView.visibility = View.VISIBLE
            binding.textView.visibility = View.GONE
            binding.button.visibility = View.GONE
            binding.button.setOnClickListener(null)
        }
    }

    /**
     * Loading is set to true and the menu is rebuilt before the snackbar explains why location is
     * needed.
     */
    internal fun showLocationRationale() {

        getStationPresenter().setLoading(true)
        invalidateOptionsMenu()

        locationManagerLazy.value.showSnackbar(
            binding.root,
            getString(R.string.error_location_permission),
            getString(R.string.error_location_permission_detail)
        )
    }

    /**
     * A single listener type serves four actions, chosen by id: STATIONS, POI, SWITCH or SETTINGS.
     */
    internal class PopupActionClickListener(
        private val activity: StationSelectorActivity,
        private val id: Int
    ) : View.OnClickListener {

        companion object {
            const val STATIONS = 0
            const val POI = 1
            const val SWITCH = 2
            const val SETTINGS = 3
        }

        override fun onClick(v: View?) {
            when (id) {

                STATIONS -> {
                    activity.requestLocationPermission()
                }

                // This only sets loading to false; it requests no stations and does not close the
                // popup.
                POI -> {
                    activity.getStationPresenter().setLoading(false)
                }

                // A tap on the popup's own background closes it and clears the flag, so the next
                // icon tap can open it again.
                SWITCH -> {

                    with(activity) {
                        popupWindow?.dismiss()
                        popupWindow = null
                        popupShowing = false
                    }
                }

                SETTINGS -> {
                    // The system details screen of this app, where location can be allowed.
                    activity.startActivity(
                        Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            android.net.Uri.fromParts("package", activity.packageName, null)
                        )
                    )
                }
            }
        }
    }
}

/**
 * Runs when the location loading time ends with no location fix (LocationObtainedHandler has not
 * reset the stations): locating stops and every station is loaded instead.
 */
internal class StationsLoadedHandler(
    private val activity: StationSelectorActivity
) : () -> Unit {

    /**
     * Location updates stop before the full list is requested, so a late fix cannot reset the
     * stations after the fallback list has loaded.
     */
    override fun invoke() {
        activity.locationManagerLazy.value.stopRequestingLocation()
        activity.getSelectStationPresenter().requestStations()
    }
}
