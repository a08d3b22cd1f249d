/*
 * Home screen that shows a live player header above a paged news list and keeps both in step with
 * the audio manager and several presenters. onViewCreated sets up the list adapter and swipe
 * refresh, then registers LiveData observers. Most of them either redraw the list or hand their
 * value to HomeFragmentActionHandler. The live item goes from titleLiveData to bindLiveItem, which
 * finds the header views, loads the image and calls observeHeaderSources. That method merges the
 * player sources into one HeaderStates value, which updateHeaderState applies. onResume and
 * onPause add and remove scroll paging, adapter timers and tooltips in pairs, and onDestroyView
 * nulls every cached view reference so none outlives the view.
 */
package com.dorroria.ondaceroradio.ui.main.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentHomeBinding
import com.dorroria.ondaceroradio.extension.configurePlayer
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager
import com.dorroria.ondaceroradio.ui.customview.common.OndaCeroHomeDividerItemDecoration
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManager
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManagerImpl
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainPresenter
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.home.adapter.HomeNewsAdapter
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionPresenter
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionPresenterImpl
import com.dorroria.shared.androidauto.LifecycleOwnerWrapper
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.audioservice.ImaPageTypesEnum
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.extension.applyRefreshColors
import com.dorroria.shared.extension.applyStatusBarMargin
import com.dorroria.shared.extension.getRatingAlreadyRequested
import com.dorroria.shared.ui.base.UpdateStationContract
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A station change reloads the home news url, and a tracking change refreshes the news list unless
 * the Android Auto route flag is set.
 */
