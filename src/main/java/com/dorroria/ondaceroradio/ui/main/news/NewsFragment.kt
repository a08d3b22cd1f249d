/*
 * Shows news categories as swipeable tabs. The pager's adapter starts empty and is refilled each
 * time the presenter's categories LiveData emits, and the TabLayoutMediator labels each tab from
 * the adapter's menuItems. Each resume sets the toolbar, registers the page callback that pause
 * removes, and asks the presenter to load categories. Tracking requests are passed to the child
 * fragment on the current page.
 */
package com.dorroria.ondaceroradio.ui.main.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentNewsBinding
import com.dorroria.ondaceroradio.extension.setupFragment
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.TrackeablePageChangeListener
import com.dorroria.ondaceroradio.ui.main.news.adapter.NewsSectionViewPagerAdapter
import com.dorroria.shared.extension.addStatusBarView
import com.dorroria.shared.extension.getFragmentAt
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.ui.base.UpdateStationContract
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsFragment : Fragment(), UpdateStationContract, MainTrackeableFragment {

    private val presenter: NewsPresenter by viewModel<NewsPresenterImpl>()
    var binding: FragmentNewsBinding? = null
    /**
     * When the page tracker fires, tracking is turned off on the fragment now on screen.
     */
    private val pageChangeListener = object : TrackeablePageChangeListener() {
        override fun trackPage() = setTrackingEnabled(false)
    }

    override fun onStationChanged(force: Boolean) {
        presenter.loadCategories(force)
    }

    /**
     * Finds the current page's fragment among the child fragments through the adapter and passes
     * the flag on only if that page is itself trackable. With no view or a non-trackable page,
     * nothing happens.
     */
    override fun setTrackingEnabled(trackingEnabled: Boolean) {
        binding?.viewPager?.let {
            if (it.currentItem >= 0) {
                (it.adapter as? NewsSectionViewPagerAdapter)
                    ?.getFragmentAt(childFragmentManager, it.currentItem)
                    ?.let { fragment ->
                        (fragment as? MainTrackeableFragment)?.setTrackingEnabled(trackingEnabled)
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentNewsBinding.inflate(inflater, container, false).run {
        binding = this
        root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here to stop holding views
        // after the view is destroyed.
        binding = null
    }

    override fun onPause() {
        // Unregistered before pausing so that the register call in onResume never adds a second
        // copy of the callback.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.viewPager?.registerOnPageChangeCallback(pageChangeListener)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(binding?.toolbar)
            setActionBarTitle(getString(R.string.menu_news))
        }
        onStationChanged(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragment(this)

        AppCompatResources.getDrawable(requireContext(), R.color.watermelon)?.let { colorInt ->
            addStatusBarView(colorInt)
        }

        binding?.run {
            viewPager.adapter =
                NewsSectionViewPagerAdapter(this@NewsFragment).apply { menuItems = emptyList() }

            (viewPager.adapter as? NewsSectionViewPagerAdapter)?.also {
                // The label lambda reads menuItems each time the tabs are rebuilt, so it sees the
                // list set by the observer below.
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    tab.text = it.menuItems[position].name
                }.attach()
            }

            // Tied to the view lifecycle so the observer stops with the view. notifyDataSetChanged
            // also makes the attached mediator rebuild the tabs.
            presenter.categories.observe(viewLifecycleOwner) { categories ->
                (binding?.viewPager?.adapter as? NewsSectionViewPagerAdapter)?.run {
                    menuItems = categories
                    notifyDataSetChanged()
                }
            }
        }
    }

    companion object
}
