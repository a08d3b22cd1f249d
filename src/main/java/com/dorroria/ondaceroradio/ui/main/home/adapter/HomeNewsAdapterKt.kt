/*
 * Feeds the home RecyclerView. Positions below headerCount are fixed header rows, and each row's
 * enum ordinal is both its position and its view type. Later positions map onto dataList at
 * position minus headerCount. Header contents come from the superHighlight and lastBulletin fields
 * and from the news presenter's sections, all read at bind time, so a change shows only after a
 * notify. Once restartTimer is called, a main-looper Handler runs onRefresh every 60 seconds until
 * stopTimer or clear removes it. setNews and updateProgress change dataList and notify the
 * affected positions.
 */
package com.dorroria.ondaceroradio.ui.main.home.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemAdvertisingBinding
import com.dorroria.ondaceroradio.databinding.ItemNewsHeadlineViewholderBinding
import com.dorroria.ondaceroradio.databinding.ItemNewsNormalViewholderBinding
import com.dorroria.ondaceroradio.entity.SuperHighlightVO
import com.dorroria.ondaceroradio.ui.main.MainPresenter
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl
import com.dorroria.ondaceroradio.ui.main.home.HomePresenter
import com.dorroria.ondaceroradio.ui.main.home.NewsSectionType
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionPresenter
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionPresenterImpl
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.extension.setOnViewClick

/**
 * List of the home screen: one row per [HomeNewsHeaderType] (advertising slot, super highlight,
 * latest bulletin, programs carousel) followed by [dataList] (news, and program lists shown as a
 * carousel). The header rows refresh through [onRefresh] while the timer runs.
 */
