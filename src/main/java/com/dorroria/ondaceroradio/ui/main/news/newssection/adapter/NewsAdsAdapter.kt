/*
 * Shows a news list in a RecyclerView and places Ad Manager banner and medium-rectangle views
 * among the news as ordinary list items. Callers pass news through submitList or addItems, which
 * rebuild `items`, repeat insertAds until no more ad slots are filled, and then redraw the whole
 * list. getItemViewType, onCreateViewHolder and the onBindViewHolder overloads map each adapter
 * position, shifted by adsOffset, to a headline, normal, ad or loading row. Each ad view requests
 * its ad the first time it is attached to the window, and is paused, resumed or destroyed through
 * the lifecycle wrappers. selectedNewsStatus and the audio fields of each NewsVO set the state of
 * each row's play button.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemAdvertisingBinding
import com.dorroria.ondaceroradio.databinding.ItemLoadingBinding
import com.dorroria.ondaceroradio.databinding.ItemNewsHeadlineViewholderBinding
import com.dorroria.ondaceroradio.databinding.ItemNewsNormalViewholderBinding
import com.dorroria.ondaceroradio.extension.destroyAdView
import com.dorroria.ondaceroradio.extension.loadAdRequest
import com.dorroria.ondaceroradio.extension.updateAdVisibility
import com.dorroria.ondaceroradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.ondaceroradio.ui.customview.advertising.AdvertisingViewHolder
import com.dorroria.ondaceroradio.ui.customview.common.LoadingItemViewHolder
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionPresenter
import com.dorroria.shared.audioservice.ImaPageTypesEnum
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsTypeEnum
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.extension.setOnViewClick
import com.dorroria.shared.utils.TimeUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.Locale

/**
 * adsOffset shifts every adapter position before it indexes `items` (index = position -
 * adsOffset). showAds only reaches the headline holder as its highlight flag. getStationName is
 * called again for every ad request, so the current station at that moment is used. streamUrl and
 * pageType are passed unchanged to each ad request.
 */
