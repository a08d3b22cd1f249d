/*
 * Shows the main settings list in a RecyclerView and shares its presenter with the host activity.
 * The view is built into a binding that exists only between onCreateView and onDestroyView.
 * Favorites from the presenter are observed for the view's lifetime, and each resume applies the
 * current station and reloads the settings items.
 */
package com.dorroria.ondaceroradio.ui.settings.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.CaseDispatcher
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorroria.ondaceroradio.databinding.FragmentSettingsBinding
import com.dorroria.ondaceroradio.extension.applyStationChange
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenter
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenterImpl
import com.dorroria.shared.ui.base.UpdateStationContract
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class SettingsFragment : Fragment(), UpdateStationContract {

    var binding : FragmentSettingsBinding? = null

    // Presenter shared with the host activity
    val presenter: SettingsPresenter by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy with NONE is not synchronized, and requireActivity throws when the fragment is
        // detached, so first access belongs after attach and on a single thread.
        val activity = requireActivity()
        resolveViewModel(
            SettingsPresenterImpl::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558626, container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362843)
        // Without the list view the layout is unusable, so inflation fails with the view's
        // resource name in the message.
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(2131362843)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root is cast to FrameLayout; a layout with another root type would throw
        // ClassCastException here.
        val layout = view as FrameLayout
        binding = FragmentSettingsBinding(layout, recyclerView)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even while
        // the fragment itself lives on.
        presenter.favoritesLiveData.observe(
            viewLifecycleOwner
        ) { CaseDispatcher(this, 19).invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        // Every resume counts as a station change, so returning to the screen always reloads the
        // items.
        onStationChanged(true)
    }

    override fun onStationChanged(savedState: Boolean) {
        applyStationChange()
        // Refresh the settings items
        presenter.refreshSettings()
    }

    companion object
}
