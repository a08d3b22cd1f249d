/*
 * Connects Android Auto browsing to the phone app's presenters through one process-wide object.
 * handleConnection brings a dummy lifecycle owner to the started state and, one second later,
 * setupAndroidAuto runs. Setup resolves the presenters from Koin, gets the shared
 * MusicServiceConnection, registers a receiver for "android.auto.ACTION_SEND_STRING" and attaches
 * numbered AndroidAutoActionHandler and AndroidAutoBrowseAction observers to an owner wrapper. The
 * receiver splits each request into a parent id and a kind, then starts presenter loads or
 * playback. Results come back through those observers and go out as
 * "com.radios.ACTION_UPDATE_MEDIA_ITEMS" broadcasts tagged with this package name, while navData
 * holds the lists that later play requests search.
 */
package com.dorroria.ondaceroradio.ui.androidauto

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationPresenter
import com.dorroria.ondaceroradio.ui.main.MainPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.home.HomePresenter
import com.dorroria.ondaceroradio.ui.main.home.HomePresenterImpl
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailPresenter
import com.dorroria.ondaceroradio.ui.programdetail.programsections.ProgramSectionsPresenter
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailPresenter
import com.dorroria.shared.androidauto.AndroidAutoNavData
import com.dorroria.shared.androidauto.DummyLifecycleOwner
import com.dorroria.shared.androidauto.LifecycleOwnerWrapper
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.ui.BasePresenter
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.common.MusicServiceConnection
import com.devbrackets.android.exomedia.service.media.library.AppBrowseTreeConfigProvider
import kotlin.text.Regex
import org.koin.core.context.GlobalContext
import timber.log.Timber

// Observa una única emisión y se desuscribe
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: (T) -> Unit) {
    // LiveData hands an observer the value it already holds as soon as the owner is started, so
    // the single call may carry a stored value rather than a fresh one.
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before the callback runs, so an emission triggered from
            // inside the callback is not delivered to it again.
            removeObserver(this)
            observer(value)
        }
    })
}

/**
 * Its state lives as long as the process, and the lateinit members throw
 * UninitializedPropertyAccessException until setupAndroidAuto has assigned them.
 */
object AndroidAutoManagementFragmentManager {


    /**
     * Assigned in setupAndroidAuto from getMusicServiceConnection, so it is the same shared
     * instance stored in MusicServiceConnection.instance.
     */
    lateinit var musicServiceConnection: MusicServiceConnection


    /**
     * The JVM name keeps this property's getter from clashing with the private getOwnerWrapper()
     * function, which would otherwise compile to the same signature.
     */
    @get:JvmName("ownerWrapperValue")
    var ownerWrapper: LifecycleOwnerWrapper? = null

    /**
     * The application context, taken in setupAndroidAuto. The receiver, every broadcast and every
     * string lookup here use it, so nothing holds on to an Activity.
     */
    lateinit var appContext: Context

    // Variables de estado
    var pendingRefresh = false
    /**
     * Set to true when a play request matches a station, and back to false whenever a root tab
     * kind is handled in handleReceivedMediaIdParent.
     */
    var isStationSelection = false


    /**
     * removeObservers sets this to false when it starts; none of the code here sets it to true.
     */
    var observersCleared = false
    /**
     * Set to true by setupAndroidAuto; nothing in this object sets it back to false.
     */
    var connectionStarted = false

    // Read by the phone's home screen, which leaves news refreshes and live-channel updates to the
    // car while the Android Auto connection is started.
    val android_auto_route_to_use: Boolean
        get() = connectionStarted

    // Reset by the application's disconnect path; nothing in the tree reads them yet.
    var needsInitialization = true
    var needsRootRefresh = true
    var isRootLoaded = false
    var isChildrenLoaded = false

    // The observer setupAndroidAuto puts on the connection state, kept so that the application's
    // disconnect path can remove it again. Unset until the first setup.
    private lateinit var musicConnectionObserver: Observer<Any?>

    /**
     * Returns the lateinit field, so a call before the first setupAndroidAuto throws instead of
     * returning null.
     */
    fun connectionObserver(): Observer<Any?> = musicConnectionObserver

    // Presenters y servicios
    lateinit var homePresenter: HomePresenter
    /**
     * Like the other presenters, it is resolved from Koin in setupAndroidAuto, and
     * removeObservers, setObservers and the receiver all depend on that having happened.
     */
    lateinit var programDetailPresenter : ProgramDetailPresenter
    lateinit var mainPresenter: MainPresenter
    lateinit var signalPresenter: SignalPresenter
    lateinit var playlistPresenter: PlaylistPresenter
    lateinit var favoritesPresenter: FavoritesPresenter
    lateinit var onDemandPresenter: OnDemandPresenter
    lateinit var selectStationPresenter: SelectStationPresenter
    lateinit var programSectionPresenter: ProgramSectionsPresenter
    lateinit var sectionDetailPresenter: SectionDetailPresenter
    lateinit var onDemandProgramsPresenter: OnDemandProgramsPresenter
    lateinit var onDemandStationPresenter: OnDemandStationPresenter
    lateinit var audioServiceManager: AudioServiceManager