class HomeFragment : Fragment(), UpdateStationContract,
    MainTrackeableFragment {
    /**
     * Fragment-scoped view models from Koin: they survive view recreation, but not the fragment
     * itself.
     */
    val homePresenter: HomePresenter by viewModel<HomePresenterImpl>()
    val newsSectionPresenter: NewsSectionPresenter by viewModel<NewsSectionPresenterImpl>()
    /**
     * These activity-scoped presenters are shared with the activity, so their LiveData state
     * outlives this fragment's view.
     */
    private val mainPresenter: MainPresenter by activityViewModel<MainPresenterImpl>()
    val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    private val tooltipPresenter: TooltipPresenter by activityViewModel<TooltipPresenterImpl>()
    private val ratingPresenter: RatingPresenter by activityViewModel<RatingPresenterImpl>()
    /**
     * Injected by Koin; the audio manager's LiveData (isPlaying, isPlayingAd, liveSignal,
     * liveInfo, liveChannel) drives both the header and the list.
     */
    val audioManager by inject<AudioServiceManager>()
    private val tooltipManager by inject<TooltipManager>()

    @JvmField var isTooltipShown: Boolean = false
    /**
     * Set in onCreateView and nulled in onDestroyView, so every access goes through binding?. and
     * does nothing while no view exists.
     */
    @JvmField var binding: FragmentHomeBinding? = null
    /**
     * Header views are looked up by bindLiveItem, not by the binding, and are cleared in
     * onDestroyView.
     */
    @JvmField var headerPlayButton: ImageButton? = null
    private var headerTitle: TextView? = null
    private var headerSubtitle: TextView? = null
    private var headerImage: ImageView? = null
    var headerProgressBar: ProgressBar? = null
    @JvmField var secondaryHeaderButton: ImageButton? = null
    var secondaryHeaderTitle: TextView? = null
    var secondaryHeaderSubtitle: TextView? = null
    var secondaryHeaderImage: ImageView? = null
    var stopProgressBar: ProgressBar? = null
    @JvmField var stopButton: ImageButton? = null
    var stopTitle: TextView? = null
    var loadingProgressBar: ProgressBar? = null
    /**
     * Live signal channel buttons and their progress bars; the signal channel callback enables the
     * buttons and shows the progress of the channel that is loading.
     */
    var nationalSignalButton: ImageButton? = null
    var nationalSignalProgress: ProgressBar? = null
    var localSignalButton: ImageButton? = null
    var localSignalProgress: ProgressBar? = null
    var thematicSignalButton: ImageButton? = null
    var thematicSignalProgress: ProgressBar? = null
    var toolbar: Toolbar? = null
    private var animatedHeaderImage: ImageView? = null
    /**
     * Set by signalObserver on every liveSignal value and cleared by updateHeaderState after the
     * first PLAY state, so at most one live-play rating event is saved per true signal.
     */
    var ratingPending = false
    /**
     * Snapshot taken in onPause; onResume compares it with the current live item and skips
     * rebinding when they are equal.
     */
    private var lastLiveItem: LiveItemVO? = null
    /**
     * The setter is renamed because the default setter, setTrackingEnabled(Boolean), would clash
     * on the JVM with the setTrackingEnabled override below.
     */
    @set:JvmName("trackingEnabledValue")
    var trackingEnabled = true
    /**
     * Created for each view and dropped in onDestroyView; liveInfo and titleLiveData are observed
     * through it instead of directly through viewLifecycleOwner.
     */
    private var lifecycleOwnerWrapper: LifecycleOwnerWrapper? = null
    /**
     * Built once per fragment, so each onResume passes the same observer instance and the same
     * view owner. LiveData ignores a second registration of an observer it already holds.
     */
    private val liveSignalObserver = signalObserver()
    /**
     * Remembers the view lifecycle the header mediator was built for, so observeHeaderSources
     * builds only one mediator per view.
     */
    private var headerSourcesOwner: LifecycleOwner? = null
    private var headerSources: MediatorLiveData<HeaderStates>? = null

    /**
     * onResume calls this with false, so every resume reloads the home news url as if on a phone.
     */
    override fun onStationChanged(isTablet: Boolean) {
        homePresenter.loadNewsHomeUrl(isTablet)
    }

    override fun setTrackingEnabled(isTracking: Boolean) {
        if (!AndroidAutoManagementFragmentManager.android_auto_route_to_use) {
            newsSectionPresenter.refreshNews(isTracking, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return FragmentHomeBinding.inflate(inflater, container, false).also { inflate ->
            binding = inflate
        }.root
    }

    /**
     * The adapter is cleared before super while the binding still points at the list; the view
     * references are nulled afterwards.
     */
    override fun onDestroyView() {
        (binding?.listHome?.adapter as? HomeNewsAdapter)?.clear()
        super.onDestroyView()
        binding = null
        headerPlayButton = null
        headerTitle = null
        headerSubtitle = null
        headerImage = null
        headerProgressBar = null
        secondaryHeaderButton = null
        secondaryHeaderTitle = null
        secondaryHeaderSubtitle = null
        secondaryHeaderImage = null
        stopProgressBar = null
        stopButton = null
        stopTitle = null
        loadingProgressBar = null
        nationalSignalButton = null
        nationalSignalProgress = null
        localSignalButton = null
        localSignalProgress = null
        thematicSignalButton = null
        thematicSignalProgress = null
        toolbar = null
        animatedHeaderImage = null
        lifecycleOwnerWrapper = null
        headerSourcesOwner = null
        headerSources = null
    }

    override fun onPause() {
        lastLiveItem = homePresenter.titleLiveData.value
        binding?.let {
            // Removed here and added back in onResume, so the list holds exactly one scroll
            // listener while resumed and does no paging while paused.
            it.listHome.removeOnScrollListener(scrollListener)
            (it.listHome.adapter as? HomeNewsAdapter)?.stopTimer()

            // Swipe refresh stays off while paused; onResume turns it back on.
            it.homeSwipeRefreshLayout.isEnabled = false
        }
        // The page type is OTHER_PAGE while paused and HOME_PAGE while resumed.
        audioManager.firebasePageType = ImaPageTypesEnum.OTHER_PAGE
        showTooltip(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        onStationChanged(false)
        // Uses the view lifecycle, so the registration ends with the view.
        audioManager.liveSignal.observe(viewLifecycleOwner, liveSignalObserver)
        binding?.let {
            it.listHome.addOnScrollListener(scrollListener)
            (it.listHome.adapter as? HomeNewsAdapter)?.apply {
                restartTimer()

                // With a current audio id, each Loadable row is marked loaded only when its id
                // matches. Example: id "a2" and rows a1, a2 give a1 false and a2 true. Without an
                // id nothing changes and nothing is notified.
                audioManager.currentAudioId?.let { audioId ->
                    (dataList as Iterable<Any?>).filterIsInstance<Loadable>()
                        .onEach { loadable ->
                            loadable.setLoaded(loadable.id == audioId)
                        }
                    // A full notify is used because any row's loaded flag may have flipped.
                    notifyDataSetChanged()
                }
            }

            // The toolbar is restored on each resume; setToolbarState guards against adding the
            // status bar margin twice.
            setToolbarState()

            it.homeSwipeRefreshLayout.isEnabled = true
        }

        // Rebinds only when the live item changed since onPause (compared with equals). Example: X
        // before pause and Y now rebinds Y and updates the live signal channel, unless the Android
        // Auto route flag is set.
        homePresenter.titleLiveData.let { liveItemLiveData ->
            if (lastLiveItem != liveItemLiveData.value) {
                (liveItemLiveData.value)?.let { liveItem ->
                    bindLiveItem(liveItem)

                    if (!AndroidAutoManagementFragmentManager.android_auto_route_to_use) {
                        audioManager.updateLiveSignalChannel(activity, liveItem)
                    }
                }
            }
        }

        audioManager.firebasePageType = ImaPageTypesEnum.HOME_PAGE
        // A null isPlayerVisible counts as hidden, so the tooltip is shown.
        showTooltip(audioManager.isPlayerVisible.value != true)
    }

    override fun onStart() {
        super.onStart()

        // The touch listener is added on start and removed on stop, which keeps a single
        // registration.
        binding?.listHome?.addOnItemTouchListener(touchListener)
    }

    override fun onStop() {
        binding?.listHome?.removeOnItemTouchListener(touchListener)

        super.onStop()
    }

    /**
     * Scroll listener for loading blocks when the main list reaches the last position
     */
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Loads the next page once the last item is on screen: visible children plus the first
            // visible position reaches itemCount. Example: 5 children, first visible 15 and 20
            // items give 20 >= 20. The >= 0 check rejects NO_POSITION (-1) before layout, and
            // isLoading blocks repeat requests.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as? LinearLayoutManager)?.let { manager ->
                    if (!newsSectionPresenter.isLoading && manager.childCount + manager.findFirstVisibleItemPosition() >= manager.itemCount && manager.findFirstVisibleItemPosition() >= 0) {
                        newsSectionPresenter.loadNextPage()
                    }
                }
            }
        }

    /**
     * Touch event listener for disabling/enabling the Swipe to refresh layout
     */
    private val touchListener: RecyclerView.OnItemTouchListener =
        object : RecyclerView.OnItemTouchListener {
            // On each move, swipe refresh is enabled only while the app bar top is at 0. Example:
            // a collapsed bar with top -200 disables it. Returning false never consumes the event,
            // so the list keeps scrolling.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_MOVE) {
                    binding?.let {
                        it.homeSwipeRefreshLayout.isEnabled = it.appBar.top == 0
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        }

    /**
     * Initialize the components of the fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar menu provider that shows the home tooltips
        requireActivity().addMenuProvider(object : MenuProvider {
            // No items are added. The provider is active only while the view is RESUMED and is
            // removed with the view lifecycle.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            // Runs whenever the menu is prepared, including after invalidateOptionsMenu in
            // showTooltipRequestObserver. Each time it asks the tooltip presenter to check the
            // pending home tooltips with the three toolbar texts.
            override fun onPrepareMenu(menu: Menu) {
                context?.let { context ->
                    tooltipPresenter.checkPendingTooltipScreen(
                        screenEnum = TooltipScreenEnum.HOME_TOOLTIPS,
                        items = listOf(
                            TooltipVO(
                                "",
                                context.getString(R.string.tooltip_screen_toolbar_info_title),
                                null,
                            ),
                            TooltipVO(
                                "",
                                context.getString(R.string.tooltip_screen_toolbar_detail_content_title),
                                null,
                            ),
                            TooltipVO(
                                "",
                                context.getString(R.string.tooltip_screen_toolbar_swipe_content_title),
                                null,
                            )
                        )
                    )
                }
            }

            // No menu item is ever consumed here.
            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        configurePlayer()

        signalPresenter.loadSelectedStation(false, true)

        // We check if the binding exists
        binding?.let { safeBinding ->
            // RecyclerView setup
            safeBinding.listHome.apply {
                // getLiveStation is a bound reference to stationLive's getValue, so the adapter
                // reads the current station on each call rather than a copy.
                adapter = HomeNewsAdapter(
                    homeActionHandler = this@HomeFragment.homePresenter,
                    mainActionHandler = this@HomeFragment.mainPresenter,
                    viewModel = newsSectionPresenter,
                    defaultFooter = resources.getString(R.string.error),
                    glideRequests = Glide.with(this@HomeFragment) as GlideRequests,
                    scrollToPosition0 = this@HomeFragment::scrollToAdvertising,
                    getLiveStation = signalPresenter.stationLive::getValue,
                )
                addItemDecoration(OndaCeroHomeDividerItemDecoration(context))
                // Remove the default item animator
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                itemAnimator = null
            }

            // Any loading state emission expands the app bar with animation, whatever the value
            // is.
            mainPresenter.loadingState
                .observe(viewLifecycleOwner, Observer<Any?> {
                    safeBinding.appBar.setExpanded(true, true)
                })


            // We implement a SwipeToRefresh by update the news data and the player header
            safeBinding.homeSwipeRefreshLayout.apply {
                applyRefreshColors()
                // The refresh listener receives the fragment itself.
                setOnRefreshListener(HomeRefreshListener(this@HomeFragment))
            }
        }

        // Set observers

        if (lifecycleOwnerWrapper == null) {
            // onDestroyView nulls the wrapper, so a recreated view gets a new wrapper around its
            // own viewLifecycleOwner.
            lifecycleOwnerWrapper = LifecycleOwnerWrapper(viewLifecycleOwner)
        }
        audioManager.liveInfo.observe(lifecycleOwnerWrapper!!, liveInfoObserver())

        // Each presenter list is merged into the news list as its own section type; these four
        // observers differ only in source and section type.
        homePresenter.programsLiveData.observe(viewLifecycleOwner, Observer {
            newsSectionPresenter.updateNewsListWithNewSection(
                it,
                NewsSectionType.PROGRAMS_SECTION
            )
        })

        homePresenter.favoritesLiveData.observe(viewLifecycleOwner, Observer {
            newsSectionPresenter.updateNewsListWithNewSection(
                it,
                NewsSectionType.MY_FAVORITES_SECTION
            )
        })

        homePresenter.podcastLiveData.observe(viewLifecycleOwner, Observer {
            newsSectionPresenter.updateNewsListWithNewSection(
                it,
                NewsSectionType.MY_PODCASTS_SECTION
            )
        })

        homePresenter.scheduleLiveData.observe(viewLifecycleOwner, Observer {
            newsSectionPresenter.updateNewsListWithNewSection(it, NewsSectionType.SCHEDULE_SECTION)
        })
        // A program chosen in the carousel opens its detail.
        homePresenter.scheduleLiveData.observe(viewLifecycleOwner, HomeFragmentActionHandler(this, 12)::invoke)

        homePresenter.stationLiveData.observe(viewLifecycleOwner, stationObserver())
        // The cover urls start the home's sections; a failed cover load posts null, which stops the refresh spinner.
        (homePresenter as HomePresenterImpl).propertyCover.observe(viewLifecycleOwner) {
            if (it != null) HomeFragmentActionHandler(this, 13)(it) else binding?.homeSwipeRefreshLayout?.isRefreshing = false
        }
        // The first news refresh waits for this loading state to become true.
        homePresenter.loadingState.observe(viewLifecycleOwner, loadingStateObserver())

        newsSectionPresenter.newsListLiveData
            .observe(viewLifecycleOwner, newsListObserver())
        newsSectionPresenter.loadingLiveData.observe(viewLifecycleOwner, loadingObserver())
        // A news row opens its article; its audio button plays the news' audios.
        newsSectionPresenter.newsEvent.observe(viewLifecycleOwner, HomeFragmentActionHandler(this, 3)::invoke)
        newsSectionPresenter.selectedNews.observe(viewLifecycleOwner, HomeFragmentActionHandler(this, 16)::invoke)

        // A channel change only redraws the rows; the adapter reads the current channel itself.
        audioManager.liveChannel
            .observe(viewLifecycleOwner, liveChannelObserver())

        // Visibility observer
        homePresenter.visibilityLiveData.observe(viewLifecycleOwner, visibilityObserver())
        // Empty state observer
        newsSectionPresenter.emptyState.observe(viewLifecycleOwner, emptyStateObserver())
        // Live item shown in the player header
        if (lifecycleOwnerWrapper == null) {
            lifecycleOwnerWrapper = LifecycleOwnerWrapper(viewLifecycleOwner)
        }
        // Live items reach the header here; null items are ignored by liveItemObserver.
        homePresenter.titleLiveData
            .observe(lifecycleOwnerWrapper!!, liveItemObserver())
        // Error observer
        homePresenter.errorLiveData.observe(viewLifecycleOwner, errorObserver())
        // Now playing observer
        homePresenter.nowPlayingLiveData
            .observe(viewLifecycleOwner, nowPlayingObserver())

        audioManager.showTooltipRequests
            .observe(viewLifecycleOwner, showTooltipRequestObserver())

        homePresenter.connectionLiveData
            .observe(viewLifecycleOwner, connectionStateObserver())
    }

    /**
     * This method sets the toolbar logo and makes the toolbar the support action bar
     */
    fun setToolbarState() {
        // Called from onResume and bindLiveItem. The toolbar field is set only after bindLiveItem
        // has found it, so before that the block does nothing.
        if (view != null) {
            toolbar?.apply {
                setLogo(R.drawable.ox_toolbar_home)

                (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)

                // NOTE: If this is done every time we leave or resume the screen, the toolbar will
                // have an extra height each time. This will make the contents of the screen not
                // fit into the actual area shown to the users.
                if (this.y == 0.0f) {
                    applyStatusBarMargin(activity)
                }
            }
        }
    }

    /**
     * Replaces the player header content of the app bar with the given layout
     */
    fun setHeaderLayout(layoutRes: Int) {
        // The app bar's first child is removed and the new layout is appended, so the new layout
        // ends up at index 0 only when the header was the bar's only child.
        val appBar: ViewGroup? = binding?.appBar
        if (appBar != null) {
            // The animation is stopped before its view leaves the hierarchy.
            animatedHeaderImage?.clearAnimation()
            (appBar.getChildAt(0)?.parent as? ViewGroup)?.removeView(appBar.getChildAt(0))
            appBar.addView(layoutInflater.inflate(layoutRes, appBar, false))
            (appBar.getChildAt(0)?.parent as? ViewGroup)?.invalidate()
        }
    }

    fun setHeaderButtonsEnabled(enabled: Boolean) {
        headerPlayButton?.isEnabled = enabled
        stopButton?.isEnabled = enabled
        secondaryHeaderButton?.isEnabled = enabled
    }

    /**
     * Updates the player header for the given state and sends the live play rating event once
     */
    fun updateHeaderState(states: HeaderStates) {
        // Activity.runOnUiThread runs this at once when already on the main thread. Without an
        // activity the progress bar keeps its visibility.
        activity?.runOnUiThread {
            headerProgressBar?.visibility = View.GONE
        }
        setHeaderButtonsEnabled(true)
        // Example: liveSignal becomes true, so ratingPending is true. The first PLAY saves a
        // HEADER_LIVE_PLAY event with the current time and the program id (empty when null). Later
        // PLAY states skip this until the signal emits true again.
        if (states == HeaderStates.PLAY && ratingPending && audioManager.liveSignal.value == true) {
            context?.let { context ->
                audioManager.currentLiveItem.value?.let { liveItem ->
                    ratingPresenter.saveRatingEvent(
                        context.getRatingAlreadyRequested(),
                        RatingEventVO(
                            RatingEventsEnum.HEADER_LIVE_PLAY,
                            System.currentTimeMillis(),
                            liveItem.programId.orEmpty(),
                            null
                        ),
                        null
                    )
                }
            }
            // Cleared even when the context or current live item is null, so a skipped event is
            // not tried again.
            ratingPending = false
        }
        // The button is activated for both PLAY and PLAYING_AD.
        headerPlayButton?.isActivated = states != HeaderStates.STOP
    }

    /**
     * Each call adds another observer that sets all three header buttons to isLive on every player
     * state change.
     */
    fun observeLiveSignal(isLive: Boolean) {
        audioManager.playerState.observe(viewLifecycleOwner, Observer<Any?> {
            setHeaderButtonsEnabled(isLive)
        })
    }

    /**
     * Combines the player sources into a single header state
     */
    fun observeHeaderSources() {
        // All three sources compute the same priority: ad, then playing, then stop. Example:
        // isPlayingAd true and isPlaying true gives PLAYING_AD. A liveSignal change only triggers
        // a recompute.
        // One mediator per view; a later call applies its current state to the header views.
        if (headerSourcesOwner === viewLifecycleOwner) {
            headerSources?.value?.let { updateHeaderState(it) }
            return
        }
        // A new view lifecycle gets a new mediator; the old one ended with its view.
        headerSourcesOwner = viewLifecycleOwner
        val headerState = MediatorLiveData<HeaderStates>()
        headerSources = headerState
        // MediatorLiveData listens to its sources only while it has an active observer. The
        // observe call at the end gives it one for the view's lifecycle.
        headerState.addSource(audioManager.isPlaying, Observer<Any?> {
            headerState.value = when {
                audioManager.isPlayingAd.value == true -> HeaderStates.PLAYING_AD
                audioManager.isPlaying.value == true -> HeaderStates.PLAY
                else -> HeaderStates.STOP
            }
        })
        headerState.addSource(audioManager.liveSignal, Observer<Any?> {
            headerState.value = when {
                audioManager.isPlayingAd.value == true -> HeaderStates.PLAYING_AD
                audioManager.isPlaying.value == true -> HeaderStates.PLAY
                else -> HeaderStates.STOP
            }
        })
        headerState.addSource(audioManager.isPlayingAd, Observer<Any?> {
            headerState.value = when {
                audioManager.isPlayingAd.value == true -> HeaderStates.PLAYING_AD
                audioManager.isPlaying.value == true -> HeaderStates.PLAY
                else -> HeaderStates.STOP
            }
        })
        // Every merged state goes through updateHeaderState, which also re-enables the header
        // buttons.
        headerState.observe(viewLifecycleOwner, Observer { state ->
            updateHeaderState(state)
        })
    }

    /**
     * Binds the given live item to the player header views
     */
    fun bindLiveItem(liveItem: LiveItemVO) {
        view?.let { view ->
            animatedHeaderImage = view.findViewById(2131362348)
            // The animation restarts on every bind.
            animatedHeaderImage?.startAnimation(
                AnimationUtils.loadAnimation(view.context, 2130771980)
            )
            // The views are looked up again on every bind, so the fields follow whichever header
            // layout the view holds now.
            headerPlayButton = view.findViewById(2131362350)
            headerTitle = view.findViewById(2131362351)
            headerSubtitle = view.findViewById(2131362352)
            headerImage = view.findViewById(2131362349)
            headerProgressBar = view.findViewById(2131362353)
            toolbar = view.findViewById(2131362366)

            headerTitle?.text = liveItem.title
            // A null pretitle shows as empty text, not as the previous value.
            headerSubtitle?.text = liveItem.pretitle ?: ""
            headerImage?.let { image ->
                image.visibility = View.VISIBLE
                // The request is tied to the image view, so Glide manages it with that view's
                // lifecycle.
                val requests = Glide.with(image) as GlideRequests
                // Without an image url the header image is hidden
                val source: Any =
                    liveItem.image?.url?.appendCrop(Crop.CROP_MINIATURE_123_168) ?: run {
                        // A missing url hides the image before the load call.
                        image.visibility = View.GONE
                        Unit
                    }
                // The placeholder is transparent, and DiskCacheStrategy.DATA caches the fetched
                // source data rather than decoded results.
                requests.load(source)
                    .placeholder(ColorDrawable(Color.TRANSPARENT))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(image)
            }
            // The schedule link opens the selected station's schedule.
            view.findViewById<View>(R.id.fragment_home_main_header_schedule)?.setOnClickListener { HomeFragmentActionHandler(this, 9)(HomePresenterImpl.NavigationDestination.SCHEDULE) }
            // The header state is applied again on every bind.
            observeHeaderSources()
            // Runs after the toolbar field was just found, so the logo and action bar are set on
            // the current toolbar.
            setToolbarState()
        }
        // A click plays the live signal; it disables the header buttons until the next header
        // state re-enables them.
        headerPlayButton?.setOnClickListener(LiveSignalClickListener(this, 2))
    }

    /**
     * The home callbacks (HomeFragmentActionHandler mode 0) ask for this when the audio (true) or
     * its ad (false) starts playing without an error: the player sheet opens.
     */
    fun redirectToExternalPlayer(isAudio: Boolean) = audioManager.setPlayerExpanded(true)

    /**
     * Passed to the adapter as its scrollToPosition0 callback.
     */
    private fun scrollToAdvertising() {
        binding?.listHome?.scrollToPosition(0)
    }

    /**
     * Null or false gives false, so only a true signal arms the rating event.
     */
    private fun signalObserver(): Observer<in Boolean?> {
        return Observer { isLive ->
            ratingPending = isLive == true
        }
    }

    /**
     * The list is redrawn for every emission; only a non-null value is cast to LiveVO and handed
     * to the action handler.
     */
    private fun liveInfoObserver(): Observer<Any?> {
        return Observer {
            binding?.listHome?.adapter?.notifyDataSetChanged()
            (it as LiveVO?)?.let(HomeFragmentActionHandler(this, 18))
        }
    }

    /**
     * Same pattern as liveInfoObserver: redraw first, then forward only a non-null station.
     */
    private fun stationObserver(): Observer<Any?> {
        return Observer {
            binding?.listHome?.adapter?.notifyDataSetChanged()
            it?.let(HomeFragmentActionHandler(this, 14))
        }
    }

    /**
     * A null list becomes an empty mutable list, so the adapter always receives its own list; the
     * third argument passed is false.
     */
    private fun newsListObserver(): Observer<Any?> {
        return Observer {
            binding?.listHome?.adapter?.notifyDataSetChanged()
            (binding?.listHome?.adapter as? HomeNewsAdapter)?.setNews(requireContext(), (it as List<NewsVO>?).orEmpty().toMutableList(), false)
        }
    }

    /**
     * The spinner follows the loading flag; null counts as not loading.
     */
    private fun loadingObserver(): Observer<in Boolean?> {
        return Observer { loading ->
            binding?.homeSwipeRefreshLayout?.isRefreshing = loading == true
        }
    }

    private fun liveChannelObserver(): Observer<Any?> {
        return Observer {
            binding?.listHome?.adapter?.notifyDataSetChanged()
        }
    }

    private fun nowPlayingObserver(): Observer<Any?> {
        return Observer {
            binding?.listHome?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The tooltip is shown only while the fragment is resumed and the player is hidden.
     * Invalidating the menu re-runs onPrepareMenu, which checks the pending tooltips again.
     */
    private fun showTooltipRequestObserver(): Observer<Any?> {
        return Observer {
            showTooltip(isResumed && audioManager.isPlayerVisible.value != true)
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Shows or hides the HOME_TOOLTIPS screen through the tooltip manager.
     */
    private fun showTooltip(shown: Boolean) = (tooltipManager as TooltipManagerImpl).showTooltip(TooltipScreenEnum.HOME_TOOLTIPS, shown)

    /**
     * This method generates the observer for the initial loading state of the fragment
     */
    private fun loadingStateObserver(): Observer<in Boolean> {
        // Only true starts the refresh, with arguments true and false; false and null are ignored.
        return Observer { ready ->
            if (ready == true) {
                newsSectionPresenter.refreshNews(true, false)
            }
        }
    }

    private fun connectionStateObserver(): Observer<Any?> {
        // The emitted value, despite the parameter name, is cast to BaseAudioVO? and stored on the
        // adapter; null is stored as null.
        return Observer { connected ->
            binding?.let {
                // The loaded last bulletin fills its row.
                (it.listHome.adapter as? HomeNewsAdapter)?.lastBulletin = connected as BaseAudioVO?
                it.listHome.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * This method generates the observer for the general visibility of the fragment according to
     * the loading process
     */
    private fun visibilityObserver(): Observer<Any?> {
        // True hides the list but keeps its space (INVISIBLE); false or null shows it.
        return Observer { visibility ->
            if (visibility == true) {
                binding?.listHome?.visibility = View.INVISIBLE
            } else {
                binding?.listHome?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This method generates the observer for the empty state of the fragment
     */
    private fun emptyStateObserver(): Observer<in Boolean?> {
        // Empty makes the list GONE, so it takes no space; null counts as not empty.
        return Observer { isEmpty ->
            binding?.listHome?.visibility = if (isEmpty == true) View.GONE else View.VISIBLE
        }
    }

    /**
     * This method generates the observer for the live item shown in the player header
     */
    private fun liveItemObserver(): Observer<in LiveItemVO?> {
        // Null items are skipped, so the header keeps its last binding.
        return Observer { liveItem ->
            liveItem?.let { bindLiveItem(it) }
        }
    }

    /**
     * This method generates the observer for the error management of the [HomePresenter] so it will
     * show the error with a Toast
     */
    private fun errorObserver(): Observer<Any?> {
        // Any non-null error shows the same generic text; the error's content is never shown.
        return Observer { error ->
            if (error != null) {
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Computed in observeHeaderSources with ad before playing before stop.
     */
    enum class HeaderStates {
        PLAY,
        STOP,
        PLAYING_AD
    }

    companion object {
        /**
         * This util method checks if a [LiveVO] contains a [AudioServiceManager.LiveSignalChannel]
         *
         * @param channel a [AudioServiceManager.LiveSignalChannel] instance for checking in the [LiveVO] response
         * @param live a [LiveVO] response for checking if the [AudioServiceManager.LiveSignalChannel] is inside the response
         * @return a [Boolean] type indicating if the [LiveVO] hold the required [AudioServiceManager.LiveSignalChannel]
         */
        @JvmStatic
        fun containsChannel(channel: AudioServiceManager.LiveSignalChannel, live: LiveVO): Boolean {
            // Example: current items with types "A" and "B" and a channel named "B" return true at
            // the second item. The match is exact and case-sensitive on the enum name, and an
            // empty current list returns false.
            if (!live.current.isEmpty()) {
                for (item in live.current) {
                    if (item.type == channel.name) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
