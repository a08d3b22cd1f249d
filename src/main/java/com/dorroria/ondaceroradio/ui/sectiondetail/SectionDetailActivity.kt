/*
 * Shows one section of a program as a paged list of audios, loaded in two steps once the audio
 * service connection is ready. First the program URL from the intent is reloaded; the program that
 * arrives then triggers a load of the section named in the intent, and that section's links become
 * the list. The presenter's LiveData streams drive the screen: the section header and favourite
 * state, pages handed to the adapter, share requests, and each row's playback status and progress.
 * Scroll and app-bar listeners live between onStart and onStop, and player position is observed
 * only between onResume and onPause. The adapter's ads follow the same lifecycle: resumed in
 * onStart, paused in onPause and destroyed in onDestroy.
 */
package com.dorroria.ondaceroradio.ui.sectiondetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ActivitySectionDetailBinding
import com.dorroria.ondaceroradio.extension.addItemDivider
import com.dorroria.ondaceroradio.extension.shareText
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManager
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.main.ondemand.station.ScrollOffsetListener
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenterImpl
import com.dorroria.ondaceroradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.ondaceroradio.ui.sectiondetail.adapter.SectionAdapter
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.toSlug
import org.koin.android.ext.android.inject
import androidx.lifecycle.ActionRunner
import androidx.work.impl.b_2
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingChooserDialog
import com.dorroria.ondaceroradio.ui.initialconfig.stationselector.ViewClickHandler
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.utils.Event
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * program and sectionName are set only from presenter callbacks, so both stay null until the
 * program and then its section have loaded.
 */
class SectionDetailActivity : OndaCeroBaseActivity() {

    /**
     * Assigned in onCreate; onPause, onStart and onStop check isInitialized before touching it.
     */
    lateinit var binding: ActivitySectionDetailBinding
    /**
     * Only read by the back callback; while it is null, back finishes the activity.
     */
    private var audioPlayerSheet: AudioPlayerSheetDialogFragment? = null
    /**
     * Read again from the intent each time a program arrives, and passed to loadSectionData as the
     * section URL.
     */
    private var programSectionId: String? = null
    var program: ProgramVO? = null
    /**
     * Kept so that a new favourite toast cancels the one still showing instead of queuing behind
     * it, and so that onPause can cancel it.
     */
    private var toast: Toast? = null

    /** Name of the loaded section; playback of its list reports it. */
    var sectionName: String? = null

    /**
     * Koin's viewModel delegate resolves these lazily, so each is created on first access and kept
     * across configuration changes of this activity.
     */
    val presenter: SectionDetailPresenter by viewModel<SectionDetailPresenterImpl>()
    val playlistPresenter: PlaylistPresenter by viewModel<PlaylistPresenterImpl>()
    val favoritesPresenter: FavoritesPresenterImpl by viewModel<FavoritesPresenterImpl>()
    val tooltipPresenter: TooltipPresenter by viewModel<TooltipPresenterImpl>()
    val tooltipManager: TooltipManager by inject()
    internal val ratingPresenter: RatingPresenter by viewModel<RatingPresenterImpl>()