    /**
     * The wrapper that the last setObservers call registered with. The next call removes that
     * wrapper's observers first, and observeLive prefers it over ownerWrapper.
     */
    var previousOwnerWrapper: LifecycleOwnerWrapper? = null

    // Owner dummy reutilizable
    val dummyOwner = DummyLifecycleOwner().apply {
        // A registry is attached at creation because getOwnerWrapper, setupAndroidAuto and
        // handleConnection all read its current state.
        lifecycleRegistry = LifecycleRegistry(this)
    }


    /**
     * A one-shot value: applyParentMedia stamps it onto the items once and then clears it.
     */
    var parentMediaId: String = ""


    // SetterVars
    val combinedLiveData = MediatorLiveData<Pair<List<ProgramVO>, List<ProgramVO>>>()

    var allowLiveUpdates = true
    var allowProgramUpdates = true
    var allowSectionUpdates = true

    /**
     * Shared navigation state, empty at start. The receiver looks up audios and stations here by
     * id, and manageCurrentSectionProperty searches currentTabListTitles.
     */
    val navData = AndroidAutoNavData().apply {
        currentPropertyVO = null
        currentTabListTitles = null
        currentParentMedia = ""
        currentAndroidAutoListAudios = null
        currentStationList = null
        currentCoverProgramUrl = null
    }
    /**
     * Holds the ids of the tab roots (directos, emisoras, miradio, a la carte). They are compared
     * with the requested kind and with subscription parent ids.
     */
    val browseTreeConfig = AppBrowseTreeConfigProvider("/ondaceroradio/")

    /**
     * observeLive connects its sources, the live audio and reloadTrigger, and its observer.
     */
    val mediaLiveDataMerger = MediatorLiveData<Any>()

    val sectionLiveDataMerger = MediatorLiveData<Any>()
    var cachedItems: List<MediaMetadataCompat> = listOf()

    /**
     * Setting Unit here drives selector 18 through mediaLiveDataMerger, but only while
     * observeLive(true) has it wired. setValue needs the main thread, and the receiver runs there
     * because it is registered without a handler.
     */
    val reloadTrigger  = MutableLiveData<Unit>()

    /**
     * Reuses the current wrapper while its lifecycle is at least STARTED. Otherwise, including
     * when no wrapper exists yet or it has fallen back to CREATED, it reactivates dummyOwner and
     * wraps it again, so observers added after that change go to the new wrapper.
     */
    private fun getOwnerWrapper(): LifecycleOwnerWrapper {
        if (ownerWrapper?.lifecycleRegistry?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true) {
            dummyOwner.reactivate()
            ownerWrapper = LifecycleOwnerWrapper(dummyOwner)
        }
        return ownerWrapper!!
    }



