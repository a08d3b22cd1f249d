/*
 * Shows the location step of the initial configuration: it inflates the layout, bolds part of the
 * title using a string resource, attaches a click dispatcher to the location button, and reports
 * one page view to the presenter after the first layout pass.
 */
package com.dorroria.ondaceroradio.ui.initialconfig.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentInitialConfigLocationBinding
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenter
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.shared.extension.boldWord
import app.ui.callbacks.ViewClickDispatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InitialConfigLocationFragment : Fragment() {

    private var binding: FragmentInitialConfigLocationBinding? = null
    /**
     * Koin scopes this to the host activity, so every initial-config fragment sees the same
     * presenter instance.
     */
    val presenter: InitialConfigPresenter by activityViewModel<InitialConfigPresenterImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentInitialConfigLocationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and later binding?.
        // calls do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.initialConfigLocationTitleTextview?.boldWord(
            resources.getString(R.string.initial_config_screen1_desc1)
        )
        binding?.initialConfigLocationButton?.setOnClickListener(
            ViewClickDispatcher(this, 27)
        )
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                presenter.trackLocationPage()
                // Global layout fires on every relayout, so removing the listener limits tracking
                // to one call per created view.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    companion object
}