class HomeNewsAdapter(
    private val homeActionHandler: HomePresenter,
    private val mainActionHandler: MainPresenter,
    private val viewModel: NewsSectionPresenter,
    private val defaultFooter: String,
    private val glideRequests: GlideRequests,
    private val scrollToPosition0: () -> Unit,
    private val getLiveStation: () -> StationVO?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Order matters, because each entry's ordinal is both its header position and its view
         * type. Reordering the entries moves rows and changes which holder they get.
         */
        enum class HomeNewsHeaderType {
            ADVERTISING,
            SUPER_HIGHLIGHT,
            LAST_BULLETIN,
            PROGRAMS_CAROUSEL
        }

        /**
         * Row view types start at 100, so they never collide with the header ordinals 0 to 3.
         */
        private const val TYPE_NEWS = 100
        private const val TYPE_PROGRAMS = 101
        private const val TYPE_EMPTY = 102
        private const val REFRESH_INTERVAL_MILLIS = 60_000L
    }

    /**
     * The rows after the headers.
     */
    val dataList: MutableList<Any?> = mutableListOf()

    /**
     * Four by default. A larger value leaves the extra header positions as TYPE_EMPTY. A smaller
     * value drops the trailing headers and moves the start of dataList up by the same amount.
     */
    var headerCount = HomeNewsHeaderType.entries.size
    var newsStartPosition = headerCount
    var blockPosition = 0
    var newsletterUrl: String? = null
    /**
     * These are read only when a header row is bound. Assigning a new value redraws nothing until
     * the next notify, such as the timer's onRefresh.
     */
    var superHighlight: SuperHighlightVO? = null
    var lastBulletin: BaseAudioVO? = null
    var dateRange: Pair<String, String> = Pair("", "")
    var primaryItems: List<String> = emptyList()
    var secondaryItems: List<String> = emptyList()

    /**
     * Run on every timer tick: redraws the header rows.
     */
    var onRefresh: () -> Unit = { notifyItemRangeChanged(0, headerCount) }

    private val timerHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each run, so a single post keeps a tick every 60 seconds until the
     * callbacks are removed. The ticks run on the main thread, where notifying the adapter is
     * allowed.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            onRefresh.invoke()
            timerHandler.postDelayed(this, REFRESH_INTERVAL_MILLIS)
        }
    }

    fun stopTimer() {
        timerHandler.removeCallbacks(timerRunnable)
    }

    fun restartTimer() {
        // Removing first stops a repeated restart from leaving two repost chains running. The
        // first tick comes after a full interval, not at once.
        stopTimer()
        timerHandler.postDelayed(timerRunnable, REFRESH_INTERVAL_MILLIS)
    }

    /**
     * Stops the timer and drops every row after the headers.
     */
    fun clear() {
        stopTimer()
        // The header rows remain, so the count falls to headerCount.
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the rows after the headers with the podcasts carousel the news presenter holds,
     * then [news]. The first row is scrolled to the top when [scrollToTop] is set.
     */
    fun setNews(context: Context, news: MutableList<NewsVO>, scrollToTop: Boolean) {
        dataList.clear()
        (viewModel as? NewsSectionPresenterImpl)?.homeSections?.get(NewsSectionType.MY_PODCASTS_SECTION)?.let(dataList::add)
        dataList.addAll(news)
        notifyDataSetChanged()
        if (scrollToTop) {
            // The scroll runs after notifyDataSetChanged, once the new rows are in place.
            scrollToPosition0.invoke()
        }
    }

    /**
     * Sets the listened seconds of the row that plays [audio].
     */
    fun updateProgress(audio: BaseAudioVO, progressSeconds: Int?) {
        dataList.forEachIndexed { index, item ->
            (item as? NewsVO)?.audioList?.firstOrNull { it.audioId == audio.audioId }?.let {
                it.progressSeconds = progressSeconds
                notifyItemChanged(index + headerCount)
            }
        }
    }

    /**
     * Redraws the advertising slot.
     */
    fun refreshAds() {
        notifyItemChanged(HomeNewsHeaderType.ADVERTISING.ordinal)
    }

    override fun getItemCount(): Int = headerCount + dataList.size

    override fun getItemViewType(position: Int): Int {
        if (position < headerCount) {
            return HomeNewsHeaderType.entries.getOrNull(position)?.ordinal ?: TYPE_EMPTY
        }
        // A List row is a programs carousel only if every element is a ProgramVO. An empty list
        // also passes that test and gets a carousel that hides itself. Nulls and other objects
        // become blank rows.
        return when (val item = dataList.getOrNull(position - headerCount)) {
            is NewsVO -> TYPE_NEWS
            is List<*> -> if (item.all { it is ProgramVO }) TYPE_PROGRAMS else TYPE_EMPTY
            else -> TYPE_EMPTY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The advertising slot is only inflated here and has no bind step; refreshAds just
            // notifies its position again.
            HomeNewsHeaderType.ADVERTISING.ordinal ->
                EmptyViewHolder(ItemAdvertisingBinding.inflate(inflater, parent, false).root)
            HomeNewsHeaderType.SUPER_HIGHLIGHT.ordinal -> SuperHighlightsViewHolder(
                ItemNewsHeadlineViewholderBinding.inflate(inflater, parent, false),
                homeActionHandler,
                glideRequests
            )
            HomeNewsHeaderType.LAST_BULLETIN.ordinal -> LastBulletinItemViewholder(
                ItemNewsNormalViewholderBinding.inflate(inflater, parent, false),
                homeActionHandler::openUrl
            )
            // The header carousel and the program rows in dataList share one holder class, and
            // onBindViewHolder tells them apart by position.
            HomeNewsHeaderType.PROGRAMS_CAROUSEL.ordinal, TYPE_PROGRAMS -> CarouselItemViewholder(
                inflater.inflate(R.layout.item_home_carousel, parent, false),
                glideRequests,
                homeActionHandler::onProgramSelected,
                mainActionHandler::openSecondaryMenu
            )
            TYPE_NEWS -> NewsItemViewHolder(
                ItemNewsNormalViewholderBinding.inflate(inflater, parent, false),
                glideRequests,
                viewModel::onNewsSelected,
                viewModel::openNews
            )
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SuperHighlightsViewHolder -> holder.bind(superHighlight, position)
            is LastBulletinItemViewholder -> holder.bind(lastBulletin, defaultFooter)
            // The carousel header shows the programs section that HomeFragment hands the news presenter;
            // the program list among the rows after it is the podcasts section.
            is CarouselItemViewholder -> holder.bind(
                ((if (position < headerCount) (viewModel as? NewsSectionPresenterImpl)?.homeSections?.get(NewsSectionType.PROGRAMS_SECTION)
                else dataList.getOrNull(position - headerCount)) as? List<*>)?.filterIsInstance<ProgramVO>().orEmpty(),
                position >= headerCount
            )
            is NewsItemViewHolder -> (dataList.getOrNull(position - headerCount) as? NewsVO)?.let {
                holder.bind(it)
            }
        }
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The super highlight row; hidden while there is no highlight or it has no title.
     */
    class SuperHighlightsViewHolder(
        val binding: ItemNewsHeadlineViewholderBinding,
        val homePresenter: HomePresenter,
        val glide: GlideRequests,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(superHighlight: SuperHighlightVO?, index: Int) {
            val title = superHighlight?.title
            // Holders are reused, so visibility is set on every bind and not only when hiding.
            if (superHighlight == null || title.isNullOrBlank()) {
                binding.root.visibility = View.GONE
                return
            }
            binding.root.visibility = View.VISIBLE
            binding.titleText.text = title
            // Clearing the image when there is none keeps a reused holder from showing the
            // previous highlight's picture.
            superHighlight.imageUrl?.let { url ->
                glide.load(url.appendCrop(Crop.CROP_BIG_SQUARE_480)).into(binding.thumbnailImage)
            } ?: glide.clear(binding.thumbnailImage)
            // A new listener is created on each bind and captures the current highlight and
            // adapter position.
            binding.root.setOnClickListener(SuperHighlightClickListener(superHighlight, this, index))
        }
    }

    /**
     * The latest bulletin row; hidden while there is no bulletin.
     */
    class LastBulletinItemViewholder(
        val binding: ItemNewsNormalViewholderBinding,
        val onBulletinClick: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(bulletin: BaseAudioVO?, defaultTitle: String) {
            if (bulletin == null) {
                binding.root.visibility = View.GONE
                return
            }
            binding.root.visibility = View.VISIBLE
            // A blank title falls back to the adapter's defaultFooter. A click passes the share
            // URL to openUrl and does nothing when that URL is null.
            binding.titleText.text = bulletin.title.ifBlank { defaultTitle }
            binding.root.setOnClickListener { bulletin.shareUrl?.let(onBulletinClick) }
        }
    }

    /**
     * A horizontal carousel of programs; its "see all" opens the on demand section on programs, or
     * on podcasts for the podcasts carousel.
     */
    class CarouselItemViewholder(
        view: View,
        val glide: GlideRequests,
        val onProgramSelected: (ProgramVO) -> Unit,
        val onMenuSelected: (MainPresenterImpl.MenuNavigationDestination) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView = view.findViewById(R.id.homeCarouselList)
        val seeAll: View = view.findViewById(R.id.homeCarouselSeeAll)

        fun bind(programs: List<ProgramVO>, podcasts: Boolean) {
            // seeAll copies the list's visibility, so an empty program list hides the whole
            // carousel content. A new inner adapter is built on each bind.
            recyclerView.visibility = if (programs.isEmpty()) View.GONE else View.VISIBLE
            seeAll.visibility = recyclerView.visibility
            recyclerView.adapter = ProgramCarouselAdapter(onProgramSelected, glide, programs)
            seeAll.setOnViewClick(CarouselMenuClickAction(this, podcasts))
        }
    }

    class NewsItemViewHolder(
        val binding: ItemNewsNormalViewholderBinding,
        val glide: GlideRequests,
        val onNewsSelected: (NewsVO) -> Unit,
        val onAudioNewsSelected: (NewsVO) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(news: NewsVO) {
            binding.titleText.text = news.title
            binding.subtitleText.text = news.pretitle
            news.image?.let { image ->
                glide.load(image.appendCrop(Crop.CROP_NORMAL_NEWS)).into(binding.thumbnailImage)
            } ?: glide.clear(binding.thumbnailImage)
            binding.root.setOnClickListener { onNewsSelected(news) }
            // The audio button shows for news with audios and plays them.
            binding.progressButton.visibility = if (news.audiosLink != null) View.VISIBLE else View.GONE
            binding.progressButton.setOnButtonClickListener { onAudioNewsSelected(news) }
        }
    }
}
