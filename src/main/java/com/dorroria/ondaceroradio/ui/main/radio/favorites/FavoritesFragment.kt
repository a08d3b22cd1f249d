/*
 * Shows the user's favorites in a list backed by the activity-scoped favorites presenter.
 * onCreateView inflates the binding. onViewCreated attaches a FavoritesAdapter and subscribes one
 * handler to each presenter, main presenter and audio service stream, all bound to the view's
 * lifecycle. The adapter's ads follow the fragment: they pause in onPause, resume in onResume
 * after the favorites are refreshed, and are destroyed in onDestroyView. The binding is held only
 * between onCreateView and onDestroyView.
 */
package com.dorroria.ondaceroradio.ui.main.radio.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.databinding.FragmentRadioFavoritesBinding
import com.dorroria.ondaceroradio.extension.setupFragment
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.favorites.adapter.FavoritesAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.di.modules.GlideRequests
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FavoritesFragment: Fragment(), MainTrackeableFragment {

    private val audioServiceManager: AudioServiceManager by inject()

    private val signalPresenter: SignalPresenterImpl by activityViewModel()

    private val mainPresenter: MainPresenterImpl by activityViewModel()

    /**
     * The presenter is scoped to the hosting activity, so it outlives view recreation and keeps
     * its LiveData streams across it.
     */
    val favoritesPresenter: FavoritesPresenter by activityViewModel<FavoritesPresenterImpl>()

    /**
     * The binding is non-null only while the view exists, which is why every access goes through a
     * safe call.
     */
    var binding: FragmentRadioFavoritesBinding? = null

    /**
     * Tracking visibility is not handled here; it is forwarded to the presenter.
     */
    override fun setTrackingEnabled(boolean: Boolean) {
        favoritesPresenter.onTrackingVisibilityChanged(boolean)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentRadioFavoritesBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    /**
     * The ads are destroyed while the binding is still set, because nulling it first would make
     * the adapter lookup find nothing.
     */
    override fun onDestroyView() {
        (binding?.recyclerList?.adapter as? FavoritesAdapter)?.destroyAds()
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        (binding?.recyclerList?.adapter as? FavoritesAdapter)?.pauseAds()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads the favorites. The new list comes back through
        // getRefreshEvents, which is observed in onViewCreated.
        favoritesPresenter.refreshFavorites()
        (binding?.recyclerList?.adapter as? FavoritesAdapter)?.resumeAds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragment()

        binding?.let { binding ->
            binding.recyclerList.apply {
                // getStationName is a reference to currentStation's getValue, so the adapter reads
                // the station when it calls it, not once at setup.
                adapter = FavoritesAdapter(
                    presenter = favoritesPresenter,
                    glide = Glide.with(this@FavoritesFragment) as GlideRequests,
                    adUnit = resources.getString(2131951620),
                    getStationName = mainPresenter.currentStation::getValue
                )
            }
        }

        // Observers use viewLifecycleOwner, so they detach in onDestroyView and a recreated view
        // does not stack duplicate observers. Each stream gets its own FavoritesEventHandler with
        // a distinct index, and that handler's invoke acts as the observer.
        favoritesPresenter.getProgramClickEvents().observe(viewLifecycleOwner, FavoritesEventHandler(this, 0)::invoke)
        favoritesPresenter.getProgramSectionClickEvents().observe(viewLifecycleOwner, FavoritesEventHandler(this, 1)::invoke)
        mainPresenter.tagEvents.observe(viewLifecycleOwner, FavoritesEventHandler(this, 2)::invoke)
        favoritesPresenter.getRefreshEvents().observe(viewLifecycleOwner, FavoritesEventHandler(this, 3)::invoke)
        favoritesPresenter.getScrollToTopEvents().observe(viewLifecycleOwner, FavoritesEventHandler(this, 4)::invoke)
        audioServiceManager.liveCurrentlyPlayed.observe(viewLifecycleOwner, FavoritesEventHandler(this, 5)::invoke)
    }

    companion object
}