open class NewsAdsAdapter(
    private val newsPresenter: NewsSectionPresenter,
    private val glide: GlideRequests,
    private var adsOffset: Int = 0,
    private val showAds: Boolean = false,
    private var adUnit: String,
    private val getStationName: () -> StationVO?,
    private var streamUrl: String? = null,
    private val pageType: String = ImaPageTypesEnum.OTHER_PAGE.value,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These values are what getItemViewType returns and what onCreateViewHolder switches on. A
         * position with no matching item gets -1 instead, which also falls to the loading holder.
         */
        enum class AdRecyclerViewItemType(val value: Int) {
            TYPE_ADVERTISING(90),
            TYPE_NEWS_HEADLINE(91),
            TYPE_NEWS_NORMAL(92),
            TYPE_LOADING(93)
        }
    }

    /**
     * Holds NewsVO and AdManagerAdView entries in display order. A full update in addItems assigns
     * a new list object, so any reference held outside the adapter goes stale after that.
     */
    var items = mutableListOf<Any>()

    /**
     * This is fixed to true, so addItems always rebuilds the list and inserts ads.
     */
    private val adsEnabled = true

    /**
     * insertAds tests correctIndex % (adsInterval + 1). With 7, an ad is placed after every seven
     * entries that follow the previous ad.
     */
    private var adsInterval = 7

    /**
     * With adsOffset 0 this is 2, and insertAds compares it against `firstAdPosition - adsOffset`.
     * The first ad therefore goes to items index 2, after two news.
     */
    private var firstAdPosition = adsOffset + 2

    /**
     * The values are made non-negative before the check, so only an interval of zero is rejected.
     */
    init {
        adsInterval = Math.abs(adsInterval)
        firstAdPosition = Math.abs(firstAdPosition)
        if (adsInterval < 1) {
            throw IllegalArgumentException("Error: `adsInMultipleOf` cannot lower than `1` or it would match all views in the adapter.\nTo disable ads instantiate without setting `adsInMultipleOf` and just set `showAds` to `false`")
        }
    }

    /**
     * Either 0 or 1. getItemCount adds the loading row only while this is non-zero and `items` is
     * not empty.
     */
    private var loadingItemCount = 0

    // Inserts at most one ad per pass and runs again until no further ad slot is found
    private fun insertAds(context: Context, completionHandler: () -> Unit) {
        // Example with adsOffset 0 and 20 news: pass 1 puts banner slot 1 at index 2; pass 2 puts
        // medium rectangle slot 1 at index 10; pass 3 puts banner slot 2 at index 18. Pass 4
        // reaches the end of the list without inserting, so the completion handler runs.
        if (items.isNotEmpty()) {
            val iterator: MutableListIterator<Any> = items.listIterator()
            // The banner slot counter starts at getFirstAdOffset() and rises at every banner match
            // in a pass, including matches that find the ad already present. It restarts with each
            // pass, so slot numbers come out the same every time.
            var bannerValue = getFirstAdOffset()
            var correctIndex = 0
            var mediumRectangleValue = 0
            var finalIndex = 0
            // correctIndex counts the entries walked since the last matched ad position. When it
            // reaches adsInterval + 1, the next ad slot is due.
            while (true) {
                if (!iterator.hasNext()) {
                    // Every earlier iteration incremented correctIndex, so a pass that reaches the
                    // end of the list leaves finalIndex at 1 or more. Only a pass that broke out
                    // after inserting an ad leaves it at 0.
                    finalIndex = correctIndex
                    break
                }
                val newIndex = iterator.nextIndex()
                // Index 0 never matches. The counter also has to be non-zero, so the position
                // right after a reset does not match again.
                if (newIndex != 0 && correctIndex != 0 &&
                    (newIndex == (firstAdPosition - adsOffset) || (correctIndex % (adsInterval + 1)) == 0)
                ) {
                    // Scans backwards through the entries before the candidate position for the
                    // nearest ad. If there is no ad, the scan ends on items[0], which is not an ad
                    // view, so the safe cast gives null and a banner is chosen.
                    val subList = items.subList(0, iterator.nextIndex())
                    val lastElement =
                        subList.listIterator(subList.size).run {
                            var element: Any? = null
                            while (hasPrevious()) {
                                element = previous()
                                if (element is AdManagerAdView) break
                            }
                            element
                        }
                    // A banner follows a medium rectangle or starts the list; otherwise a medium rectangle is placed
                    val placeBanner = (lastElement as? AdManagerAdView)
                        ?.adSizes
                        ?.any { it == AdSize.MEDIUM_RECTANGLE } ?: true

                    // An ad already in this slot with this size means an earlier pass placed it.
                    // The code then falls through, resets the counter and keeps walking.
                    if (placeBanner) {
                        val adSize = AdSize.BANNER
                        bannerValue++
                        if (!hasAdOfSize(bannerValue, adSize)) {
                            // iterator.add inserts before the entry at newIndex, so the ad takes
                            // that index. The loop is left immediately because the iterator and
                            // the indices have shifted.
                            iterator.add(createAdView(context, adUnit, bannerValue, adSize))
                            break
                        }
                    }
                    else {
                        val adSize = AdSize.MEDIUM_RECTANGLE
                        mediumRectangleValue++
                        if (!hasAdOfSize(mediumRectangleValue, adSize)) {
                            iterator.add(createAdView(context, adUnit, mediumRectangleValue, adSize))
                            break
                        }
                    }
                    // After the reset and the increment below, correctIndex is 1 on the entry
                    // after the ad.
                    correctIndex = 0
                }
                correctIndex++
                if (iterator.hasNext()) {
                    iterator.next()
                }
            }
            // Recurses once per inserted ad, so a list gets one pass more than it has ads to
            // place.
            if (finalIndex == 0) insertAds(context, completionHandler)
            else completionHandler()
        }
        else completionHandler()
    }

    /**
     * Each view allows its main size plus FLUID. hasAdOfSize and placeBanner both rely on that
     * size list, and the attach hook finds the view by ID_ADVIEW.
     */
    fun createAdView(context: Context, adUnit: String, position: Int, size: AdSize): AdManagerAdView {
        return AdManagerAdView(context).apply {
            id = ID_ADVIEW
            setAdSizes(
                size,
                AdSize.FLUID
            )
            adUnitId = adUnit
            // The tag holds the ad slot and whether the ad has already been requested
            tag = Pair(position, false)
        }
    }

    /**
     * Matches on the slot number in the tag and compares sizes by their string form. Banner slot 1
     * and medium rectangle slot 1 therefore count as different ads. The tag cast assumes that
     * every ad view was built by createAdView.
     */
    private fun hasAdOfSize(position: Int, adSize: AdSize) =
        items.filterIsInstance<AdManagerAdView>().run {
            if (isEmpty()) false
            else any { adView -> (adView.tag as Pair<*, *>).first as Int == position &&
                    adView.adSizes?.any { it.toString() == adSize.toString() } == true
            }
        }

    /**
     * Only AdManagerAdView entries are affected; news entries are skipped.
     */
    open fun resumeAds() {
        items.forEach { item -> (item as? AdManagerAdView)?.resume() }
    }

    open fun pauseAds() {
        items.forEach { item -> (item as? AdManagerAdView)?.pause() }
    }

    /**
     * The ad views stay in `items` after this. removeAds is the method that also takes them out.
     */
    open fun destroyAds() {
        items.forEach { item ->
            (item as? AdManagerAdView)?.run {
                destroyAdView()
            }
        }
    }

    /**
     * Removing through the list iterator allows entries to be deleted during the walk. Each ad
     * view is destroyed before it is removed.
     */
    open fun removeAds() {
        items.listIterator().apply {
            var nextItem: Any?
            while (hasNext()) {
                nextItem = next()
                if (nextItem is AdManagerAdView) {
                    nextItem.destroyAdView()
                    remove()
                }
            }
        }
    }

    /**
     * Neither path calls a notify method by itself. The redraw happens only in the completion
     * handler, after insertAds has placed every ad.
     */
    fun addItems(context: Context, itemsToAdd: List<Any>, updateAllDataSet: Boolean) {
        if (adsEnabled) {
            if (updateAllDataSet) {
                removeAds()
                items = itemsToAdd.toMutableList()
            } else {
                // Appends only entries not already present by equality, so a repeated page of news
                // adds nothing. The existing ads stay, and insertAds fills in any new slots
                // further down.
                items.addAll(itemsToAdd.filter { !items.contains(it as NewsVO) })
            }
            insertAds(context) { notifyDataSetChanged() }
        }
    }

    /**
     * Subclasses can move the banner slot numbering: with the default 0 the first banner is slot
     * 1, and an override returning 3 would make it slot 4.
     */
    open fun getFirstAdOffset() = 0
    /**
     * The first value is compared with an audio id and the second with an AudioBroadcastConstants
     * state. Setting it does not redraw anything, so a refresh has to follow.
     */
    var selectedNewsStatus: Pair<String, String> = Pair("", "")

    /**
     * The constructor NewsSectionFragment calls: apkgw is the ad unit path and data reads the
     * current station at each call.
     */
    constructor(
        presenter: NewsSectionPresenter,
        glide: GlideRequests,
        apkgw: String,
        data: () -> StationVO?,
    ) : this(newsPresenter = presenter, glide = glide, adUnit = apkgw, getStationName = data)

    /**
     * The station of the local news list; a change redraws the list.
     */
    var station: StationVO? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Ad views need a context; it is the one of the RecyclerView this adapter is attached to.
     */
    private var attachedContext: Context? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedContext = recyclerView.context
    }

    /**
     * Replaces the items with [news] (null counts as empty) and places the ads again. Nothing
     * happens before the adapter is attached to a RecyclerView.
     */
    fun submitList(news: List<NewsVO>?) {
        attachedContext?.let { context -> addItems(context, news.orEmpty(), true) }
    }

    /**
     * Shows or hides the trailing loading row.
     */
    fun setLoading(isLoading: Boolean) {
        // The extra row appears only while `items` is not empty, because getItemCount requires
        // both conditions.
        loadingItemCount = if (isLoading) 1 else 0
        notifyDataSetChanged()
    }

    /**
     * An empty local list drops the items (and their ads) so the list shows nothing.
     */
    fun setEmpty(isEmpty: Boolean) {
        // A false argument changes nothing. It does not bring back items that were dropped
        // earlier.
        if (isEmpty) {
            removeAds()
            items.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * pause, resume and release forward to the ad lifecycle methods above.
     */
    fun pause() = pauseAds()

    fun resume() = resumeAds()

    fun release() = destroyAds()

    /**
     * Matches any news whose audio list contains the given id. It then writes the progress into
     * the first audio of that news and refreshes the row.
     */
    fun updateDownloadingNews(audioVO: BaseAudioVO, progress: Int) {
        items.forEachIndexed { index, item ->
            (item as? NewsVO)?.audioList?.run {
                if (isNotEmpty() && any { it.audioId == audioVO.audioId }) {
                    item.audioList?.getOrNull(0)?.run {
                        progressSeconds = progress
                        // Adds adsOffset to turn the list index back into an adapter position. The
                        // item is sent as a payload, but the bind overload does not read payloads,
                        // so the whole row is bound again.
                        notifyItemChanged(index + adsOffset, item)
                    }
                }
            }
        }
    }

    /**
     * Clears the loading flag on the first audio of every news and redraws everything. Ad entries
     * are skipped by filterIsInstance.
     */
    fun resetAudioLoading() {
        items.filterIsInstance<NewsVO>().forEach { newsVO ->
            newsVO.audioList?.getOrNull(0)?.isLoading = false
        }
        notifyDataSetChanged()
    }

    /**
     * Example: 23 entries (20 news and 3 ads), adsOffset 0 and loading on gives 24 rows. With
     * `items` empty the count is just adsOffset, whatever the loading flag says.
     */
    final override fun getItemCount(): Int {
        return (items.size + adsOffset) + if(items.isNotEmpty() && loadingItemCount!= 0) 1 else 0
    }

    /**
     * Positions below adsOffset and the trailing loading row have no entry, so getOrNull returns
     * null and the type is -1.
     */
    override fun getItemViewType(position: Int): Int {

        return when {
            items.getOrNull(position-adsOffset) is AdManagerAdView -> AdRecyclerViewItemType.TYPE_ADVERTISING.value
            items.getOrNull(position-adsOffset) is NewsVO && (position-adsOffset) == getItemCount()-1 && loadingItemCount > 0 -> AdRecyclerViewItemType.TYPE_LOADING.value
            items.getOrNull(position-adsOffset) is NewsVO && (items[position-adsOffset] as NewsVO).isHeader -> AdRecyclerViewItemType.TYPE_NEWS_HEADLINE.value
            items.getOrNull(position-adsOffset) is NewsVO -> AdRecyclerViewItemType.TYPE_NEWS_NORMAL.value
            else -> -1
        }
    }

    /**
     * Any type without its own branch, including -1, gets a LoadingItemViewHolder. The bind
     * overload has no branch for that holder, so these rows are never bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            AdRecyclerViewItemType.TYPE_ADVERTISING.value -> {
                AdvertisingViewHolder(
                    ItemAdvertisingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            AdRecyclerViewItemType.TYPE_NEWS_HEADLINE.value -> {
                // adsOffset becomes the headline position and showAds becomes the highlight flag.
                // The holder compares them in the bind code below.
                HeadlineNewsItemViewHolder(
                    ItemNewsHeadlineViewholderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    glide,
                    newsPresenter::setNewsClicked,
                    ::onReproduceClick,
                    newsPresenter::setSelectedAudioNews,
                    adsOffset,
                    showAds
                )
            }
            AdRecyclerViewItemType.TYPE_NEWS_NORMAL.value -> {
                NormalNewsItemViewHolder(
                    ItemNewsNormalViewholderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    glide,
                    newsPresenter::setNewsClicked,
                    ::onReproduceClick,
                    newsPresenter::setSelectedAudioNews,
                )
            }
            else -> LoadingItemViewHolder(
                ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

    }

    /**
     * Holds only its binding and callbacks. All headline binding takes place in the adapter's
     * onBindViewHolder.
     */
    class HeadlineNewsItemViewHolder(val binding: ItemNewsHeadlineViewholderBinding,
                                     val glide: GlideRequests,
                                     val setClickedNewsItem: (NewsVO) -> Unit,
                                     val onPlayClick: (String) -> Unit,
                                     val onAudioNewsSelected: (NewsVO) -> Unit,
                                     val headlinePosition: Int,
                                     val highlighted: Boolean,
    ): RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    /**
     * Binds itself through bind. The adapter passes the current selectedNewsStatus at every bind,
     * because the holder keeps no audio state of its own.
     */
    class NormalNewsItemViewHolder(val binding: ItemNewsNormalViewholderBinding,
                                   val glide: GlideRequests,
                                   val setClickedNewsItem: (NewsVO) -> Unit,
                                   val onPlayClick: (String) -> Unit,
                                   val onAudioNewsSelected: (NewsVO) -> Unit,
    ): RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_VALUE = 0
        }

        /**
         * Just forwards to bind with the same arguments.
         */
        fun bindNews(item: NewsVO, selectedNewsStatus: Pair<String, String>) = bind(item, selectedNewsStatus)

        /**
         * Every view is set on every call, because recycled holders keep whatever a previous item
         * left on their views.
         */
        fun bind(item: NewsVO, selectedNewsStatus: Pair<String, String>) = with(binding) {
            subtitleText.apply {
                text = item.pretitle
            }

            dateText.apply {
                text = item.title
            }

            linearLayoutItemNormalNewsContainer.setOnViewClick { setClickedNewsItem(item) }

            // With no image the pending Glide load on the thumbnail is cancelled first. `image`
            // then becomes Unit, so the load below still gets an Any.
            val image: Any = item.image?.appendCrop(Crop.CROP_NORMAL_NEWS) ?: run {
                glide.clear(thumbnailImage)
                Unit
            }
            glide.load(image)
                .apply(
                    RequestOptions().transform(RoundedCorners(8)))
                .placeholder(R.drawable.placeholder_news_small)
                .error(R.drawable.placeholder_news_small)
                .into(
                    thumbnailImage
                )

            if(item.type == NewsTypeEnum.VIDEO){
                actionImage.visibility = View.VISIBLE
            }else{
                actionImage.visibility = View.GONE
            }

            // Audio controls appear only when the news has an audio link. The button is enabled
            // only when hasAnyAudio() is false, and enabled again below in the playing states.
            if (item.audiosLink != null) {
                durationText.run {
                    visibility = View.VISIBLE
                    item.audioList?.getOrNull(0)?.duration?.let {
                        text = TimeUtils.formatDurationSeconds(it)
                    }
                }
                progressButton.run {
                    visibility = View.VISIBLE
                    setButtonEnabled(!item.hasAnyAudio())
                    if(item.hasAnyAudio()) {
                        item.audioList?.getOrNull(0)?.let {
                            updateForSelectedAudio(selectedNewsStatus, it.audioId)
                        }
                    }
                    // Marks the news as the selected audio first, then asks the adapter to flag
                    // the matching first audio as loading.
                    setOnButtonClickListener {
                        onAudioNewsSelected(item)
                        onPlayClick(item.audioList?.getOrNull(0)?.audioId ?: "")
                    }
                }
                // The button state is driven only for the row whose first audio id equals the
                // selected id. Other states than these four leave the button as it was set above.
                if (selectedNewsStatus.first == item.audioList?.getOrNull(0)?.audioId) {
                    when (selectedNewsStatus.second) {
                        AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                            item.audioList?.getOrNull(0)?.isLoading = false
                            progressButton.run {
                                setButtonEnabled(true)
                                setState(
                                    item.audioList
                                        ?.getOrNull(0)
                                        ?.progressPercent() ?: 0,
                                    true,
                                    false
                                )
                            }
                        }
                        AudioBroadcastConstants.NEW_STATE_PLAYING_AD->{
                            item.audioList?.getOrNull(0)?.isLoading = false
                            progressButton.run {
                                setButtonEnabled(true)
                                setState(
                                    item.audioList
                                        ?.getOrNull(0)
                                        ?.progressPercent() ?: 0,
                                    true,
                                    true
                                )
                            }
                        }
                        AudioBroadcastConstants.NEW_STATE_STOPPED->{
                            if(!item.hasAnyAudio()) {
                                progressButton.setState(
                                    item.audioList
                                        ?.getOrNull(0)
                                        ?.progressPercent() ?: 0,
                                    false,
                                    false
                                )
                            }
                        }
                        AudioBroadcastConstants.NEW_STATE_PAUSED->{
                            if(!item.hasAnyAudio()) {
                                progressButton.setState(
                                    item.audioList
                                        ?.getOrNull(0)
                                        ?.progressPercent() ?: 0,
                                    false,
                                    false
                                )
                            }
                            else{
                                progressButton.run {
                                    setButtonEnabled(true)
                                    setState(
                                        item.audioList
                                            ?.getOrNull(0)
                                            ?.progressPercent() ?: 0,
                                        true,
                                        false
                                    )
                                }
                            }
                        }
                    }
                }
                else {
                    // For unselected rows only rows where hasAnyAudio() is false are reset to the
                    // non-playing state. Other unselected rows keep the state set by
                    // updateForSelectedAudio.
                    if(!item.hasAnyAudio()) {
                        progressButton.apply {
                            setButtonEnabled(true)
                            setState(
                                item.audioList
                                    ?.getOrNull(0)
                                    ?.progressPercent() ?: 0,
                                false,
                                false
                            )
                        }

                    }
                }
                durationText.visibility = View.VISIBLE
                progressButton.visibility = View.VISIBLE
            } else {
                durationText.visibility = View.GONE
                progressButton.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the loading flag on every first audio whose id equals playerId and clears it on all
     * others. A full redraw follows.
     */
    private fun onReproduceClick(playerId: String) {
        items.filterIsInstance<NewsVO>().forEach { newsVO ->
            newsVO.audioList?.getOrNull(0)?.isLoading = playerId == newsVO.audioList?.getOrNull(0)?.audioId
            notifyDataSetChanged()
        }
    }

    /**
     * Delegates with no payloads, so both bind paths share one body.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    /**
     * Reads the attached flag from the tag. A view that already requested its ad is resumed and
     * marked visible, and a new view loads its ad once.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        (holder as? AdvertisingViewHolder)?.binding
            ?.adContainer
            ?.findViewById<AdManagerAdView>(
                ID_ADVIEW
            )?.run {
                val isAttached: Boolean = (tag as Pair<*, *>).second as Boolean
                if(isAttached) {
                    resume()
                    updateAdVisibility(true, AdTypeEnum.NEWS_LIST, null)
                } else {
                    // The flag is set before the request starts. A later re-attach of the same
                    // view then resumes it instead of requesting a new ad.
                    tag = Pair((tag as Pair<*, *>).first, true)
                    adSizes?.let { adSize ->
                        loadAdRequest(
                            AdTypeEnum.NEWS_LIST,
                            adSize,
                            getStationName()?.name,
                            streamUrl,
                            (tag as Pair<*, *>).first as Int,
                            pageType
                        )
                    }
                }

            }
    }

    /**
     * Only the ad view is paused here; news rows need no work on detach.
     */
    final override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? AdvertisingViewHolder)
        ?.binding
        ?.adContainer
        ?.run {
            findViewById<AdManagerAdView>(ID_ADVIEW)
        }
        ?.run {
            pause()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * All branches index `items` through bindingAdapterPosition minus adsOffset rather than
     * through `position`. Payloads are not read.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        when {
            holder is AdvertisingViewHolder -> {
                val adView = items[holder.bindingAdapterPosition-adsOffset]
                holder.bindAd(adView as AdManagerAdView, AdTypeEnum.NEWS_LIST, itemCount)
            }
            holder is HeadlineNewsItemViewHolder -> {
                // All optional views are hidden first, so a recycled holder does not keep the
                // highlight or section of a previous item.
                val item = items[holder.bindingAdapterPosition-adsOffset] as NewsVO
                holder.binding.apply {
                    val progressButton = imageButtonItemHeadlineNewsPlay
                    val durationTextView = durationText
                    highlightImage.visibility = View.GONE
                    highlightText.visibility = View.GONE
                    sectionText.visibility = View.GONE

                    val title = item.title
                    val pretitle = item.pretitle

                    // The text block stays if either text is non-blank. The pretitle is
                    // upper-cased with the default locale.
                    if (!title.isNullOrBlank() || !pretitle.isNullOrBlank()) {
                        textContainer.visibility = View.VISIBLE
                        pretitleText.text = pretitle?.uppercase(Locale.getDefault())
                        titleText.text = item.title
                    } else {
                        textContainer.visibility = View.GONE
                    }

                    newsContainer.setOnViewClick { holder.setClickedNewsItem(item) }

                    // The highlight shows only when this row sits at the adsOffset position and
                    // the adapter was built with showAds true.
                    if ((holder.layoutPosition == holder.headlinePosition) && holder.highlighted) {
                        highlightText.text = root.context.getText(R.string.sampleScreen_sampleView_title)
                        highlightImage.visibility = View.VISIBLE
                        highlightText.visibility = View.VISIBLE
                    } else {
                        highlightImage.visibility = View.GONE
                        highlightText.visibility = View.GONE
                    }

                    // Shows the section only for a non-blank string. A null section and a blank
                    // one both hide the view.
                    item.section?.let {
                        if (it.isNotBlank()) {
                            sectionText.visibility = View.VISIBLE
                            sectionText.text = item.section
                        } else {
                            sectionText.visibility = View.GONE
                        }
                    } ?: run {
                        sectionText.visibility = View.GONE
                    }

                    // Same empty-image handling as the normal holder, with the special-news crop,
                    // a larger placeholder and a 10 px corner radius.
                    val image: Any = item.image?.appendCrop(Crop.CROP_SPECIAL_NEWS) ?: run {
                        holder.glide.clear(thumbnailImage)
                        Unit
                    }
                    holder.glide.load(image)
                        .placeholder(R.drawable.placeholder_news_big)
                        .apply(
                            RequestOptions().transform(RoundedCorners(10)))
                        .error(R.drawable.placeholder_news_big)
                        .into(
                            thumbnailImage
                        )

                    if (item.type == NewsTypeEnum.VIDEO) {
                        actionImage.visibility = View.VISIBLE
                    } else {
                        actionImage.visibility = View.GONE
                    }

                    // Follows the same audio-state rules as NormalNewsItemViewHolder.bind. The
                    // clicks go through the holder's callbacks.
                    if (item.audiosLink == null) {
                        durationTextView.visibility = View.GONE
                        progressButton.visibility = View.GONE
                    } else {
                        durationTextView.visibility = View.VISIBLE

                        item.audioList?.getOrNull(0)?.duration?.let {
                            durationTextView.text = TimeUtils.formatDurationSeconds(it)
                        }

                        progressButton.run {
                            visibility = View.VISIBLE
                            setButtonEnabled(!item.hasAnyAudio())
                            if (item.hasAnyAudio()) {
                                item.audioList?.getOrNull(0)?.let {
                                    updateForSelectedAudio(selectedNewsStatus, it.audioId)
                                }
                            }
                            setOnButtonClickListener {
                                holder.onAudioNewsSelected(item)
                                holder.onPlayClick(item.audioList?.getOrNull(0)?.audioId ?: "")
                            }
                        }
                        if (selectedNewsStatus.first == item.audioList?.getOrNull(0)?.audioId) {
                            when (selectedNewsStatus.second) {
                                AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                                    item.audioList?.getOrNull(0)?.isLoading = false
                                    progressButton.run {
                                        setButtonEnabled(true)
                                        setState(
                                            item.audioList
                                                ?.getOrNull(0)
                                                ?.progressPercent() ?: 0,
                                            true,
                                            false
                                        )
                                    }
                                }
                                AudioBroadcastConstants.NEW_STATE_PLAYING_AD->{
                                    item.audioList?.getOrNull(0)?.isLoading = false
                                    progressButton.run {
                                        setButtonEnabled(true)
                                        setState(
                                            item.audioList
                                                ?.getOrNull(0)
                                                ?.progressPercent() ?: 0,
                                            true,
                                            true
                                        )
                                    }
                                }
                                AudioBroadcastConstants.NEW_STATE_STOPPED->{
                                    if(!item.hasAnyAudio()) {
                                        progressButton.setState(
                                            item.audioList
                                                ?.getOrNull(0)
                                                ?.progressPercent() ?: 0,
                                            false,
                                            false
                                        )
                                    }
                                }
                                AudioBroadcastConstants.NEW_STATE_PAUSED->{
                                    if(!item.hasAnyAudio()) {
                                        progressButton.setState(
                                            item.audioList
                                                ?.getOrNull(0)
                                                ?.progressPercent() ?: 0,
                                            false,
                                            false
                                        )
                                    }
                                    else{
                                        progressButton.run {
                                            setButtonEnabled(true)
                                            setState(
                                                item.audioList
                                                    ?.getOrNull(0)
                                                    ?.progressPercent() ?: 0,
                                                true,
                                                false
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            if(!item.hasAnyAudio()) {
                                progressButton.apply {
                                    setButtonEnabled(true)
                                    setState(
                                        item.audioList
                                            ?.getOrNull(0)
                                            ?.progressPercent() ?: 0,
                                        false,
                                        false
                                    )
                                }

                            }
                        }
                    }
                }
            }

            // The current selectedNewsStatus is passed in, because the normal holder does its
            // binding itself.
            holder is NormalNewsItemViewHolder -> {
               val item = items[holder.bindingAdapterPosition-adsOffset]
                holder.bind(item as NewsVO, selectedNewsStatus)
            }
        }

    }
}

/**
 * The view id createAdView gives each ad view. The attach and detach hooks use it to find that
 * view inside the ad container.
 */
private const val ID_ADVIEW = 2131362809
