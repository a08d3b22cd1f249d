/*
 * Runs audio playback as a foreground media browser service and serves its media session and
 * browse tree to Android Auto and other media browser clients. The app sends lists over the
 * "com.radios.ACTION_UPDATE_MEDIA_ITEMS" broadcast. mediaItemsReceiver stores them in per-section
 * lists, refreshBrowseTree copies them under the tree's fixed nodes, and
 * notifyChildrenChangedDelayed makes connected browsers call onLoadChildren again. onLoadChildren
 * reports the first click on a parent back to the app as a broadcast, so the app can send that
 * parent's children. Car playback requests arrive through PlaybackPreparer and reach the binder
 * through setMediaConfig, while the app drives play, pause, seek and config changes with intents
 * handled in onStartCommand. The browse tree exists only after an ACTION_UPDATE_BROWSE_TREE
 * command, and androidAutoState, set by the connection observer from onCreate, decides whether car
 * requests play anything.
 */
package com.devbrackets.android.exomedia.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.os.PowerManager
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media.MediaBrowserServiceCompat
import com.comscore.Analytics
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.exomediademo.manager.PluginManagerI3
import com.devbrackets.android.exomedia.exomediademo.utils.PluginsConfig
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderPlugin
import com.devbrackets.android.exomedia.service.media.extensions.parseUri
import com.devbrackets.android.exomedia.service.media.library.AbstractMusicSource
import com.devbrackets.android.exomedia.service.media.library.AppBrowseTreeConfigProvider
import com.devbrackets.android.exomedia.service.media.library.BrowseTree
import com.devbrackets.android.exomedia.service.media.library.DefaultBrowseTreeProvider
import com.devbrackets.android.exomedia.service.media.library.IBrowseTree
import com.devbrackets.android.exomedia.service.media.library.SimpleMusicSource
import com.devbrackets.android.exomedia.util.CustomActionsReceiver
import com.devbrackets.android.exomedia.util.NotificationUtils
import com.devbrackets.android.exomedia.util.PreferencesUtil
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import java.io.IOException
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The service is its own LifecycleOwner so it can observe the detector's LiveData; onCreate moves
 * the lifecycle to STARTED and onDestroy moves it to DESTROYED.
 */
