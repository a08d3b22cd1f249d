/*
 * Shows one kind of search result (programs, audio cuts or news, fixed by searchType) in a
 * RecyclerView, with a trailing loading row while fewer results are held than totalCount. The
 * caller fills the public lists and totalCount directly, then notifies the adapter. View types are
 * searchType.ordinal for result rows and -1 for the loading row. onCreateViewHolder builds the
 * matching holder and wires it to the presenters, and all binding runs through the payload
 * overload. Playback callbacks update item flags in place and refresh the affected rows.
 */
package com.dorroria.ondaceroradio.ui.search.searchtab.searchsingle.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorroria.ondaceroradio.databinding.ItemLoadingBinding
import com.dorroria.ondaceroradio.databinding.ItemNewsNormalViewholderBinding
import com.dorroria.ondaceroradio.databinding.ItemProgramAllShowsBinding
import com.dorroria.ondaceroradio.databinding.ItemSectionDetailBinding
import com.dorroria.ondaceroradio.extension.styleItemByPosition
import com.dorroria.ondaceroradio.ui.customview.common.LoadingItemViewHolder
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.main.news.newssection.adapter.NewsAdsAdapter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter.AllProgramsAdapter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.search.SearchPresenter
import com.dorroria.ondaceroradio.ui.search.searchtab.SearchTabPresenter
import com.dorroria.ondaceroradio.ui.sectiondetail.adapter.SectionAdapter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum

class SearchSingleAdapter(
    private val favoritesPresenter: FavoritesPresenter,
    private val playlistPresenter: PlaylistPresenter,
    private val glide: GlideRequests,
    private val searchType: PropertySearchEntityTypeEnum,
    private val showPlaylistActionConfirmationToast: (addToPlaylist: Boolean) -> Unit,
    private val presenter: SearchTabPresenter,
    private val searchPresenter: SearchPresenter,
    private val ratingPresenter: RatingPresenter,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed unchanged to the audio cut and news holders on every bind.
     */
    var selectedAudioStatus: Pair<String, String> = Pair("", "")
    /**
     * Total number of results available. While the shown list is non-empty and shorter than this,
     * one extra loading row is appended.
     */
    var totalCount: Int = 0

    /**
     * Only the list that matches searchType is counted or bound. The other two are read only by
     * hasNoItems and onReproduceAudioClick.
     */
    var programs: MutableList<ProgramVO> = arrayListOf()
    var audioCuts: MutableList<BaseAudioVO> = arrayListOf()
    var news: MutableList<NewsVO> = arrayListOf()

    /**
     * Sets isLoading on the item whose audioId matches and clears it on every other item, so at
     * most one row per audio shows as loading. For news only the first audio of each item is
     * checked. Several rows may change, so the whole list is redrawn.
     */
    private fun onReproduceAudioClick(audioId: String) {
        news.forEach { it.audioList?.getOrNull(0)?.isLoading = audioId == it.audioList?.getOrNull(0)?.audioId }
        audioCuts.forEach { audioVO -> audioVO.isLoading = audioVO.audioId == audioId }
        notifyDataSetChanged()
    }


    /**
     * True only when all three lists are empty, whatever searchType is.
     */
    fun hasNoItems(): Boolean {
        return programs.isEmpty() && audioCuts.isEmpty() && news.isEmpty()
    }

    /**
     * Styles [holder] as row [adapterPosition] of a list of [count] rows.
     */
    private fun styleItemByPosition(holder: RecyclerView.ViewHolder, adapterPosition: Int, count: Int) =
        holder.styleItemByPosition(adapterPosition, count)

    /**
     * Updates the playback progress of the items matching the given audio.
     */
    fun updateAudioItemOptions(item: BaseAudioVO?) {
        // A null item does nothing. Other search types have no progress to update.
        when (searchType) {
            // A news row matches when any of its audios has the item's audioId. The progress is
            // still written to the first audio, which is the one the news row binds.
            PropertySearchEntityTypeEnum.WEBNEWS -> {
                item ?: return
                news.forEachIndexed { index, newsVO ->
                    val audioVOList = newsVO.audioList
                    if (!audioVOList.isNullOrEmpty() && audioVOList.any { it.audioId == item.audioId }) {
                        newsVO.audioList?.getOrNull(0)?.let {
                            it.progressSeconds = item.progressSeconds
                            notifyItemChanged(index, newsVO)
                        }
                    }
                }
            }

            // The list index equals the adapter position because the loading row can only come
            // after the last result.
            PropertySearchEntityTypeEnum.AUDIO_CUT -> {
                item ?: return
                audioCuts.forEachIndexed { index, audioCut ->
                    if (audioCut.audioId == item.audioId) {
                        audioCut.progressSeconds = item.progressSeconds
                        notifyItemChanged(index, audioCut)
                    }
                }
            }
            else -> {}
        }
    }

    override fun getItemCount(): Int {
        val list = when (searchType) {
            PropertySearchEntityTypeEnum.AUDIO_CUT -> audioCuts
            PropertySearchEntityTypeEnum.PROGRAM -> programs
            else -> news
        }
        // Example: 20 audio cuts with totalCount 45 gives 21 rows. At 45 of 45, or with an empty
        // list, no loading row is added.
        return list.size + (if (list.isNotEmpty() && list.size < totalCount) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        val list = when (searchType) {
            PropertySearchEntityTypeEnum.AUDIO_CUT -> audioCuts
            PropertySearchEntityTypeEnum.PROGRAM -> programs
            else -> news
        }
        // Only the slot just past the last result can be the loading row. An empty list gives a
        // count of 0, so this is never asked for then.
        return if (position == list.size && position < totalCount) {
            -1
        } else {
            // The enum ordinal doubles as the view type. It is never negative, so it cannot clash
            // with the loading row's -1.
            searchType.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
        // Binding is delegated to the overload that takes payloads
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the three result ordinals, including -1, gets the loading
        // holder.
        return when (viewType) {
            PropertySearchEntityTypeEnum.PROGRAM.ordinal -> {
                val binding =
                    ItemProgramAllShowsBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                // Passing notifyItemChanged lets the holder redraw its own row after a favorite or
                // rating change.
                AllProgramsAdapter.AllProgramItemViewholder(
                    binding,
                    glide,
                    presenter::onProgramSelected,
                    favoritesPresenter::toggleProgramFavorite,
                    ratingPresenter::submitRating,
                    ratingPresenter::showRatingPrompt,
                    this::notifyItemChanged,
                    itemCallback = presenter::onItemSelected
                )
            }
            PropertySearchEntityTypeEnum.AUDIO_CUT.ordinal -> {
                val binding =
                    ItemSectionDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Passing onReproduceAudioClick lets a play tap mark this cut as loading across
                // the list.
                SectionAdapter.SectionDetailItemViewholder(
                    binding,
                    searchPresenter::playAudio,
                    presenter::onAudioSelected,
                    playlistPresenter::playlistOptionClicked,
                    showPlaylistActionConfirmationToast,
                    this::onReproduceAudioClick,
                    this::notifyItemChanged,
                    presenter::onItemSelected
                )
            }
            PropertySearchEntityTypeEnum.WEBNEWS.ordinal -> {
                val binding = ItemNewsNormalViewholderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // News rows also receive onReproduceAudioClick, so their first audio takes part in
                // the same loading state.
                NewsAdsAdapter.NormalNewsItemViewHolder(
                    binding,
                    glide,
                    presenter::onNewsSelected,
                    this::onReproduceAudioClick,
                    searchPresenter::openNews
                )
            }
            else -> {
                LoadingItemViewHolder(
                    ItemLoadingBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // The type is taken from holder.layoutPosition, not the position argument. Payloads are
        // not read, so every bind fully redraws the row.
        val type = getItemViewType(holder.layoutPosition)
        when (type) {
            PropertySearchEntityTypeEnum.PROGRAM.ordinal -> {
                // getOrNull leaves the holder unbound when its position has no program, for
                // example a stale position after the list was replaced.
                programs.getOrNull(holder.bindingAdapterPosition)?.let {
                    (holder as AllProgramsAdapter.AllProgramItemViewholder).bindProgram(it, null)

                    // The count includes the loading row when one follows, so the last program is
                    // not styled as the list's end. Example: 3 programs with totalCount 10 are
                    // styled as rows of 4.
                    styleItemByPosition(holder,
                        holder.bindingAdapterPosition,
                        programs.size + if (!hasNoItems() && programs.size < totalCount) 1 else 0)
                }
            }
            PropertySearchEntityTypeEnum.AUDIO_CUT.ordinal -> {
                (holder as SectionAdapter.SectionDetailItemViewholder).let {
                    // Same pattern as programs. The shared selectedAudioStatus lets the holder
                    // show which audio is selected.
                    audioCuts.getOrNull(holder.bindingAdapterPosition)
                        ?.let { audioVO ->
                            holder.bind(audioVO, selectedAudioStatus, null)

                            styleItemByPosition(holder,
                                holder.bindingAdapterPosition,
                                audioCuts.size + if (!hasNoItems() && audioCuts.size < totalCount) 1 else 0)
                        }
                }
            }
            PropertySearchEntityTypeEnum.WEBNEWS.ordinal -> {
                (holder as NewsAdsAdapter.NormalNewsItemViewHolder).let { viewHolder ->
                    news.getOrNull(viewHolder.bindingAdapterPosition)?.let {
                        viewHolder.bind(it, selectedAudioStatus)
                        // The news count follows the same rule, one extra row while news.size is
                        // below totalCount.
                        styleItemByPosition(holder,
                            holder.bindingAdapterPosition,
                            news.size + if (!hasNoItems() && news.size < totalCount) 1 else 0)
                    }
                }
            }
        }
    }
}
