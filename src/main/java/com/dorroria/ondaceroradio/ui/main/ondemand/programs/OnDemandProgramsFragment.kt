/*
 * Shows the on-demand programs of one property in two views fed by the same data: a horizontal
 * snapping carousel and a vertical list with ads. newInstance stores the audio type and property
 * as arguments, and onViewCreated reads them back before building the adapters. Every emission of
 * programsLiveData refills both views and rebuilds the carousel's snapping and decoration. Data is
 * requested in three places: on view creation and on pull-to-refresh with forceLoad true, and on
 * resume with forceLoad false. onPause and onResume detach and reattach the snap helper,
 * decoration, list touch listener and ads. Because binding is null after onDestroyView, views are
 * reached through binding?.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentOndemandCarouselBinding
import com.dorroria.ondaceroradio.extension.addItemDivider
import com.dorroria.ondaceroradio.extension.setupFragment
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter.AllProgramsAdapter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter.CarouselAdapter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.itemdecorator.CarouselItemDecoration
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.layoutmanager.CarouselLayoutManager
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenterImpl
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.extension.applyRefreshColors
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnDemandProgramsFragment : Fragment(), MainTrackeableFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: FragmentOndemandCarouselBinding? = null
    /**
     * Read from the arguments in onViewCreated. While it is null the carousel gets no adapter or
     * layout manager, and no programs are requested.
     */
    var property: PropertyVO? = null

    var pendingFlag = false

    /**
     * These presenters are scoped to the parent activity instead of to the fragment.
     */
    private val mainPresenterLazy = activityViewModel<MainPresenterImpl>()

    private val ratingPresenterLazy = activityViewModel<RatingPresenterImpl>()

    private val favoritesPresenterLazy = activityViewModel<FavoritesPresenterImpl>()

    private val signalPresenterLazy = activityViewModel<SignalPresenterImpl>()

    // Decides which empty-list text is shown
    private var audioType: OnDemandTabTypeEnum? = OnDemandTabTypeEnum.TYPE_PROGRAMS

    /**
     * Scoped to this fragment, unlike the four activity-scoped presenters above, so the programs
     * state is not shared with other tabs.
     */
    private val presenterLazy = viewModel<OnDemandProgramsPresenterImpl>()
    val presenter: OnDemandProgramsPresenter
        get() = presenterLazy.value

    override fun setTrackingEnabled(enabled: Boolean) {
        // The enabled flag is passed unchanged as skipTrack.
        presenter.sendMetrics(skipTrack = enabled)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentOndemandCarouselBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragment(this)

        arguments?.apply {
            // API 33 and later use the typed lookup. Older versions use the untyped call with a
            // safe cast, so a value of the wrong type becomes null instead of throwing.
            val audioType: OnDemandTabTypeEnum? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(ARG_AUDIO_TYPE, OnDemandTabTypeEnum::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(ARG_AUDIO_TYPE) as? OnDemandTabTypeEnum
            }

            // This replaces the TYPE_PROGRAMS default even when the argument is absent, leaving
            // audioType null in that case.
            this@OnDemandProgramsFragment.audioType = audioType
            this@OnDemandProgramsFragment.property =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelable(ARG_PROPERTY, PropertyVO::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelable<Parcelable>(ARG_PROPERTY) as? PropertyVO
                }
        }

        binding?.apply {
            // Any value other than TYPE_PROGRAMS, null included, selects the topic text.
            tvNoEpisodes.text = if (audioType == OnDemandTabTypeEnum.TYPE_PROGRAMS) {
                resources.getString(R.string.audio_feature_ondemand_noepisodes_program)
            } else {
                resources.getString(R.string.audio_feature_ondemand_noepisodes_topic)
            }

            property?.let {
                // Both adapters share the fragment presenter and report favorite changes through
                // programUpdated.
                carousel.adapter = CarouselAdapter(
                    presenter = presenter,
                    favoritesPresenter = favoritesPresenterLazy.value,
                    ratingPresenter = ratingPresenterLazy.value,
                    property = it,
                    glideRequest = Glide.with(this@OnDemandProgramsFragment) as GlideRequests,
                    programUpdated = this@OnDemandProgramsFragment::programUpdated,
                )

                carousel.layoutManager = CarouselLayoutManager(carousel.context)
                // Registered only here, once per view, so the parent pager is locked only while a
                // carousel exists.
                carousel.addOnItemTouchListener(carouselTouchListener)
            }

            // Change animations are turned off so that notifyItemChanged from programUpdated
            // redraws the row in place.
            list.apply {
                // currentStationProvider is the getValue function of the station LiveData, so the
                // adapter reads the station at call time. categoryFeedUrl is BASE_WEB_URL followed
                // by the property href and a trailing slash.
                adapter = AllProgramsAdapter(
                    presenter = presenter,
                    favoritesPresenter = favoritesPresenterLazy.value,
                    ratingPresenter = ratingPresenterLazy.value,
                    glideRequestManager = Glide.with(this@OnDemandProgramsFragment) as GlideRequests,
                    programUpdated = this@OnDemandProgramsFragment::programUpdated,
                    defaultAlbum = resources.getString(R.string.default_album),
                    currentStationProvider = signalPresenterLazy.value.getStationLiveData()::getValue,
                    categoryFeedUrl = StringBuilder(BASE_WEB_URL)
                        .append(property?.href)
                        .append("/")
                        .toString()
                )

                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

                addItemDivider()
            }

            binding?.onDemandSwipeRefreshLayout?.run {
                applyRefreshColors()
                // Refresh reruns both requests with forceLoad true. The spinner is stopped by the
                // programs observer or by loadingLiveData turning false.
                setOnRefreshListener {
                    property?.let {
                        presenter.loadPrograms(property = it, forceLoad = true)
                        presenter.reloadPrograms(property = it, forceLoad = true)
                    }
                }
            }
        }

        // A null click value is ignored. Otherwise the activity-scoped main presenter starts the
        // player.
        presenter.programClickLiveData.observe(viewLifecycleOwner) { program ->
            program?.let {
                mainPresenterLazy.value.launchPlayerOnDemand(program)
            }
        }

        presenter.programsLiveData.observe(
            viewLifecycleOwner
        ) {
            binding?.run {
                // Only an empty list shows the empty text. A null list hides it.
                tvNoEpisodes.isVisible = it?.isEmpty() ?: false
            }
            (binding?.list?.adapter as? AllProgramsAdapter)?.submitList(it)
            (binding?.carousel?.adapter as? CarouselAdapter)?.run {
                // The carousel gets the whole new list and is rebound completely, while the list
                // adapter diffs its submitted list.
                items = it.orEmpty()
                notifyDataSetChanged()
            }
            binding?.carousel?.run {
                itemAnimator = null

                // attachToRecyclerView throws if an OnFlingListener is already set, so the
                // previous snap helper's listener is cleared before a new one is attached.
                onFlingListener = null
                // Index 0 is treated as the carousel decoration. Removing it before adding a new
                // one keeps a single decoration instead of stacking offsets on each emission.
                if (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }

                val snapHelper = PagerSnapHelper()

                addItemDecoration(CarouselItemDecoration(context))
                snapHelper.attachToRecyclerView(this)

                // Each emission queues a listener that scrolls the carousel to its centered start
                // position once it has laid out children.
                viewTreeObserver.addOnPreDrawListener(CarouselInitialPositionPreDrawListener(this))
            }
            binding?.onDemandSwipeRefreshLayout?.isRefreshing = false
        }

        presenter.loadingLiveData.observe(viewLifecycleOwner) {
            // Only an explicit false stops the spinner. true or null leaves it as it is.
            if (it == false) {
                binding?.onDemandSwipeRefreshLayout?.isRefreshing = false
            }
        }

        mainPresenterLazy.value.getTagEvents().observe(viewLifecycleOwner) {
            // Metrics are sent only when the tag event equals the canonical class name of
            // OnDemandFragment.
            if (it == OnDemandFragment::class.java.canonicalName) presenter.sendMetrics()
        }

        property?.let {
            presenter.apply {
                loadPrograms(
                    property = it,
                    forceLoad = true,
                )
                reloadPrograms(
                    property = it,
                    forceLoad = true,
                )
            }
        }
    }

    // Locks the parent's pager while the carousel is being touched
    private val carouselTouchListener = object : RecyclerView.OnItemTouchListener {
        // ACTION_DOWN and ACTION_MOVE disable the parent ViewPager's swiping, and ACTION_UP and
        // ACTION_CANCEL enable it again. Returning false lets the carousel still receive and
        // scroll with every event. Nothing happens if the parent fragment is not an
        // OnDemandFragment.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                    (parentFragment as? OnDemandFragment)?.binding?.viewPager?.isUserInputEnabled = false
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    (parentFragment as? OnDemandFragment)?.binding?.viewPager?.isUserInputEnabled = true
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // no-op
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // no-op
        }
    }

    // Pull to refresh is only allowed while the app bar is at the top
    private val recyclerViewTouchListener = object : RecyclerView.OnItemTouchListener {
        // Re-evaluated on each touch, so the refresh layout is enabled only while the app bar's
        // top is exactly 0.
        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
            binding?.run {
                onDemandSwipeRefreshLayout.isEnabled = appBarLayout.top == 0
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
            // no-op
        }

        override fun onRequestDisallowInterceptTouchEvent(enable: Boolean) {
            // no-op
        }
    }

    /**
     * Requests fresh programs and patches the list at once. Every ProgramVO with the given id is
     * updated, so two rows sharing an id both change. The carousel changes only when the reload
     * emits.
     */
    private fun programUpdated(
        programId: String,
        isFavorite: Boolean,
    ) {
        property?.let {
            presenter.reloadPrograms(
                property = it,
                forceLoad = true,
            )
            val list = binding?.list
            (list?.adapter as? AllProgramsAdapter)?.run {
                currentList.forEachIndexed { index, item ->
                    (item as? ProgramVO)?.let { programVO ->
                        if (programVO.programId == programId) {
                            // The item is mutated in place, so the row is redrawn by the explicit
                            // notifyItemChanged rather than by a new submitted list.
                            programVO.isFavorite = isFavorite
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Ads are destroyed before binding is cleared, because the adapter is reached through the
     * binding.
     */
    override fun onDestroyView() {
        (binding?.list?.adapter as? AllProgramsAdapter)?.destroyAds()

        super.onDestroyView()

        binding = null
    }

    /**
     * Removes what onResume adds: the fling listener, the carousel decoration and the list touch
     * listener. This keeps the add and remove calls paired across pause and resume cycles.
     */
    override fun onPause() {
        (binding)?.run {
            binding?.carousel?.run {
                onFlingListener = null
                if (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
            }
            list.removeOnItemTouchListener(recyclerViewTouchListener)
            (list.adapter as? AllProgramsAdapter)?.pauseAds()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding?.run {
            list.addOnItemTouchListener(recyclerViewTouchListener)
            binding?.carousel?.run {
                // Added only when missing, because the programs observer may already have restored
                // it.
                if (itemDecorationCount == 0) {
                    addItemDecoration(CarouselItemDecoration(context))
                }
                // The programs observer may already have attached one: cleared first, as there.
                onFlingListener = null
                val snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(this)
            }
            (list.adapter as? AllProgramsAdapter)?.resumeAds()
        }

        // On resume the requests use forceLoad = false, unlike creation and refresh.
        property?.let {
            presenter.apply {
                loadPrograms(
                    property = it,
                    forceLoad = false,
                )
                reloadPrograms(
                    property = it,
                    forceLoad = false,
                )
            }
        }
    }

    companion object {
        private const val BASE_WEB_URL = "https://www.station.example"
        private const val ARG_PROPERTY = "ARG_PROPERTY"
        private const val ARG_AUDIO_TYPE = "ARG_AUDIO_TYPE"

        /**
         * The argument keys used here must match the ones read in onViewCreated.
         */
        fun newInstance(audioType: OnDemandTabTypeEnum, propertyVO: PropertyVO) =
            OnDemandProgramsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_AUDIO_TYPE, audioType)
                    putParcelable(ARG_PROPERTY, propertyVO)
                }
            }
    }
}
