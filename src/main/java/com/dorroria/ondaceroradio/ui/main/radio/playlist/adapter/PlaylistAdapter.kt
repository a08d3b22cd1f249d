/*
 * Shows a playlist as RecyclerView rows with ad views mixed in, on top of an ads-aware base
 * adapter. The adapter builds each RadioDownloadItemViewHolder with lambdas. These send play,
 * delete, expand, drag and snackbar events either to the PlaylistPresenter or back into the
 * adapter's own item list and its expandedPositions set. On each bind the holder draws the title,
 * date and duration, picks the progress button state from selectedAudioStatus, and animates
 * between the idle and edition layouts. Drag moves swap entries in place, and a drop hands the
 * PlaylistItemVO entries to the presenter.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemRadioPlaylistViewholderBinding
import com.dorroria.ondaceroradio.extension.destroyAdView
import com.dorroria.ondaceroradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.ondaceroradio.ui.customview.advertising.adapter.RecyclerViewAdsDeletableAdapter
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView
import com.dorroria.ondaceroradio.ui.main.radio.playlist.ColorUpdateListener
import com.dorroria.ondaceroradio.ui.main.radio.playlist.ItemTouchHelperAdapter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PlayListItemTypeEnum
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.setOnViewClick
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import java.util.Collections
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * items holds both PlaylistItemVO entries and ad views, so every lookup below checks the entry's
 * type before using it.
 */