    /**
     * Must run on the main thread, because LiveData.observe requires it; handleConnection posts it
     * there.
     */
    private fun setupAndroidAuto(context: Context){
        connectionStarted = true
        // Ensure dummyOwner is in the correct state
        if (dummyOwner.lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            dummyOwner.reactivate()
        } else {
            dummyOwner.activate()
        }
        // Only the application context is kept, so the object can outlive the context that was
        // passed in.
        appContext = context.applicationContext
        // Each presenter is fetched again on every setup, so the fields always point to the
        // instances Koin returns now.
        val koin = GlobalContext.get()
        homePresenter = koin.get<HomePresenter>()
        programDetailPresenter = koin.get<ProgramDetailPresenter>()
        mainPresenter = koin.get<MainPresenter>()
        signalPresenter = koin.get<SignalPresenter>()
        playlistPresenter = koin.get<PlaylistPresenter>()
        favoritesPresenter = koin.get<FavoritesPresenter>()
        onDemandPresenter = koin.get<OnDemandPresenter>()
        selectStationPresenter = koin.get<SelectStationPresenter>()
        programSectionPresenter = koin.get<ProgramSectionsPresenter>()
        sectionDetailPresenter = koin.get<SectionDetailPresenter>()
        onDemandProgramsPresenter = koin.get<OnDemandProgramsPresenter>()
        onDemandStationPresenter = koin.get<OnDemandStationPresenter>()
        audioServiceManager = koin.get<AudioServiceManager>()


        val presenterList = listOf(
            homePresenter,
            mainPresenter,
            signalPresenter,
            playlistPresenter,
            favoritesPresenter,
            onDemandPresenter,
            selectStationPresenter,
            programSectionPresenter,
            sectionDetailPresenter,
            onDemandProgramsPresenter,
            onDemandStationPresenter,
            programDetailPresenter,
        )

        // Only the presenters that are BasePresenter get loaded set to true; any others are
        // skipped without notice.
        presenterList
            .filterIsInstance<BasePresenter>()
            .forEach { presenter ->
                presenter.loaded = true
            }


        // Returns the existing shared connection if there is one, so the context passed here
        // matters only on the very first call.
        musicServiceConnection = getMusicServiceConnection(
            context = context
        )
        // Removing the old observer first stops repeated setups from stacking several mode-0
        // observers on isConnected.
        if (::musicConnectionObserver.isInitialized) {
            musicServiceConnection.isConnected.removeObserver(musicConnectionObserver)
        }
        // The connection observer is a mode-0 AndroidAutoBrowseAction, which registers the station
        // list observer once the browser is connected.
        musicConnectionObserver = Observer(AndroidAutoBrowseAction(
                context,
                0
            ))
        val filter = IntentFilter("android.auto.ACTION_SEND_STRING")
        // From Android 13 a context-registered receiver can be given an explicit export flag;
        // ContextCompat applies the same not-exported rule on older versions. Either way,
        // broadcasts from other apps do not reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(clickedMediaIdBroadcastReceiverAndroidAuto, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(appContext, clickedMediaIdBroadcastReceiverAndroidAuto, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        Timber.d("AUTO onViewCreated → preparando observers y datos")
        setObservers(
            context = appContext
        )
        // Observed after setObservers, whose clean-up of the owner's observers would otherwise drop the station
        // list observer that a connection already made registers at once (AndroidAutoBrowseAction mode 0).
        musicServiceConnection.isConnected.observe(getOwnerWrapper(), musicConnectionObserver)
        // Sends an empty ALLOWED_ROOTS list right after the observers are attached.
        clearAllowedRoots()
        // Presenter refresh waits 200 ms on the main looper, after the observers registered above
        // are in place.
        Handler(Looper.getMainLooper()).postDelayed(PresenterRefreshRunnable(), 200)
    }

