/*
 * Hosts a view-less fragment that turns navigation broadcasts from the car media browser into
 * presenter loads and playback calls. onCreate flags every BasePresenter as running for Android
 * Auto. onViewCreated then registers the connection detector, requests signals, broadcasts an
 * update, makes sure the shared music service connection exists and attaches observers through one
 * LifecycleOwnerWrapper. Those observers fill navData with audios, section properties and
 * stations. The receiver registered in onStart reads navData to resolve a requested media id into
 * an on-demand audio, a station or the live item. Teardown reverses this: onDestroyView drops the
 * detector and broadcasts a disconnected state, and onDestroy unregisters the receiver.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationPresenter
import com.dorroria.ondaceroradio.ui.main.MainPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.home.HomePresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailPresenter
import com.dorroria.ondaceroradio.ui.programdetail.programsections.ProgramSectionsPresenter
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailPresenter
import com.dorroria.shared.androidauto.AndroidAutoNavData
import com.devbrackets.android.exomedia.service.media.library.AppBrowseTreeConfigProvider
import com.devbrackets.android.exomedia.service.AutoConnectionDetector
import com.dorroria.shared.androidauto.LifecycleOwnerWrapper
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.ui.BasePresenter
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.common.MusicServiceConnection
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Returns a plain View from onCreateView, so the fragment exists only for its lifecycle, its
 * presenters and its broadcast traffic.
 */
class AndroidAutoManagementFragment : Fragment() {

    /**
     * Created lazily by getLifecycleOwnerWrapper so that every observer and the connection watcher
     * share one owner.
     */
    private var lifecycleOwnerWrapper: LifecycleOwnerWrapper? = null
    private var sectionPending = false
    /**
     * Set to true when a requested id matches a station and reset to false on each root kind; the
     * shown code reads it only in log messages.
     */
    private var stationSelected = false
    private var rootLoadPending = true
    private var liveLoadPending = true
    private val mediatorLiveData = MediatorLiveData<Any?>()
    private var parentMediaId = ""
    /**
     * Shared cache: the observers write audios, properties and stations into it, and the receiver
     * reads them to resolve ids it is asked to play.
     */
    private val navData = AndroidAutoNavData()

    private var items: List<Any?> = emptyList()
    private var firstLoad = true

    /**
     * Presenters taken with viewModel() are scoped to this fragment, while those taken with
     * activityViewModel() are the activity's instances, shared with its other fragments.
     */
    private val homePresenter: HomePresenter by viewModel()
    private val programDetailPresenter: ProgramDetailPresenter by viewModel()

    private val mainPresenter: MainPresenter by activityViewModel()
    private val signalPresenter: SignalPresenter by activityViewModel()
    private val playlistPresenter: PlaylistPresenter by activityViewModel()
    private val favoritesPresenter: FavoritesPresenter by activityViewModel()

    private val onDemandPresenter: OnDemandPresenter by viewModel()
    private val selectStationPresenter: SelectStationPresenter by viewModel()
    private val programSectionsPresenter: ProgramSectionsPresenter by viewModel()
    private val sectionDetailPresenter: SectionDetailPresenter by viewModel()
    private val onDemandProgramsPresenter: OnDemandProgramsPresenter by viewModel()
    private val onDemandStationPresenter: OnDemandStationPresenter by viewModel()

    /**
     * register and unregister are paired in onViewCreated and onDestroyView, and its connected
     * value is one of the sources merged in setupMediatorLiveData.
     */
    private val autoConnectionDetector: AutoConnectionDetector by inject()

    /**
     * Merges the data-loaded flag, the connection flag and reloadTrigger, so its value is
     * whichever source emitted last (a Boolean or Unit), hence the Any? type.
     */
    private val combinedLiveData = MediatorLiveData<Any?>()
    private val extraMediatorLiveData = MediatorLiveData<Any?>()

    /**
     * Receives Unit on every live root request; it reaches combinedLiveData only after
     * setupMediatorLiveData has added it as a source.
     */
    private val reloadTrigger = MutableLiveData<Unit>()