class PlaylistAdapter(
    private val playlistPresenter: PlaylistPresenter,
    internal val scrollToTop: (Int) -> Unit,
    private val tagName: String,
    adUnit: String,
    getStationName: () -> StationVO?,
) : RecyclerViewAdsDeletableAdapter(
    AdTypeEnum.ROUNDED_IN_LIST,
    adUnit,
    getStationName,
    "https://www.radio-station.example/mi-radio/",
),
    ItemTouchHelperAdapter {
    /**
     * These hold the last row removed by a delete click and the index it had; both are set just
     * before the row leaves items.
     */
    internal var removedItem: PlaylistItemVO? = null
    internal var removedPosition: Int? = null
    /**
     * createItemViewHolder reads this once for each view holder, so it must be assigned before the
     * first holder is created; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var startDraggingItem: (RecyclerView.ViewHolder) -> Unit
    /**
     * This holds the audio id and broadcast state of the selected audio; bind compares first with
     * each row's audioId and switches on second.
     */
    var selectedAudioStatus: Pair<String?, String?> = Pair("", "")
    /**
     * This is passed to each bind; true shows the edition layout and collapses descriptions.
     */
    var editionMode: Boolean = false
    /**
     * This holds the adapter positions whose description is open; the expand lambda toggles it,
     * and bind and onViewAttachedToWindow read it.
     */
    private val expandedPositions = HashSet<Int>()

    /**
     * Each lambda closes over this adapter, so holders never touch items or expandedPositions
     * directly.
     */
    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        RadioDownloadItemViewHolder(
            ItemRadioPlaylistViewholderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            { selectPlaylistItem -> playlistPresenter.playItem(selectPlaylistItem) },
            { item -> playlistPresenter.showNewSnackbar(item) },
            { playlistPresenter.removeSnackbar() },
            { position, item ->
                if (position in 0..<this@PlaylistAdapter.items.size) {
                    removedItem = item
                    removedPosition = position
                    items.removeAt(position)
                    notifyItemRemoved(position)
                    true
                } else {
                    false
                }
            },
            { position, item ->
                if (position != null) {
                    // This is a toggle: a second click on the same row closes it; the item goes as
                    // payload to notifyItemChanged.
                    if (expandedPositions.contains(position)) {
                        expandedPositions.remove(position)
                    } else {
                        expandedPositions.add(position)
                    }
                    notifyItemChanged(position, item)
                } else {
                    // A null position is sent by bind in edition mode; it closes every description
                    // without notifying, and the calling row collapses itself.
                    expandedPositions.clear()
                }
            },
            startDraggingItem,
            { url ->
                items.filterIsInstance<PlaylistItemVO>().forEach { playlistItem ->
                    playlistItem.isLoading = playlistItem.audioId == url
                }
                notifyDataSetChanged()
            }
        )

    /**
     * Rows that are not PlaylistItemVO, such as ad views, are not bound here.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder) {
        when (val item = items[holder.bindingAdapterPosition]) {
            is PlaylistItemVO -> (holder as RadioDownloadItemViewHolder).bind(
                item,
                holder.layoutPosition in expandedPositions,
                editionMode,
                selectedAudioStatus,
                playlistPresenter::trackShareEvent,
            )
            else -> return
        }
    }

    /**
     * The holder keeps no reference to the adapter; everything it changes outside its own views
     * goes through the constructor lambdas.
     */
    class RadioDownloadItemViewHolder(
        val binding: ItemRadioPlaylistViewholderBinding,
        val setSelectedPlayListSelected: (PlaylistItemVO) -> Unit,
        val showNewSnackbar: (PlaylistItemVO) -> Unit,
        val removeSnackbar: () -> Unit,
        val willDeleteItem: (Int, PlaylistItemVO) -> Boolean,
        val onExpandClick: (Int?, PlaylistItemVO?) -> Unit,
        val startDraggingItem: (RecyclerView.ViewHolder) -> Unit,
        val onPlayClick: (url: String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each holder has one set, reused on every bind to run the width change between edition
         * and idle layouts.
         */
        private val animatorSet: AnimatorSet = AnimatorSet()

        @SuppressLint("ClickableViewAccessibility")
        fun bind(
            item: PlaylistItemVO,
            isExpanded: Boolean,
            editionMode: Boolean,
            selectedAudioStatus: Pair<String?, String?>,
            trackShareEvent: () -> Unit,
        ) = with(binding) {
            // Dates are shown with each '-' turned into '/'.
            val date = item.date
            titleText.text =
                when (item.type) {
                    // Full programs put the date inside the title and hide the date text; the
                    // other types show the date separately, ending in ' - '.
                    PlayListItemTypeEnum.FULL_PROGRAM -> {
                        dateText.visibility = View.GONE
                        durationText.text = TimeUtils.formatDurationSeconds(item.duration)
                        "${item.programName} - ${date.replace("-", "/")}"
                    }
                    PlayListItemTypeEnum.PODCAST -> {
                        dateText.visibility = View.VISIBLE
                        dateText.text = "${date.replace("-", "/")} - "
                        durationText.text = TimeUtils.formatDurationSeconds(item.duration)
                        "${item.programName} - ${item.name}"
                    }
                    else -> {
                        dateText.visibility = View.VISIBLE
                        dateText.text = "${date.replace("-", "/")} - "
                        durationText.text = TimeUtils.formatDurationSeconds(item.duration)
                        item.name
                    }
                }

            // absoluteAdapterPosition is read when the click happens, not at bind time, so moves
            // made after binding are followed.
            deletePlaylistItemButton.setOnViewClick { processDeletionOfItem(item, absoluteAdapterPosition) }
            // The listener returns false so the touch is not consumed; ACTION_DOWN alone starts
            // the drag through the adapter's startDraggingItem.
            dragButton.setOnTouchListener { _: View, event: MotionEvent ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    startDraggingItem(this@RadioDownloadItemViewHolder)
                }
                false
            }

            // INVISIBLE rather than GONE keeps the row layout the same with or without a share
            // button.
            item.shareUrl?.let { shareUrl ->
                sharePlaylistItemButton.visibility = View.VISIBLE
                sharePlaylistItemButton.setOnViewClick {
                    trackShareEvent()
                    // This opens a plain-text chooser with the share url; trackShareEvent runs
                    // before it opens.
                    root.context.startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, shareUrl)
                            },
                            null,
                        ),
                    )
                }
            } ?: run { sharePlaylistItemButton.visibility = View.INVISIBLE }

            // A loading row's button stays disabled until a broadcast state for its audio arrives.
            progressButton.setButtonEnabled(!item.isLoading)
            if (item.isLoading) {
                progressButton.updateForSelectedAudio(selectedAudioStatus, item.audioId)
            }
            selectedAudioStatus.let {
                // Only the selected row reacts to the state; PLAYING and PLAYING_AD both end
                // loading, and PLAYING_AD also passes isComplete true.
                if (it.first == item.audioId) {
                    when (it.second) {
                        AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                            item.isLoading = false
                            progressButton.setButtonEnabled(true)
                            // A missing progress percent is drawn as 0 here and in every branch
                            // below.
                            progressButton.setState(item.getProgressPercent() ?: 0, true, isComplete = false)
                        }
                        AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                            item.isLoading = false
                            progressButton.setButtonEnabled(true)
                            progressButton.setState(item.getProgressPercent() ?: 0, true, isComplete = true)
                        }
                        // While a row is loading, a stop keeps the loading look.
                        AudioBroadcastConstants.NEW_STATE_STOPPED -> if (!item.isLoading) {
                            progressButton.setState(item.getProgressPercent() ?: 0, false, isComplete = false)
                        }
                        // A pause on a row that is still loading enables the button but draws it
                        // as playing.
                        AudioBroadcastConstants.NEW_STATE_PAUSED -> if (!item.isLoading) {
                            progressButton.setState(item.getProgressPercent() ?: 0, false, isComplete = false)
                        } else {
                            progressButton.setButtonEnabled(true)
                            progressButton.setState(item.getProgressPercent() ?: 0, true, isComplete = false)
                        }
                    }
                } else {
                    // Rows other than the selected one show idle progress, unless they are
                    // loading.
                    if (!item.isLoading) {
                        progressButton.setButtonEnabled(true)
                        progressButton.setState(item.getProgressPercent() ?: 0, false, isComplete = false)
                    }
                }

            }

            progressButton.setOnButtonClickListener {
                onPlayClick(item.audioId)
                setSelectedPlayListSelected(item)
            }

            // In edition mode the idle layout shrinks from its measured width to 0 while the
            // edition layout grows to playlistEditionButtonWidth, both over 250 ms; the else
            // branch mirrors this.
            if (editionMode) {
                ValueAnimator.ofInt(idleLayoutPlaylistItem.measuredWidth, 0).apply {
                    addUpdateListener(ColorUpdateListener(idleLayoutPlaylistItem, 1))
                }.run {
                    val secondAnimator =
                        createWidthAnimator(editionModeLayoutPlaylistItem)

                    animatorSet.playTogether(this, secondAnimator)
                    animatorSet.duration = 250L
                    animatorSet.start()
                }
            } else {
                ValueAnimator.ofInt(editionModeLayoutPlaylistItem.measuredWidth, 0).apply {
                    addUpdateListener(ColorUpdateListener(editionModeLayoutPlaylistItem, 1))
                }.run {
                    val secondAnimator =
                        createWidthAnimator(idleLayoutPlaylistItem)

                    animatorSet.playTogether(this, secondAnimator)
                    animatorSet.duration = 250L
                    animatorSet.start()
                }
            }

            // In edition mode the expand button fades to alpha 0 but its visibility is not
            // changed.
            if (editionMode) {
                setDescriptionExpanded(false)
                // This clears expandedPositions, so leaving edition mode reopens no description.
                onExpandClick.invoke(null, null)
                expandDescriptionButtonPlaylist.animate().alpha(0.toFloat())
            } else {
                if (item.description.isNotBlank()) {
                    expandDescriptionButtonPlaylist.visibility = View.VISIBLE
                    playlistItemDescription.text = item.description
                    setDescriptionExpanded(isExpanded)

                    // adapterPosition is read on click; the adapter toggles that position and
                    // rebinds the row with the new state.
                    expandDescriptionButtonPlaylist.setOnViewClick { onExpandClick.invoke(adapterPosition, item) }
                    expandDescriptionButtonPlaylist.animate().alpha(1.toFloat())
                } else {
                    playlistItemDescription.text = ""
                    expandDescriptionButtonPlaylist.visibility = View.INVISIBLE
                }
                // Each bind outside edition mode asks the presenter to remove its snackbar.
                removeSnackbar()
            }
        }

        /**
         * A height of 0 is the collapsed state, and expanding sets WRAP_CONTENT. The laid-out
         * height is checked, so the layout params are reassigned, which requests a layout, only
         * when the state actually changes.
         */
        fun setDescriptionExpanded(expanded: Boolean) = with(binding) {
            expandDescriptionButtonPlaylist.isChecked = expanded
            if (expanded) {
                if (playlistItemDescription.height == DEFAULT_VALUE) {
                    (playlistItemDescription.layoutParams as LinearLayout.LayoutParams).apply {
                        height = LinearLayout.LayoutParams.WRAP_CONTENT
                    }.run {
                        playlistItemDescription.layoutParams = this
                    }
                }
            } else {
                if (playlistItemDescription.height != DEFAULT_VALUE) {
                    (playlistItemDescription.layoutParams as LinearLayout.LayoutParams).apply {
                        height = DEFAULT_VALUE
                    }.run {
                        playlistItemDescription.layoutParams = this
                    }
                }
            }
        }

        private fun processDeletionOfItem(
            item: PlaylistItemVO,
            position: Int?,
        ) {
            // The snackbar is shown only when the adapter accepted the removal.
            position?.let { if (willDeleteItem(it, item)) showNewSnackbar(item) }
        }

        companion object {
            const val DEFAULT_VALUE = 0

            /**
             * The animation runs from the current measured width to the playlistEditionButtonWidth
             * dimension; before the first layout, that start width is 0.
             */
            fun createWidthAnimator(changingLayout: View): ValueAnimator {
                val controlWidth: Int = changingLayout.context
                    .resources
                    .getDimensionPixelSize(R.dimen.playlistEditionButtonWidth)

                return ValueAnimator.ofInt(changingLayout.measuredWidth, controlWidth)
                    .apply { addUpdateListener(ColorUpdateListener(changingLayout, 2)) }
            }

        }
    }

    /**
     * items becomes the given list itself, not a copy, so later edits by the adapter change the
     * caller's list. A two-entry list gets an ad at index 1 and, now 3 long, still goes through
     * insertAds. Other lists are sorted by their date strings, with entries that have no date,
     * such as ads, first.
     */
    fun addItems(
        context: Context,
        itemsToAdd: MutableList<Any>,
    ) {
        // When ads are off, the given list is ignored.
        if (showAds) {
            items = itemsToAdd
            if (itemsToAdd.size == 2) {
                items.add(1, createAdView(context, 1, adUnit))
            } else {
                items.sortWith(compareBy<Any?> { (it as? PlaylistItemVO)?.date })
            }
            if (items.size > 2) insertAds(context) { notifyDataSetChanged() } else notifyDataSetChanged()
        }
    }

    /**
     * A dragged row moved one place: the entries swap and the move is shown.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // This is called for each one-step move, so swapping neighbours leaves the other entries
        // in place; it always returns true to accept the move.
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * A dragged row was dropped: the playlist is saved in the order shown (positions from 1), then
     * every row is rebound.
     */
    override fun onItemDropped() {
        // Ad entries are filtered out before the list goes to the presenter.
        playlistPresenter.updateChangedPlaylist(ArrayList(items.filterIsInstance<PlaylistItemVO>()), androidx.lifecycle.c(this, 13))
    }

    /**
     * Rebinds the row of the given audio, found by audioId; an audio not in the list rebinds
     * nothing.
     */
    fun update(audio: BaseAudioVO) {
        val index = items.indexOfFirst { (it as? PlaylistItemVO)?.audioId == audio.audioId }
        // bindItemViewHolder takes no payload, so the row is drawn in full.
        if (index != -1) notifyItemChanged(index, audio)
    }

    /**
     * The playing audio changed (null when nothing plays). Any row may have been the playing one,
     * so every row is rebound.
     */
    fun onPlayingItemChanged(item: BaseAudioVO?) {
        notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A recycled holder may still have another row's height, so expansion is reapplied from
        // expandedPositions by layout position.
        val radioDownloadHolder = holder as? RadioDownloadItemViewHolder ?: return
        radioDownloadHolder.setDescriptionExpanded(radioDownloadHolder.layoutPosition in expandedPositions)
    }

    companion object {
        fun removeAdViews(
            adapter: PlaylistAdapter,
            context: Context,
        ) {
            // The list iterator allows removal while iterating; previousIndex is the index of the
            // entry just returned, read before remove shifts the later entries.
            val iterator = adapter.items.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item is AdManagerAdView) {
                    // Each ad view is destroyed before it leaves the list.
                    item.destroyAdView()
                    val index = iterator.previousIndex()
                    iterator.remove()
                    adapter.notifyItemRemoved(index)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
