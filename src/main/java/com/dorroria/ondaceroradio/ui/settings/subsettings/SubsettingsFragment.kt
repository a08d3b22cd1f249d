/*
 * Shows a sub-list of settings chosen by a name passed in the arguments, and keeps its toggles in
 * step with presenters shared through the host activity. onViewCreated sets the search query and
 * attaches a SubSettingsAdapter. It then observes LiveData from the settings presenter, the signal
 * presenter and the audio service manager, and each observer edits the adapter's items in place
 * and redraws the whole list. Last, it asks the signal presenter to load the wifi and autoplay
 * settings, whose results come back through the observers registered just before.
 */
package com.dorroria.ondaceroradio.ui.settings.subsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.databinding.FragmentSubsettingsBinding
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenter
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenterImpl
import com.dorroria.ondaceroradio.ui.settings.subsettings.adapter.SubSettingsAdapter
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.utils.OblazoManager
import com.oblazo.android.push.OblazoPush
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SubsettingsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment keeps no view once it is
     * gone. Every use goes through ?., so a late callback does nothing.
     */
    private var binding: FragmentSubsettingsBinding? = null

    /**
     * Resolved from Koin on first use, not when the fragment is built.
     */
    private val oblazoManager: OblazoManager by lazy { get() }

    private val audioServiceManager: AudioServiceManager by lazy { get() }

    /**
     * activityViewModel scopes both presenters to the activity, so anything else asking the same
     * activity gets the same instances.
     */
    private val settingsPresenter: SettingsPresenter by activityViewModel<SettingsPresenterImpl>()
    private val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubsettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no argument no query is set, and the presenter keeps whatever query it had.
        arguments?.getString(ARG_SELECTED_SETTINGS_NAME)?.let {
            settingsPresenter.setSearchQuery(it)
        }

        // Attached before the observers so their as? casts find it; if it were missing they would
        // skip the update.
        binding?.recycler?.adapter = SubSettingsAdapter(settingsPresenter)

        settingsPresenter.errorLiveData.observe(viewLifecycleOwner) { error ->
            (binding?.recycler?.adapter as? SubSettingsAdapter)?.apply {
                // The whole list is swapped and fully redrawn, since there is no diffing.
                items = error
                notifyDataSetChanged()
            }
        }

        settingsPresenter.loadingLiveData.observe(viewLifecycleOwner) {
            // true enables notifications and false disables the device. Both are skipped when the
            // fragment has no activity.
            if (it) {
                activity?.also { nonNullActivity ->
                    oblazoManager.enableNotifications(nonNullActivity)
                }
            } else {
                activity?.also { nonNullActivity ->
                    OblazoPush.deviceDisable(
                        nonNullActivity,
                        oblazoManager.generateNotificationOblazoDeviceCallback(nonNullActivity)
                    )
                }
            }
        }

        signalPresenter.audioEnabledData().observe(viewLifecycleOwner) {
            (binding?.recycler?.adapter as? SubSettingsAdapter)?.apply {
                // Only the first WIFI_PLAY item is changed, and it is changed in place so the flag
                // stays in the list. With no such item the list is still redrawn.
                val onlyWifi = items.firstOrNull { it.category == SettingsEnum.WIFI_PLAY }
                onlyWifi?.enabled = it
                notifyDataSetChanged()
            }
        }

        // Only the first part of the pair is used.
        signalPresenter.onlyWifiLiveAutoPlay.observe(viewLifecycleOwner) { (typeAutomatic, _) ->
            (binding?.recycler?.adapter as? SubSettingsAdapter)?.apply {
                val automaticWifi = items.firstOrNull { it.category == SettingsEnum.AUTO_PLAY }
                automaticWifi?.enabled = typeAutomatic
                notifyDataSetChanged()
            }
        }

        // This source and audioEnabledData both write the same WIFI_PLAY flag, so whichever emits
        // last wins.
        audioServiceManager.onlyWifiLiveAutoPlayBackground.observe(viewLifecycleOwner) {
            (binding?.recycler?.adapter as? SubSettingsAdapter)?.apply {
                val onlyWifi = items.firstOrNull { it.category == SettingsEnum.WIFI_PLAY }
                onlyWifi?.enabled = it
                notifyDataSetChanged()
            }
        }

        settingsPresenter.stationsLiveData.observe(viewLifecycleOwner) {
            signalPresenter.setOnlyWifiAudio(it)
        }

        // Called after every observer is attached, so the loaded values reach the list.
        signalPresenter.loadWifiPlaySetting()
        signalPresenter.loadAutoPlaySetting()

        binding?.button?.setOnClickListener {
            // Goes through the back dispatcher so any registered back callbacks run as they would
            // for the system back action.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    companion object {
        const val ARG_SELECTED_SETTINGS_NAME = "ARG_SELECTED_SETTINGS_NAME"
    }
}
