/*
 * Shows mixed search results (programs, news, audio cuts and section title rows) in one
 * RecyclerView list built from the untyped items list. getItemViewType maps each item's class to
 * an entity ordinal, and anything else to the title type. onCreateViewHolder reuses view holders
 * from other list screens, wiring their clicks to the search presenters, and onBindViewHolder
 * casts each item back by that view type. Playback state reaches rows in two ways:
 * selectedAudioStatus is passed to news and audio binds, and updateAudioStatus and
 * onReproduceAudioClick change items in place and then notify the adapter.
 */
package com.dorroria.ondaceroradio.ui.search.searchtab.searchall.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemNewsNormalViewholderBinding
import com.dorroria.ondaceroradio.databinding.ItemProgramAllShowsBinding
import com.dorroria.ondaceroradio.databinding.ItemSearchTitleBinding
import com.dorroria.ondaceroradio.databinding.ItemSectionDetailBinding
import com.dorroria.ondaceroradio.extension.styleItemInList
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
import com.dorroria.shared.extension.setOnViewClick

class SearchAllAdapter constructor(
    private val favoritesPresenter: FavoritesPresenter,
    private val playlistPresenter: PlaylistPresenter,
    private val glide: GlideRequests,
    private val showPlaylistActionConfirmationToast: (isPlaylist: Boolean) -> Unit,
    private val presenter: SearchTabPresenter,
    private val searchPresenter: SearchPresenter,
    private val ratingPresenter: RatingPresenter,
    private val changeActiveTab: (PropertySearchEntityTypeEnum) -> Unit,
    var selectedAudioStatus: Pair<String, String> = Pair("", ""),
) : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        // Section titles use the view type right after all entity types
        val titleViewType = PropertySearchEntityTypeEnum.entries.size
    }

    /**
     * Holds only ProgramVO, NewsVO, BaseAudioVO or PropertySearchEntityTypeEnum header values;
     * anything else is typed as a title and fails the header cast when bound.
     */
    var items = arrayListOf<Any>()

    /**
     * The rows of each section kept apart from items: programs, news (episodes) and audios. The
     * fragment puts them back into items when the list is refilled, and marks the playing audio
     * in the audio rows.
     */
    val selectProgramCheckboxIndex = arrayListOf<Any>()
    val selectEpisodesCheckboxIndex = arrayListOf<Any>()
    val selectAudiosCheckboxIndex = arrayListOf<Any>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // An out-of-range position yields -1, which matches none of the classes and so falls
        // through to the title type.
        when (val item = if (position in 0..items.lastIndex) items[position] else -1) {
            is ProgramVO -> return PropertySearchEntityTypeEnum.PROGRAM.ordinal
            is NewsVO -> return PropertySearchEntityTypeEnum.WEBNEWS.ordinal
            is BaseAudioVO -> return PropertySearchEntityTypeEnum.AUDIO_CUT.ordinal
        }
        // Headers are PropertySearchEntityTypeEnum values, not entities, so they land here.
        return titleViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            // The holder gets notifyItemChanged so it can refresh its own row, for example after a
            // favorite or rating change.
            PropertySearchEntityTypeEnum.PROGRAM.ordinal -> return AllProgramsAdapter.AllProgramItemViewholder(
                ItemProgramAllShowsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                glide,
                presenter::onProgramSelected,
                favoritesPresenter::toggleProgramFavorite,
                ratingPresenter::submitRating,
                ratingPresenter::showRatingPrompt,
                this::notifyItemChanged,
                itemCallback = presenter::onItemSelected
            )

            // Receives onReproduceAudioClick, so starting playback from a news row updates the
            // loading state of every row.
            PropertySearchEntityTypeEnum.WEBNEWS.ordinal -> return NewsAdsAdapter.NormalNewsItemViewHolder(
                ItemNewsNormalViewholderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                glide,
                presenter::onNewsSelected,
                this::onReproduceAudioClick,
                searchPresenter::openNews
            )

            // Audio rows take both the search presenter's play action and this adapter's
            // loading-state update.
            PropertySearchEntityTypeEnum.AUDIO_CUT.ordinal -> return SectionAdapter.SectionDetailItemViewholder(
                ItemSectionDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                searchPresenter::playAudio,
                presenter::onAudioSelected,
                playlistPresenter::playlistOptionClicked,
                showPlaylistActionConfirmationToast,
                this::onReproduceAudioClick,
                this::notifyItemChanged,
                onAdditionalAction = presenter::onItemSelected
            )

            else -> return TitleViewHolder(
                ItemSearchTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                changeActiveTab
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Delegates with an empty payload. The three-argument version never reads its payload, so
        // partial notifications from updateAudioStatus still rebind the whole row.
        onBindViewHolder(holder, position, listOf())
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payload: List<Any>) {
        when {
            holder.itemViewType == PropertySearchEntityTypeEnum.PROGRAM.ordinal -> {
                (holder as AllProgramsAdapter.AllProgramItemViewholder).also {
                    // Receives the holder's current adapter position together with the whole list.
                    it.styleItemInList(
                        holder.bindingAdapterPosition,
                        items
                    )
                    // A null second argument is passed for every program row.
                    it.bindProgram(items[holder.bindingAdapterPosition] as ProgramVO, null)
                }
            }

            holder.itemViewType == PropertySearchEntityTypeEnum.WEBNEWS.ordinal -> {
                (holder as NewsAdsAdapter.NormalNewsItemViewHolder).also {
                    it.styleItemInList(holder.bindingAdapterPosition, items)
                    // Receives the adapter-wide selectedAudioStatus pair, which the caller
                    // reassigns before rebinding.
                    it.bindNews(items[holder.bindingAdapterPosition] as NewsVO, selectedAudioStatus)
                }
            }

            holder.itemViewType == PropertySearchEntityTypeEnum.AUDIO_CUT.ordinal -> {
                (holder as SectionAdapter.SectionDetailItemViewholder).also {
                    it.styleItemInList(holder.bindingAdapterPosition, items)
                    // The third argument is null for every audio row.
                    it.bind(
                        item = items[holder.bindingAdapterPosition] as BaseAudioVO,
                        selectedAudioStatus = selectedAudioStatus,
                        null
                    )
                }
            }

            holder.itemViewType == titleViewType -> {
                (holder as TitleViewHolder).also {
                    // The header text depends on the entity type: PROGRAM gives programs,
                    // AUDIO_CUT gives audios, and WEBNEWS or any other entry gives the news title.
                    val item = items[holder.bindingAdapterPosition] as PropertySearchEntityTypeEnum
                    it.binding.titleText.text =
                        it.binding.root.resources.getString(
                            when (item) {
                                PropertySearchEntityTypeEnum.PROGRAM -> R.string.search_title_programs
                                PropertySearchEntityTypeEnum.AUDIO_CUT -> R.string.search_title_audios
                                else -> R.string.search_title_news
                            }
                        )
                    // The listener is set again on every bind, so a recycled holder opens the tab
                    // of its current header rather than an earlier one.
                    it.binding.titleOpenTab.setOnViewClick {
                        holder.changeActiveTab(item)
                    }
                }
            }
        }
    }

    /**
     * Stores the tab-switch callback so the click listener set in onBindViewHolder can reach it.
     */
    class TitleViewHolder(
        val binding: ItemSearchTitleBinding,
        val changeActiveTab: (PropertySearchEntityTypeEnum) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * A null status changes nothing. For each news or audio item in the outer loop, the matching
     * inner pass scans the whole list. With two news items, a matching news row is updated and
     * notified twice.
     */
    fun updateAudioStatus(status: BaseAudioVO?) {
        items.forEach { item ->
            if (item is NewsVO) {
                // A news row matches when any of its audios has the status audioId.
                status?.let {
                    items.forEachIndexed { index, any ->
                        if (any is NewsVO && any.audioList?.any { audio -> audio.audioId == status.audioId } == true) {
                            // Progress is always written to the first audio, even when the match
                            // was a later entry. For example, audios [a1, a2] with status a2
                            // update a1.
                            any.audioList?.getOrNull(0)?.let { audio ->
                                audio.progressSeconds = status.progressSeconds
                                // The item itself is passed as the payload, which onBindViewHolder
                                // ignores.
                                notifyItemChanged(index, any)
                            }
                        }
                    }
                }
            } else if (item is BaseAudioVO) {
                status?.let {
                    items.forEachIndexed { index, any ->
                        if (any is BaseAudioVO) {
                            if (any.audioId == status.audioId) {
                                // Copies only progressSeconds; the row is then rebound, and the
                                // holder reads the new value.
                                any.progressSeconds = status.progressSeconds
                                notifyItemChanged(index, any)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the row being started as loading and clears the flag on all others. It is called from
     * news and audio holders.
     */
    fun onReproduceAudioClick(audioId: String) {
        items.filterIsInstance<BaseAudioVO>().forEach {
            // Exactly the audio rows whose audioId equals the given id end up loading, and every
            // other audio row is reset to false.
            it.isLoading = it.audioId == audioId
        }
        items.filterIsInstance<NewsVO>().forEach {
            // For news, only the first audio is compared and flagged; a news item with an empty or
            // null audioList is left untouched.
            it.audioList?.getOrNull(0)?.isLoading = audioId == it.audioList?.getOrNull(0)?.audioId
        }
        // Every row's flag may have changed, so the whole list is rebound instead of single items.
        notifyDataSetChanged()
    }
}