    /**
     * Handles every browse or play request from Android Auto. The parent id is handled first, then
     * the play id, and finally the section follow-up and the stored parent.
     */
    val clickedMediaIdBroadcastReceiverAndroidAuto = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            //Bundle press id library
            if (intent?.action == "android.auto.ACTION_SEND_STRING" ) {
                // A missing or empty package name is accepted; only a non-empty name that differs
                // from this app's package ends the handling.
                val receivedPackageName = intent.getStringExtra("EXTRA_PACKAGE_NAME")
                if (!receivedPackageName.isNullOrEmpty() && receivedPackageName != appContext.packageName) {
                    Timber.d("AUTO Received EXTRA_PACKAGE_NAME $receivedPackageName not same ${appContext.packageName}... return")
                    return  // Sale del receptor si los nombres de paquete no coinciden
                }
                // The extra has the form "parent,kind", so "P,K" gives parent P and kind K.
                val mediaIdsFromBundle= intent.getStringExtra("android.auto.EXTRA_STRING_CHILDS")?.split(",")
                Timber.d("onReceive AUTO clicado splitedIdKindContent: $mediaIdsFromBundle")
                val mediaIdParent = mediaIdsFromBundle?.get(0)
                val kindOfContent = mediaIdsFromBundle?.get(1)
                Timber.d("onReceive AUTO clicado parentMediaId: $mediaIdParent")
                if (mediaIdParent != null)
                {
                    Timber.d("AUTO Received from mediaId parent: $mediaIdParent and kindOfContent $kindOfContent")
                    handleReceivedMediaIdParent(mediaIdParent,kindOfContent)
                } else {
                    Timber.d("AUTO Received from mediaId parent: empty")
                }
                // The play id is searched in a fixed order: on-demand audios in navData, then
                // stations in navData, and if neither matches, the live signal plays.
                val mediaIdToPlay = intent.getStringExtra("android.auto.EXTRA_STRING_PLAY_MEDIA_ID")

                if (mediaIdToPlay != null) {
                    Timber.d("AUTO itemToPlay mediaIdToPlay $mediaIdToPlay")
                    Timber.d("AUTO Received from mediaId to play: $mediaIdToPlay with index play ${intent.getStringExtra("EXTRA_REQUESTED_ITEM_TO_PLAY_INDEX")}")
                    val audioOnDemand = navData.currentAndroidAutoListAudios
                        ?.firstOrNull { it.audioId == mediaIdToPlay }

                    if (audioOnDemand != null) {
                        Timber.i("AUTO play onDemand ${audioOnDemand.title} is going to play... ${audioOnDemand.audioId}")
                        // The app's own signal playback is stopped and the current live signal
                        // cleared before the on-demand audio starts, so the two do not both claim
                        // the player.
                        signalPresenter.setPlayAllowed(false) // Stop signal in app
                        audioServiceManager.currentLiveSignal.value = null

                        // Plays a one-item list tagged PROGRAM_DETAIL, using the audio's title as
                        // the list title.
                        audioServiceManager.playAudioList(

                            listOf(audioOnDemand),
                            listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
                            appContext,
                            audioOnDemand.title
                        )
                    } else {

                        // A station match first marks the request as a station selection, updates
                        // the selection presenter and then switches the audio service with
                        // autoPlay.
                        navData.currentStationList?.firstOrNull { it.stationId == mediaIdToPlay }?.let { station ->
                            isStationSelection = true
                            selectStationPresenter.selectStation(station)

                            audioServiceManager.changeStation(
                                station = station,
                                sectionId = null,
                                autoPlay = true
                            )
                            Timber.d("AUTO Received setStationSelected for $mediaIdToPlay")
                        } ?: run {
                            // Fallback: reproducir la señal en vivo si no se encuentra el audio
                            playLiveItem()
                        }
                    }
                } else {
                    Timber.d("AUTO Received from mediaId to play: empty")
                }

                // For a section URL, exactly one of the next two branches runs. With no play id
                // and a current station name, the section data loads; otherwise
                // manageCurrentSectionProperty runs. The parent is stored either way.
                mediaIdParent?.let { parentId ->


                    if (mediaIdToPlay == null && homePresenter.currentStationName.isNotEmpty() && sectionUrlRegex.matches(parentId)) {
                        Timber.d("AUTO loadSectionDetail sublevel 2 id $parentId")
                        sectionDetailPresenter.loadSectionData(
                            parentId,
                            null,
                            null,
                            true
                        )
                    }
                    if(mediaIdToPlay != null || homePresenter.currentStationName.isEmpty()){
                        if (sectionUrlRegex.matches(parentId)){
                        Timber.d("AUTO manageCurrentSectionProperty id $parentId")
                        manageCurrentSectionProperty(parentId)
                    }}
                    // Recorded after the play and section handling, so the lookups above still see
                    // the previous parent.
                    navData.currentParentMedia = parentId
                }



            }
        }
    }

    /**
     * Chooses the load from kindOfContent for the root tabs and from the shape of the parent id
     * for deeper levels. Results arrive later through the observers attached in setObservers, not
     * as return values.
     */
    fun handleReceivedMediaIdParent(mediaIdParent: String,kindOfContent: String?){
        // "@empty@" asks for the whole connection to be set up again: handleConnection, then
        // setupAndroidAuto after its delay.
        if (mediaIdParent == "@empty@"){
            Timber.d("AUTO Received handleReceivedMediaIdParent return $mediaIdParent")
            handleConnection(appContext)
        }else {
            Timber.d("AUTO Received handleReceivedMediaIdParent $mediaIdParent kindOfContent is $kindOfContent")
            // Parents that are browsable roots themselves need no load here and fall through
            // without action.
            if (!AppBrowseTreeConfigProvider.browsableRoots.contains(mediaIdParent)) {
                // Sub nivel del tab seleccionado
                val liveKind = browseTreeConfig.directosId
                val stationsKind = browseTreeConfig.emisorasId
                val miradioKind = browseTreeConfig.miradioId
                val alaCarteKind = browseTreeConfig.alaCarteId


                Timber.i("AUTO load tab root: $kindOfContent")
                when (kindOfContent) {
                    liveKind -> {
                        isStationSelection = false
                        Timber.i("AUTO kind is $liveKind load lives and highlights")
                        Timber.i("AndroidAUTO: Triggering reload of Live and Highlights force re-observe")
                        // Fires the reload path, selector 18 through the merger, so the live and
                        // highlight items are sent again; the cover program info reloads only if a
                        // cover URL is known.
                        reloadTrigger.setValue(Unit)
                        navData.currentCoverProgramUrl?.let {
                            homePresenter.loadProgramsInfo(it)
                        }

                              return
                          }

                      alaCarteKind -> {
                          isStationSelection = false
                          Timber.i("AUTO kind is $alaCarteKind → load RootOnDemandCategoriesList")
                          onDemandPresenter.loadTabs(true)
                              // Listens for a single tabs emission with selector 1. If
                              // tabsLiveData already holds tabs, that stored value may be the one
                              // handled.
                              onDemandPresenter.tabsLiveData.observeOnce(
                                  getOwnerWrapper(),
                                  AndroidAutoActionHandler(1)
                              )
                              return
                          }
                   miradioKind-> {
                       isStationSelection = false
                       Timber.i("AUTO kind is $miradioKind")
                              // The "my radio" tab is built locally from the two localized titles,
                              // favourites and playlist, and broadcast right away without waiting
                              // on a presenter.
                              val myFavouritesList = listOf(appContext.getString(R.string.favoritos),appContext.getString(
                                                      R.string.ondemand_tabs_playlist))
                              val homeFiltered = homePresenter.mapToItems(myFavouritesList)
                              val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
                              intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_FAVOURITES",  ArrayList(homeFiltered))
                              intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)

                              appContext.sendBroadcast(intent)
                              return
                          }
                          stationsKind ->{
                              isStationSelection = false
                              Timber.i("AUTO stationsList kind is $stationsKind")
                              // The stations reach Android Auto later, through the filtered
                              // station observer that calls onStationsListReceived.
                              selectStationPresenter.requestStations()

                              return
                          }
                          else ->{
                              Timber.i("AUTO load kindOfContent is not root: $kindOfContent")
                              when (mediaIdParent) {
                                  // Only the favourites and playlist branches reach
                                  // clearAllowedRoots below; every URL-based branch returns first.
                                  appContext.getString(R.string.favoritos) -> {
                                      favoritesPresenter.refreshFavorites()
                                      homePresenter.stopPlayback()
                                  }
                                  appContext.getString(R.string.ondemand_tabs_playlist) -> {
                                      playlistPresenter.refreshPlaylist()
                                      homePresenter.refreshContent()
                                  }
                                  else -> {
                                      when {
                                          // Every program URL is opened. Sections load, and the
                                          // tab is selected, only when the URL ends in "sections"
                                          // or contains "sections?". A null kind is passed as the
                                          // text "null" by toString().
                                          mediaIdParent.startsWith("https://content.radio-station.example/cmsradios/v1/programs/") -> {
                                              Timber.d("AUTO getProgramSections level 1 id $mediaIdParent")
                                              homePresenter.openUrl(mediaIdParent)

                                              if (mediaIdParent.endsWith("sections") || mediaIdParent.contains("sections?")){
                                                  programSectionPresenter.getProgramSections(mediaIdParent)
                                                  programDetailPresenter.selectTab(kindOfContent.toString())
                                              }

                                          }
                                          mediaIdParent.startsWith("https://content.radio-station.example/cmsradios/v1/audios/tab?programId") -> {
                                              Timber.d("AUTO loadInitialPrograms id $mediaIdParent and kindOfContent $kindOfContent")
                                              homePresenter.loadInitialPrograms(mediaIdParent)
                                              programDetailPresenter.selectTab(kindOfContent.toString())
                                          }
                                          // A program listing filtered by type is matched against
                                          // the current tab titles by
                                          // manageCurrentSectionProperty.
                                          mediaIdParent.startsWith("https://content.radio-station.example/cmsradios/v1/programs?types=") -> {
                                              Timber.d("AUTO Received is a program check $mediaIdParent")
                                              manageCurrentSectionProperty(mediaIdParent)
                                          }
                                          else -> {
                                              // A parent that matches none of the URL forms is
                                              // treated as a program id: a bare id such as 42 is
                                              // appended to the programs URL prefix.
                                              val composedId = if (mediaIdParent.startsWith("https://content.radio-station.example/cmsradios/v1/programs/")) mediaIdParent else "https://content.radio-station.example/cmsradios/v1/programs/$mediaIdParent"
                                              Timber.d("AUTO loadProgramDetailByUrl composedId $composedId")
                                              programDetailPresenter.loadProgramDetail(composedId, true)
                                          }
                                      }
                                      return
                                  }
                              }
                              clearAllowedRoots()
                              return
                          }
                      }
                }
            }
        }

    /**
     * The items must be FavoriteVO. The casts are unchecked, so any other element type fails only
     * when the presenter reads it.
     */
    fun sendHomeItems(items: List<Any>) {
        val searchText = appContext.getString(R.string.favoritos)

        homePresenter.openUrl(searchText)

        val mediaItems = homePresenter.sortPrograms(items as List<FavoriteVO>)

        // The sorted list is stored so that later play requests can find these audios by audioId.
        navData.currentAndroidAutoListAudios = mediaItems


        // Only the limited list is broadcast; the full sorted list stays in navData.
        val homeFiltered = homePresenter.limitItems(items as List<FavoriteVO>)

        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",  ArrayList(homeFiltered))
        intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)

        appContext.sendBroadcast(intent)
    }

    /**
     * matches() must cover the whole id, so ".../programs/7/sections/9" matches and
     * ".../programs/7/sections" does not, because "/sections/" needs the trailing slash.
     */
    private val sectionUrlRegex = Regex(
        pattern = "https://content\\.radio-station\\.example/cmsradios/v1/programs/.*?/sections/.*?"
    )

    /**
     * Broadcasts an empty ALLOWED_ROOTS list, tagged with the package name like every other
     * update.
     */
    fun clearAllowedRoots(){

        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        intent.putStringArrayListExtra("ALLOWED_ROOTS", ArrayList(emptyList()))
        intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)

        appContext.sendBroadcast(intent)
    }

    fun playLiveItem(){
        Timber.i("AUTO playLiveItem")
        audioServiceManager.playLiveSignal(liveSignalChannel = AudioServiceManager.LiveSignalChannel.LIVE, appContext = appContext)
    }

    /**
     * Double-checked creation under the companion's lock, so two threads racing on the first call
     * still end with one stored instance.
     */
    fun getMusicServiceConnection(context: Context): MusicServiceConnection {
        val musicService = ComponentName(context, AudioService::class.java)
        // Instancia única creada con doble comprobación
        return MusicServiceConnection.instance ?: synchronized(MusicServiceConnection.Companion) {
            MusicServiceConnection.instance ?: MusicServiceConnection(
                context,
                musicService
            ).also { MusicServiceConnection.instance = it }
        }
    }

    /**
     * Observer of the filtered station list that AndroidAutoBrowseAction sets up. A non-empty list
     * is kept in navData (where play requests look stations up by id), broadcast as station items,
     * and only then is the stations root subscribed. Allowed roots are cleared in every case.
     */
    fun onStationsListReceived(
        value: Any?,
        musicServiceConnection: MusicServiceConnection,
        callback: MediaBrowserCompat.SubscriptionCallback
    ) {
        // A non-null value that is not a List throws ClassCastException here. A null or empty list
        // only leads to the clear at the end.
        val stations = value as List<StationVO>?
        if (stations != null && stations.isNotEmpty()) {
            navData.currentStationList = stations
            Timber.d("AUTO stationsList getStationsList disponible, subscribe lista de emisoras a Root")
            val androidAutoStations = homePresenter.buildProgramList(stations, appContext, browseTreeConfig.emisorasId)
            val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
            intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_STATIONS", ArrayList(androidAutoStations))
            intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
            appContext.sendBroadcast(intent)
            // The stations root is subscribed only after the broadcast has been sent, and its
            // SubscriptionCallback unsubscribes after the first load.
            musicServiceConnection.subscribe(browseTreeConfig.emisorasId, callback)
        }
        clearAllowedRoots()
    }

    private fun sendConnectedState(isConnected: Boolean) {
        val context = appContext
        Timber.d("AUTO combinedLiveData sendAndroidAutoConnectedState androidAutoConnected $isConnected")
        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        // The connected flag travels as the integer 1 or 0, not as a boolean extra.
        intent.putExtra("ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED", if (isConnected) 1 else 0)
        intent.putExtra("EXTRA_PACKAGE_NAME", context.packageName)

        appContext.sendBroadcast(intent)
    }

    /**
     * Registers every presenter stream, each with its own numbered handler, on the current owner
     * wrapper.
     */
    private fun setObservers(context: Context) {

        Timber.d("AndroidAUTO setObservers")
        // Observers from the previous wrapper are removed before the new one is recorded, so a
        // second setup does not leave a second set of observers attached to an older owner.
        previousOwnerWrapper?.let { removeObservers(it) }
        previousOwnerWrapper = getOwnerWrapper()
        audioServiceManager.playerStateLiveData.observe(
            getOwnerWrapper(),
            AndroidAutoActionHandler(24)
        )

        // The playlist uses a mode-1 browse action instead of a numbered action handler.
        playlistPresenter.playlistItems.observe(getOwnerWrapper(), AndroidAutoBrowseAction(
            context,
            1
        ))

        // ─── Favoritos / Home ────────────────────────────────────────────────────────────────────

        val favoritesLiveData = favoritesPresenter.getRefreshEvents()

        Timber.i("AUTO Observando favoritesLiveData para Android Auto")

        favoritesLiveData.observe(
            getOwnerWrapper(),
            AndroidAutoActionHandler(9)
        )

        // Sends the favourites it already holds at once through sendHomeItems, without waiting for
        // the observer's callback.
        favoritesLiveData.value?.let { value ->
            val items = value as List<Any>
            Timber.d("AUTO forcing initial favorites emission → ${items.size} elementos")
            sendHomeItems(items)
        }

        mainPresenter.currentStation.observe(getOwnerWrapper(),AndroidAutoActionHandler(10))
        onDemandStationPresenter.errorData.observe(getOwnerWrapper(), AndroidAutoActionHandler(11))
        signalPresenter.stationLive.observe(getOwnerWrapper(), AndroidAutoActionHandler(12))
        onDemandProgramsPresenter.programsLiveData.observe(getOwnerWrapper(), AndroidAutoActionHandler(13))
        onDemandProgramsPresenter.loadingLiveData.observe(getOwnerWrapper(),AndroidAutoActionHandler(14))
        onDemandPresenter.tabsLiveData.observe(getOwnerWrapper(), AndroidAutoActionHandler(15))
        programSectionPresenter.selectedSection.observe(getOwnerWrapper(), AndroidAutoActionHandler(16))
        sectionDetailPresenter.getProgram().observe(getOwnerWrapper(), AndroidAutoActionHandler(3))
        sectionDetailPresenter.getSection().observe(getOwnerWrapper(), AndroidAutoActionHandler(25))
        programSectionPresenter.sections.observe(getOwnerWrapper(), AndroidAutoActionHandler(26))
        homePresenter.signalLiveData.observe(getOwnerWrapper(), AndroidAutoActionHandler(27))
        programDetailPresenter.programDetailState.observe(getOwnerWrapper(), AndroidAutoActionHandler(28))
        homePresenter.scheduleLiveData.observe(
            getOwnerWrapper(),
            AndroidAutoActionHandler(5)
        )
        (homePresenter as HomePresenterImpl).propertyCover.observe(getOwnerWrapper()) { it?.let(AndroidAutoActionHandler(6)) }
        audioServiceManager.nowPlayingLiveData.observe(
            getOwnerWrapper(),
            AndroidAutoActionHandler(7)
        )
        homePresenter.connectionLiveData.observe(
            getOwnerWrapper(),
            AndroidAutoActionHandler(8)
        )
    }

    /**
     * Brings dummyOwner to a started lifecycle from whatever state it is in, then schedules setup.
     * Every call posts another setupAndroidAuto one second later.
     */
    fun handleConnection(appContext: Context) {
        Timber.i("AUTO → Android Auto conectado -> handleConnection")
        when (dummyOwner.lifecycleRegistry.currentState) {
            Lifecycle.State.INITIALIZED -> {
                if (dummyOwner.lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
                    dummyOwner.lifecycleRegistry = LifecycleRegistry(dummyOwner)
                }

                dummyOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

                dummyOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }
            Lifecycle.State.DESTROYED -> dummyOwner.reactivate()
            Lifecycle.State.STARTED -> dummyOwner.activate()
            else -> Unit
        }
        Handler(Looper.getMainLooper()).postDelayed({
            setupAndroidAuto(appContext)
        }, 1000)
    }

    /**
     * Tab titles are compared on their URLs only up to "&siteId", so "a?p=1&siteId=3" matches
     * "a?p=1". With no match, the property becomes null and only a warning is logged.
     */
    private fun manageCurrentSectionProperty(parentMediaId: String){
        navData.currentPropertyVO = navData.currentTabListTitles?.find { propertyVO ->
            propertyVO.url.substringBefore("&siteId") ==
                    parentMediaId.substringBefore("&siteId")
        }
        navData.currentPropertyVO?.let { property ->
            val url  = property.url
            val sectionType = property.type

            Timber.d("AUTO manageCurrentSectionProperty: usando PropertyVO $url")
            homePresenter.openUrl(url)
            when(sectionType){
                "TYPE_PROGRAMS", "TYPE_PODCAST" ->{
                    Timber.d("AUTO manageCurrentSectionProperty: section program list for $sectionType")
                    // The property's type selects the loader: program and podcast lists go to the
                    // programs presenter, and local tabs go to the station presenter.
                    onDemandProgramsPresenter.loadPrograms(property, forceLoad = false)
                }
                "TYPE_LOCAL" ->{
                    Timber.d("AUTO manageCurrentSectionProperty: tab lista programas ondemand local ${property.name}")
                    onDemandStationPresenter.updateStation(property, true)
                }
                else ->{
                    Timber.d("AUTO manageCurrentSectionProperty: anything found to load programs with $sectionType ")
                }
            }
        } ?: run {
            Timber.w("AUTO manageCurrentSectionProperty: no se encontró PropertyVO para ${parentMediaId}")
        }
    }

    /**
     * Removes every observer tied to the owner on each stream, including streams that setObservers
     * never observes here, so observers that other code added with the same owner go as well. Any
     * exception, including one from a presenter that has not been set up yet, is only logged.
     */
    fun removeObservers(owner: LifecycleOwner) {
        observersCleared = false

        try {
            mediaLiveDataMerger.removeObservers(owner)
            homePresenter.signalLiveData.removeObservers(owner)
            homePresenter.programsLiveData.removeObservers(owner)
            homePresenter.connectionLiveData.removeObservers(owner)
            homePresenter.scheduleLiveData.removeObservers(owner)
            (homePresenter as HomePresenterImpl).propertyCover.removeObservers(owner)
            homePresenter.titleLiveData.removeObservers(owner)
            mainPresenter.currentStation.removeObservers(owner)
            signalPresenter.stationLive.removeObservers(owner)
            playlistPresenter.playlistItems.removeObservers(owner)
            favoritesPresenter.getRefreshEvents().removeObservers(owner)
            onDemandPresenter.tabsLiveData.removeObservers(owner)
            selectStationPresenter.getFilteredStationsLiveData().removeObservers(owner)
            selectStationPresenter.getStationsLiveData().removeObservers(owner)
            programSectionPresenter.selectedSection.removeObservers(owner)
            sectionDetailPresenter.getProgram().removeObservers(owner)
            sectionDetailPresenter.getSection().removeObservers(owner)
            programSectionPresenter.sections.removeObservers(owner)
            onDemandProgramsPresenter.programsLiveData.removeObservers(owner)
            onDemandProgramsPresenter.loadingLiveData.removeObservers(owner)
            onDemandStationPresenter.errorData.removeObservers(owner)
            programDetailPresenter.programDetailState.removeObservers(owner)
            audioServiceManager.playerStateLiveData.removeObservers(owner)
            audioServiceManager.nowPlayingLiveData.removeObservers(owner)
        } catch (e: Exception) {
            Timber.e(e, "Error limpiando observers")
        }
    }

    /**
     * Starts or stops observing the live signal. Either way the live merger first loses its
     * observers and its two sources (the live audio and reloadTrigger), as selector 0 does. With
     * true they are then wired again as selector 1 does, so selectors 17, 18 and 0 get the live
     * signal; with false the live signal is no longer observed.
     */
    fun observeLive(observe: Boolean) {
        Timber.d("AUTO observeLive $observe")
        // The wrapper used by the last setObservers is tried first, so the merger's observer is
        // removed from, and added to, that same owner.
        val currentOwnerWrapper = previousOwnerWrapper ?: ownerWrapper
        // A failed removal is only logged, as in removeObservers.
        try {
            currentOwnerWrapper?.let { mediaLiveDataMerger.removeObservers(it) }
            mediaLiveDataMerger.removeSource(audioServiceManager.mutableLiveAudio)
            mediaLiveDataMerger.removeSource(reloadTrigger)
        } catch (e: Exception) {
            Timber.e(e, "AUTO observeLive: error removing live sources/observers")
        }
        if (observe) {
            val metaDataHandler = AndroidAutoActionHandler(17)
            mediaLiveDataMerger.addSource(audioServiceManager.mutableLiveAudio) { metaDataHandler(it) }
            val reloadHandler = AndroidAutoActionHandler(18)
            mediaLiveDataMerger.addSource(reloadTrigger) { reloadHandler(it) }
            mediaLiveDataMerger.observe(currentOwnerWrapper ?: getOwnerWrapper(), AndroidAutoActionHandler(0))
        }
    }

    /**
     * For example, with parentMediaId "P", each item gets METADATA_KEY_ALBUM_PARENT_MEDIA "P" and
     * the field is cleared, so the next call returns its list unchanged.
     */
    fun applyParentMedia(list: List<MediaMetadataCompat>): List<MediaMetadataCompat> {
        return if (parentMediaId.isNotEmpty()) {
            list.map { it ->
                MediaMetadataCompat.Builder(it)
                    .putString("METADATA_KEY_ALBUM_PARENT_MEDIA", parentMediaId)
                    .build()
            }.toCollection(ArrayList()).apply {
                parentMediaId = ""
            }
        } else {
            list
        }
    }

    // region SubscriptionCallback
    class SubscriptionCallback(private val musicServiceConnection: MusicServiceConnection) :
        MediaBrowserCompat.SubscriptionCallback() {
        /**
         * The four tab roots are unsubscribed after their first load, so they deliver only one
         * update; other parents stay subscribed.
         */
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
            Timber.i("AUTO onChildrenLoaded for $parentId, items: ${children.size}")

            // Define las categorías para las que solo queremos recibir una actualización.
            val categoriesToUnsubscribeFrom = listOf<String>(
                browseTreeConfig.directosId,
                browseTreeConfig.alaCarteId,
                browseTreeConfig.emisorasId,
                browseTreeConfig.miradioId
            )

            if (categoriesToUnsubscribeFrom.contains(parentId)) {

                val mediaBrowser = musicServiceConnection.mediaBrowser
                // The browser is checked before unsubscribing, and a disconnected one is only
                // logged.
                if (mediaBrowser.isConnected) {
                    mediaBrowser.unsubscribe(parentId, this)
                } else {
                    Log.e("MusicServiceConnection", "MediaBrowser is not connected. Cannot unsubscribe.")
                }
                Timber.i("AUTO unsubscribed $parentId")
            }
        }
    }
// endregion


}
