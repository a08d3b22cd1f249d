/*
 * Drives the station selection step of the initial configuration. It observes list, filter,
 * selection, nearby-station and loading data from two presenters, and turns location permission
 * plus a position fix into a request for nearby stations. ensureLocationPermission either shows a
 * rationale snackbar or launches the system dialog, whose result goes to
 * LocationPermissionCallback. Once permission is held, requestCurrentLocation starts a loading
 * timer and the location manager, and each fix arrives in LocationObtainedHandler. setErrorState
 * and setLocating switch the visible views and auto-selection for these helpers.
 */
package com.dorroria.ondaceroradio.ui.initialconfig.stationselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentInitialConfigStationSelectorBinding
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationPresenter
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationPresenterImpl
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenter
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.utils.CustomLocationManager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InitialConfigStationSelectorFragment : Fragment() {

    companion object

    var binding: FragmentInitialConfigStationSelectorBinding? = null
    val presenter: InitialConfigPresenter by activityViewModel<InitialConfigPresenterImpl>()
    val selectStationPresenter: SelectStationPresenter by viewModel<SelectStationPresenterImpl>()
    /**
     * This is a property initializer because the Activity Result API requires registration before
     * the fragment is created, and ensureLocationPermission then launches it.
     */
    val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        LocationPermissionCallback(this)
    )
    /**
     * Lazy, so requireContext runs only on first use after the fragment is attached; building this
     * at construction would throw.
     */
    val locationManager by lazy {
        CustomLocationManager(
            context = this.requireContext(),
            lifecycle = this.lifecycle,
            onLocationObtained = LocationObtainedHandler(this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentInitialConfigStationSelectorBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.setActionBarTitle(
            getString(R.string.init_config_title)
        )

        binding?.apply {
            // Starts hidden, and only setErrorState(false) makes it visible again.
            updateNearbyStationTextView.visibility = View.GONE
        }

        // Each of the six sources gets its own StationSelectorCallback, told apart by an index
        // from 0 to 5, and is bound to viewLifecycleOwner so that observation stops with the view.
        selectStationPresenter.getFilterInputLiveData().observe(viewLifecycleOwner, StationSelectorCallback(this, 0)::invoke)
        selectStationPresenter.getFilteredStationsLiveData().observe(viewLifecycleOwner, StationSelectorCallback(this, 1)::invoke)
        selectStationPresenter.getStationsLiveData().observe(viewLifecycleOwner, StationSelectorCallback(this, 2)::invoke)
        selectStationPresenter.getSelectedStationLiveData().observe(viewLifecycleOwner, StationSelectorCallback(this, 3)::invoke)
        selectStationPresenter.getNearbyStationsLiveData().observe(viewLifecycleOwner, StationSelectorCallback(this, 4)::invoke)
        presenter.loadingLiveData.observe(viewLifecycleOwner, StationSelectorCallback(this, 5)::invoke)
        // This is a one-shot listener, as in the start-up audio step, so the page is tracked on
        // the first layout only.
        this.view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                presenter.trackStationSelectorPage()
                this@InitialConfigStationSelectorFragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * With permission, it goes straight to requestCurrentLocation. Without it, a snackbar is shown
     * if the system says a rationale is due for either location permission; otherwise both
     * permissions are requested together, and the answer goes to LocationPermissionCallback.
     */
    fun ensureLocationPermission() {
        if (!locationManager.hasLocationPermission()) {
            if (shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION") ||
                shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")
            ) {
                showLocationRationale()
            } else {
                locationPermissionLauncher.launch(
                    arrayOf(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                )
            }
        } else {
            requestCurrentLocation()
        }
    }

    /**
     * Checks permission again because LocationPermissionCallback also calls it. Without
     * permission, it hands off to ensureLocationPermission, and each of these two methods calls
     * the other only in the opposite permission state.
     */
    fun requestCurrentLocation() {
        if (locationManager.hasLocationPermission()) {
            // The presenter's loading timer receives a StationSelectorActions callback with index
            // 1, and it starts before the location manager begins requesting.
            presenter.locationLoadingTimer(StationSelectorActions(this, 1)::invoke)
            locationManager.startRequestingLocation()
        } else {
            ensureLocationPermission()
        }
    }

    /**
     * True hides the list title and the nearby-station text, then shows the explanation and a
     * retry button wired to StationSelectorClickListener. False reverses each of those
     * visibilities and clears the button's listener.
     */
    fun setErrorState(error: Boolean) {
        binding?.apply {
            if (error) {
                listTitleTextView.visibility = View.GONE
                updateNearbyStationTextView.visibility = View.GONE
                locationExplanationTextView.visibility = View.VISIBLE
                locationErrorButton.visibility = View.VISIBLE
                locationErrorButton.setOnClickListener(StationSelectorClickListener(this@InitialConfigStationSelectorFragment))
            } else {
                listTitleTextView.visibility = View.VISIBLE
                updateNearbyStationTextView.visibility = View.VISIBLE
                locationExplanationTextView.visibility = View.GONE
                locationErrorButton.visibility = View.GONE
                locationErrorButton.setOnClickListener(null)
            }
        }
    }

    /**
     * Marks loading and invalidates the options menu so that it is rebuilt, then shows the
     * rationale snackbar on the binding root. With no binding, no snackbar appears, but loading
     * stays set.
     */
    fun showLocationRationale() {
        presenter.updateLoading(loading = true)
        activity?.invalidateOptionsMenu()
        binding?.apply {
            root?.let {
                locationManager.showSnackbar(
                    view = it,
                    snackBarMessage = getString(R.string.init_config_no_location_rationale_text),
                    actionMessage = getString(R.string.init_config_no_location_rationale_action)
                )
            }
        }
    }

    /**
     * True labels the nearby text as locating and enables auto-selection. False disables
     * auto-selection first and then restores the find-location label.
     */
    fun setLocating(isLocating: Boolean) {
        if (isLocating) {
            binding?.updateNearbyStationTextView?.text = getString(R.string.init_config_locating)
            selectStationPresenter.setAutoSelectEnabled(enabled = true)
        } else {
            selectStationPresenter.setAutoSelectEnabled(enabled = false)
            binding?.updateNearbyStationTextView?.text = getString(R.string.init_config_oracle_find_location)
        }
    }
}