    /**
     * Attached to the app bar in onStart and removed in onStop, together with the scroll listener.
     */
    private val offsetChangedListener = ScrollOffsetListener(this, 3)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Requests the next page once the end of the list is visible
            with(recyclerView.layoutManager as? LinearLayoutManager ?: return) {
                // While a load runs, repeated scroll callbacks at the end of the list must not
                // send more requests, so they stop here.
                if (presenter.isLoading) return
                // Stops unless the last item is visible. For example, the last visible at 49 with
                // 50 items requests the next page.
                if (findLastVisibleItemPosition() + 1 < itemCount) return
                // A negative first position is RecyclerView.NO_POSITION, meaning nothing is laid
                // out, so an empty list never asks for a page.
                if (findFirstVisibleItemPosition() < 0) return

                // With no pagination yet, nothing is requested. It also stops when the list holds
                // less than one page, or when the offset is already past the total. For example,
                // page size 20 with 15 items stops, and offset 40 with 35 total stops.
                presenter.pagination?.let { pagination ->
                    if (itemCount < pagination.size
                        || pagination.offset > pagination.totalElements
                    ) return

                    // The only request made from scrolling; which page comes next is left to the
                    // presenter.
                    presenter.retryLoad()
                }
            }
        }
    }

    /**
     * Enabled from creation and registered with this activity as its lifecycle owner, so the
     * dispatcher drops it when the activity is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // If togglePlayerLayout returns false, the activity finishes. With no player sheet
            // set, the activity finishes too.
            if (audioPlayerSheet?.togglePlayerLayout() != true) finish()
        }
    }

    /**
     * Starts the load chain; without ARG_PROGRAM_URL in the intent nothing is loaded. The second
     * argument of updateSignal is true when the service has no current station.
     */
    override fun onConnectionReady() {
        intent.getStringExtra(ARG_PROGRAM_URL)?.let { programUrl ->
            presenter.reloadContent(programUrl, false)
        }
        signalPresenter.updateSignal(false, audioServiceManager.currentStation == null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content extend behind the system bars instead of being inset by the window.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Nothing to do
            }

            override fun onPrepareMenu(menu: Menu) {
                // Nothing to do
            }

            // Every selected item goes through the back dispatcher, so it gets the same
            // player-sheet check as a back press. Returning false leaves the item unconsumed.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                onBackPressedDispatcher.onBackPressed()
                return false
            }

            override fun onMenuClosed(menu: Menu) {
                // Nothing to do
            }
        })

        binding = ActivitySectionDetailBinding.inflate(layoutInflater).apply {
            setContentView(root)
            // The title's height is only known after layout, so the expanded-title bottom margin
            // is set on the first global layout. The listener then removes itself so this runs
            // once.
            appBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    collapsingToolbar.setExpandedTitleMarginBottom(title.height)
                    appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            // The third argument is the share base: the news share URI, a slash, then the slug of
            // the program name as program holds it at this moment.
            recyclerView.adapter = SectionAdapter(
                presenter,
                playlistPresenter,
                recyclerView.resources.getString(R.string.radio_news_share_uri) + "/" + program?.name?.toSlug()
            ,{ message ->
                    toast?.cancel()
                    // The boolean selects the message: true shows the added-to-favourites text and
                    // false the removed text.
                    toast = Toast.makeText(
                        this@SectionDetailActivity,
                        if (message) R.string.favorites_add else R.string.favorites_remove,
                        Toast.LENGTH_SHORT
                    )
                    toast?.show()
                }) {
                // The trailing lambda gives the adapter the currently selected station, or null
                // while none is selected.
                val radioStation = signalPresenter.selectedStation.value ?: return@SectionAdapter null
                return@SectionAdapter radioStation
            }
            recyclerView.addItemDivider()
        }

        // Each observer is tied to this activity, so it is removed at destroy; a value a stream
        // already holds is delivered when the activity becomes active.
        presenter.selectedAudio.observe(this, this@SectionDetailActivity::onSelectedContentChanged)
        presenter.audioList.observe(this, this@SectionDetailActivity::onAudioListChanged)
        presenter.programList.observe(this, this@SectionDetailActivity::onProgramListChanged)
        presenter.loadingState.observe(this, this@SectionDetailActivity::onLoadingStateChanged)
        presenter.newsList.observe(this, this@SectionDetailActivity::onNewsListChanged)
        audioServiceManager.audioState.observe(this, this::onAudioPlayerChanged)
        audioServiceManager.connectionState.observe(this, this::onServiceConnectionChanged)
        presenter.errorState.observe(this, this::onRefreshError)
        audioServiceManager.currentProgram.observe(this, this::onCurrentProgramChanged)
        signalPresenter.selectedStation.observe(this, this::onSelectedStationChanged)
        audioServiceManager.playbackStatus.observe(this) {
            // Only statuses that carry an error reach the presenter; others are ignored.
            if (it.hasError) presenter.onAudioPlayerFailure()
        }
        tooltipPresenter.pendingTooltipScreens.observe(this, this::onTooltipDecided)
        ratingPresenter.ratingResult.observe(this, this::onRatingDecided)
    }

    override fun onDestroy() {
        if (binding.recyclerView.adapter is SectionAdapter) {
            (binding.recyclerView.adapter as SectionAdapter).destroyAds()
        }
        super.onDestroy()
    }

    override fun onPause() {
        toast?.cancel()
        if (::binding.isInitialized) {
            if (binding.recyclerView.adapter is SectionAdapter) {
                (binding.recyclerView.adapter as SectionAdapter).pauseAds()
            }
        }
        // Position updates arrive often, so they are observed only while resumed. Removing them
        // here and adding them again in onResume keeps a single observer.
        audioServiceManager.playerPosition.removeObservers(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        audioServiceManager.playerPosition.observe(this, this::onAudioPositionChanged)
    }

    override fun onStart() {
        super.onStart()
        // Nothing is attached without a binding; onStop makes the same check before removing the
        // listeners.
        if (!::binding.isInitialized) {
            return
        }
        binding.recyclerView.addOnScrollListener(scrollListener)
        binding.appBar.addOnOffsetChangedListener(offsetChangedListener)

        // Marks as loaded only the Loadable whose id equals the service's selected section id and
        // clears every other one, then redraws all rows. With no selected section the flags are
        // left unchanged.
        with(binding.recyclerView.adapter as? SectionAdapter ?: return) {
            resumeAds()
            audioServiceManager.selectedSectionId?.let { sectionUrl ->
                items.filterIsInstance<Loadable>().forEach {
                    it.setLoaded(it.id == sectionUrl)
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun onStop() {
        if (::binding.isInitialized) {
            binding.recyclerView.removeOnScrollListener(scrollListener)
            binding.appBar.removeOnOffsetChangedListener(offsetChangedListener)
        }
        super.onStop()
    }

    /** The program is loaded: its section named in the intent is loaded next. */
    private fun onSelectedContentChanged(program: ProgramVO) {
        this.program = program
        // Read on every program emission, so reloading the program repeats the section load;
        // without the extra, no section is loaded.
        programSectionId = intent.getStringExtra(ARG_PROGRAM_SECTION_ID)
        programSectionId?.let { sectionUrl ->
            presenter.loadSectionData(sectionUrl, null, program.name, false)
        }
    }

    /** The section is loaded: header, favourite button, then its audio list. */
    private fun onAudioListChanged(section: ProgramSectionVO) {
        sectionName = section.name
        binding.title.text = section.name
        binding.favoriteButton.isChecked = section.isFavorite
        binding.favoriteButton.setOnClickListener(ViewClickHandler(binding, 8, this, section))
        // The section's links go back to the presenter, which decides what the list receives next.
        presenter.setAudioList(section.links)
    }

    /** The list to play from a row's click: it is handed to the audio service. */
    private fun onProgramListChanged(audios: MutableList<BaseAudioVO>) {
        DeferredAction(14, this, audios).invoke()
    }

    /** A row's share option (the presenter's onAudioReady): the audio's link is shared, then the share is tracked. */
    private fun onLoadingStateChanged(audio: BaseAudioVO) {
        audio.shareUrl?.let { shareUrl ->
            shareText(shareUrl, audio.title, true)
            // Runs only when the audio has a share URL; an audio without one triggers neither the
            // share nor this call.
            presenter.resetPlayback()
        }
    }

    /** A page of audios arrived: it joins the list, then the list's tooltips are checked. */
    private fun onNewsListChanged(audios: List<BaseAudioVO>) {
        (binding.recyclerView.adapter as? SectionAdapter)?.updateItems(this, audios.toMutableList<Any>(), false)
        binding.recyclerView.post(ActionRunner(this, 12))
    }

    /** The player's state is reported with the id of the audio it belongs to. */
    private fun onAudioPlayerChanged(state: Any?) {
        val audioId = audioServiceManager.currentAudioId ?: return
        // Stops when no audio is current, or when the state is not a String.
        presenter.trackEvent(audioId, state as? String ?: return)
    }

    /** The (audio id, state) pair decides which row shows which playback state. */
    private fun onRefreshError(audioStatus: Pair<String, String>) {
        val adapter = binding.recyclerView.adapter as? SectionAdapter ?: return
        // Every row is rebound, so the row that was playing before also drops its old status.
        adapter.selectedAudioStatus = audioStatus
        adapter.notifyDataSetChanged()
    }

    /** A pending tooltip screen is shown over the first row once the list is laid out. */
    private fun onTooltipDecided(tooltipScreen: Any?) {
        (tooltipScreen as? TooltipScreenVO)?.let {
            binding.recyclerView.post(b_2(binding, 8, this, it))
        }
    }

    /** A true result asks the user to rate the app. */
    private fun onRatingDecided(showRating: Boolean) {
        if (showRating) {
            try {
                // show commits a fragment transaction, which can throw once the activity's state
                // is saved; the error is logged and the dialog is skipped.
                RatingChooserDialog().show(supportFragmentManager, "RatingChooserDialog")
            } catch (e: Exception) {
                logWithContext(e)
            }
        }
    }

    /** The audio service came up or went away: the rows redraw their playing state. */
    private fun onServiceConnectionChanged(connected: Boolean) {
        // The connection flag is not read; any change simply rebinds all rows.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /** The live program changed: the rows redraw their playing state. */
    private fun onCurrentProgramChanged(liveItem: LiveItemVO?) {
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /** The selected station changed: the rows read it again through the adapter. */
    private fun onSelectedStationChanged(station: StationVO) {
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /** The playing audio's progress is copied to its row, which alone is rebound. */
    private fun onAudioPositionChanged(position: Event<Long>) {
        val adapter = binding.recyclerView.adapter as? SectionAdapter ?: return
        // currentAudio holds a pair whose second element is the playing audio; rows are matched to
        // it by audioId.
        val selectedAudio = audioServiceManager.currentAudio.value?.second ?: return
        adapter.items.filterIsInstance<BaseAudioVO>()
            .firstOrNull { it.audioId == selectedAudio.audioId }
            ?.let { audio ->
                audio.progressSeconds = TimeUnit.MILLISECONDS.toSeconds(position.content).toInt()
                // The audio goes along as the payload, so the adapter can update just the progress
                // of that row.
                adapter.notifyItemChanged(adapter.items.indexOf(audio), audio)
            }
    }

    companion object {
        private const val ARG_PROGRAM_URL = "ARG_PROGRAM_URL"
        private const val ARG_PROGRAM_SECTION_ID = "ARG_PROGRAM_SECTION_ID"

        /**
         * Both extras are needed: the program URL starts loading in onConnectionReady, and the
         * section URL is read once the program arrives.
         */
        fun start(context: Context, programUrl: String, programSectionUrl: String) {
            val intentSectionDetail = Intent(context, SectionDetailActivity::class.java).apply {
                putExtra(ARG_PROGRAM_SECTION_ID, programSectionUrl)
                putExtra(ARG_PROGRAM_URL, programUrl)
            }
            context.startActivity(intentSectionDetail)
        }
    }
}
