/*
 * Handles the playlist screen's observed values, with caseIndex picking one handler that casts the
 * untyped value to what it expects. The handlers refresh or update the playlist through the
 * presenter, show or dismiss the edit snackbar and scroll to the top. Others start playback or
 * defer it behind a connection error, or sync the adapter's selected status and loaded flags. The
 * rest load a new list into the adapter or push playback progress into the matching row. Each
 * reads the fragment's binding, adapter and audioServiceManager at call time, and the steps that
 * touch views do nothing once the binding is null.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.ui.callbacks.ViewClickDispatcher
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.extension.hideKeyboard
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment
import com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter.PlaylistAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.extension.updateEmptyView
import com.dorroria.shared.utils.Event
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.TimeUnit

/**
 * Indexes 0 to 7 each have a handler, and any other index falls to the progress handler at the
 * end.
 */
class PlaylistEventHandler(val fragment: PlaylistFragment, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (caseIndex) {
            0 -> {
                val event = (it as? Event<*>)

                // Only an Event whose content is false triggers a refresh; true, null or a
                // non-Event does nothing, and non-Boolean content throws on the cast.
                if (event != null && event.content as Boolean == false) {
                    with (fragment) {
                        presenter.refreshPlaylist()
                    }
                }
            }
            1 -> {
                val pair = (it as? PlaylistItemVO)

                // A non-null item shows the edit snackbar, and null dismisses any snackbar still
                // on screen.
                if (pair != null) {
                    val data = pair
                    val context = fragment.context
                    val mainLayout = fragment.binding

                    if (context != null && mainLayout != null) {
                        with(fragment) {
                            // The snackbar is stored on the fragment so that the null branch below
                            // and the edit-mode toggle can later check or dismiss it.
                            snackbar = mainLayout.recyclerView.let {
                                // It is anchored to the recycler view and its action text uses the
                                // error alert color; PlaylistSnackbarCallback gets the item and
                                // binding to receive the snackbar's callbacks.
                                Snackbar.make(
                                    mainLayout.recyclerView,
                                    mainLayout.root.context.getString(R.string.playlist_edit_message),
                                    Snackbar.LENGTH_LONG
                                )
                                    .setAction(getString(R.string.playlist_edit_less_button), ViewClickDispatcher(mainLayout, 4))
                                    .setActionTextColor(
                                        ContextCompat.getColor(
                                            context, R.color.colorAlertOnError
                                        )
                                    )
                                    .addCallback(PlaylistSnackbarCallback(fragment, data, mainLayout))
                            }

                            snackbar?.apply {
                                show()
                            }
                        }
                    }
                } else {
                    val sb = fragment.snackbar

                    if (sb != null) {
                        // Dismissal only happens while the snackbar is actually shown.
                        if (sb.isShown) {
                            sb.dismiss()
                        }
                    }
                }
            }
            2 -> {
                with (fragment) {
                    presenter.refreshPlaylist()
                }
            }
            3 -> {
                val eventLabel = (it as? String)

                // The label must equal RadioFragment's canonical name and this fragment must be
                // resumed, so a playlist that is not in front does not scroll.
                if (eventLabel == RadioFragment::class.java.canonicalName) {
                    if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                        fragment.binding?.apply {
                            // Scrolls to the first row and expands the app bar with animation,
                            // which returns the screen to its top.
                            recyclerView.smoothScrollToPosition(0)
                            appBarLayout.setExpanded(true, true)
                        }
                    }
                }
            }
            4 -> {
                val playlist = it as List<PlaylistItemVO>?
                val manager = fragment.audioServiceManager

                // The list must be non-null and non-empty, and its first item alone decides
                // whether the whole list can be played.
                val playableItem = playlist!!.first()

                // When playing is not possible, a connection error is shown carrying a
                // DeferredAction that holds this fragment and the list.
                if (manager.canPlay(audio = playableItem)) {
                        manager.playItems(playlist, fragment.activity)
                } else {
                    fragment.activity?.apply {
                        showConnectionErrorDelayedWithAction(DeferredAction(
                            6,
                            fragment,
                            playlist
                        ), androidx.lifecycle.c(fragment, 11))
                    }
                }
            }
            5 -> {
                with (it as? Event<*>) {
                    // Needs a Pair in the event and a non-null current item from the service. The
                    // update then receives the current item's second value and the event pair's
                    // first value, both cast to String.
                    if (this?.content is Pair<*, *>) {
                        val info = this.content as Pair<*, *>

                        if (fragment.audioServiceManager.currentItemInfo.value != null) {
                            val itemInfo = fragment.audioServiceManager.currentItemInfo.value as Pair<*, *>

                            with(fragment) {
                                presenter.updatePlaylistItem(itemInfo.second as String, info.first as String)
                            }
                        }
                    }
                }
            }
            6 -> {
                val status = (it as? Pair<String, String>)
                val rv = fragment.binding?.recyclerView
                val adapter = rv?.adapter as? PlaylistAdapter

                if (adapter != null) {
                    // Nothing changes until the service has published a Boolean stopped state.
                    val isStopped = (fragment.audioServiceManager.isStopped.value as? Boolean)

                    if (isStopped != null) {
                        // A stopped player clears the selection to a pair of empty strings;
                        // otherwise status must be non-null.
                        adapter.selectedAudioStatus = if (isStopped) Pair("","") else status!!

                        // Loadable rows are searched for one whose id equals status.first, so
                        // status ("a1", x) matches a row with id a1.
                        val loadableList = adapter.items.filterIsInstance<Loadable>()
                        val isItemLoadable = (loadableList.isNotEmpty() &&
                                loadableList.any {
                                    it.id == status!!.first
                                })

                        // If no row matches, every loadable row is marked not loaded.
                        if (!isItemLoadable) {
                            loadableList.forEach {
                                it.setLoaded(false)
                            }
                        }

                        // A full rebind applies both the new selected status and any cleared
                        // loaded flags.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            7 -> {
                val originalList = it as List<Any>?
                val mainLayout = fragment.binding

                if (mainLayout != null) {
                    val v = mainLayout.root
                    val playlistEmptyView = mainLayout.playlistEmptyView
                    val editButtonContainer = mainLayout.editButtonContainer

                    val adapter = mainLayout.recyclerView.adapter as PlaylistAdapter

                    // While editing, incoming lists are ignored and the adapter keeps its current
                    // rows.
                    if (!adapter.editionMode) {
                        // When the list changes we should set the button visibility according to the list size
                        editButtonContainer.visibility =
                            if (originalList!!.isEmpty()) View.GONE else View.VISIBLE

                        // adding received data into the adapter
                        with (fragment) {
                            // A mutable copy of the received list is handed to the adapter, so the
                            // observed list itself is not changed.
                            adapter.addItems(v.context, originalList.toMutableList())
                            // The empty view follows the adapter's items after adding, not the
                            // received list.
                            updateEmptyView(
                                playlistEmptyView,
                                adapter.items.isEmpty(),
                                v.context.getString(R.string.message_empty_playlist)
                            )
                        }

                        with (fragment) {
                            hideKeyboard()
                        }
                    }
                }
            }
            else -> {
                // The value must be an Event with numeric content in milliseconds, and anything
                // else throws on the cast.
                val progress = ((it as Event<*>).content as Number).toLong()

                (fragment.binding?.recyclerView?.adapter as? PlaylistAdapter)?.let {
                    /*We save in memory each complete time received from the player service and their
                        progress time or elapsed time*/
                    val playerInfo = fragment.audioServiceManager.playerInfo.value as? Pair<*, *>
                    // The tracked item is the second element of the service's playerInfo pair and
                    // must be a BaseAudioVO, or no progress is stored.
                    val trackedItem = playerInfo?.second as? BaseAudioVO

                    if (trackedItem != null) {
                        // Milliseconds are truncated to whole seconds, so 65900 ms becomes 65.
                        trackedItem.progressSeconds = TimeUnit.MILLISECONDS.toSeconds(progress).toInt()

                        // if the elaspedTime is known then we update the current item info accordingly
                        it.items.let { itemList ->
                            val pList = itemList.filterIsInstance<PlaylistItemVO>()
                            // We search for the PlaylistItem in the adapter to update its progress
                            val item: PlaylistItemVO? =
                                pList.firstOrNull { itemToCheck -> itemToCheck.audioId == trackedItem.audioId }

                            // Rows are matched by audioId and the first match wins; copying the
                            // seconds keeps that row in step with the tracked item.
                            if (item != null) {
                                item.progressSeconds = trackedItem.progressSeconds
                                // The position is found by equality with the matched item. -1
                                // refreshes no row. trackedItem is passed as the
                                // payload for a partial rebind.
                                val itemIndex = itemList.indexOf(item)
                                if (itemIndex != -1) {
                                    it.notifyItemChanged(itemIndex, trackedItem)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