    private val audioServiceManager: AudioServiceManager by inject()

    /**
     * Provides the kind strings that handleReceivedMediaIdParent compares against to pick a root
     * tab.
     */
    private val browseTreeConfigProvider = AppBrowseTreeConfigProvider()

    /**
     * Handles ACTION_SEND_STRING broadcasts that carry a comma-joined parent id and content kind,
     * plus an optional media id to play with an optional list index.
     */
    private val clickedMediaIdBroadcastReceiverAndroidAuto = object : BroadcastReceiver() {
        // Time of the last broadcast that passed the debounce check, in epoch milliseconds.
        private var lastReceivedTime = 0L
        private val debounceMillis = 500

        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignores broadcasts that arrive too close to the previous one
            val currentTimeMillis = System.currentTimeMillis()
            // With broadcasts at 1000 ms and 1300 ms, the second is dropped because 300 < 500, and
            // one at 1600 ms passes with 600. The timestamp is updated before the action is
            // checked, so any broadcast that gets this far restarts the window.
            if (currentTimeMillis - lastReceivedTime < debounceMillis) {
                return
            }
            lastReceivedTime = currentTimeMillis
            if (intent == null || intent.action != ACTION_SEND_STRING) {
                return
            }

            val packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME)
            // A missing or empty package name is accepted; only a non-empty name that differs from
            // this app's package stops processing.
            if (!packageName.isNullOrEmpty() && packageName != context?.packageName) {
                Timber.d("AUTO Received EXTRA_PACKAGE_NAME $packageName not same ${context?.packageName}... return")
                return
            }

            Timber.d("AUTO onReceive")
            // A non-null extra always yields at least one part, so get(0) exists, but get(1) needs
            // a comma. For example, "A,B" gives parent "A" and kind "B".
            val childs = intent.getStringExtra(EXTRA_STRING_CHILDS)?.split(",")
            val mediaIdParent = childs?.get(0)
            val kindOfContent = childs?.get(1)

            // The parent is handled before any play request, so navigation loads start before
            // playback is resolved.
            mediaIdParent?.let {
                Timber.d("AUTO Received from mediaId parent: $it and kindOfContent $kindOfContent")
                handleReceivedMediaIdParent(it, kindOfContent)
            } ?: Timber.d("AUTO Received from mediaId parent: empty")

            val mediaIdToPlay = intent.getStringExtra(EXTRA_STRING_PLAY_MEDIA_ID)
            if (mediaIdToPlay != null) {
                Timber.d("AUTO itemToPlay mediaIdToPlay $mediaIdToPlay")
                val itemToPlayIndex = intent.getStringExtra(EXTRA_REQUESTED_ITEM_TO_PLAY_INDEX)
                Timber.d("AUTO Received from mediaId to play: $mediaIdToPlay with index play $itemToPlayIndex")

                // Resolution order: an on-demand audio from navData.audios first, then a station
                // from navData.stations, and otherwise the current live item.
                val audio = navData.audios?.firstOrNull { it.id == mediaIdToPlay }
                if (audio != null) {
                    Timber.i("AUTO play onDemand ${audio.title} is going to play...")
                    // toList() takes a snapshot, so an observer replacing navData.audios during
                    // this call does not change the list being indexed.
                    navData.audios?.toList()?.let { audios ->
                        signalPresenter.setLivePlaying(false)
                        audioServiceManager.pendingMediaId = null
                        // A missing or non-numeric index becomes 0. An index past the end makes
                        // getOrNull return null, so an empty list is passed; for example, index
                        // "3" with two audios. The title comes from the audio matched by id, while
                        // the item comes from the index.
                        val index = itemToPlayIndex?.toIntOrNull() ?: 0
                        audioServiceManager.playAudios(
                            listOfNotNull(audios.getOrNull(index)),
                            listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
                            activity,
                            audio.title,
                            null,
                            0
                        )
                    }
                } else {
                    // A station match only hands the station to selectStationPresenter; no play
                    // call is made here.
                    val station = navData.stations?.firstOrNull { it.id == mediaIdToPlay }
                    if (station != null) {
                        stationSelected = true
                        selectStationPresenter.setStationSelected(station)
                        Timber.d("AUTO Received setStationSelected for $mediaIdToPlay")
                    } else {
                        playLiveItem()
                    }
                }
            } else {
                Timber.d("AUTO Received from mediaId to play: empty")
            }

