/*
 * Hosts the Radio screen, which holds a category view pager with tabs, a toolbar and the radio
 * tooltips. The categories reach the adapter through the presenter's live data. Tracking state
 * reaches the current page through tasks posted to the main thread, and these read the binding
 * only when they run. Pager callbacks are registered in onResume and removed in onPause, and the
 * binding exists only between onCreateView and onDestroyView. The radio tooltips are shown on
 * resume, hidden on pause, and checked again whenever the audio manager or the shared tooltip
 * presenter emits.
 */
package com.dorroria.ondaceroradio.ui.main.radio

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.CaseDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentRadioBinding
import com.dorroria.ondaceroradio.extension.prepareScreen
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManager
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManagerImpl
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.TrackeablePageChangeListener
import com.dorroria.ondaceroradio.ui.main.radio.adapter.RadioViewPagerAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.extension.addStatusBarView
import com.dorroria.shared.extension.setActionBarTitle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RadioFragment : Fragment(), MainTrackeableFragment {

    /**
     * Scoped to the activity, so pending tooltip screens are shared with the activity and its
     * other fragments.
     */
    val tooltipPresenter by activityViewModel<TooltipPresenterImpl>()
    private val audioManager by inject<AudioServiceManager>()
    private val tooltipManager by inject<TooltipManager>()
    /**
     * Each page change reported through trackPage posts a task that calls
     * setTrackingEnabled(false) on the fragment of the current page.
     */
    private val onPageChangeCallback = object : TrackeablePageChangeListener() {
        override fun trackPage() {
            setTrackingEnabled(false)
        }
    }

    private val radioPresenter by viewModel<RadioPresenterImpl>()
    /**
     * Set in onCreateView and cleared in onDestroyView; every use is null-safe, so posted tasks
     * and callbacks that run after the view is gone do nothing.
     */
    internal var binding: FragmentRadioBinding? = null

    override fun setTrackingEnabled(visible: Boolean) {
        // Posting moves the work to a later main-thread message, so the page fragment is looked up
        // from the pager's currentItem when the task runs, not when this is called.
        Handler(Looper.getMainLooper()).post(DelayedTrackingTask(this, visible))
    }

    companion object {
        /**
         * Page categories; the presenter emits them in declaration order.
         */
        enum class RadioCategoriesViewPagerEnum {
            MY_PROGRAMS,
            MY_LIST,
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentRadioBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // Unregistered here and registered again in onResume, so the callback is attached once and
        // only while the fragment is resumed.
        binding?.viewPager?.unregisterOnPageChangeCallback(onPageChangeCallback)
        showTooltip(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.viewPager?.registerOnPageChangeCallback(onPageChangeCallback)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(binding?.toolbar)
            setActionBarTitle(getString(R.string.radio_tab_title))
        }
        // A null player visibility counts as hidden, so the tooltip is shown unless the player is
        // known to be visible.
        showTooltip(audioManager.isPlayerVisible.value != true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().apply {
            addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

                override fun onMenuItemSelected(menuItem: MenuItem) = false

                override fun onPrepareMenu(menu: Menu) = Unit

                override fun onMenuClosed(menu: Menu) {
                    val toolbarActionbarIcon = Rect()
                    // The tooltips are checked only when the tab layout is at least partly on
                    // screen and the fragment is still attached to a context.
                    if (binding?.tabLayout?.getGlobalVisibleRect(
                            toolbarActionbarIcon) == true &&
                        this@RadioFragment.context != null) {
                        tooltipPresenter.checkPendingTooltipScreen(
                            TooltipScreenEnum.RADIO_TOOLTIPS,
                            listOf(
                                TooltipVO(
                                    drawable = R.drawable.ic_list_tooltips,
                                    text = requireContext().getString(R.string.tooltip_radio_list),
                                    title = null),
                                TooltipVO(
                                    drawable = R.drawable.ic_download_tooltips,
                                    text = requireContext().getString(R.string.tooltip_radio_download),
                                    title = null),
                            )
                        )
                    }
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED
            )
        }

        prepareScreen()
        AppCompatResources.getDrawable(requireContext(), R.color.gradient)?.let { addStatusBarView(it) }
        // Starts with no categories; the categories observer below supplies the real list.
        binding?.viewPager?.adapter =
            RadioViewPagerAdapter(this@RadioFragment).apply { categories = listOf() }
        // The tabs take their titles from the categories (DispatchingCallback.onConfigureTab); then the radio tooltips are checked.
        radioPresenter.getCategories().observe(viewLifecycleOwner, CaseDispatcher(this, 16)::invoke)
        // Mi radio's tooltip leaves with it (another tab, the open full player) and comes back with it until it is closed;
        // one that came after Mi radio was left (MainActivity's observer of the pending screens runs first) waits hidden.
        val tooltipShown = Observer<Any?> { showTooltip(isResumed && audioManager.isPlayerVisible.value != true) }
        // One observer serves both sources; the isResumed check keeps it from showing the tooltip
        // while the fragment is paused.
        audioManager.showTooltipRequests.observe(viewLifecycleOwner, tooltipShown)
        tooltipPresenter.getPendingTooltipScreens().observe(viewLifecycleOwner, tooltipShown)
    }

    /**
     * The cast requires the injected TooltipManager to be a TooltipManagerImpl; any other
     * implementation throws ClassCastException here.
     */
    private fun showTooltip(shown: Boolean) = (tooltipManager as TooltipManagerImpl).showTooltip(TooltipScreenEnum.RADIO_TOOLTIPS, shown)

}
