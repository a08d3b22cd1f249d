/*
 * Shows the user's playlist in a RecyclerView backed by PlaylistAdapter and keeps it in step with
 * presenters shared with the host activity and with AudioServiceManager. onViewCreated builds the
 * adapter and an ItemTouchHelper, wires the edit switch, then subscribes handlers to LiveData from
 * the playlist, delete and main presenters and the audio service, all tied to viewLifecycleOwner.
 * Handlers reach the adapter through the nullable binding, so an event arriving after
 * onDestroyView changes nothing. A failed delete shows a snackbar whose dismissal either retries
 * or confirms the removal, and the lifecycle callbacks resume, pause and destroy the adapter's
 * ads.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentRadioPlaylistBinding
import com.dorroria.ondaceroradio.extension.setupView
import com.dorroria.ondaceroradio.ui.main.MainPresenter
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.PlaylistDeletePresenter
import com.dorroria.ondaceroradio.ui.main.PlaylistDeletePresenterImpl
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter.PlaylistAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.utils.Event
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@OptIn(KoinInternalApi::class)
class PlaylistFragment : Fragment(), MainTrackeableFragment {

    /**
     * The manager is resolved from the fragment's Koin scope on the first read of
     * audioServiceManager; the synchronized mode makes concurrent first reads resolve it once.
     */
    private val audioServiceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AudioServiceManager>()
    }

    /**
     * activityViewModel scopes each presenter to the host activity, so fragments of that activity
     * share one instance whose LiveData outlives this view.
     */
    private val mainPresenterLazy: Lazy<MainPresenter> = activityViewModel<MainPresenterImpl>()

    private val playlistPresenterLazy: Lazy<PlaylistPresenter> = activityViewModel<PlaylistPresenterImpl>()

    val signalPresenterLazy: Lazy<SignalPresenter> = activityViewModel<SignalPresenterImpl>()

    val deletePresenterLazy: Lazy<PlaylistDeletePresenter> = activityViewModel<PlaylistDeletePresenterImpl>()

    /**
     * Assigned in onViewCreated before the edit switch can fire; the switch listener attaches it
     * to the list only while editing.
     */
    lateinit var touchHelper: ItemTouchHelper
    /**
     * Non-null only from onCreateView to onDestroyView, which is why every handler reaches the
     * adapter through safe calls.
     */
    var binding: FragmentRadioPlaylistBinding? = null
    /**
     * Keeps the latest delete-error snackbar so onError can replace it and onPause can dismiss it.
     */
    var snackbar: Snackbar? = null

    companion object {
        /**
         * Tweens a view's background between two ARGB colors over 250 ms; the edit switch uses it
         * to go from surface to primary on entering edit mode and back on leaving.
         */
        fun animateBackgroundColor(view: View, @ColorInt from: Int, @ColorInt to: Int) {
            ValueAnimator.ofObject(ArgbEvaluator(), from, to).apply {
                duration = 250
                addUpdateListener {
                    view.setBackgroundColor(it.animatedValue as Int)
                }
            }.start()
        }
    }

    /**
     * The tracking flag from MainTrackeableFragment is passed to the presenter as a visibility
     * change.
     */
    override fun setTrackingEnabled(isEnabled: Boolean) {
        presenter.onVisibilityChanged(isEnabled)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val itemView = inflater.inflate(R.layout.fragment_radio_playlist, container, false)
        binding = FragmentRadioPlaylistBinding.bind(itemView)
        return binding?.root ?: itemView
    }

    override fun onDestroyView() {
        // The adapter's ads are released while the list still exists, before the binding is
        // cleared below.
        with(binding?.list?.adapter as? PlaylistAdapter) {
            this?.destroyAds()
        }
        super.onDestroyView()
        // Dropping the binding frees the destroyed view hierarchy while the fragment instance may
        // stay in the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(this)

        binding?.let { binding ->

            // create adapter and setup it into recyclerview
            binding.list.run {

                // Besides the presenter, the adapter gets a callback that scrolls the main list to
                // the top, this class's canonical name, the localized playlist title, and a getter
                // that reads the current station each time it is called.
                val adapter = PlaylistAdapter(
                    presenter,
                    mainPresenterLazy.value::scrollRecyclerViewTop,
                    this@PlaylistFragment::class.java.canonicalName!!,
                    this.resources.getString(R.string.playlist),
                    mainPresenterLazy.value.currentStation::getValue
                )

                // The callback wraps the adapter, so drag gestures handled by the touch helper are
                // reported to it.
                val callback = ItemTouchHelperCallback(adapter)

                touchHelper = ItemTouchHelper(callback)

                // Gives the adapter a way to start a drag on a row through this helper.
                adapter.startDraggingItem = touchHelper::startDrag

                this.adapter = adapter

                //Prevent change playlist item animation
                (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                this.itemAnimator = null
            }


            // when the user modify editmode status
            binding.editSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    animateBackgroundColor(
                        binding.appbar,
                        ContextCompat.getColor(requireContext(), R.color.surface),
                        ContextCompat.getColor(requireContext(), R.color.primary)
                    )
                } else {
                    animateBackgroundColor(
                        binding.appbar,
                        ContextCompat.getColor(requireContext(), R.color.primary),
                        ContextCompat.getColor(requireContext(), R.color.surface)
                    )
                }
                // Rows are dragged only while editing.
                touchHelper.attachToRecyclerView(if (isChecked) binding.list else null)
                // Each toggle scrolls back to the first row.
                binding.list.smoothScrollToPosition(0)
                // A full rebind redraws every row under the new editionMode value.
                with(binding.list.adapter as? PlaylistAdapter) {
                    this?.editionMode = isChecked
                    this?.notifyDataSetChanged()
                }
            }
        }

        // Subscriptions tied to viewLifecycleOwner end with the view and are made again when the
        // view is recreated from the back stack.
        presenter.playingStatus.observe(viewLifecycleOwner, Observer(this::onLoadEvent))
        // onError reacts only to a PlaylistItemVO payload; any other value is dropped there.
        deletePresenterLazy.value.playlistDeleteError.observe(
            viewLifecycleOwner,
            Observer(this::onError)
        )
        // A removal that is written (false: no error) reloads the list, so it and the queue built from it lose the row.
        deletePresenterLazy.value.playlistDeleteError.observe(viewLifecycleOwner) { PlaylistEventHandler(this, 0).invoke(Event(it)) }
        // A tag event only triggers a full rebind of the list.
        mainPresenterLazy.value.tagEvents.observe(
            viewLifecycleOwner,
            Observer(this::onViewTagEvent)
        )
        presenter.loadingState.observe(
            viewLifecycleOwner,
            Observer(this::onLoadingStateChanged)
        )
        // The adapter moves its playing marker to the new audio; a value that is not a BaseAudioVO
        // is passed on as null.
        audioServiceManager.playingAudio.observe(
            viewLifecycleOwner,
            Observer(this::onPlayingAudioChanged)
        )
        presenter.selectedItem.observe(
            viewLifecycleOwner,
            Observer(this::onSelectedItem)
        )
        presenter.playlistItems.observe(
            viewLifecycleOwner,
            Observer(this::onPlaylistItems)
        )
        // A row deleted in edit mode shows its undo snackbar; null dismisses it.
        presenter.snackbarItem.observe(viewLifecycleOwner, Observer(PlaylistEventHandler(this, 1)::invoke))
        // The queue built by playItem (the tapped row and the rows after it) is handed to the player.
        presenter.loadingState.observe(viewLifecycleOwner, Observer(PlaylistEventHandler(this, 4)::invoke))
        // Service state changes re-mark Loadable rows against the service's now-playing id.
        audioServiceManager.audioState.observe(
            viewLifecycleOwner,
            Observer(this::onServiceStateChanged)
        )
        // Media state changes re-mark Loadable rows against the audioId carried by the event
        // itself.
        audioServiceManager.mediaState.observe(
            viewLifecycleOwner,
            Observer(this::onMediaStateChanged)
        )
    }

    /**
     * The playlist is reloaded on every resume, then the adapter resumes its ads and, only when
     * something is playing, Loadable rows are marked by the now-playing id.
     */
    override fun onResume() {
        super.onResume()
        presenter.refreshPlaylist()
        (binding?.list?.adapter as? PlaylistAdapter)?.run {
            resumeAds()
            audioServiceManager.nowPlayingId?.let { currentAudioId ->
                items.filterIsInstance<Loadable>()
                    .map { it.setLoaded(it.id == currentAudioId) }
                notifyDataSetChanged()
            }
        }
    }

    override fun onPause() {
        // Dismissing a shown snackbar here runs its callback, which confirms the pending removal.
        snackbar?.takeIf { it.isShown }?.dismiss()
        binding?.let { binding ->
            binding.editSwitch.isChecked = false
            with(binding.list.adapter as? PlaylistAdapter) {
                this?.pauseAds()
            }
        }
        super.onPause()
    }

    //region PLAYLIST EVENTS
    val audioServiceManager: AudioServiceManager get() = audioServiceLazy.value
    /**
     * Reading this resolves the activity-scoped playlist presenter.
     */
    val presenter: PlaylistPresenter get() = playlistPresenterLazy.value

    /**
     * The selected item is observed with no reaction, so its emissions do not update this view.
     */
    private fun onSelectedItem(item: Any) = Unit

    /**
     * Each list emitted by playlistItems is passed to a PlaylistEventHandler.
     */
    private fun onPlaylistItems(item: Any) = PlaylistEventHandler(this, 7).invoke(item)

    private fun onLoadEvent(event: Any?) {
        // A payload that is not a BaseAudioVO, null included, is ignored.
        val audio = event as? BaseAudioVO ?: return
        with(binding?.list?.adapter as? PlaylistAdapter) {
            this?.update(audio)
        }
    }

    private fun onError(error: Any) {
        val playlistItem = error as? PlaylistItemVO ?: return
        // A shown snackbar is dismissed first, so its callback confirms that earlier item before
        // the new one is offered.
        snackbar?.also {
            if (it.isShown) {
                it.dismiss()
            }
        }
        showNewSnackbar(playlistItem)
    }

    private fun showNewSnackbar(playlistItem: PlaylistItemVO) {
        // Nothing is shown unless the view exists and the fragment is resumed, so no callback is
        // registered and no confirmation follows from this path otherwise.
        binding?.let { binding ->
            this.view?.takeIf { isResumed }?.let { view ->
                snackbar = Snackbar.make(view, R.string.error_delete_playlist_item, Snackbar.LENGTH_LONG)
                    .setAction(R.string.retry) {
                        // Tapping retry asks for the removal again; that dismissal has
                        // DISMISS_EVENT_ACTION, so the callback skips confirmation.
                        deletePresenterLazy.value.removePlaylistItem(playlistItem.audioId)
                    }
                snackbar?.addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                        // A timeout, swipe, the replacement in onError or the dismissal in onPause
                        // confirms the removal of this audio id.
                        if (event != DISMISS_EVENT_ACTION) {
                            deletePresenterLazy.value.confirmPlaylistRemoval(playlistItem.audioId)
                        }
                        // Outside edit mode the list is reloaded after every dismissal; in edit
                        // mode it is left as it is.
                        if (!(binding.list.adapter as PlaylistAdapter).editionMode) {
                            presenter.refreshPlaylist()
                        }
                    }
                })
                snackbar?.show()
            }
        }
    }

    /**
     * A new queue from playItem only rebinds the rows here.
     */
    private fun onLoadingStateChanged(state: Any) {
        with(binding?.list?.adapter as? PlaylistAdapter) {
            this?.notifyDataSetChanged()
        }
    }

    private fun onPlayingAudioChanged(event: Any?) {
        with(binding?.list?.adapter as? PlaylistAdapter) {
            val item = event as? BaseAudioVO
            this?.onPlayingItemChanged(item)
        }
    }

    private fun onViewTagEvent(category: Any?) {
        with(binding?.list?.adapter as? PlaylistAdapter) {
            this?.notifyDataSetChanged()
        }
    }

    private fun onServiceStateChanged(serviceState: Any) {
        // With no now-playing id, rows keep their marks and the list is not rebound.
        val audioId = audioServiceManager.nowPlayingId ?: return

        with(binding?.list?.adapter as? PlaylistAdapter) {
            this?.items
                ?.filterIsInstance<Loadable>()
                ?.map { it.setLoaded(it.id == audioId) }
            this?.notifyDataSetChanged()
        }
    }

    private fun onMediaStateChanged(mediaState: Any) {
        // Events that are not a BaseAudioVO are ignored.
        val currentState = (mediaState as? BaseAudioVO)?.audioId ?: return
        with(binding?.list?.adapter as? PlaylistAdapter) {
            this?.items
                ?.filterIsInstance<Loadable>()
                ?.map { it.setLoaded(it.id == currentState) }
            this?.notifyDataSetChanged()
        }
    }
    //endregion
}
