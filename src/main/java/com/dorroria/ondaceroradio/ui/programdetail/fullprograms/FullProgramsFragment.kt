/*
 * Shows a program's full audio list in a RecyclerView and keeps it in step with the presenter and
 * the audio service. In onViewCreated the program is read from the arguments and a
 * FullProgramsAdapter is built. LiveData observers then push items, errors, pagination and the
 * loaded audio into that adapter. The presenter's audio lists are handed to AudioServiceManager
 * for playback. The scroll and app-bar offset listeners are added in onResume and removed in
 * onPause, and the adapter's ads are resumed, paused and destroyed to match the fragment
 * lifecycle.
 */
package com.dorroria.ondaceroradio.ui.programdetail.fullprograms

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentProgramFullProgramsBinding
import com.dorroria.ondaceroradio.extension.addItemDivider
import com.dorroria.ondaceroradio.extension.setupView
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.ondemand.station.ScrollOffsetListener
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.adapter.FullProgramsAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.extension.toSlug
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FullProgramsFragment : Fragment() {
    /**
     * Koin scopes this presenter to the fragment; the playlist, signal and tooltip presenters use
     * activityViewModel, so they are shared with the activity's other screens.
     */
    internal val presenter: FullProgramsPresenter by viewModel<FullProgramsPresenterImpl>()
    private val playlistPresenter: PlaylistPresenter by activityViewModel<PlaylistPresenterImpl>()
    val audioServiceManager: AudioServiceManager by inject()
    val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    internal val tooltipPresenter: TooltipPresenterImpl by activityViewModel()
    /**
     * Assigned in onViewCreated only when ARG_PROGRAM holds a ProgramVO; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var program: ProgramVO
    /**
     * Holding the last toast lets a new message cancel the previous one, and lets onPause hide it.
     */
    private var toast: Toast? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks use safe calls and do
     * nothing outside that window.
     */
    internal var binding: FragmentProgramFullProgramsBinding? = null
    private var adContentUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read here so the value is ready when onViewCreated builds the adapter.
        adContentUrl = arguments?.getString(ARG_AD_CONTENT_URL)
        return FragmentProgramFullProgramsBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // Ads are released before binding is cleared at the end, because the adapter can no longer
        // be reached after that.
        binding?.recyclerView?.adapter?.let {
            (it as? FullProgramsAdapter)?.destroyAds()
        }
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        toast?.cancel()
        binding?.run {
            recyclerView.adapter?.let {
                (it as? FullProgramsAdapter)?.pauseAds()
            }
            // Removed here and added again in onResume, so only one registration exists per
            // resume.
            recyclerView.removeOnScrollListener(recyclerScrollListener)
        }
        (activity as? ProgramDetailActivity)?.run {
            // Inside run, binding refers to the activity's binding, not this fragment's.
            binding.appBarLayout.removeOnOffsetChangedListener(offsetListener)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The tab is selected again on every resume.
        arguments?.getString(ARG_PROGRAM_TAB_URL)?.let {
            presenter.selectTab(it)
        }
        binding?.run {
            (recyclerView.adapter as? FullProgramsAdapter)?.resumeAds()
            recyclerView.addOnScrollListener(recyclerScrollListener)
        }
        (activity as? ProgramDetailActivity)?.run {
            binding.appBarLayout.removeOnOffsetChangedListener(null)
            binding.appBarLayout.addOnOffsetChangedListener(offsetListener)
        }
    }

    override fun onStart() {
        super.onStart()
        binding?.run {
            (recyclerView.adapter as? FullProgramsAdapter)?.apply {
                // Playback can change while the fragment is stopped, so the loaded flags are
                // recomputed here. This only happens when an audio is current.
                audioServiceManager.currentAudioId?.let { audioId ->
                    items.filterIsInstance<Loadable>().forEach {
                        it.setLoaded(it.id == audioId)
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        arguments?.let { args ->
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARG_PROGRAM, ProgramVO::class.java)
            } else {
                args.getParcelable<Parcelable>(ARG_PROGRAM) as? ProgramVO
            }
            parcelable?.let {
                program = it
            }
        }

        binding?.run {
            // For example, the resource string plus "/" plus the slug of the program name.
            val place = recyclerView.resources.getString(R.string.stats_com3_program_detail) + "/" + program.name.toSlug()
            recyclerView.adapter = FullProgramsAdapter(
                presenter,
                playlistPresenter,
                program,
                place,
                this@FullProgramsFragment::showPlaylistActionConfirmationToast,
                { signalPresenter.stationLive.value?.name.orEmpty() },
                adContentUrl
            )
            recyclerView.addItemDivider()
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recyclerView.itemAnimator = null
        }

        presenter.fullProgramsData.observe(viewLifecycleOwner, {
            (binding?.recyclerView?.adapter as? FullProgramsAdapter)?.setData(it)
            // Once the rows are drawn, the audio list's tooltip is checked (anchored on the first row).
            binding?.let { binding -> app.lifecycle.dispose.DispatchLambda(25, binding, this).invoke(it) }
        })

        presenter.errorData.observe(viewLifecycleOwner, {
            (binding?.recyclerView?.adapter as? FullProgramsAdapter)?.setError()
        })

        presenter.audioData.observe(viewLifecycleOwner, {
            // Each emitted list is played with PROGRAM_DETAIL as the source and the program name.
            audioServiceManager.playAudioList(it, listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL), activity, program.name)
        })

        audioServiceManager.mediaMetadata.observe(viewLifecycleOwner, { mediaMetadata ->
            tooltipPresenter.setPlayingAudioMetadata(mediaMetadata)
            (binding?.recyclerView?.adapter as? FullProgramsAdapter)?.notifyDataSetChanged()
        })

        // Each emission marks only the Loadable items whose id matches as loaded and clears the
        // rest, then rebinds every row.
        audioServiceManager.loadedAudioId.observe(viewLifecycleOwner, { audioId ->
            (binding?.recyclerView?.adapter as? FullProgramsAdapter)?.apply {
                items.filterIsInstance<Loadable>().forEach {
                    it.setLoaded(it.id == audioId)
                }
                notifyDataSetChanged()
            }
        })

        presenter.paginationData.observe(viewLifecycleOwner, {
            (binding?.recyclerView?.adapter as? FullProgramsAdapter)?.setPagination(it)
        })
    }

    /**
     * Created with the fragment, so onResume and onPause add and remove the same instance.
     */
    private val offsetListener = ScrollOffsetListener(this, 2)

    // Requests the next page once the end of the list becomes visible
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            (recyclerView.layoutManager as? LinearLayoutManager)?.run {
                // While a page is loading, scroll events are ignored so that no duplicate request
                // starts.
                if (!presenter.isLoading) {
                    val visibleItemCount = childCount
                    val totalItemCount = itemCount
                    val firstVisibleItem = findFirstVisibleItemPosition()
                    // The end is reached when the first visible position plus the visible count
                    // covers the total. For example, first 15 plus 5 visible is at least a total
                    // of 20.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                        presenter.pagination?.let { pagination ->
                            if (itemCount >= pagination.size && pagination.offset < pagination.totalElements) {
                                arguments?.getString(ARG_PROGRAM_TAB_URL)?.let {
                                    presenter.loadNextPage(it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showPlaylistActionConfirmationToast(added: Boolean) {
        toast?.cancel()
        // With no context the toast is null and nothing is shown.
        toast = context?.let { Toast.makeText(it, if (added) R.string.playlist_added else R.string.playlist_removed, Toast.LENGTH_SHORT) }.also {
            it?.show()
        }
    }

    /**
     * Shows the given confirmation text, replacing a toast still on screen.
     */
    private fun showPlaylistActionConfirmationToast(message: String) {
        toast?.cancel()
        // This overload shows arbitrary text instead of the added/removed string resources.
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT).also {
            it?.show()
        }
    }

    /**
     * Argument keys: the program parcelable, the tab URL used for selection and paging, and the ad
     * content URL passed to the adapter.
     */
    companion object {
        const val ARG_PROGRAM = "ARG_PROGRAM"
        const val ARG_PROGRAM_TAB_URL = "ARG_PROGRAM_TAB_URL"
        const val ARG_AD_CONTENT_URL = "ARG_AD_CONTENT_URL"
    }
}
