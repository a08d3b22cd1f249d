/*
 * Shows the start-up audio step of the initial configuration and holds the view binding only
 * between onCreateView and onDestroyView. Once the view exists, it bolds a word in the title,
 * wires the yes and no buttons to one listener class that tells them apart by index, and reports
 * the page view to the activity-scoped presenter on the first layout pass.
 */
package com.dorroria.ondaceroradio.ui.initialconfig.startupaudio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentInitialConfigStartUpAudioBinding
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenter
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.shared.extension.boldWord
import app.initialconfig2.StartUpAudioClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InitialConfigStartUpAudioFragment : Fragment() {

    companion object

    /**
     * Null outside the view lifecycle; it is read here only through safe calls, so a callback that
     * comes after the view is gone does nothing.
     */
    var binding: FragmentInitialConfigStartUpAudioBinding? = null
    val presenter: InitialConfigPresenter by activityViewModel<InitialConfigPresenterImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentInitialConfigStartUpAudioBinding.inflate(inflater, container, false)
        .apply {
            binding = this
        }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            textviewNotificationsConfigSoundStartupTitle.boldWord(resources.getString(R.string.init_config_notifications_title))
            // Both buttons share StartUpAudioClickListener with this fragment, so the yes button
            // is index 0 and the no button index 1.
            yesButton.setOnClickListener(StartUpAudioClickListener(this@InitialConfigStartUpAudioFragment, 0))
            noButton.setOnClickListener(StartUpAudioClickListener(this@InitialConfigStartUpAudioFragment, 1))
        }
        // The listener removes itself after its first call, so the page is tracked once per
        // created view and not on every later relayout.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                presenter.trackStartupAudioPage()
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
