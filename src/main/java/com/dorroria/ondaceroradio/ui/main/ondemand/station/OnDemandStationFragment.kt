/*
 * Shows the on-demand programs of one station for a property passed in the fragment arguments,
 * with a station header, pull-to-refresh, an error text and ad rows in the list. onCreateView
 * reads the property and inflates the binding. onViewCreated builds the adapter and then observes
 * the shared activity-scoped presenters, whose station changes make the screen's own presenter
 * load programs. It also renders that presenter's LiveData into the header, spinner, error text
 * and list. onResume and onPause add and remove the same listener instances and resume or pause
 * the adapter's ads, and binding is nulled in onDestroyView, so every view access goes through a
 * null check.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.station

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentOndemandStationsBinding
import com.dorroria.ondaceroradio.extension.addItemDivider
import com.dorroria.ondaceroradio.extension.displayFooterAds
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailPresenter
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainPresenter
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.station.adapter.StationProgramsAdapter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenterImpl
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationDetailVO
import com.dorroria.ondaceroradio.ui.dialogs.peltatra.PeltaTraClickListener2
import com.dorroria.ondaceroradio.ui.dialogs.peltatra.PeltaTraDialog
import app.tasks.DispatchRunnable
import com.dorroria.ondaceroradio.ui.initialconfig.stationselector.ViewClickHandler
import com.dorroria.shared.extension.applyRefreshColors
import com.dorroria.shared.extension.toSlug
import com.dorroria.shared.ui.base.UpdateStationContract
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnDemandStationFragment : Fragment(), UpdateStationContract, MainTrackeableFragment {

    /**
     * Non-null only between onCreateView and onDestroyView, so observers or listeners that fire
     * outside that window do nothing.
     */
    var binding: FragmentOndemandStationsBinding? = null

    /**
     * Stays null when there are no arguments or the stored parcelable is not a PropertyVO; it is
     * passed as-is to every program load and station update.
     */
    var property: PropertyVO? = null
    /**
     * Tracks whether mainPresenter.currentStation holds a non-null station; appBarListener keeps
     * pull-to-refresh off while this is true.
     */
    var isStationLoaded: Boolean = false

    /**
     * Set when the station header is filled and cleared once the programs have rebuilt the ad
     * unit.
     */
    var isFirstResume: Boolean = false

    /** The screen's presenter, as the contact click reaches it. */
    val presenter: OnDemandStationPresenter
        get() = onDemandPresenter

    /**
     * The presenters declared with activityViewModel are shared with the other fragments of the
     * same activity; onDemandPresenter below is scoped to this fragment alone.
     */
    val mainPresenter: MainPresenter by activityViewModel<MainPresenterImpl>()

    private val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()

    private val favoritesPresenter: FavoritesPresenter by activityViewModel<FavoritesPresenterImpl>()

    val onDemandPresenter: OnDemandStationPresenter by viewModel<OnDemandStationPresenterImpl>()

    private val ratingPresenter: RatingPresenter by activityViewModel<RatingPresenterImpl>()

    val contactDetailPresenter: ContactDetailPresenter by activityViewModel<ContactDetailPresenterImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        arguments?.let { bundle ->
            property =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the typed overload is used; older versions use the untyped call
                    // with a safe cast, so a wrong type yields null instead of throwing.
                    bundle.getParcelable(ARG_PROPERTY, PropertyVO::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>(ARG_PROPERTY) as? PropertyVO
                }
        }

        // attachToParent is false because the fragment manager attaches the returned root itself.
        return FragmentOndemandStationsBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Removes the exact listener objects that onResume adds; since both are vals, repeated pause
     * and resume cycles never stack duplicate listeners.
     */
    override fun onPause() {
        binding?.run {
            (onDemandStationsRecyclerView.adapter as? StationProgramsAdapter)?.pauseAds()
            onDemandStationsAppBarLayout.removeOnOffsetChangedListener(appBarListener)
            onDemandStationsRecyclerView
                .removeOnItemTouchListener(recyclerViewOnItemTouchListener)
        }
        super.onPause()
    }

    override fun onResume() {
        // Each resume re-sends the property with isUpdatedPreviousStation false, while the first
        // call from onViewCreated sends true.
        super.onResume()

        binding?.run {
            onDemandStationsRecyclerView.run {
                onDemandStationsAppBarLayout.addOnOffsetChangedListener(appBarListener)
                addOnItemTouchListener(recyclerViewOnItemTouchListener)
                (adapter as? StationProgramsAdapter)?.resumeAds()
            }
        }

        onStationChanged(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        displayFooterAds(this)

        binding?.run {
            onDemandStationsRetryButton.setOnClickListener {
                onDemandPresenter.refreshPrograms()
            }
            onDemandStationsRecyclerView.run {
                // The ad id is the resource string, a slash and the slugged property name; when
                // property or its name is null, string templating writes the text null after the
                // slash.
                adapter =
                    StationProgramsAdapter(
                        presenter = onDemandPresenter,
                        favoritesPresenter = favoritesPresenter,
                        ratingPresenter = ratingPresenter,
                        glideRequestManager = Glide.with(this@OnDemandStationFragment) as GlideRequests,
                        adPropertyId =
                            "${resources.getString(R.string.property_id_on_demand_programs)}/${property?.name?.toSlug()}",
                        stationDataProvider = signalPresenter.stationLiveData::getValue,
                    )
                (itemAnimator as? SimpleItemAnimator)?.run {
                    // Item changes are rebound in place without the change cross-fade.
                    supportsChangeAnimations = false
                }

                addItemDivider()
            }

            onDemandStationsSwipeRefreshLayout.run {
                applyRefreshColors()
                // Pull-to-refresh and the retry button both end in the same refreshPrograms call.
                setOnRefreshListener {
                    onDemandPresenter.refreshPrograms()
                }
            }
        }

        mainPresenter.currentStation.observe(viewLifecycleOwner) { station ->
            isStationLoaded = station != null
        }

        // Closing the contact dialog re-runs the station update as if the screen had resumed.
        contactDetailPresenter.dismissLiveData.observe(viewLifecycleOwner) {
            onStationChanged(false)
        }

        // Scrolls to the top only for the OnDemandFragment tag and only while this fragment is
        // resumed, so an instance that is not resumed ignores the event.
        mainPresenter.tagEvents.observe(viewLifecycleOwner) { tagEvent ->
            if (tagEvent == OnDemandFragment::class.java.canonicalName && lifecycle.currentState == Lifecycle.State.RESUMED) binding?.onDemandStationsRecyclerView?.smoothScrollToPosition(0)
        }

        mainPresenter.stationDetailEvents.observe(viewLifecycleOwner) {
            // Station detail events and signal station changes both reload programs with the same
            // property; a null signal station passes a null id.
            onDemandPresenter.loadStationPrograms(property, it.stationId)
        }

        signalPresenter.stationLiveData.observe(viewLifecycleOwner) {
            onDemandPresenter.loadStationPrograms(property, it?.id)
        }

        onDemandPresenter.run {
            stationData.observe(viewLifecycleOwner) {
                // The app bar is shown only while stationData is true.
                binding?.onDemandStationsAppBarLayout?.isVisible = it
            }

            // The header shows the loaded station; its toggle selects that station.
            stationDetailData.observe(viewLifecycleOwner) {
                DispatchRunnable(13, this@OnDemandStationFragment, it).run()
                // The toggle listener is replaced on each emission, so it always holds the latest
                // station detail.
                binding?.toggleButton?.setOnClickListener(PeltaTraClickListener2(1, this@OnDemandStationFragment, it))
                // The station's programs, from the property's programs url; its rows reload them with these.
                (binding?.onDemandStationsRecyclerView?.adapter as? StationProgramsAdapter)?.run { stationId = it.id; stationName = it.name; programType = property?.url }
                // Passes the property url, the station id and the station name, in that order.
                shareProgram(property?.url, it.id, it.name)
            }

            loadingData.observe(viewLifecycleOwner) {
                // The loading flag drives the swipe spinner directly.
                binding?.onDemandStationsSwipeRefreshLayout?.isRefreshing = it
            }

            errorData.observe(viewLifecycleOwner) {
                binding?.onDemandStationsErrorText?.text = it
            }

            programsData.observe(viewLifecycleOwner) {
                // An empty list shows the error text and hides the list, and a non-empty one does
                // the reverse, so errorData text is visible only when there are no programs.
                binding?.onDemandStationsErrorText?.isVisible = it.isEmpty()
                binding?.onDemandStationsRecyclerView?.isVisible = it.isNotEmpty()

                (binding?.onDemandStationsRecyclerView?.adapter as? StationProgramsAdapter)?.updatePrograms(
                    onDemandPrograms = it,
                )
            }
        }

        onStationChanged(true)
    }

    override fun onStationChanged(isUpdatedPreviousStation: Boolean) {
        onDemandPresenter.updateStation(
            property = property,
            isUpdatedPreviousStation = isUpdatedPreviousStation,
        )
    }

    override fun setTrackingEnabled(isEnabled: Boolean) {
        // Enabling tracking is mapped onto the presenter's loading state.
        onDemandPresenter.setLoadingState(isEnabled)
    }

    private val appBarListener =
        AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding?.run {
                // Pull-to-refresh is allowed only when the app bar is fully expanded and no
                // station is loaded; for example, an offset of -40 keeps it disabled.
                onDemandStationsSwipeRefreshLayout.isEnabled =
                    verticalOffset == 0 && !isStationLoaded
            }
        }

    // Disables pull-to-refresh while the list is being touched
    private val recyclerViewOnItemTouchListener =
        object : RecyclerView.OnItemTouchListener {
            // Returns false so the list still receives every touch. The side effect turns refresh
            // off, and only appBarListener turns it back on.
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent,
            ): Boolean = false.also { binding?.onDemandStationsSwipeRefreshLayout?.isEnabled = false }

            override fun onTouchEvent(
                rv: RecyclerView,
                e: MotionEvent,
            ) = Unit

            override fun onRequestDisallowInterceptTouchEvent(
                disallowIntercept: Boolean,
            ) = Unit
        }

    /** The sleep timer of the station header. */
    fun openSleepclock(stationDetail: StationDetailVO) {
        // Hosted by childFragmentManager under a fixed tag, so the dialog is bound to this
        // fragment's lifecycle.
        PeltaTraDialog().show(childFragmentManager, "PeltaTraDialog")
    }

    /** Opens the station's contact dialog from [view], the header's contact row. */
    fun openContactMail(view: View, itemData: StationDetailVO) {
        // Builds the handler for this station and view and fires its click at once.
        ViewClickHandler(itemData, 1, view, this).onClick(view)
    }

    companion object {
        /**
         * Bundle key under which the PropertyVO must be stored before onCreateView reads it.
         */
        const val ARG_PROPERTY = "ARG_PROPERTY"
    }
}