class AudioService : MediaBrowserServiceCompat(), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Set in onCreate to the package name plus "_MediaSessionCompat"; onLoadChildren detaches
     * every load while it holds any other value.
     */
    private lateinit var mediaSessionTag: String
    /**
     * Set only by ACTION_UPDATE_BROWSE_TREE; the receiver uses it to build a tree when a provider
     * exists but no tree does.
     */
    private lateinit var browseTreeProvider: DefaultBrowseTreeProvider
    /**
     * Ids taken from the ALLOWED_ROOTS extra. Every refreshBrowseTree removes these nodes from the
     * tree, so the list stays in force until another such broadcast replaces it; until the first
     * one arrives it is uninitialized, hence the isInitialized check.
     */
    private lateinit var nodesToBeRemovedList: ArrayList<String>
    /**
     * Last child list sent by onLoadChildren; this file only writes it.
     */
    private var lastChildren: List<MediaItem>? = null
    /**
     * Media id last prepared from the car or restarted by ACTION_UPDATE_METRICS;
     * onPrepareFromMediaId ignores a request for the same id.
     */
    private var lastProgramId = ""
    /**
     * Main-thread scope for the playlist updates launched by refreshBrowseTree; with a
     * SupervisorJob a failing update does not cancel the others, and onDestroy cancels the whole
     * scope.
     */
    private val serviceJob = SupervisorJob()
    internal val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    /**
     * Handed to non-browser clients in onBind. onDestroy, onTaskRemoved and stopServiceSafely
     * release it and set it to null, which is why every use goes through ?.
     */
    var audioServiceBinder: AudioServiceBinder? = AudioServiceBinder(audioService = this)
        private set
        get() = field
    /**
     * Config last applied by startAudioConfig or ACTION_UPDATE_METRICS; saveConfig persists it for
     * restarts, createDefaultNotification reads it, and setMediaConfig compares stream URLs
     * against its stationList.
     */
    private var audioServiceConfig: AudioServiceConfig? = null
    /**
     * Evaluated once, while the object is built, from the binder created on the line above; later
     * changes to the binder's config do not change it.
     */
    private val audioServiceConfigFlag = audioServiceBinder?.audioServiceConfig != null
    /**
     * Partial wake lock renewed on each start command with a 30-second timeout.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * High-performance Wi-Fi lock held by the network callback while a Wi-Fi network with internet
     * is available.
     */
    internal var wifiLock: WifiManager.WifiLock? = null
    /**
     * Rebuilt from currentBrowseList by every refreshBrowseTree; the PlaybackPreparer calls
     * whenReady on it, so a refresh must have run before the car can prepare anything.
     */
    internal lateinit var mediaSource: SimpleMusicSource
    /**
     * Built in onCreate on the binder's media session; updateAudioConfigMediaData reads it
     * unconditionally.
     */
    lateinit var mediaSessionConnector: MediaSessionConnector
    internal val playbackPreparer = PlaybackPreparer()
    /**
     * Items currently playable and listed under the live node; setMediaConfig replaces it, and the
     * queue navigator maps window indexes into it.
     */
    private var currentBrowseList: List<MediaMetadataCompat> = emptyList()
    /**
     * The currentBrowseList at the moment a stations list arrived; refreshBrowseTree fills the
     * stations node only while this is non-empty, reapplies it with setMediaConfig and then
     * empties it.
     */
    private var previousBrowseList: List<MediaMetadataCompat> = emptyList()
    private var lastLiveItems: List<MediaMetadataCompat> = emptyList()
    /**
     * liveList through stationList are replaced only by a non-empty extra of the same kind, so a
     * broadcast that omits one of them keeps the earlier list.
     */
    private var liveList: List<MediaMetadataCompat> = emptyList()
    private var highlightList: List<MediaMetadataCompat> = emptyList()
    private var alaCarteList: List<MediaMetadataCompat> = emptyList()
    private var miradioList: List<MediaMetadataCompat> = emptyList()
    private var stationList: List<MediaMetadataCompat> = emptyList()
    /**
     * The two halves of a programme's detail tabs, kept across broadcasts so they can be joined.
     * The receiver stores highlight tabs in onDemandDetailList and the other tabs in
     * highlightDetailList; onLoadChildren also reads onDemandDetailList for a parent's kind of
     * content.
     */
    private var onDemandDetailList: List<MediaMetadataCompat> = emptyList()
    private var highlightDetailList: List<MediaMetadataCompat> = emptyList()
    private var playlistIndex: Int = 0
    /**
     * Assigned only by ACTION_UPDATE_BROWSE_TREE or by the receiver through browseTreeProvider.
     * Most readers check isInitialized first; onPrepareFromMediaId reads it directly and needs it
     * to exist.
     */
    internal lateinit var browseTree: IBrowseTree
    /**
     * Network callback registered by the latest start command; unregisterWifiCallback drops it
     * before a new one is registered.
     */
    private var wifiCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * 0 at start and after a disconnection, 1 once the connection observer reports a car. Car
     * playback in onPrepareFromMediaId and the replay rule of ACTION_UPDATE_METRICS branch on it.
     */
    private var androidAutoState = 0
    /**
     * Parent last reported to the app as clicked; a reload of that same parent while the tree
     * marks it unavailable is not reported again.
     */
    private var lastMediaId: String = ""
    /**
     * Package name carried by a broadcast meant for another app; onLoadChildren detaches parents
     * whose id matches it. A broadcast with no package name clears it.
     */
    private var lastMediaIdDetached: String = ""
    /**
     * Parent whose detail tabs were last added to the tree; read through lastAddedToBrowse.
     */
    private var lastMediaParent: String = ""
    /**
     * Tab roots already reported as clicked during the current browser connection; onGetRoot
     * clears it, so each connection reports a tab root at most once.
     */
    private var clickedTabRoots: MutableSet<String> = LinkedHashSet()
    /**
     * Items that setMediaConfig could not apply because the binder or its config was missing;
     * startAudioConfig applies them as soon as a config is set.
     */
    private var pendingPlaylist: List<MediaMetadataCompat>? = null
    /**
     * Created in onCreate; its receiver is registered there and unregistered in onDestroy.
     */
    private var autoConnectionDetector: AutoConnectionDetector? = null
    private var androidAutoConnected: Boolean? = false
    // Android Auto detection state and the lists loaded for its browse tree (AutoDetectAction,
    // PrepareFromMediaIdAction); emptied when Auto disconnects.
    internal var autoFlag = false
    internal var autoConnected = false
    internal var currentIndex = -1
    internal var queue: List<MediaMetadataCompat> = emptyList()
    internal var currentPlaylistItemsLoaded: List<MediaItem> = emptyList()
    internal var recentItems: List<MediaMetadataCompat> = emptyList()
    internal var genreItems: List<MediaMetadataCompat> = emptyList()
    internal var artistItems: List<MediaMetadataCompat> = emptyList()
    internal var albumItems: List<MediaMetadataCompat> = emptyList()
    internal var playlistItems: List<MediaMetadataCompat> = emptyList()
    internal var favoriteItems: List<MediaMetadataCompat> = emptyList()
    internal var searchItems: List<MediaMetadataCompat> = emptyList()
    internal var downloadedItems: List<MediaMetadataCompat> = emptyList()
    /**
     * Read-only view of audioServiceBinder; it is null whenever that field is.
     */
    internal val binder: AudioServiceBinder?
        get() = audioServiceBinder
    /**
     * Guards the one-time assignment of sessionToken in onCreate.
     */
    private var sessionCreated = false

    /**
     * Takes the lists the app sends and routes them into the browse tree. After the section lists
     * are stored, exactly one of four branches runs, tested in order: detail tabs without live
     * items, known stations without live items, no live or highlight items, and live or highlight
     * items.
     */
    private val mediaItemsReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without an action is ignored.
            val action = intent.action ?: return
            Log.d(TAG, "AUTO → onReceive action=$action")
            if (action == "com.radios.ACTION_UPDATE_MEDIA_ITEMS") {
                val packageName = intent.getStringExtra("EXTRA_PACKAGE_NAME").orEmpty()
                // A broadcast naming another package is not applied; its name is kept so
                // onLoadChildren can detach matching parents. A broadcast without a package name
                // is taken as this app's own.
                if (packageName.isNotEmpty() && packageName != context.packageName) {
                    lastMediaIdDetached = packageName
                    Log.d(TAG, "AUTO → Ignorando broadcast de otro paquete: $packageName")
                    return
                }
                if (packageName.isEmpty()) lastMediaIdDetached = ""
                // A non-empty ALLOWED_ROOTS list replaces the nodes to remove and ends the
                // broadcast at once, so no other extra of that intent is read; the removal itself
                // happens at the next refreshBrowseTree.
                intent.getStringArrayListExtra("ALLOWED_ROOTS")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        nodesToBeRemovedList = it
                        Log.d(TAG, "AUTO → NOT_ALLOWED_ROOTS detectado, ${it.size} nodos marcados para eliminar")
                        return
                    }
                // Extraer datos del intent
                val highlightDetailAutoTabs: List<MediaMetadataCompat> = (if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS", MediaMetadataCompat::class.java)
                } else {
                    intent.getParcelableArrayListExtra<MediaMetadataCompat>("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS")
                }) ?: emptyList()
                val localDetailAutoTabs: List<MediaMetadataCompat> = (if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_NO_HIGHLIGHT_DETAIL_TABS", MediaMetadataCompat::class.java)
                } else {
                    intent.getParcelableArrayListExtra<MediaMetadataCompat>("ANDROID_AUTO_BROADCASTED_BROWSABLE_NO_HIGHLIGHT_DETAIL_TABS")
                }) ?: emptyList()
                // A pending-refresh list from the provider overrides both detail halves below.
                val highlightFromProvider: List<MediaMetadataCompat> = (if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_CLICKED_PENDING_REEFRESH_LOCAL_STATION", MediaMetadataCompat::class.java)
                } else {
                    intent.getParcelableArrayListExtra<MediaMetadataCompat>("ANDROID_AUTO_BROADCASTED_CLICKED_PENDING_REEFRESH_LOCAL_STATION")
                }) ?: emptyList()
                // The two halves are joined only under one parent: a half an earlier list of another parent left is dropped
                val parentOf = { list: List<MediaMetadataCompat> -> list.firstOrNull()?.getString("METADATA_KEY_ALBUM_PARENT_MEDIA") }
                if (highlightDetailAutoTabs.isNotEmpty() && parentOf(highlightDetailList) != parentOf(highlightDetailAutoTabs)) {
                    highlightDetailList = emptyList()
                }
                if (localDetailAutoTabs.isNotEmpty() && parentOf(onDemandDetailList) != parentOf(localDetailAutoTabs)) {
                    onDemandDetailList = emptyList()
                }
                // The incoming tabs are stored crosswise: highlight tabs into onDemandDetailList
                // and the other tabs into highlightDetailList. The joined list below puts
                // onDemandDetailList first.
                if (highlightDetailAutoTabs.isNotEmpty()) {
                    onDemandDetailList = highlightDetailAutoTabs
                    Log.d(TAG, "onReceive AUTO → Refresco de highlight detectado (${onDemandDetailList.size} items)")
                }
                if (localDetailAutoTabs.isNotEmpty()) {
                    highlightDetailList = localDetailAutoTabs
                    Log.d(TAG, "onReceive AUTO → Refresco de onDemand sin highlight (${highlightDetailList.size} items)")
                }
                // Combinamos onDemandDetailList + highlightDetailList
                var highlightDetailTabs: List<MediaMetadataCompat> = onDemandDetailList + highlightDetailList
                // A provider list replaces the joined tabs and empties both halves, so the next
                // detail broadcast starts with no leftover half.
                if (highlightFromProvider.isNotEmpty()) {
                    onDemandDetailList = emptyList()
                    highlightDetailList = emptyList()
                    Log.d(TAG, "onReceive AUTO → Refresco localStation recibido → reseteando onDemand")
                    highlightDetailTabs = highlightFromProvider
                }
                val direction: MutableList<MediaMetadataCompat>? = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_STATIONS", MediaMetadataCompat::class.java)
                } else {
                    intent.getParcelableArrayListExtra<MediaMetadataCompat>("ANDROID_AUTO_BROADCASTED_STATIONS")
                }
                // For each station with an album-art URI, the image is opened through the content
                // resolver and decoded into METADATA_KEY_ALBUM_ART. A station whose image cannot
                // be opened or decoded keeps its original metadata.
                direction?.takeIf { it.isNotEmpty() }?.let { stationList ->
                    this@AudioService.stationList = stationList
                    // Saving the current list here lets refreshBrowseTree put the stations under
                    // their node and then reapply this list. If the current list is empty, the
                    // stations node is not filled by this refresh.
                    previousBrowseList = currentBrowseList
                    // Procesamos cada item como en el broadcast
                    this@AudioService.stationList = stationList.map { desc ->
                        var updatedDesc = desc
                        val iconUri = desc.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
                        if (!iconUri.isNullOrEmpty()) {
                            val imageUri = Uri.parse(iconUri)
                            val bitmap = try {
                                context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it) }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            if (bitmap != null) {
                                updatedDesc = MediaMetadataCompat.Builder(desc)
                                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                                    .build()
                            }
                        }
                        updatedDesc
                    }
                    // Runs before the branches below, so the stations node is filled even when a
                    // later branch also refreshes.
                    refreshBrowseTree()
                    Log.d(TAG, "onReceive AUTO → onStationList actualizada (${stationList.size} items)")
                }
                val onDemandList: MutableList<MediaMetadataCompat>? = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_ALACARTA", MediaMetadataCompat::class.java)
                } else {
                    intent.getParcelableArrayListExtra<MediaMetadataCompat>("ANDROID_AUTO_BROADCASTED_ALACARTA")
                }
                // The à la carte list is stored without a refresh; it reaches the tree at the next
                // refreshBrowseTree, which the last two branches make.
                onDemandList?.takeIf { it.isNotEmpty() }?.let {
                    alaCarteList = it
                    Log.d(TAG, "onReceive AUTO → onDemandRootList actualizada (${it.size} items)")
                }
                val miradioList: MutableList<MediaMetadataCompat>? = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_FAVOURITES", MediaMetadataCompat::class.java)
                } else {
                    intent.getParcelableArrayListExtra<MediaMetadataCompat>("ANDROID_AUTO_BROADCASTED_FAVOURITES")
                }
                // The favourites list triggers its own refresh as soon as it arrives.
                miradioList?.takeIf { it.isNotEmpty() }?.let {
                    this@AudioService.miradioList = it
                    refreshBrowseTree()
                    Log.d(TAG, "onReceive AUTO → onMyRadioRootList actualizada (${it.size} items)")
                }
                // Extraer datos del intent
                val broadcastedMediaItems: MutableList<MediaMetadataCompat>? = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("liveMediaItems", MediaMetadataCompat::class.java)
                } else {
                    intent.getParcelableArrayListExtra<MediaMetadataCompat>("liveMediaItems")
                }
                Log.i(TAG, "AUTO → Recibido broadcastedItems $broadcastedMediaItems")
                // broadcastedMediaItems and liveItems read the same "liveMediaItems" extra. The
                // nullable copy decides whether the broadcast carried live items at all, and this
                // one falls back to an empty list.
                val liveItems: MutableList<MediaMetadataCompat> = (if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("liveMediaItems", MediaMetadataCompat::class.java)
                } else {
                    intent.getParcelableArrayListExtra<MediaMetadataCompat>("liveMediaItems")
                }) ?: mutableListOf()
                val highlightItems: MutableList<MediaMetadataCompat> = (if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("highlightMediaItems", MediaMetadataCompat::class.java)
                } else {
                    intent.getParcelableArrayListExtra<MediaMetadataCompat>("highlightMediaItems")
                }) ?: mutableListOf()
                Log.i(TAG, "AUTO → Recibido liveItems $liveItems")
                // Detail tabs and no live items: the tabs go under the parent named by the first
                // tab's METADATA_KEY_ALBUM_PARENT_MEDIA through trackEvent, posted to the main
                // thread. Nothing happens until the tree exists, and a first tab without a parent
                // adds nothing.
                if (highlightDetailTabs.isNotEmpty() && (broadcastedMediaItems == null || broadcastedMediaItems.isEmpty())) {
                    Log.i(TAG, "AUTO → Recibido broadcast sin items, pero hay highlightProgramDetailTabs → añadiendo al árbol")
                    if (::browseTree.isInitialized) {
                        Log.d(TAG, "onReceive highlightProgramDetailAddToBrowseTree")
                        val parentMediaId = highlightDetailTabs[0].getString("METADATA_KEY_ALBUM_PARENT_MEDIA")
                        if (parentMediaId != null) {
                            Log.d(TAG, "onReceive parentMediaId was $parentMediaId")
                            val detailTabs = highlightDetailTabs
                            Handler(Looper.getMainLooper()).post {
                                trackEvent(
                                    ACTION_HIGHLIGHT_PROGRAM_DETAIL_SHOW,
                                    null,
                                    parentMediaId,
                                    detailTabs,
                                    Constants.METADATA_KEY_CONTAINER,
                                    Constants.HIGHLIGHTED_SECTION
                                )
                            }
                            lastMediaParent = parentMediaId
                            // lastMediaParent records the parent before the root is reloaded half
                            // a second later.
                            notifyChildrenChangedDelayed(getRootMediaId())
                        } else {
                            Log.d(TAG, "onReceive highlight parentMediaId is null, childs cannot be created")
                        }
                    }
                } else if (stationList.isNotEmpty() && (broadcastedMediaItems == null || broadcastedMediaItems.isEmpty())) {
                    // Segunda opción: sin items pero con emisoras → reconfiguramos emisoras
                    val firstStation = stationList.first()
                    Log.i(TAG, "AUTO → Configurando lista de emisoras: ${firstStation.getString(MediaMetadataCompat.METADATA_KEY_TITLE)} URI=${firstStation.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).parseUri()}")
                    // stationList here is the field, so stations from an earlier broadcast also
                    // count. setMediaConfig makes them the playable list, but does not reapply the
                    // config when the first station has the stream URL already configured.
                    setMediaConfig(stationList)
                } else if (liveItems.isEmpty() && highlightItems.isEmpty()) {
                    Log.i(TAG, "AUTO → Broadcast sin liveItems ni highlightItems → actualizando flujo actual")
                    refreshBrowseTree()
                } else {
                    // Tercera opción: hay ítems live o highlight → actualizamos currentPlaylist
                    Log.i(TAG, "AUTO → Actualizando currentPlaylist con ${liveItems.size} liveItems y ${highlightItems.size} highlightItems")
                    if (liveItems.isNotEmpty()) {
                        liveList = liveItems
                        lastLiveItems = liveItems
                    }
                    if (highlightItems.isNotEmpty()) {
                        highlightList = highlightItems
                    }
                    // The deduplicated union of live and highlight items becomes the playable
                    // list. toSet keeps the first occurrence of each equal item in order, so live
                    // items come first.
                    val updatedPlaylist = (liveList + highlightList).toSet().toMutableList()
                    currentBrowseList = updatedPlaylist
                    // Reconstruimos browseTree si es necesario
                    if (!::browseTree.isInitialized && ::browseTreeProvider.isInitialized) {
                        Log.d(TAG, "onReceive create new browseTree with ${updatedPlaylist.size}")
                        // Built from the provider that ACTION_UPDATE_BROWSE_TREE set, with the new
                        // playable list as its music source.
                        browseTree = browseTreeProvider.provide(applicationContext, SimpleMusicSource(currentBrowseList))
                    }
                    refreshBrowseTree()
                    notifyChildrenChangedDelayed(getRootMediaId())
                }
            }
        }
    }

    /**
     * Wraps updateCurrentPlaylist in a suspend block so refreshBrowseTree can launch it on
     * serviceScope.
     */
    private fun updatedCurrentPlaylistFlow(audioService: AudioService): suspend CoroutineScope.() -> Unit {
        return { audioService.updateCurrentPlaylist() }
    }

    /**
     * LifecycleOwner view of lifecycleRegistry, used by the connection observer registered in
     * onCreate.
     */
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * Connects the session's prepare and play requests from the car, by media id, by search or by
     * custom command, to this service. onPrepare only logs and onPrepareFromUri does nothing.
     */
    inner class PlaybackPreparer : MediaSessionConnector.PlaybackPreparer {

        /**
         * Only these four prepare and play actions are advertised to the session.
         */
        override fun getSupportedPrepareActions(): Long =
            PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

        override fun onPrepare(playWhenReady: Boolean) {
            Log.w(TAG, "PlaybackPreparer service onPrepare playWhenReady $playWhenReady")
            if (audioServiceBinder?.videoView?.videoViewImpl?.exoPlayer != null) {
                Log.w(TAG, "onPrepare currentPlayer asignado")
            } else {
                Log.w(TAG, "onPrepare currentPlayer no se ha asignado porque exoPlayer es null")
            }
        }

        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            // A request for the id prepared last is ignored completely, including the stop below.
            if (lastProgramId != mediaId) {
                // Any playing, paused or ad playback is stopped and the shared plugin config is
                // reset before switching, even when the request then ends at the Android Auto
                // check.
                if (getPlayingStatus() == AudioBroadcastConstants.NEW_STATE_PLAYING
                    || getPlayingStatus() == AudioBroadcastConstants.NEW_STATE_PAUSED
                    || getPlayingStatus() == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                    audioServiceBinder?.videoView?.stopVideo()
                    // The instance's fields are cleared before it is dropped, and
                    // PluginManagerI3.pluginsConfig() is then called with no instance set.
                    PluginsConfig.instance?.apply {
                        pluginParams = null
                        vastReaderData = null
                        omnitureData = null
                        heartbeatData = null
                        convivaConfig = null
                    }
                    PluginsConfig.instance = null
                    PluginManagerI3.pluginsConfig()
                }
                // States 0 and -1 end here. lastProgramId changes and playback starts only after
                // the connection observer has set state 1.
                if (androidAutoState == 0 || androidAutoState == -1) return
                Log.d(TAG, "AUTO onPrepareFromMediaId mediaId to play is $mediaId")
                lastProgramId = mediaId
                // lastProgramId is already set, so a repeated request for the pretitle id is also
                // ignored by the check above.
                if (mediaId == browseTree.configProvider.pretitle) {
                    Log.e(TAG, "onPrepareFromMediaId Attempted to play a pretitle item: MediaID=$mediaId")
                    return
                }
                playlistIndex = -1
                // When the media source is ready, a live item found in currentBrowseList by media
                // id becomes the only playable item and starts; any other id goes to
                // PrepareFromMediaIdAction.
                mediaSource.whenReady {
                    val item = currentBrowseList.find { it.description.mediaId == mediaId }
                    if (item != null) {
                        Log.d(TAG, "AUTO onPrepareFromMediaId playing item then change audio config")
                        setMediaConfig(listOf(item))
                        playAudio()
                    } else {
                        // Not a live item: the app plays it (an on-demand audio or a station it listed)
                        Log.d(TAG, "onPrepareFromMediaId nothing to play in the browse list, asking the app")
                        PrepareFromMediaIdAction(this@AudioService, mediaId).invoke(it)
                    }
                }
            }
        }

        /**
         * An exact title match is looked for in currentBrowseList first. The first match is
         * prepared through onPrepareFromMediaId, so the same-id rule and the Android Auto check
         * apply to it as well.
         */
        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            mediaSource.whenReady {
                val metadataList = mutableListOf<MediaMetadataCompat>()
                if (query.isNotEmpty()) {
                    for (mediaMetadata in currentBrowseList) {
                        if (mediaMetadata.description.title == query)
                            metadataList.add(mediaMetadata)
                    }
                } else {
                    // Empty query: play anything from the current list
                    metadataList.addAll(currentBrowseList.shuffled())
                }
                if (metadataList.isNotEmpty()) {
                    val mediaId = metadataList[0].description.mediaId
                    // The chosen item must carry a media id, because a null one throws here.
                    playbackPreparer.onPrepareFromMediaId(mediaId!!, true, extras)
                } else {
                    // No exact title: the focused search of the car's extras, then title or genre in any case
                    PrepareFromSearchAction(this@AudioService, query, extras).invoke(it)
                }
            }
        }

        /**
         * Preparing from a URI is accepted but does nothing.
         */
        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit

        /**
         * Handle a requested [PlaybackPreparer] command.
         *
         * @param player The [Player] instance associated with the session.
         * @param command The command name.
         * @param extras Optional parameters for the command, may be null.
         * @param cb A result receiver to which a result may be sent by the command, may be null.
         * @return `true` if the event was handled, meaning that no other components should receive
         * this command.
         */
        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
            // PAUSE and PLAY only switch playWhenReady and STOP stops the player. Any other
            // command returns false, so the connector does not treat it as handled.
            Log.d(TAG, "AUTO onPrepareFromMediaId onCommand $command")
            return when (command) {
                "PAUSE" -> {
                    player.playWhenReady = false
                    true
                }
                "PLAY" -> {
                    player.playWhenReady = true
                    true
                }
                "STOP" -> {
                    player.stop()
                    true
                }
                else -> {
                    false
                }
            }
        }

    }

    /**
     * Describes queue windows by index into currentBrowseList; an index past its end gets an empty
     * description. Skipping to a queue item does nothing.
     */
    inner class QueueNavigator(
        mediaSession: MediaSessionCompat
    ) : TimelineQueueNavigator(mediaSession) {
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            return if (windowIndex < currentBrowseList.size)
                currentBrowseList[windowIndex].description
            else
                MediaDescriptionCompat.Builder().build()
        }
        override fun onSkipToQueueItem(player: Player, id: Long) {
        }
        override fun getSupportedQueueNavigatorActions(player: Player): Long = 1025L
    }

    /** Keys of the Android Auto browse events handled by [trackEvent]. */
    object Constants {
        const val METADATA_KEY_CONTAINER = "METADATA_KEY_CONTAINER"
        const val HIGHLIGHTED_SECTION = "HIGHLIGHTED_SECTION"
    }

    /**
     * Android Auto browse event. The tabs of a highlighted programme go under their parent in the
     * browse tree; a click on a parent is sent to the app ("parentId,kindOfContent"), which loads
     * its children.
     */
    private fun trackEvent(
        action: String,
        extras: Bundle?,
        value: String,
        items: List<MediaMetadataCompat>? = null,
        container: String? = null,
        type: String? = null,
    ) {
        // Both actions run on whichever thread calls; the callers in this file post them to the
        // main looper.
        Log.d(TAG, "AUTO trackEvent $action $value container=$container type=$type")
        when (action) {
            // Needs both an existing tree and a list; otherwise the event is dropped.
            ACTION_HIGHLIGHT_PROGRAM_DETAIL_SHOW -> if (::browseTree.isInitialized && items != null) {
                // The parent stays unavailable (onLoadChildren marked it so on its click): the reload this
                // notification brings is not taken for a new click, which would load the same items again.
                browseTree.putChildren(value, items)
                notifyChildrenChangedDelayed(value)
            }
            // The broadcast is limited to this package by setPackage. It carries this package's
            // name in EXTRA_PACKAGE_NAME and the click string in android.auto.EXTRA_STRING_CHILDS,
            // after any extras passed in are copied.
            ACTION_VIEW_CLICKED -> sendBroadcast(
                Intent("android.auto.ACTION_SEND_STRING").setPackage(packageName).apply {
                    extras?.let { putExtras(it) }
                    putExtra("EXTRA_PACKAGE_NAME", packageName)
                    putExtra("android.auto.EXTRA_STRING_CHILDS", value)
                }
            )
        }
    }

    companion object {
        val TAG = AudioService::class.java.canonicalName ?: "AudioService TAG null"
        private const val ACTION_VIEW_CLICKED = "ACTION_VIEW_CLICKED"
        private const val ACTION_HIGHLIGHT_PROGRAM_DETAIL_SHOW = "ACTION_HIGHLIGHT_PROGRAM_DETAIL_SHOW"
        /**
         * Shared start and stop flags, always used under the launcher's own lock.
         * startPlayAudioService sets started, startForegroundSafely clears it, and bound records a
         * close that arrived in between.
         */
        private val launcher = AudioServiceLauncher()
        private val ALLOWED_PACKAGES = setOf(
            "com.google.android.gms",
            "com.google.android.projection.gearhead",
            "com.dorroria.ondaceroradio",
            "com.dorroria.europafmradio",
            "com.i3television.melodiafm"
        )
        /** Takes the service out of the foreground and removes its notification. */
        fun stopForeground(service: AudioService) {
            ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        }

        /** Hands the service's current media data (session connector, browse list) to the binder again. */
        fun updateServiceState(service: AudioService, audioServiceConfig: AudioServiceConfig) {
            service.updateAudioConfigMediaData(audioServiceConfig)
        }

        /**
         * While a start from startPlayAudioService has not yet reached startForegroundSafely, the
         * close is only recorded in bound and carried out there, after the service has entered the
         * foreground. Otherwise stopService runs at once.
         */
        fun closeService(context: Context) {
            synchronized(launcher) {
                if (launcher.started) {
                    launcher.bound = true
                } else {
                    context.stopService(Intent(context, AudioService::class.java))
                }
            }
        }
        /**
         * PendingIntent that delivers ACTION_CLOSE to onStartCommand; from API 31 it is also
         * marked immutable.
         */
        fun getCloseIntent(context: Context): PendingIntent {
            val i = Intent(context, AudioService::class.java)
            i.action = "AudioService.ACTION_CLOSE"
            return PendingIntent.getService(context, 676869, i, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
        }

        /**
         * If starting the service in the foreground throws, a plain startService is tried instead.
         */
        fun pauseService(context: Context) {
            val i = Intent(context, AudioService::class.java)
            i.action = "AudioService.ACTION_PAUSE"
            try {
                ContextCompat.startForegroundService(context, i)
            } catch (ex: Exception) {
                context.startService(i)
            }
        }

        /**
         * Used by restoreConfig to send a restored config back through onStartCommand as
         * ACTION_START.
         */
        fun startService(context: AudioService, audioServiceConfig: AudioServiceConfig) {
            val i = Intent(context, AudioService::class.java)
            i.action = "AudioService.ACTION_START"
            val b = Bundle()
            b.putParcelable("ARG_SERVICE_CONFIG", audioServiceConfig)
            i.putExtras(b)

            try {
                ContextCompat.startForegroundService(context, i)
            } catch (ex: Exception) {
                context.startService(i)
            }
        }
        /**
         * The pending start is recorded before the intent is sent, under the launcher lock, so a
         * closeService that comes in meanwhile is deferred to startForegroundSafely.
         */
        fun startPlayAudioService(context: Context, audioServiceConfig: AudioServiceConfig, audioPlayConfig: AudioPlayConfig) {
            synchronized(launcher) {
                launcher.started = true
                launcher.bound = false
                // create a new intent
                val i = Intent(context, AudioService::class.java).apply {
                    action = "AudioService.ACTION_START_PLAY"
                    putExtras(
                        Bundle().apply {
                            putParcelable("ARG_SERVICE_CONFIG", audioServiceConfig)
                            putParcelable("ARG_AUDIO_PLAY_CONFIG", audioPlayConfig)
                        }
                    )
                }
                // start the foreground service
                ContextCompat.startForegroundService(context, i)
            }
        }
    }

    /**
     * Browsers that bind with the MediaBrowserService interface action get the library's binder.
     * Any other bind gets audioServiceBinder, which is null after release.
     */
    override fun onBind(intent: Intent): IBinder? {
        return if (android.service.media.MediaBrowserService.SERVICE_INTERFACE == intent.action) {
            Log.i(TAG, "AUTO onBind: ${android.service.media.MediaBrowserService.SERVICE_INTERFACE}")
            super.onBind(intent)
        } else {
            audioServiceBinder
        }
    }

    /**
     * Called by the system when the service is first created. Do not call this method directly.
     */
    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "AUTO onCreate iniciado con android auto detector")
        // Passing through CREATED to STARTED makes the lifecycle active, so the LiveData observer
        // registered below receives values.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        // The detector's receiver listens for car connection updates; from API 33 it is registered
        // with the exported flag.
        val detector = AutoConnectionDetector(audioService = this)
        autoConnectionDetector = detector
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                detector.carConnectionReceiver,
                IntentFilter("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED"),
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                detector.carConnectionReceiver,
                IntentFilter("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED")
            )
        }
        // The detector is asked for the initial connection state half a second after creation.
        Handler(Looper.getMainLooper()).postDelayed({
            detector.requestAndroidAutoInit()
        }, 500)
        // Every connection change refreshes the tree and reloads the root. A disconnection also
        // closes the service through closeService, which is deferred if a start is still pending.
        autoConnectionDetector?.connectionState?.observe(this@AudioService) { connected ->
            refreshBrowseTree()
            notifyChildrenChangedDelayed(getRootMediaId())
            Log.d(TAG, "AUTO OBSERVER onCreate connectionState → $connected")
            if (connected.not()) {
                androidAutoState = 0
                Log.i("tag", "AUTO → AudioService receiver zoneId -1")
                closeService(this)
            } else {
                androidAutoState = 1
                Log.d(TAG, "AUTO OBSERVER connectionState → $connected")
            }
        }
        // The service enters the foreground before the session setup, so a start made through
        // startForegroundService reaches startForeground early.
        startForegroundSafely()

        // init media session
        mediaSessionTag = applicationContext.packageName + "_MediaSessionCompat"
        // The session is created once per binder; if the binder already holds one, it is kept and
        // no token is set here.
        if (audioServiceBinder?.mediaSession == null) {
            Log.i(TAG, "AUTO onStartCommand mediaSessionTag $mediaSessionTag")
            audioServiceBinder?.let { binder ->
                val mediaSession = MediaSessionCompat(this@AudioService, mediaSessionTag, null, null)
                val launchIntent = packageManager?.getLaunchIntentForPackage(packageName)
                val pending = launchIntent?.let {
                    PendingIntent.getActivity(
                        this@AudioService, 0, it, if (Build.VERSION.SDK_INT >= 31) {
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        } else {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        }
                    )
                }
                // The session activity opens the app's launch intent; without a launch intent it
                // is set to null.
                mediaSession.setSessionActivity(pending)
                mediaSession.isActive = true
                // Below API 33 the media button and transport flags are still set.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    @Suppress("DEPRECATION")
                    mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
                }
                // Set the session's token so that client activities can communicate with it.
                try {
                    // sessionToken can be set only once per service instance; the flag and the
                    // catch both guard a second assignment.
                    if (!sessionCreated) {
                        sessionToken = mediaSession.sessionToken
                        sessionCreated = true
                    }
                } catch (e: IllegalStateException) {
                    Log.i(TAG, "Session token ya fue establecido anteriormente: ${e.message}")
                }

                // Creates the same low-importance channel "ReproductorChannelV3" that
                // startForegroundSafely creates.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The user-visible name of the channel.
                    val name = "Notificación del reproductor"
                    val importance = NotificationManagerCompat.IMPORTANCE_LOW
                    val channel = NotificationChannel("ReproductorChannelV3", name, importance)

                    val notificationManager = NotificationManagerCompat.from(this@AudioService)
                    notificationManager.createNotificationChannel(channel)
                }
                binder.mediaSession = mediaSession
            }
        }

        // The connector is built once, on the binder's session, with this service's preparer and
        // queue navigator. Without a session it stays uninitialized.
        if (!::mediaSessionConnector.isInitialized) {
            audioServiceBinder?.mediaSession?.let { session ->
                mediaSessionConnector = MediaSessionConnector(session)
                mediaSessionConnector.setPlaybackPreparer(playbackPreparer)
                mediaSessionConnector.setQueueNavigator(QueueNavigator(session))
            }
        }
        // The media items receiver is registered last, after the connector exists; its branches
        // can reach updateAudioConfigMediaData through setMediaConfig, which reads the connector.
        val mediaItemsFilter = IntentFilter("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mediaItemsReceiver, mediaItemsFilter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(mediaItemsReceiver, mediaItemsFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy - service is destroyed!")
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // The lifecycle is already DESTROYED, so LiveData has removed the observer added in
        // onCreate, and this false does not call closeService again.
        autoConnectionDetector?.connectionState?.setValue(false)
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        Log.i(TAG, "AUTO onDestroy, unregisterCarConnectionReceiver")
        // Unregistering a receiver that is not registered throws; the error is logged and ignored.
        try {
            autoConnectionDetector?.let { detector ->
                try {
                    detector.audioService.unregisterReceiver(detector.carConnectionReceiver)
                } catch (e: Exception) {
                    Log.e("AutoConnectionDetector", "AUTO live → intento de unRegisterCarConnectionReceiver pero no estaba registrado")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "AUTO Error al desregistrar carConnectionReceiver: ${e.message}")
        }

        // Locks and the network callback go first. Audio is then stopped and its final status
        // broadcast while the binder still exists, and only after that is the binder released and
        // dropped.
        releaseWakeLock()
        unregisterWifiCallback()
        releaseWifiLock()
        clearSavedConfig()
        stopAndCloseAudioService()
        broadcastStatus()
        Analytics.notifyUxInactive()
        audioServiceBinder?.release()
        audioServiceBinder = null
        unregisterReceiver(mediaItemsReceiver)
        // Cancelling the scope stops any playlist update still running from refreshBrowseTree.
        serviceScope.cancel()
    }

    /**
     * Called by the system every time a client starts the service by calling startService(Intent) passing the requested service Intent as well
     * as the ID of the start request (intent, flags, and startId respectively).
     *
     * @param intent  The intent that was used to start the service if any.
     * @param flags   Any additional flags associated with the start request.
     * @param startId An id unique to the start request.
     * @return The status value of the start request.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every command first re-enters the foreground through startForegroundSafely, which also
        // carries out a close deferred by closeService.
        Log.i(TAG, "AUTO onStartCommand")
        startForegroundSafely()

        // The platform restarts a START_STICKY service with a null intent; the saved config is
        // then restored.
        if (intent == null) {
            return handleRestart()
        }
        // The old wake lock is released before a new one is taken, and the new one releases itself
        // after 30 seconds.
        releaseWakeLock()
        try {
            wakeLock = (applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG)
            wakeLock?.acquire(30000)
        } catch (e: Exception) {
            Log.e(TAG, "Cannot acquire Wakelock")
        }
        // The previous network callback is dropped before a new one is registered, so repeated
        // commands do not stack callbacks.
        unregisterWifiCallback()
        try {
            val wm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val request =
                NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()
            // Takes the Wi-Fi lock while a Wi-Fi network with internet is available and releases
            // it when that network is lost; the lock object is created once and then reused.
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    if (wifiLock == null) {
                        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG)
                    }
                    if (wifiLock?.isHeld == false) {
                        wifiLock?.acquire()
                    }
                }

                override fun onLost(network: Network) {
                    releaseWifiLock()
                }
            }
            wifiCallback = callback
            wm.registerNetworkCallback(request, callback)
        } catch (e: Exception) {
            Log.e(TAG, "Cannot register NetworkCallback")
        }

        val action = intent.action ?: return handleRestart()
        Log.i(TAG, "onStartCommand: $action")

        // With nothing playing, the service leaves the foreground: below API 33 the notification
        // is removed, and from API 33 it is detached and stays visible.
        if (getPlayingStatus() == AudioBroadcastConstants.NEW_STATE_STOPPED) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                stopForeground(true)
            } else {
                stopForeground(STOP_FOREGROUND_DETACH)
            }
        }
        when (action) {
            "AudioService.ACTION_START" -> {
                // The saved config is cleared first, and startAudioConfig saves the new one.
                clearSavedConfig()

                if (!audioServiceConfigFlag) {
                    val audioServiceConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("ARG_SERVICE_CONFIG") as? AudioServiceConfig
                    }
                    if (audioServiceConfig != null) {
                        startAudioConfig(audioServiceConfig)
                    }
                }
            }
            "AudioService.ACTION_START_PLAY" -> {
                if (!audioServiceConfigFlag) {
                    clearSavedConfig()
                    val audioServiceConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("ARG_SERVICE_CONFIG") as? AudioServiceConfig
                    }
                    if (audioServiceConfig != null) {
                        startAudioConfig(audioServiceConfig)
                    }
                }
                // The play config can carry a seek position, an audio delay and a playback speed;
                // delay and speed are applied only when present.
                val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("ARG_AUDIO_PLAY_CONFIG", AudioPlayConfig::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("ARG_AUDIO_PLAY_CONFIG") as? AudioPlayConfig
                }
                if (config != null) {
                    val positionToSeek = config.positionToSeek
                    if (getPlayingStatus() == AudioBroadcastConstants.NEW_STATE_PLAYING && getPlayingStatus() == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                        audioServiceBinder?.let {
                            it.seekPosition = positionToSeek
                            Log.v(TAG, "desiredPositionInMilisSeconds $positionToSeek")
                            it.videoView?.seekTo(it.seekPosition, true)
                        }
                    } else {
                        // seekToPosition starts playback if needed, then seeks and broadcasts the
                        // new status.
                        seekToPosition(positionToSeek)
                    }
                    config.audioDelay?.let {
                        audioServiceBinder?.videoView?.addDelayAudio(it.toLong())
                    }
                    config.audioSpeed?.let {
                        audioServiceBinder?.videoView?.setPlaybackSpeed(it.toFloat())
                    }
                }
            }
            "AudioService.ACTION_PLAY" -> {
                // Unlike the tree updates elsewhere, this reload of the root is posted without the
                // 500 ms delay.
                playAudio()
                broadcastStatus()
                Analytics.notifyUxActive()
                Handler(Looper.getMainLooper()).post { notifyChildrenChanged(getRootMediaId()) }
            }
            "AudioService.ACTION_STOP" -> {
                stopAudio()
            }
            "AudioService.ACTION_PAUSE" -> {
                // Pausing also abandons audio focus and switches the notification to its paused
                // state. Without a video view nothing is paused, but the status is still
                // broadcast.
                audioServiceBinder?.let { binder ->
                    Log.d(TAG, "$TAG pauseAudio")
                    binder.videoView?.let { videoView ->
                        videoView.pause()
                        videoView.onPluginsPlayPauseClicked(false)
                        binder.audioFocusManager?.abandonFocus()
                        binder.updateNotificationUI(false)
                    }
                }
                broadcastStatus()
                Analytics.notifyUxInactive()
            }
            "AudioService.ACTION_RESUME" -> {
                audioServiceBinder?.let { binder ->
                    Log.d(TAG, "$TAG resumeAudio")
                    binder.resumePlayback(false)
                }
                broadcastStatus()
                Analytics.notifyUxActive()
            }
            "AudioService.ACTION_DELAY" -> {
                // The delay falls back to 5000 when the extra is missing.
                val delayMs = intent.getLongExtra("ARG_SERVICE_DELAY_KEY", 5000L)
                audioServiceBinder?.videoView?.addDelayAudio(delayMs)
            }
            "AudioService.ACTION_PLAYBACK_SPEED" -> {
                // The speed falls back to 1.0 when the extra is missing.
                val speed = intent.getFloatExtra("ARG_SERVICE_PLAYBACK_SPEED_KEY", 1.0f)
                audioServiceBinder?.videoView?.setPlaybackSpeed(speed)
            }
            "AudioService.ACTION_SEEK_TO" -> {
                // The position falls back to 0 when the extra is missing; unlike
                // ACTION_SEEK_AND_PLAY, this does not start playback.
                val seek = intent.getLongExtra("ARG_SERVICE_SEEK_TO_POSITION", 0)
                audioServiceBinder?.let { audioBinder ->
                    audioBinder.seekPosition = seek
                    Log.v(TAG, "desiredPositionInMilisSeconds $seek")
                    audioBinder.videoView?.seekTo(audioBinder.seekPosition, true)
                }
            }
            "AudioService.ACTION_SEEK_AND_PLAY" -> {
                val seek = intent.getLongExtra("ARG_SERVICE_SEEK_TO_POSITION", 0)
                seekToPosition(seek)
            }
            "AudioService.CHECK_PLAYING_STATUS" -> {
                broadcastStatus()
            }
            "AudioService.ACTION_FORCE_LIVE" -> {
                // These three actions only call the metadata listener's callbacks, each with a
                // fixed argument.
                audioServiceBinder?.metadataListener?.onLiveRequested()
            }
            "AudioService.ACTION_FORCE_ADV" -> {
                audioServiceBinder?.metadataListener?.onAdvanceRequested(2.0)
            }
            "AudioService.ACTION_FORCE_CHANGE_PROGRAM" -> {
                audioServiceBinder?.metadataListener?.onProgramChangeRequested("FAKE_CHANGE_PROGRAM_EVENT")
            }
            "AudioService.ACTION_CLOSE" -> {
                // Locks are released before closeService, which may defer the stop until the next
                // startForegroundSafely.
                releaseWakeLock()
                unregisterWifiCallback()
                releaseWifiLock()
                closeService(this)
            }
            "AudioService.ACTION_UPDATE_METRICS" -> {
                val ac = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("ARG_SERVICE_CONFIG") as? AudioServiceConfig
                }

                // The new config is stored, saved and used for the notification's custom actions
                // in every case. Playback is restarted with it only while content, not an ad, is
                // playing.
                ac?.let { config ->
                    val currentID = lastProgramId
                    val newID = config.mediaItem.videoId
                    val newIDVideo = config.mediaItem.videoId
                    Log.w(TAG, "onActionUpdateMetrics last programID $currentID , new ID is $newID")
                    audioServiceConfig = config

                    saveConfig()
                    updateCustomActions(audioServiceConfig = config)
                    val binder = audioServiceBinder ?: return@let
                    val videoView = binder.videoView ?: return@let
                    if (videoView.isPlaying && !videoView.isPlayingAnAd) {
                        stopAudio()
                        binder.stopAndCloseAudio()
                        PluginsConfig.instance?.also {
                            it.pluginParams = null
                            it.vastReaderData = null
                            it.omnitureData = null
                            it.heartbeatData = null
                            it.convivaConfig = null
                        }
                        PluginsConfig.instance = null
                        PluginManagerI3.pluginsConfig()
                        startAudioConfig(config)
                        Log.e(TAG, "onActionUpdateMetrics getPlayingStatus ${getPlayingStatus()}")
                        // The replay is skipped when the id is unchanged and androidAutoState is
                        // not 0, unless the state is 1 and playback is neither stopped nor closed.
                        // Example: state 1, same id and status STOPPED returns here, while state 0
                        // always replays.
                        if (lastProgramId == newIDVideo && androidAutoState != 0 && (androidAutoState != 1 || getPlayingStatus() == AudioBroadcastConstants.NEW_STATE_STOPPED || getPlayingStatus() == AudioBroadcastConstants.NEW_STATE_CLOSED)) {
                            return@let
                        }
                        Log.w(TAG, "onActionUpdateMetrics onActionPlay androidAutoConnected $androidAutoState ${getPlayingStatus()}")
                        playAudio()
                        broadcastStatus()
                        Analytics.notifyUxActive()
                        Handler(Looper.getMainLooper()).post { notifyChildrenChanged(getRootMediaId()) }
                        lastProgramId = newIDVideo
                    }
                }
            }
            "AudioService.ACTION_RETRY_AUDIO" -> {
                // When the view asks for a retry without ads, the ad plugin is removed and audio
                // restarts; with several VastReaderPlugin entries, only the last one found is
                // removed. With no video view, audio is stopped and closed instead.
                audioServiceBinder?.let { binder ->
                    binder.videoView?.let { binderVideoView ->
                        if (binderVideoView.getRetryConnectionWithoutAd()) {
                            var adPlugin = -1
                            for (i in 0 until (binderVideoView.pluginList?.size ?: 0)) {
                                if (binderVideoView.pluginList?.get(i) is VastReaderPlugin)
                                    adPlugin = i
                            }
                            if (adPlugin != -1)
                                binderVideoView.pluginList?.removeAt(adPlugin)
                            binderVideoView.setRetryConnectionWithoutAd(false)
                            binder.startAudio()
                        }
                    } ?: binder.stopAndCloseAudio()
                }
            }
            "AudioService.ACTION_UNMUTE_FROM_AUDIO_FOCUS" -> {
                // While playing, the session is marked active before focus is requested, and
                // afterwards it is marked inactive if not playing. An ad refreshes only the
                // playback state, and anything else refreshes the notification.
                audioServiceBinder?.let { binder ->
                    Log.d(TAG, "$TAG unmuteFromAudioFocus")
                    if (binder.videoView != null) {
                        if (binder.isPlaying()) {
                            binder.mediaSession?.isActive = true
                        }
                        binder.audioFocusManager?.requestFocus()
                        if (!binder.isPlaying()) {
                            binder.mediaSession?.isActive = false
                        }
                        if (binder.isPlayingAd()) {
                            binder.updatePlaybackState()
                        } else {
                            binder.updateNotificationUI(binder.isPlaying())
                        }
                    }
                }
            }
            "AudioService.ACTION_UPDATE_BROWSE_TREE" -> {
                // A missing BROWSE_TREE_EXTRA throws out of onStartCommand. The extra becomes the
                // config provider's root, and a new provider and a fresh tree built from
                // currentBrowseList replace the old ones; browseTreeProvider is set only here.
                Log.i(TAG, "AUTO - updateBrowseTree")
                val browseRoot = intent.getStringExtra("BROWSE_TREE_EXTRA") ?: throw IllegalStateException(
                    "Browse root is required but was not provided"
                )
                val configProvider = AppBrowseTreeConfigProvider(browseRoot)
                val factory = object : (Context, AbstractMusicSource) -> IBrowseTree {
                    override fun invoke(context: Context, musicSource: AbstractMusicSource): IBrowseTree =
                        BrowseTree(
                            context = context, musicSource = musicSource,
                            configProvider = configProvider
                        )
                }
                browseTreeProvider = DefaultBrowseTreeProvider(factory)
                browseTree = factory.invoke(applicationContext, SimpleMusicSource(currentBrowseList))
                Log.i(TAG, "AUTO - browseTree with currentBrowselistItems = ${currentBrowseList.size}")
                refreshBrowseTree()
                notifyChildrenChangedDelayed(getRootMediaId())
            }
        }

        Log.i(TAG, "onStartCommand - START_STICKY")
        return Service.START_STICKY
    }

    /**
     * This is called if the service is currently running and the user has removed a Activity that comes from this application's task list.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        // Runs the audio teardown of onDestroy, releases the binder, then calls stopSelf and kills
        // the service's own process.
        Log.i(TAG, "onTaskRemoved - service will destroy!")
        clearSavedConfig()
        stopAndCloseAudioService()
        broadcastStatus()
        Analytics.notifyUxInactive()
        audioServiceBinder?.release()
        audioServiceBinder = null
        stopSelf()
        android.os.Process.killProcess(android.os.Process.myPid())
        super.onTaskRemoved(rootIntent)
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot {
        Log.i(TAG, "AUTO onGetRoot - clientPackageName: $clientPackageName, clientUid: $clientUid")
        clickedTabRoots.clear()
        val isKnownCaller = ALLOWED_PACKAGES.contains(clientPackageName)
        if (!isKnownCaller) {
            Log.w(TAG, "Unknown caller: $clientPackageName, UID: $clientUid")
        }
        val rootExtras = Bundle().apply {
            putBoolean("android.media.browse.SEARCH_SUPPORTED", false)
            putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
        }
        return if (isKnownCaller) {
            val rootId = getRootMediaId()
            Log.i(TAG, "AUTO onGetRoot Asignando raíz de navegación: $rootId")
            MediaBrowserServiceCompat.BrowserRoot(rootId, rootExtras)
        } else {
            Log.w(TAG, "AUTO onGetRoot Unknown caller: $clientPackageName, UID: $clientUid")
            MediaBrowserServiceCompat.BrowserRoot("@empty@", rootExtras)
        }
    }

    override fun onLoadChildren(
        parentMediaId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaItem>>
    ) {
        Log.d(TAG, "AUTO parentMediaId: $parentMediaId")
        // Until ACTION_UPDATE_BROWSE_TREE has built a tree, every load is detached. If a car is
        // connected, the app is told so again, and the later delayed notifications make the
        // browser load once more.
        if (!::browseTree.isInitialized) {
            val isConnected = autoConnectionDetector?.connectionState?.value
            Log.w(TAG, "AUTO browseTree no inicializado → requestAndroidAutoInit -> sendBroadcast detector $isConnected")
            val isAndroidAutoConnected = autoConnectionDetector?.connectionState?.value == true
            if (isAndroidAutoConnected) {
                sendAndroidAutoInitBroadcast(true)
            }
            result.detach()
            return
        }
        if (::mediaSessionTag.isInitialized && mediaSessionTag != (applicationContext.packageName + "_MediaSessionCompat")) {
            Log.d(TAG, "AUTO parentMediaId detach mediaSessionTag: $mediaSessionTag is not expected")
            result.detach()
            return
        }
        // Example: with "com.example.radio" remembered from another app's broadcast, parent
        // "/radio/" becomes "radio", which that name contains, so the load is detached.
        if (lastMediaIdDetached.isNotEmpty()) {
            val detachedKeyword = lastMediaIdDetached.replace("/", "")
            val parentKeyword = parentMediaId.replace("/", "")
            if (detachedKeyword.contains(parentKeyword) || parentKeyword.contains(detachedKeyword)) {
                Log.d(TAG, "AUTO parentMediaId detach containsSameKeyword: $parentMediaId")
                result.detach()
                return
            }
        }
        // Each node item becomes a MediaItem using the flags stored as a long in its metadata.
        // Items whose icon URI contains "android" pass unstyled, and the others get
        // applyContentStyle with their album as the kind of content.
        val children: MutableList<MediaItem>? = browseTree[parentMediaId]?.mapTo(ArrayList()) { metadata ->
            val item = MediaItem(metadata.description, metadata.getLong("com.velrilix.media.METADATA_KEY_FLAGS").toInt())
            when {
                metadata.description.iconUri.toString().contains("android") -> item
                metadata.getString("CUSTOM_METADATA_KEY_IS_HIGHLIGHT_MEDIA") == "true" ->
                    applyContentStyle(item, true, metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
                else -> applyContentStyle(item, false, metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
            }
        }
        // kindOfContent comes from the parent itself when it is a tab id, else from the first
        // child's kind extra, else from the matching on-demand detail tab's title, lowercased and
        // without spaces. For example, "Mi Programa" gives "miprograma"; the value may also stay
        // empty.
        val tabs = browseTree.configProvider.browseIds
        // take kindOf and parentMediaId
        var kindOfContent: String = tabs.firstOrNull { it == parentMediaId } ?: ""
        if (children != null && children.isNotEmpty() && kindOfContent.isEmpty()) {
            kindOfContent = children.firstOrNull()?.description?.extras?.getString("CUSTOM_METADATA_KIND_OF_CONTENT").orEmpty()
        }
        if (kindOfContent.isEmpty()) {
            kindOfContent = onDemandDetailList
                .firstOrNull { parentMediaId == it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) }
                ?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                ?.lowercase()
                ?.replace(" ", "")
                ?: ""
        }
        // A load of any non-root parent counts as a click reported to the app, except a tab root
        // already clicked in this connection.
        if (parentMediaId != getRootMediaId()) {
            val isTabRoot = browseTree.configProvider.browseIds.contains(parentMediaId)
            // a tab root already clicked is not handled twice
            val isRepeatedTabClick = isTabRoot && clickedTabRoots.contains(parentMediaId)
            if (!isRepeatedTabClick) {
                if (isTabRoot) {
                    clickedTabRoots.add(parentMediaId)
                    Log.d(TAG, "AUTO clicado parentMediaId primer click en TABROOT registrado: $parentMediaId")
                    Log.d(TAG, "AUTO clicado parentMediaId primer click en TABROOT registrado currentBrowselistLiveItems: ${liveList.size}")
                }
                // check different mediaIds
                if (parentMediaId == lastMediaId && !browseTree.isAvailable(parentMediaId)) {
                    // A reload of the parent clicked last, while it is still unavailable, is not
                    // reported again. For a 24-character hex id, lastMediaId is cleared so the
                    // next load of that id counts as a click again.
                    Log.d(TAG, "AUTO clicado parentMediaId: $parentMediaId avoid fake click")
                    if (Regex("^[a-fA-F0-9]{24}$").matches(parentMediaId)) {
                        // trick : allow re send same mediaId
                        lastMediaId = ""
                    }
                } else {
                    Log.d(TAG, "AUTO clicado parentMediaId: $parentMediaId")
                    // a new click for a new mediaId is received
                    val clickedItem = "$parentMediaId,$kindOfContent"
                    // The app receives "parentId,kindOfContent" on the main thread, and the parent
                    // is then marked unavailable and remembered as lastMediaId.
                    Handler(Looper.getMainLooper()).post {
                        trackEvent(ACTION_VIEW_CLICKED, null, clickedItem,
                            container = Constants.METADATA_KEY_CONTAINER, type = "ACTIONS_PROCESSOR")
                    }
                    // but prevent to accept same items being navigating right now
                    browseTree.setAvailable(parentMediaId, false)
                    lastMediaId = parentMediaId
                }
                // Every handled non-root load also has the root reloaded half a second later.
                notifyChildrenChangedDelayed(getRootMediaId())
            }
        }
        browseTree.logState()
        // An existing node is answered with its children, and "@empty@" and unknown ids with null.
        // The empty id, the root, 24-character hex ids and ids starting with "http" are left
        // detached and unanswered; their children come on a later load triggered by the delayed
        // notifications.
        if (children != null) {
            lastChildren = children
            result.sendResult(children)
        } else if (parentMediaId == "@empty@") {
            result.sendResult(null)
        } else if (parentMediaId.isEmpty() ||
            parentMediaId == getRootMediaId() ||
            Regex("^[a-fA-F0-9]{24}$").matches(parentMediaId) || parentMediaId.startsWith("http")
        ) {
            result.detach() // still loading may send data later
        } else {
            Log.i(TAG, "AUTO sendResult null for $parentMediaId")
            result.sendResult(null)
        }
    }

    /**
     * Search always answers with an empty list, matching the unsupported search declared in
     * onGetRoot.
     */
    override fun onSearch(query: String, extras: Bundle?, result: MediaBrowserServiceCompat.Result<MutableList<MediaItem>>) {
        Log.i(TAG, "AUTO onSearch")
        result.sendResult(mutableListOf())
    }

    /**
     * Copies the item adding the browsable style hint and the kind of content as group title.
     */
    private fun applyContentStyle(item: MediaItem, isHighlight: Boolean, kindOfContent: String?): MediaItem {
        // The extras are copied into a new Bundle, so the source item's extras stay unchanged. The
        // kind of content is stored under CUSTOM_METADATA_KIND_OF_CONTENT, which onLoadChildren
        // reads back from the first child, as well as under the group title hint.
        val description = item.description
        val extras = description.extras?.let { Bundle(it) } ?: Bundle()
        if (isHighlight) {
            extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
        } else {
            extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
        }
        extras.putString("CUSTOM_METADATA_KIND_OF_CONTENT", kindOfContent)
        extras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", kindOfContent)
        val styledDescription = MediaDescriptionCompat.Builder()
            .setMediaId(description.mediaId)
            .setTitle(description.title)
            .setSubtitle(description.subtitle)
            .setDescription(description.description)
            .setIconUri(description.iconUri)
            .setExtras(extras)
            .build()
        return MediaItem(styledDescription, item.flags)
    }

    /**
     * Makes items the playable list and pushes them into the binder's config. Callers pass a
     * non-empty list, because items[0] is read in the first log line.
     */
    private fun setMediaConfig(items: List<MediaMetadataCompat>) {
        // currentBrowseList changes even when the config update below is skipped or deferred.
        currentBrowseList = items
        Log.w(TAG, "AUTO setMediaConfig → currentBrowselistItems is ${items[0].getString(MediaMetadataCompat.METADATA_KEY_TITLE)} ${items[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).parseUri()}")
        val currentUrl = audioServiceConfig?.stationList?.firstOrNull()
            ?.let { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).parseUri() }?.toString()
        val incomingUrl = items.firstOrNull()
            ?.let { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).parseUri() }?.toString()

        // If the first stream URL equals the one already configured, nothing is reapplied. A
        // missing URL on either side never skips.
        if (currentUrl != null && incomingUrl != null && currentUrl == incomingUrl) {
            Log.i(TAG, "AUTO setMediaConfig → skip (same stream URL: $incomingUrl)")
            return
        }

        Log.w(TAG, "AUTO setMediaConfig → currentBrowselistItems is ${currentBrowseList[0].getString(MediaMetadataCompat.METADATA_KEY_TITLE)} ${currentBrowseList[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).parseUri()}")
        val binder = audioServiceBinder
        // With no binder yet, the list waits in pendingPlaylist for startAudioConfig.
        if (binder == null) {
            Log.w(TAG, "AUTO setMediaConfig → binder NULL, guardando playlist pendiente")
            pendingPlaylist = items
            return
        }
        val config = binder.audioServiceConfig
        // If the binder has no config, the list waits and the service's own config, if there is
        // one, is given to the binder.
        if (config == null) {
            Log.w(TAG, "AUTO setMediaConfig → binder.audioServiceConfig NULL, guardando playlist pendiente")
            pendingPlaylist = items
            audioServiceConfig?.let {
                Log.i(TAG, "AUTO setMediaConfig → aplicando globalConfig existente al binder")
                try {
                    binder.setAudioConfig(it)
                } catch (e: Exception) {
                    Log.e(TAG, "AUTO setMediaConfig: fallo al aplicar globalConfig: ${e.message}")
                }
            }
            return
        }

        Log.v(TAG, "AUTO setMediaConfig apply config")
        config.mediaSessionConnector = config.mediaSessionConnector
        config.stationList = items
        // updateAudioConfigMediaData fills the service config with the connector and with
        // currentBrowseList, which equals items here, and hands it to the binder. The binder's own
        // config is then applied below, last.
        audioServiceConfig?.let {
            Log.v(TAG, "AUTO setMediaConfig updateAudioConfigMediaData")
            updateAudioConfigMediaData(audioServiceConfig = it)
        }
        Log.v(TAG, "AUTO setMediaConfig with mAudioServiceBinder = $binder")
        Log.v(TAG, "AUTO setMediaConfig with config = $config")
        try {
            binder.setAudioConfig(config)
        } catch (e: Exception) {
            Log.e(TAG, "AUTO setMediaConfig -> binder.setAudioConfig fallo", e)
        }
        pendingPlaylist = null
    }

    /**
     * Enters the foreground with the binder's notification or a default one, typed as media
     * playback from API 29; a failure is only logged.
     */
    private fun startForegroundSafely() {
        try {
            val notification = audioServiceBinder?.notification ?: createDefaultNotification()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(this, 3425, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                startForeground(3425, notification)
            }
        } catch (e: Exception) {
            Log.d(TAG, "Couldn't start service in foreground mode.")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            val name = "Notificación del reproductor"
            val importance = NotificationManagerCompat.IMPORTANCE_LOW
            val channel = NotificationChannel("ReproductorChannelV3", name, importance)

            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.createNotificationChannel(channel)
        }
        // Clears the pending-start flag; a close recorded meanwhile by closeService now stops the
        // service.
        synchronized(launcher) {
            launcher.started = false
            if (launcher.bound) {
                launcher.bound = false
                stopSelf()
            }
        }
    }

    private fun stopAndCloseAudioService() {
        // Without a binder nothing is released, including the locks.
        audioServiceBinder?.let {
            Log.d(TAG, "$TAG stopAndCloseAudio")
            releaseWakeLock()
            unregisterWifiCallback()
            releaseWifiLock()
            it.stopAndCloseAudio()
        }
    }

    /**
     * Needs mediaSessionConnector to be initialized: it is read in the log line and attached to
     * the config, with currentBrowseList as the stations. The connector then reports an idle
     * player as a stopped session.
     */
    fun updateAudioConfigMediaData(audioServiceConfig: AudioServiceConfig) {
        val debug = "AUTO updateAudioConfigMediaData with mAudioServiceBinder = $audioServiceBinder and mediaSessionConnector $mediaSessionConnector"
        Log.v(TAG, debug)
        audioServiceConfig.mediaSessionConnector = mediaSessionConnector
        audioServiceConfig.stationList = currentBrowseList
        audioServiceBinder?.setAudioConfig(audioServiceConfig)
        mediaSessionConnector.setMapStateIdleToSessionStateStopped(true)
    }

    /**
     * The custom actions receiver is created once per binder from the play state at that moment;
     * the notification manager is rebuilt for every config passed in.
     */
    private fun updateCustomActions(audioServiceConfig: AudioServiceConfig) {
        audioServiceBinder?.let {
            val service = it.audioService
            if (it.customActionsReceiver == null) {
                it.customActionsReceiver = CustomActionsReceiver(service, true, it.isPlaying())
            }
            it.notificationManager = NotificationUtils.createNotificationManager(it.customActionsReceiver, service, audioServiceConfig, it, this)
        }
    }

    /**
     * Rebuilds the media source and fills the tree's fixed nodes from the stored lists, and does
     * nothing until the tree exists. Each filled node is made available and reloaded after the
     * delay.
     */
    private fun refreshBrowseTree() {
        if (!::browseTree.isInitialized) return
        // Each item's whole metadata bundle is copied into its description extras, so keys kept
        // only in the metadata can also be read from the description; items without extras are
        // skipped.
        for (media in currentBrowseList) {
            media.description.extras?.putAll(Bundle(media.bundle))
        }
        mediaSource = SimpleMusicSource(currentBrowseList)

        browseTree.indexByAlbum()

        // The live node is filled, and its list applied, only while no stations switch is pending;
        // with previousBrowseList non-empty, the stations block below reapplies that saved list
        // instead.
        if (currentBrowseList.isNotEmpty() && previousBrowseList.isEmpty()) {
            Log.i(TAG, "added ROOT children portada ${currentBrowseList.size}")
            browseTree.putChildren(browseTree.configProvider.directosId, currentBrowseList)
            notifyChildrenChangedDelayed(browseTree.configProvider.directosId)
            browseTree.setAvailable(browseTree.configProvider.directosId, true)
            setMediaConfig(currentBrowseList)
        }

        // The à la carte node is refilled on every refresh while its list is non-empty.
        if (alaCarteList.isNotEmpty()) {
            Log.i(TAG, "added ROOT children alacarta ${alaCarteList.size}")
            browseTree.putChildren(browseTree.configProvider.alaCarteId, alaCarteList)
            notifyChildrenChangedDelayed(browseTree.configProvider.alaCarteId)
            browseTree.setAvailable(browseTree.configProvider.alaCarteId, true)
        }

        //configurar streaming de primera
        if (stationList.isNotEmpty() && previousBrowseList.isNotEmpty()) {
            // Runs once per stations broadcast: the list saved before the stations arrived is
            // applied and then cleared, so the next refresh can fill the live node again.
            Log.i(TAG, "added ROOT children emisoras ${stationList.size}")
            browseTree.putChildren(browseTree.configProvider.emisorasId, stationList)
            notifyChildrenChangedDelayed(browseTree.configProvider.emisorasId)
            browseTree.setAvailable(browseTree.configProvider.emisorasId, true)
            setMediaConfig(previousBrowseList)
            previousBrowseList = emptyList()
        }

        // The favourites node is refilled on every refresh while its list is non-empty.
        if (miradioList.isNotEmpty()) {
            Log.i(TAG, "added ROOT children miradio ${miradioList.size}")
            browseTree.putChildren(browseTree.configProvider.miradioId, miradioList)
            notifyChildrenChangedDelayed(browseTree.configProvider.miradioId)
            browseTree.setAvailable(browseTree.configProvider.miradioId, true)
        }

        // The playlist update is launched on the main scope after the nodes are refilled; this
        // method does not wait for it.
        serviceScope.launch(block = updatedCurrentPlaylistFlow(this@AudioService))

        // The removals run on every refresh because the list is kept, and the root is reloaded
        // after them.
        if (::nodesToBeRemovedList.isInitialized) {
            Log.d(TAG, "onReceive NOT_ALLOWED_ROOTS maybe some nodes to remove")
            for (nodesToBeRemoved in nodesToBeRemovedList) {
                Log.d(TAG, "onReceive NOT_ALLOWED_ROOTS remove $nodesToBeRemoved")
                browseTree.removeChild(nodesToBeRemoved)
                notifyChildrenChangedDelayed(nodesToBeRemoved)
            }
            notifyChildrenChangedDelayed(getRootMediaId())
        }
    }

    /**
     * Errors from unregistering are logged and ignored; wifiCallback keeps its old value
     * afterwards.
     */
    private fun unregisterWifiCallback() {
        try {
            wifiCallback?.let {
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE).apply {
                    val cm = this as ConnectivityManager
                    cm.unregisterNetworkCallback(it)
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "Network callback not registered(lower API) or already unregistered")
        }
    }

    /**
     * Only a held lock is released; a lock whose 30-second timeout has passed is no longer held.
     */
    private fun releaseWakeLock() {
        try {
            if (wakeLock != null) {
                if (wakeLock!!.isHeld) {
                    wakeLock?.release()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Cannot release Wakelock")
        }
    }

    /**
     * Internal because the network callback's onLost also calls it.
     */
    internal fun releaseWifiLock() {
        Log.d(TAG, "Wifi disconnected - clear WifiLock")
        try {
            if (wifiLock != null) {
                if (wifiLock!!.isHeld) {
                    wifiLock?.release()
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, e.message ?: "Cannot release Wifilock")
        }
    }

    /**
     * default notification for foreground start, with or without audio service configuration
     */
    private fun createDefaultNotification(): Notification {
        // With a config, the notification uses its icon, title and subtitle; without one, it uses
        // a fixed icon resource and the app name. Both are low priority, ongoing and alert once,
        // on channel "ReproductorChannelV3".
        var notification: Notification? = audioServiceConfig?.let { nonNullConfig ->
            val channelId = "ReproductorChannelV3"
            val builder = NotificationCompat.Builder(this, channelId)
            builder.apply {
                setChannelId(channelId)
                setSmallIcon(nonNullConfig.icon)
                setContentTitle(nonNullConfig.title)
                setContentText(nonNullConfig.subtitle)
                priority = NotificationCompat.PRIORITY_LOW
                setOnlyAlertOnce(true)
                setBadgeIconType(0)
                setOngoing(true)
            }
            builder.build()
        }

        if (notification == null) {
            val channelId = "ReproductorChannelV3"
            val builder = NotificationCompat.Builder(this, channelId)
            builder.apply {
                setChannelId(channelId)
                setSmallIcon(2131231464)
                setContentTitle(getString(com.oblazo.android.R.string.app_name))
                priority = NotificationCompat.PRIORITY_LOW
                setOnlyAlertOnce(true)
                setBadgeIconType(0)
                setOngoing(true)
            }

            notification = builder.build()
        }

        return notification
    }
    /**
     * The checks run in order: an ad wins, no view means STOPPED, then playing, then paused. Any
     * other state, and no binder at all, is CLOSED.
     */
    internal fun getPlayingStatus(): String {
        audioServiceBinder?.let {
            return when {
                it.isPlayingAd() -> AudioBroadcastConstants.NEW_STATE_PLAYING_AD
                it.videoView == null -> AudioBroadcastConstants.NEW_STATE_STOPPED
                it.isPlaying() -> AudioBroadcastConstants.NEW_STATE_PLAYING
                else -> {
                    val videoView = it.videoView
                    if (videoView != null && videoView.isPaused)
                        AudioBroadcastConstants.NEW_STATE_PAUSED
                    else
                        AudioBroadcastConstants.NEW_STATE_CLOSED
                }
            }
        }
        return AudioBroadcastConstants.NEW_STATE_CLOSED
    }


    /**
     * Before a tree exists, the id is built from the last package segment, so "com.example.radio"
     * gives "/radio/". Afterwards it is the config provider's browsable root, so the root id can
     * change once the tree is created.
     */
    private fun getRootMediaId(): String {
        return if (!::browseTree.isInitialized)
            "/${packageName.substringAfterLast('.').trim()}/"
        else
            browseTree.configProvider.browsableRoot
    }

    /**
     * Envía un broadcast para que la app principal sepa si está en modo Android Auto.
     */
    /** Tells the app whether Android Auto is connected. */
    internal fun notifyAppAutoState(connected: Boolean) {
        sendAndroidAutoInitBroadcast(connected)
    }

    /**
     * Sent in-process through LocalBroadcastManager on packageName + "_ACTION_INIT_ANDROID_AUTO",
     * with 1 for connected and 0 otherwise.
     */
    private fun sendAndroidAutoInitBroadcast(connected: Boolean) {
        val intent = Intent(packageName + "_ACTION_INIT_ANDROID_AUTO").apply {
            putExtra("ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED", if (connected) 1 else 0)
        }
        Log.i(TAG, "AUTONEW → Enviando broadcast de conexión Android Auto: $connected with ${packageName}_ACTION_INIT_ANDROID_AUTO")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * Posted to the main looper half a second later. Each call posts its own notification, so
     * several calls for one parent reload it several times.
     */
    private fun notifyChildrenChangedDelayed(parentId: String) {
        Handler(Looper.getMainLooper()).postDelayed({
            notifyChildrenChanged(parentId)
        }, 500)
    }

    /**
     * Play the video from the desired position in milliseconds and raises the necessary event listeners
     *
     * @param desiredPositionInMilisSeconds The desired position to seek
     */
    private fun seekToPosition(desiredPositionInMilisSeconds: Long) {
        // Playback starts first, so the seek applies to the started player; analytics are notified
        // even without a binder.
        audioServiceBinder?.let {
            it.seekPosition = desiredPositionInMilisSeconds
            Log.v(TAG, "desiredPositionInMilisSeconds $desiredPositionInMilisSeconds")
            playAudio()
            it.videoView?.seekTo(it.seekPosition, true)
            broadcastStatus()
        }
        Analytics.notifyUxActive()
    }

    /**
     * hasChanged is true when the stored config has the same videoId. Example: with stored A,
     * incoming A and androidAutoState 0, the stored config is cleared and nothing else happens, so
     * a second start with A goes through. With a car connected, it carries on.
     */
    private fun startAudioConfig(audioServiceConfig: AudioServiceConfig) {
        val mediaId = audioServiceConfig.mediaItem.videoId
        Log.i(TAG, "AUTO onActionStart → asegurando AudioServiceConfig y binder")
        val hasChanged = this@AudioService.audioServiceConfig?.mediaItem?.videoId == mediaId
        if (hasChanged) {
            Log.i(TAG, "AUTO onActionStart → avoid!! same $mediaId")
            this@AudioService.audioServiceConfig = null
            if (androidAutoState == 0) return
        }
        this@AudioService.audioServiceConfig = audioServiceConfig

        // With a car connected, the config carries this service's preparer, and at the end it is
        // refreshed with the connector and the browse list.
        if (androidAutoState == 1) {
            audioServiceConfig.playbackPreparer = playbackPreparer
        }
        saveConfig()
        updateCustomActions(audioServiceConfig)
        audioServiceBinder?.let {
            try {
                it.setAudioConfig(audioServiceConfig)
            } catch (e: Exception) {
                Log.e(TAG, "AUTO onActionStart: setAudioConfig fallo: ${e.message}")
            }
        }
        // A playlist that setMediaConfig had to defer is applied now that the binder has a config.
        pendingPlaylist?.let { pending ->
            Log.i(TAG, "AUTO onActionStart → hay playlist pendiente, aplicando")
            setMediaConfig(pending)
            pendingPlaylist = null
        }
        if (androidAutoState == 1) {
            updateAudioConfigMediaData(audioServiceConfig)
        }
        Analytics.notifyUxActive()
    }

    /**
     * Stops the view, removes pending progress updates, abandons audio focus, deactivates the
     * session and updates the notification; status and analytics are sent even without a view.
     */
    private fun stopAudio() {
        audioServiceBinder?.let {
            Log.d(TAG, "$TAG stopAudio")
            it.videoView?.let { videoView ->
                videoView.stopVideo()
                it.progressUpdateRunnable?.let { runnable -> it.handler?.removeCallbacks(runnable) }
                it.audioFocusManager?.abandonFocus()
                it.mediaSession?.isActive = false
                it.updateNotificationUI(false)
            }
        }
        broadcastStatus() // Enviar el estado al broadcast
        Analytics.notifyUxInactive()
    }
    /**
     * restoreConfig throws NullPointerException or ClassCastException when the saved config is
     * missing, unreadable or of another type. The saved entry is then cleared, the service stops,
     * and START_NOT_STICKY keeps it from being restarted.
     */
    private fun handleRestart(): Int {
        Log.i(TAG, "onStartCommand - service restart!")
        try {
            restoreConfig()
            return Service.START_STICKY
        } catch (e: ClassCastException) {
            Log.i(TAG, "onStartCommand - ClassCastException - service stopSelf!")
            clearSavedConfig()
            stopServiceSafely()
        } catch (e: NullPointerException) {
            Log.i(TAG, "onStartCommand - NullPointerException - service stopSelf!")
            clearSavedConfig()
            stopServiceSafely()
        }
        return Service.START_NOT_STICKY
    }

    /**
     * Audio starts only when not already playing, so repeated play requests do not restart the
     * stream.
     */
    private fun playAudio() {
        audioServiceBinder?.let {
            Log.d(TAG, "$TAG playAudio :: ${it.isPlaying()}")
            if (!it.isPlaying()) {
                it.startAudio()
            }
        }
    }

    /**
     * apply() writes the removal asynchronously.
     */
    private fun clearSavedConfig() {
        getSharedPreferences("player_shared_preferences", Context.MODE_PRIVATE).edit().remove("SERVICE_CONFIG_PREFERENCES_KEY").apply()
    }

    /**
     * Stops audio and locks, releases the binder and leaves the foreground with the same API 33
     * split as onStartCommand before stopping.
     */
    private fun stopServiceSafely() {
        stopAndCloseAudioService()
        audioServiceBinder?.release()
        audioServiceBinder = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            stopForeground(true)
        } else {
            stopForeground(STOP_FOREGROUND_DETACH)
        }
        stopSelf()
    }


    /**
     * Restores the current service state
     */
    private fun restoreConfig() {
        // A missing entry throws from requireNonNull. A read error leaves restoredConfig null, so
        // the cast throws; both reach handleRestart. A restored config goes back through
        // startService as ACTION_START.
        val preferences = getSharedPreferences("player_shared_preferences", Context.MODE_PRIVATE)
        var restoredConfig: Any? = null

        try {
            val serializedConfig = preferences.getString("SERVICE_CONFIG_PREFERENCES_KEY", null)
            Objects.requireNonNull(serializedConfig)
            restoredConfig = PreferencesUtil.deserialize(serializedConfig)
        } catch (e: IOException) {
            Log.i("PreferencesUtil", e.message)
        } catch (e: ClassNotFoundException) {
            Log.i("PreferencesUtil", e.message)
        }

        startService(this, restoredConfig as AudioServiceConfig)
    }

    /**
     * Saves the current service state
     */
    private fun saveConfig() {
        // Serialization errors are only logged, so a failed save leaves the previous entry in
        // place.
        val serviceConfig = audioServiceConfig
        val preferences = getSharedPreferences("player_shared_preferences", Context.MODE_PRIVATE)

        try {
            preferences.edit()
                .putString(
                    "SERVICE_CONFIG_PREFERENCES_KEY",
                    PreferencesUtil.serialize(serviceConfig)
                )
                .apply()
        } catch (e: IOException) {
            Log.i("PreferencesUtil", e.message)
        } catch (e: NullPointerException) {
            Log.i("PreferencesUtil", e.message)
        }
    }
    /**
     * The constructor's action is replaced by ACTION_NEW_PLAYING_STATE. The status comes from
     * getPlayingStatus, so it reads CLOSED once the binder is gone.
     */
    private fun broadcastStatus() {
        val intent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO)
        intent.action = AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE
        intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", getPlayingStatus())
        sendBroadcast(intent) // Enviar el Intent al BroadcastReceiver
    }

    /** The parent last added to the browse tree from the app (androidx.work.impl.b_2 case 9 reads it). */
    internal val lastAddedToBrowse: String get() = lastMediaParent

    /** Tells the connected browsers that parentId's children changed, after the usual delay. */
    internal fun p(parentId: String) = notifyChildrenChangedDelayed(parentId)

    /** The browsable root's media id. */
    internal fun n(): String = getRootMediaId()
}
