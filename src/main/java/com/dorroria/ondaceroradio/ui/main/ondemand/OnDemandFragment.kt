/*
 * Shows the on-demand section as a tabbed pager filled from OnDemandPresenter. onViewCreated
 * installs an empty adapter and observers that replace the tab list and rebuild the tab mediator.
 * onResume registers the page callback, sets the toolbar title and requests tabs, and onPause
 * removes the callback. Station events from the activity-scoped MainPresenter force a reload, and
 * signal events turn on tracking for the visible page. selectTab and applyArguments move the pager
 * only once tabs have loaded.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentOnDemandBinding
import com.dorroria.ondaceroradio.extension.setupFragment
import com.dorroria.ondaceroradio.ui.main.MainOnDemandTabAction
import com.dorroria.ondaceroradio.ui.main.MainPresenter
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.TrackeablePageChangeListener
import com.dorroria.ondaceroradio.ui.main.ondemand.adapter.OnDemandViewPagerAdapter
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.extension.addStatusBarView
import com.dorroria.shared.extension.findFragmentAt
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.ui.base.UpdateStationContract
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.tasks.DispatchRunnable
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnDemandFragment : Fragment(), UpdateStationContract, MainTrackeableFragment {

    /**
     * Holds the view binding between onCreateView and onDestroyView; it is null outside that span,
     * so every use goes through a safe call.
     */
    var binding: FragmentOnDemandBinding? = null
    internal var mainTabsCallback: MainOnDemandTabAction? = null
    /**
     * Links the tab strip to the pager; it is rebuilt for each new tab list and dropped with the
     * view.
     */
    private var tabMediator: TabLayoutMediator? = null

    private val onDemandPresenter: OnDemandPresenter by viewModel<OnDemandPresenterImpl>()
    private val mainPresenter: MainPresenter by activityViewModel<MainPresenterImpl>()
    private val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()

    /**
     * When the listener calls trackPage, tracking is switched off for the page the pager now
     * shows.
     */
    private val pageChangeListener = object : TrackeablePageChangeListener() {
        override fun trackPage() {
            setTrackingEnabled(false)
        }
    }

    /**
     * Passing true forces a fresh tab load; passing false loads only while the presenter has not
     * yet stored a tab list.
     */
    override fun onStationChanged(isNetwork: Boolean) {
        onDemandPresenter.loadTabs(isNetwork)
    }

    /**
     * Forwards the flag to the fragment at the pager's current item, found through
     * childFragmentManager; it does nothing if there is no binding, no adapter of this type or no
     * trackable page.
     */
    override fun setTrackingEnabled(enabled: Boolean) {
        binding?.viewPager?.let { viewPager2 ->
            if (viewPager2.currentItem >= 0) {
                (viewPager2.adapter as? OnDemandViewPagerAdapter)
                        ?.findFragmentAt(childFragmentManager, viewPager2.currentItem)
                        ?.let {
                            (it as? MainTrackeableFragment)?.setTrackingEnabled(enabled)
                        }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_on_demand, container, false)
        val viewBinding = FragmentOnDemandBinding.bind(view)
        binding = viewBinding
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no reference to the destroyed view outlives it; tabMediator is rebuilt when
        // tabs arrive again.
        binding = null
        tabMediator = null
    }

    override fun onPause() {
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.viewPager?.registerOnPageChangeCallback(pageChangeListener)

        // Setup toolbar
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding?.toolbar)
            val actionBarTitle = it.getString(R.string.title_on_demand)
            it.setActionBarTitle(actionBarTitle)
        }
        // Passes false, so coming back to the screen reuses tabs already loaded instead of
        // fetching them again.
        onStationChanged(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragment(this)
        AppCompatResources.getDrawable(requireContext(), R.drawable.header_shape_left_titulares)
            ?.let { this@OnDemandFragment.addStatusBarView(it) }

        // Setup viewpager
        binding?.viewPager?.let {
            // Starts empty; the tab list arrives later through tabsLiveData.
            it.adapter = OnDemandViewPagerAdapter(this).apply {
                items = emptyList()
            }
        }
        // Each station detail event forces the tabs to reload.
        mainPresenter.stationDetailEvents.observe(viewLifecycleOwner) {
            onStationChanged(true)
        }
        signalPresenter.signalLive.observe(viewLifecycleOwner) {
            setTrackingEnabled(true)
        }
        onDemandPresenter.tabsLiveData.observe(viewLifecycleOwner) { properties ->
            (binding?.viewPager?.adapter as? OnDemandViewPagerAdapter)?.items = properties
            binding?.let {
                // Tab titles come from the tabs; the pages are refreshed once the pager has them.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(it.tabLayout, it.viewPager, OnDemandTabConfigurator(list = properties, index = 0))
                tabMediator?.attach()
                it.viewPager.post(DispatchRunnable(12, it.viewPager.adapter, this))
            }
        }
        // Swaps in the updated local tab by matching type while the other tabs stay as they are; a
        // null value or a type with no match leaves the list's contents unchanged.
        onDemandPresenter.localTabLiveData.observe(viewLifecycleOwner) { localTab ->
            if (localTab != null) {
                val tabsAdapter = binding?.viewPager?.adapter as? OnDemandViewPagerAdapter
                tabsAdapter?.run { items = items.map {
                    if (it.type == localTab.type) localTab else it
                } }
            }
        }
    }

    /**
     * Navigate to tab by [OnDemandTabTypeEnum] param.
     * Param can be null it won't navigate anywhere
     *
     * @param type
     */
    fun selectTab(type: OnDemandTabTypeEnum?) {
        if (type != null) {
            val viewPager = binding?.viewPager
            val tabsAdapter = (viewPager?.adapter as? OnDemandViewPagerAdapter)
            // Compares each tab's type string with the enum name; the result is -1 when there is
            // no adapter or the tabs have not loaded yet, because the list is then empty.
            val position = tabsAdapter?.items?.indexOfFirst { it.type == type.name } ?: -1
            if (position != -1) viewPager?.setCurrentItem(position, false)
        }
    }

    companion object {
        /**
         * Reads the optional tab type stored under ARG_NAVIGATION_TYPE. API 33 and later use the
         * typed getSerializable and older versions cast the result, so a missing or foreign value
         * becomes null and selectTab does nothing.
         */
        fun applyArguments(fragment: OnDemandFragment) {
            val arguments = fragment.arguments
            if (arguments != null) {
                val onDemandType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getSerializable(
                        "ARG_NAVIGATION_TYPE", OnDemandTabTypeEnum::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getSerializable("ARG_NAVIGATION_TYPE") as? OnDemandTabTypeEnum
                }
                fragment.selectTab(onDemandType)
            }
        }
    }
}
