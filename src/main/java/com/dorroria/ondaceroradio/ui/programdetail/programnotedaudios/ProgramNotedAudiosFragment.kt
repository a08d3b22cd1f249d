/*
 * Shows a program's audios in a paged RecyclerView inside ProgramDetailActivity and keeps each row
 * in step with the audio service. Each resume reloads the program detail from the
 * ARG_PROGRAM_DETAIL_URL argument, and a scroll listener asks the presenter for the next page when
 * the last row shows. Six LiveData streams, from the presenter and the AudioServiceManager, feed
 * ProgramNotedAudiosObserver instances; each instance's integer type picks the branch that updates
 * the adapter's rows, loaded flags, selected status or progress, or that shares or plays audio.
 * The adapter's ads and both listeners follow the lifecycle. ARG_PROGRAM must hold a ProgramVO
 * before onViewCreated builds the adapter.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios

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
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentProgramNotedAudiosBinding
import com.dorroria.ondaceroradio.extension.addItemDivider
import com.dorroria.ondaceroradio.extension.setupFragment
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.adapter.ProgramNotedAudiosAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.toSlug
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.extension.hideLoading
import com.dorroria.ondaceroradio.extension.shareText
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.utils.Event
import java.util.concurrent.TimeUnit

class ProgramNotedAudiosFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a safe call, so
     * callbacks that arrive after the view is gone do nothing.
     */
    @JvmField internal var binding: FragmentProgramNotedAudiosBinding? = null

    val presenter: ProgramNotedAudiosPresenter by viewModel<ProgramNotedAudiosPresenterImpl>()
    /**
     * The playlist, signal and tooltip presenters are scoped to the activity, so they are shared
     * with its other screens, while presenter belongs to this fragment alone.
     */
    private val playlistPresenter: PlaylistPresenter by activityViewModel<PlaylistPresenterImpl>()
    val audioServiceManager: AudioServiceManager by inject()
    val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    internal val tooltipPresenter: TooltipPresenterImpl by activityViewModel<TooltipPresenterImpl>()

    companion object {
        const val ARG_PROGRAM = "ARG_PROGRAM"
        const val ARG_PROGRAM_DETAIL_URL = "ARG_PROGRAM_DETAIL_URL"
        const val ARG_CONTENT_URL = "ARG_CONTENT_URL"
    }

    /**
     * Added to the activity's app bar in onResume and removed in onPause.
     */
    private val offsetListener = ProgramNotedAudiosScrollListener(this)

    // Requests the next page once the end of the list becomes visible
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                if (!presenter.isLoading()) {
                    // Fires once the last item is visible. For example, a last visible position
                    // of 19 against 20 items triggers it. A first visible position of -1 means
                    // nothing is laid out yet.
                    if (layoutManager.findLastVisibleItemPosition() + 1 >= layoutManager.itemCount && layoutManager.findFirstVisibleItemPosition() >= 0) {
                        // A null pagination means nothing has loaded yet, so no page is requested.
                        // With size 20, offset 20, totalElements 50 and 20 rows, the next page
                        // loads; once the offset reaches 50, loading stops.
                        presenter.getPagination()?.let { pagination ->
                            if (layoutManager.itemCount >= pagination.size && pagination.offset < pagination.totalElements) {
                                arguments?.getString(ARG_PROGRAM_DETAIL_URL)
                                    ?.let { presenter.loadNextPage(it) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set from ARG_PROGRAM in onViewCreated; if that argument is missing or is not a ProgramVO,
     * building the adapter reads it unset and throws.
     */
    lateinit var program: ProgramVO
    /**
     * Read in onCreateView, so it is ready before onViewCreated passes it to the adapter.
     */
    private var contentUrl: String? = null

    /**
     * Holds the last toast, so a new one or onPause can cancel it before it finishes.
     */
    private var toast: Toast? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        FragmentProgramNotedAudiosBinding.inflate(inflater, container, false).apply {
            binding = this
            contentUrl = arguments?.getString(ARG_CONTENT_URL)
        }.root

    override fun onDestroyView() {
        // Ads are destroyed before binding is cleared, because the adapter is only reachable
        // through binding.
        binding?.recyclerView?.adapter?.let { adapter ->
            (adapter as? ProgramNotedAudiosAdapter)?.destroyAds()
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * Undoes what onResume sets up, so repeated pause and resume cycles never leave a listener
     * attached twice.
     */
    override fun onPause() {
        toast?.cancel()
        binding?.recyclerView?.run {
            adapter?.let { adapter ->
                (adapter as? ProgramNotedAudiosAdapter)?.pauseAds()
            }
            removeOnScrollListener(recyclerScrollListener)
        }
        (activity as? ProgramDetailActivity)?.binding?.appBarLayout?.run {
            removeOnOffsetChangedListener(offsetListener)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The detail is requested on every resume, not only on first creation; without the URL
        // argument nothing loads.
        arguments?.getString(ARG_PROGRAM_DETAIL_URL)?.let {
            presenter.loadProgramDetail(it)
        }

        (activity as? ProgramDetailActivity)?.binding?.appBarLayout?.run {
            removeOnOffsetChangedListener(null)
            addOnOffsetChangedListener(offsetListener)
        }

        binding?.recyclerView?.run {
            (adapter as? ProgramNotedAudiosAdapter)?.resumeAds()
            addOnScrollListener(recyclerScrollListener)
        }
    }

    override fun onStart() {
        super.onStart()
        binding?.recyclerView?.run {
            (adapter as? ProgramNotedAudiosAdapter)?.run {
                // Restores the loaded flags after the screen returns. With current id "a", only
                // the Loadable row with id "a" is marked loaded; with no current audio, the flags
                // are left as they were.
                audioServiceManager.currentAudioId?.let { id ->
                    items.filterIsInstance<Loadable>().forEach {
                        it.setLoaded(it.id == id)
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragment(this)

        arguments?.run {
            // API 33 and later use the typed getParcelable; older versions use the untyped call
            // plus a cast, which the DEPRECATION suppression covers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ARG_PROGRAM, ProgramVO::class.java)
            } else {
                getParcelable<Parcelable>(ARG_PROGRAM) as? ProgramVO
            }?.let { program ->
                this@ProgramNotedAudiosFragment.program = program
            }
        }

        binding?.run {
            recyclerView.run {
                // originView joins the section name and the program name's slug with "/".
                // stationProvider is a reference to the LiveData getter, so the adapter reads the
                // current station each time it calls it.
                adapter = ProgramNotedAudiosAdapter(
                    presenter = presenter,
                    playlistPresenter = playlistPresenter,
                    program = program,
                    originView = "${
                        resources.getString(R.string.section_audio_player)
                    }/${program.name.toSlug()}",
                    onAudioListPlaylistActionChanged = ::showPlaylistActionConfirmationToast,
                    stationProvider = signalPresenter.stationLive::getValue,
                    contentUrl = contentUrl
                )
                addItemDivider()
            }
        }

        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed.
        // Stream and type pairs: audio list 2, playlist action events 3, tooltip state 4, current
        // audio 0, playback state 1, playback position 5.
        presenter.getAudioListState().observe(viewLifecycleOwner, ProgramNotedAudiosObserver(this, 2))
        presenter.getPlaylistActionEvents().observe(viewLifecycleOwner, ProgramNotedAudiosObserver(this, 3))
        presenter.getTooltipState().observe(viewLifecycleOwner, ProgramNotedAudiosObserver(this, 4))
        audioServiceManager.currentAudio.observe(viewLifecycleOwner, ProgramNotedAudiosObserver(this, 0))
        presenter.getPlaybackState().observe(viewLifecycleOwner, ProgramNotedAudiosObserver(this, 1))
        audioServiceManager.currentPlaybackPosition.observe(viewLifecycleOwner, ProgramNotedAudiosObserver(this, 5))
    }

    /**
     * Cancels any toast still showing. No toast is made when the fragment has no context.
     */
    private fun showPlaylistActionConfirmationToast(showAdded: Boolean) {
        toast?.cancel()
        toast = context?.let {
            Toast.makeText(
                it,
                if (showAdded) R.string.tooltip_add_playlist else R.string.tooltip_remove_playlist,
                Toast.LENGTH_SHORT
            ).apply { show() }
        }
    }
}

/**
 * The screen's observers; type names the stream, as ProgramNotedAudiosFragment.onViewCreated
 * registers them: 0 the current audio, 1 the playback state of the selected audio, 2 the loaded
 * audios, 3 the audio to share, 4 the audios to play, any other the playback position. The bodies
 * follow ProgramNotedAudiosFragmentHandler, which handles the same streams.
 */
class ProgramNotedAudiosObserver(
    private val fragment: ProgramNotedAudiosFragment,
    private val type: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Looked up on every change, because the adapter is gone once the view is destroyed.
        val adapter = fragment.binding?.recyclerView?.adapter as? ProgramNotedAudiosAdapter
        when (type) {
            // Reads the audio from the Pair's second element. If that is not a BaseAudioVO,
            // audioId is null and each row's id is compared with null.
            0 -> {
                // Only the row of the current audio is flagged as loaded.
                val audioId = ((value as Pair<*, *>?)?.second as? BaseAudioVO)?.audioId
                adapter?.apply {
                    items.filterIsInstance<Loadable>().forEach { it.setLoaded(it.id == audioId) }
                    notifyDataSetChanged()
                }
            }
            // A null status is ignored; otherwise it replaces the adapter's selected status and
            // every row is redrawn.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val status = value as Pair<String, String>? ?: return
                adapter?.apply {
                    selectedAudioStatus = status
                    notifyDataSetChanged()
                }
            }
            // Returns early if the list or the view is gone; the loading indicator is hidden only
            // when the adapter exists.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val audios = value as List<BaseAudioVO>? ?: return
                val binding = fragment.binding ?: return
                adapter?.apply {
                    // With totalElements 50 and offset 20, lastRefreshTime is 50 and lastUpdateTime
                    // is 30.
                    lastRefreshTime = fragment.presenter.getPagination()?.totalElements ?: 0L
                    lastUpdateTime = fragment.presenter.getPagination()?.let { lastRefreshTime - it.offset } ?: 0L
                    updateItems(binding.root.context, audios.toMutableList(), false)
                    fragment.hideLoading()
                }
                // Once the rows are drawn, the audio list's tooltip is checked (anchored on the first row).
                binding.recyclerView.post(app.tasks.DispatchRunnable(18, fragment, binding))
            }
            // Fed by the playlist action events. An audio without shareUrl is ignored; after the
            // share text is sent, the presenter reloads.
            3 -> {
                val audio = value as BaseAudioVO? ?: return
                audio.shareUrl?.let { shareUrl ->
                    fragment.context?.shareText(shareUrl, audio.title, true)
                    fragment.presenter.reload()
                }
            }
            // Fed by the tooltip state. A null or empty list is ignored. Retry calls onChanged
            // again with the same list, and cancel hides the loading indicator.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val audios = value as List<BaseAudioVO>?
                if (audios.isNullOrEmpty()) return
                val manager = fragment.audioServiceManager
                // Only the first audio is checked for playability.
                if (manager.canPlay(audios.first())) {
                    manager.playAudioList(
                        audios,
                        listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
                        fragment.activity,
                        fragment.program.name
                    )
                } else {
                    fragment.activity?.showConnectionErrorDelayedWithAction(
                        { onChanged(audios) },
                        { fragment.hideLoading() }
                    )
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val progress = (value as Event<Long>?)?.getContentIfNotHandled() ?: return
                val selectedAudio = fragment.audioServiceManager.currentAudio.value?.second ?: return
                // Written to the service's current audio object first, then copied to the matching
                // row.
                selectedAudio.progressSeconds = TimeUnit.MILLISECONDS.toSeconds(progress).toInt()
                adapter?.apply {
                    val originalAudio = items.filterIsInstance<BaseAudioVO>()
                        .firstOrNull { it.audioId == selectedAudio.audioId } ?: return
                    originalAudio.progressSeconds = selectedAudio.progressSeconds
                    // Only the matching row is redrawn, with the audio as payload; nothing happens
                    // if it is not in the list.
                    items.indexOf(originalAudio).takeIf { it != -1 }?.let {
                        notifyItemChanged(it, originalAudio)
                    }
                }
            }
        }
    }
}