            // handleReceivedMediaIdParent has already run for this parent and may have called
            // setCurrentProgramId, so currentProgramId here can reflect that call.
            if (mediaIdParent != null) {
                // Section ids load their detail only when nothing is being played and a program id
                // is set. This is the reverse of the next condition as long as currentProgramId
                // returns the same value on both reads.
                if (mediaIdToPlay == null &&
                    homePresenter.currentProgramId().isNotEmpty() &&
                    SECTION_URL_REGEX.matches(mediaIdParent)
                ) {
                    Timber.d("AUTO loadSectionDetail sublevel 2 id $mediaIdParent")
                    sectionDetailPresenter.loadSectionDetail(mediaIdParent, null, null, true)
                }
                // When an item is played, or no program is set, a section id instead selects the
                // matching property so its audio list is loaded.
                if ((mediaIdToPlay != null || homePresenter.currentProgramId().isEmpty()) &&
                    SECTION_URL_REGEX.matches(mediaIdParent)
                ) {
                    Timber.d("AUTO manageCurrentSectionProperty id $mediaIdParent")
                    manageCurrentSectionProperty(mediaIdParent)
                }
                // Recorded only after all loads and play requests for this broadcast have been
                // issued.
                navData.currentParentMedia = mediaIdParent
            }
        }
    }


    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading each delegate here makes Koin create the presenter, and activityViewModel needs
        // the fragment to be attached, which it is by onCreate.
        val presenters = listOf(
            homePresenter,
            mainPresenter,
            signalPresenter,
            playlistPresenter,
            favoritesPresenter,
            onDemandPresenter,
            selectStationPresenter,
            programSectionsPresenter,
            sectionDetailPresenter,
            onDemandProgramsPresenter,
            onDemandStationPresenter,
            programDetailPresenter
        )

        // filterIsInstance skips any presenter that is not a BasePresenter, and the flag is set
        // before onViewCreated triggers any loading.
        presenters
            .filterIsInstance<BasePresenter>()
            .forEach {
                it.isAndroidAuto = true
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("AUTO estados onDestroy")

        // unregisterReceiver throws when the receiver is not registered, for example if onStart
        // never ran, so the exception is caught and logged.
        try {
            requireContext().unregisterReceiver(clickedMediaIdBroadcastReceiverAndroidAuto)
        } catch (e: Exception) {
            Timber.i("Ignoring clickedMediaIdBroadcastReceiverAndroidAuto not registered.")
        }
    }


    override fun onDestroyView() {
        Timber.d("AndroidAUTO live removeObservers")

        // The detector stops first, then connected is forced to false so its observers see a
        // disconnect, and only then is the disconnected state broadcast.
        autoConnectionDetector.unregister()

        autoConnectionDetector.connected.value = false

        sendAndroidAutoConnectedState(false)

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver, and registering
        // in onStart means broadcasts are handled only from onStart until onDestroy.
        val filter = IntentFilter(ACTION_SEND_STRING)
        ContextCompat.registerReceiver(
            requireContext(),
            clickedMediaIdBroadcastReceiverAndroidAuto,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
    // endregion


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Check if there is android auto conexión
        autoConnectionDetector.register()

        signalPresenter.loadSignals(false, true)
        homePresenter.setAndroidAutoMode(true)

        // Broadcasts an update with an empty ALLOWED_ROOTS list, tagged with this package name
        // just as incoming broadcasts are checked against it.
        val intent = Intent(ACTION_UPDATE_MEDIA_ITEMS)
        intent.putStringArrayListExtra(ALLOWED_ROOTS, arrayListOf())
        intent.putExtra(EXTRA_PACKAGE_NAME, requireContext().packageName)
        context?.sendBroadcast(intent)

        // region Android Auto Observers
        setMusicServiceConnection(requireContext())

        setObservers(getLifecycleOwnerWrapper())
        // endregion
    }

    /**
     * Gets or creates the shared connection and logs each change of its connected state for the
     * lifetime of the view.
     */
    private fun setMusicServiceConnection(context: Context) {
        val connection = getMusicServiceConnection(context)
        connection.isConnected.observe(getLifecycleOwnerWrapper()) { connectionResult ->
            Timber.d("AUTO music service $connection changed $connectionResult for ${context.packageName}")
        }
    }

    /**
     * Every observer uses the same wrapper owner. Three of them write into navData (audios,
     * section properties, stations); the others only log.
     */
    private fun setObservers(owner: LifecycleOwnerWrapper) {
        Timber.d("AndroidAUTO setObservers")
        playlistPresenter.playlistLiveData().observe(owner) {
            Timber.d("AndroidAUTO playlist changed, parent $parentMediaId")
        }
        favoritesPresenter.favoritesLiveData().observe(owner) {
            Timber.d("AndroidAUTO favorites changed, parent $parentMediaId")
        }
        mainPresenter.mainStateLiveData().observe(owner) {
            Timber.d("AndroidAUTO main state changed, parent $parentMediaId")
        }
        onDemandStationPresenter.onDemandStationsLiveData().observe(owner) {
            Timber.d("AndroidAUTO on demand stations changed, parent $parentMediaId")
        }
        signalPresenter.signalsLiveData().observe(owner) {
            Timber.d("AndroidAUTO signals changed, station selected $stationSelected")
        }
        onDemandProgramsPresenter.programItemsLiveData().observe(owner) { programItems ->
            navData.audios = programItems?.filterIsInstance<BaseAudioVO>()
        }
        onDemandProgramsPresenter.programsStateLiveData().observe(owner) {
            Timber.d("AndroidAUTO programs state changed, parent $parentMediaId")
        }
        onDemandPresenter.categoriesLiveData().observe(owner) {
            Timber.d("AndroidAUTO on demand categories changed, parent $parentMediaId")
        }
        programSectionsPresenter.programSectionsLiveData().observe(owner) {
            Timber.d("AndroidAUTO program sections changed")
        }
        sectionDetailPresenter.sectionDetailLiveData().observe(owner) {
            Timber.d("AndroidAUTO section detail changed in ${owner.lifecycle.currentState}, parent $parentMediaId")
        }
        sectionDetailPresenter.sectionAudiosLiveData().observe(owner) {
            Timber.d("AndroidAUTO section audios changed, parent $parentMediaId")
        }
        programSectionsPresenter.sectionPropertiesLiveData().observe(owner) { properties ->
            navData.properties = properties
        }
        selectStationPresenter.stationsLiveData().observe(owner) { stations ->
            navData.stations = stations
        }
        selectStationPresenter.selectedStationLiveData().observe(owner) {
            Timber.d("AndroidAUTO selected station changed, station selected $stationSelected")
        }
        homePresenter.liveItemsLiveData().observe(owner) {
            Timber.d("AndroidAUTO live items changed, parent $parentMediaId")
        }
        programDetailPresenter.programDetailLiveData().observe(owner) {
            Timber.d("AndroidAUTO program detail changed, parent $parentMediaId")
        }
        // Makes sure the music service connection exists
        context?.let { getMusicServiceConnection(it) }
        homePresenter.favoriteItemsLiveData().observe(owner) {
            Timber.d("AndroidAUTO favorite items changed, parent $parentMediaId")
        }
        homePresenter.playlistItemsLiveData().observe(owner) {
            Timber.d("AndroidAUTO playlist items changed, parent $parentMediaId")
        }
        homePresenter.homeItemsLiveData().observe(owner) {
            Timber.d("AndroidAUTO home items changed, parent $parentMediaId")
        }
        audioServiceManager.playerState.observe(owner) {
            Timber.d("AndroidAUTO player state changed, station selected $stationSelected")
        }
        homePresenter.initialProgramsLiveData().observe(owner) {
            Timber.d("AndroidAUTO initial programs changed, parent $parentMediaId")
        }
    }

    /**
     * The wrapper is built once from the view lifecycle owner current at the first call, and later
     * calls return that same wrapper.
     */
    private fun getLifecycleOwnerWrapper(): LifecycleOwnerWrapper {
        if (lifecycleOwnerWrapper == null) {
            lifecycleOwnerWrapper = LifecycleOwnerWrapper(viewLifecycleOwner)
        }
        return lifecycleOwnerWrapper!!
    }

    private fun sendAndroidAutoConnectedState(androidAutoConnected: Boolean) {
        Timber.d("AUTO sendAndroidAutoConnectedState androidAutoConnected $androidAutoConnected")
        val intent = Intent(ACTION_UPDATE_MEDIA_ITEMS)
        // The state is sent as an int: 1 for connected, 0 for disconnected.
        intent.putExtra(ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED, if (androidAutoConnected) 1 else 0)
        intent.putExtra(EXTRA_PACKAGE_NAME, requireContext().packageName)
        requireContext().sendBroadcast(intent)
    }

    /**
     * Root media ids are ignored. Otherwise the kind is matched against the provider's four root
     * kinds, and if it matches none, the parent id itself is inspected by fixed ids and URL
     * prefixes.
     */
    private fun handleReceivedMediaIdParent(mediaIdParent: String?, kindOfContent: String?) {
        Timber.d("AUTO Received handleReceivedMediaIdParent $mediaIdParent kindOfContent is $kindOfContent")
        if (mediaIdParent in AppBrowseTreeConfigProvider.rootMediaIds || mediaIdParent == null) {
            return
        }
        val provider = browseTreeConfigProvider
        if (kindOfContent == provider.liveRootKind) {
            stationSelected = false
            Timber.i("AUTO kind is ${provider.liveRootKind} load lives and highlights")
            Timber.i("AndroidAUTO: Triggering reload of Live and Highlights force re-observe")
            // The trigger fires before the live load so that combinedLiveData, if already set up,
            // emits again.
            reloadTrigger.value = Unit
            Timber.i("AUTO load tab root: $kindOfContent")
            // Without a selected station id in navData, no live load is requested.
            navData.selectedStationId?.let {
                homePresenter.loadLiveAndHighlights(it)
            }
        } else if (kindOfContent == provider.onDemandRootKind) {
            stationSelected = false
            Timber.i("AUTO kind is ${provider.onDemandRootKind} load RootOnDemandCategoriesList")
            onDemandPresenter.loadRootCategories(true)
            // Called after the categories request; repeat calls return early once combinedLiveData
            // has an active observer.
            setupMediatorLiveData()
            Timber.i("AUTO load tab root: $kindOfContent")
        } else if (kindOfContent == provider.favoritesRootKind) {
            stationSelected = false
            Timber.i("AUTO kind is ${provider.favoritesRootKind}")
            // The same two string resources are compared with mediaIdParent below, to choose
            // between favorites loading and playlist loading.
            val favourites = homePresenter.buildFavoritesRootItems(
                listOf(getString(2131952320), getString(2131952319))
            )
            val intent = Intent(ACTION_UPDATE_MEDIA_ITEMS)
            // Copied into an ArrayList because putParcelableArrayListExtra accepts only that type.
            intent.putParcelableArrayListExtra(ANDROID_AUTO_BROADCASTED_FAVOURITES, ArrayList(favourites))
            intent.putExtra(EXTRA_PACKAGE_NAME, requireContext().packageName)
            requireContext().sendBroadcast(intent)
            Timber.i("AUTO load tab root: $kindOfContent")
        } else if (kindOfContent == provider.stationsRootKind) {
            stationSelected = false
            Timber.i("AUTO kind is ${provider.stationsRootKind}")
            selectStationPresenter.loadStations()
        } else {
            Timber.i("AUTO kindOfContent is not root: $kindOfContent")
            // Branch order matters: the two fixed ids first, then the PROGRAMS_URL prefix, then
            // anything that is not an audios-tab id, and last the audios-tab ids.
            if (mediaIdParent == getString(2131952320)) {
                favoritesPresenter.loadFavorites()
                homePresenter.loadFavoriteItems()
            } else if (mediaIdParent == getString(2131952319)) {
                playlistPresenter.loadPlaylist()
                homePresenter.loadPlaylistItems()
            } else if (mediaIdParent.startsWith(PROGRAMS_URL)) {
                Timber.d("AUTO getProgramSections level 1 id $mediaIdParent")
                homePresenter.setCurrentProgramId(mediaIdParent)
                // An id made of PROGRAMS_URL followed by a path containing "sections" loads that
                // program's sections; without it, only the program id is stored.
                if (mediaIdParent.contains("sections")) {
                    programSectionsPresenter.loadProgramSections(mediaIdParent)
                    // toString() on a null kind gives the text "null", so a value is always
                    // passed.
                    programDetailPresenter.setKindOfContent(kindOfContent.toString())
                }
            } else if (!mediaIdParent.startsWith(AUDIOS_TAB_URL)) {
                // PROGRAMS_BY_TYPES_URL differs from PROGRAMS_URL right after "programs", so these
                // ids were not taken by the branch above.
                if (mediaIdParent.startsWith(PROGRAMS_BY_TYPES_URL)) {
                    Timber.d("AUTO Received is a podcast? $mediaIdParent")
                    manageCurrentSectionProperty(mediaIdParent)
                } else {
                    // Ids starting with PROGRAMS_URL were already handled above, so the prefix is
                    // added here. For example, "abc" becomes PROGRAMS_URL followed by "abc", which
                    // is also the value passed to loadProgramDetailByUrl.
                    val composedId = if (mediaIdParent.startsWith(PROGRAMS_URL)) {
                        mediaIdParent
                    } else {
                        PROGRAMS_URL + mediaIdParent
                    }
                    Timber.d("AUTO loadProgramDetailByUrl composedId $composedId")
                    programDetailPresenter.loadProgramDetailByUrl(PROGRAMS_URL + mediaIdParent, true)
                }
            } else {
                // Only ids starting with AUDIOS_TAB_URL reach this branch.
                Timber.d("AUTO loadInitialPrograms id $mediaIdParent and kindOfContent $kindOfContent")
                homePresenter.loadInitialPrograms(mediaIdParent)
                programDetailPresenter.setKindOfContent(kindOfContent.toString())
            }
        }
    }

    /**
     * An active observer means the sources are already wired. Without one, for example when the
     * owner is not started, the sources are removed first, because MediatorLiveData throws when
     * the same source is added again with a different observer.
     */
    private fun setupMediatorLiveData() {
        if (combinedLiveData.hasActiveObservers()) {
            return
        }
        combinedLiveData.removeSource(audioServiceManager.dataLoaded)
        combinedLiveData.removeSource(autoConnectionDetector.connected)
        combinedLiveData.removeSource(reloadTrigger)
        Timber.d("AUTO removeSource combinedLiveData setupMediatorLiveData")
        combinedLiveData.addSource(audioServiceManager.dataLoaded) { isLoaded ->
            combinedLiveData.value = isLoaded
        }
        combinedLiveData.addSource(autoConnectionDetector.connected) { connected ->
            combinedLiveData.value = connected
        }
        combinedLiveData.addSource(reloadTrigger) { trigger ->
            combinedLiveData.value = trigger
        }
        // Observing keeps the mediator active, and an active mediator is what makes it observe its
        // three sources.
        combinedLiveData.observe(getLifecycleOwnerWrapper()) { dataLoaded ->
            Timber.d("AUTO combinedLiveData changed $dataLoaded, parent $parentMediaId")
        }
    }

    private fun addParentMediaToMetadata(list: List<MediaMetadataCompat>): List<MediaMetadataCompat> {
        var result = list
        if (parentMediaId.isNotEmpty()) {
            result = list.map {
                MediaMetadataCompat.Builder(it)
                    .putString(METADATA_KEY_ALBUM_PARENT_MEDIA, parentMediaId)
                    .build()
            }.toCollection(ArrayList())
            parentMediaId = ""
        }
        return result
    }

    // region Manage Play Item
    private fun playLiveItem() {
        Timber.i("AUTO playLiveItem")
        // Does nothing when liveItemLiveData has no value or its second element is null, and the
        // trailing lambda only logs.
        signalPresenter.liveItemLiveData().value?.second?.let { liveItem ->
            audioServiceManager.playLiveItem(liveItem) {
                Timber.d("AUTO playLiveItem failed, station selected $stationSelected")
            }
        }
    }

    /**
     * Looks up the id in navData.properties, which the section-properties observer fills. If
     * nothing matches, or the properties are not loaded yet, currentProperty becomes null and
     * nothing else happens.
     */
    private fun manageCurrentSectionProperty(currentPropertyId: String) {
        navData.currentProperty = navData.properties
            ?.firstOrNull { it.id == currentPropertyId }

        navData.currentProperty?.let { property ->
            // We have to propagate and set the current property (persist at memory)
            homePresenter.setCurrentProgramId(property.id)
            // selectProperty comes before loadContent, and the resulting program items reach
            // navData.audios through the observer, where later play requests look them up.
            onDemandProgramsPresenter.run {
                selectProperty(property, true)
                loadContent(false)
            }
        }
    }
    // endregion

    companion object {
        /**
         * These action and extra names are matched by exact text between this fragment and the
         * other side of the broadcasts, so the two must stay identical.
         */
        private const val ACTION_SEND_STRING = "android.auto.ACTION_SEND_STRING"
        private const val ACTION_UPDATE_MEDIA_ITEMS = "com.radios.ACTION_UPDATE_MEDIA_ITEMS"
        private const val EXTRA_PACKAGE_NAME = "EXTRA_PACKAGE_NAME"
        private const val EXTRA_STRING_CHILDS = "android.auto.EXTRA_STRING_CHILDS"
        private const val EXTRA_STRING_PLAY_MEDIA_ID = "android.auto.EXTRA_STRING_PLAY_MEDIA_ID"
        private const val EXTRA_REQUESTED_ITEM_TO_PLAY_INDEX = "EXTRA_REQUESTED_ITEM_TO_PLAY_INDEX"
        private const val ALLOWED_ROOTS = "ALLOWED_ROOTS"
        private const val ANDROID_AUTO_BROADCASTED_FAVOURITES = "ANDROID_AUTO_BROADCASTED_FAVOURITES"
        private const val ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED =
            "ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED"
        private const val METADATA_KEY_ALBUM_PARENT_MEDIA = "METADATA_KEY_ALBUM_PARENT_MEDIA"
        private const val PROGRAMS_URL = "https://api.radio.example/cmsradios/v1/programs/"
        private const val AUDIOS_TAB_URL = "https://api.radio.example/cmsradios/v1/audios/tab?programId"
        private const val PROGRAMS_BY_TYPES_URL = "https://api.radio.example/cmsradios/v1/programs?types="

        /**
         * matches() needs the whole id to fit: the programs prefix, any text, "/sections/", then
         * any text. An id that ends in "sections" with no trailing slash does not match.
         */
        private val SECTION_URL_REGEX =
            Regex("https://api\\.radio\\.example/cmsradios/v1/programs/.*?/sections/.*?")

        /**
         * Double-checked creation: the second null check runs inside the lock on the companion, so
         * concurrent callers create at most one connection, and it keeps the context of the first
         * caller.
         */
        private fun getMusicServiceConnection(context: Context): MusicServiceConnection {
            val serviceComponent = ComponentName(context, AudioService::class.java)
            return MusicServiceConnection.instance ?: synchronized(MusicServiceConnection.Companion) {
                MusicServiceConnection.instance ?: MusicServiceConnection(context, serviceComponent).also {
                    MusicServiceConnection.instance = it
                }
            }
        }
    }
}
