/*
 * Packs many unrelated one-argument callbacks into a single function type: each instance stores an
 * integer kind and two captured values, and invoke casts those values and its argument to the
 * types that kind's branch expects. The branches update RecyclerView adapters, presenters,
 * LiveData, ad views, audio playback, Android Auto station lists and page metrics. Some branches
 * build more instances of this class, or of DispatchRunnable and ResultMapper, so one kind hands
 * work on to another. Kind 14 wraps kind 13, and kind 5 calls a fallback instance it holds in
 * fieldB. All state sits in fieldA, fieldB and the objects they point to; the class keeps none of
 * its own.
 */
package app.lifecycle.dispose

import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import app.rx.ResultMapper
import app.tasks.DispatchRunnable
import com.adobe.marketing.mobile.MobileCore
import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.data.extension.logException
import com.dorroria.ondaceroradio.data.repository.LiveRepositoryImpl
import com.dorroria.ondaceroradio.databinding.DialogContactDetailBinding
import com.dorroria.ondaceroradio.databinding.FragmentAudioCarPlayerBinding
import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.ondaceroradio.databinding.FragmentLiveFullPlayerBinding
import com.dorroria.ondaceroradio.databinding.FragmentProgramFullProgramsBinding
import com.dorroria.ondaceroradio.databinding.ItemBroadcastEventBinding
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayed
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroLaunchMetadata
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationActionFunction
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailDialog
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.adapter.ContactAdapter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.home.HomeFragment
import com.dorroria.ondaceroradio.ui.main.home.adapter.HomeNewsAdapter
import com.dorroria.ondaceroradio.ui.main.news.NewsPresenterImpl
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionFragment
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionPresenterImpl
import com.dorroria.ondaceroradio.ui.main.news.newssection.adapter.NewsAdsAdapter
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandPresenterImpl
import com.dorroria.ondaceroradio.ui.player.audio.AudioCarPlayerFragment
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsFragment
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosFragment
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.adapter.ProgramNotedAudiosAdapter
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayAdapter
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCaseImpl
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.EventVO
import com.dorroria.shared.entity.NewsMenuTypeEnum
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.SettingsVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.utils.Event
import com.devbrackets.android.exomedia.service.common.MusicServiceConnection
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Several callbacks merged into one class; [kind] selects the one that runs.
 */
class DispatchLambda(
    val kind: Int,
    val fieldA: Any?,
    val fieldB: Any?
) : (Any?) -> Any? {

    /**
     * Builds the schedule-row image callback with kind 29; no branch names 29, so the else branch
     * handles it, with the holder as fieldA and the event as fieldB.
     */
    constructor(
        holder: ScheduleDayAdapter.BroadcastEventViewHolder,
        broadcastEvent: EventVO,
        binding: ItemBroadcastEventBinding
    ) : this(29, holder, broadcastEvent)

    /**
     * Every branch casts fieldA, fieldB and p1 without checks, so an instance built with values of
     * the wrong type for its kind fails with ClassCastException only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Most branches return Unit; kinds 2, 3, 13, 14, 18, 19 and 20 return a value, such as a
        // list, an Rx stream or the updated object, so those kinds are meant to be used as mapping
        // or fallback functions whose result the caller consumes.
        return when (kind) {
            28 -> this.run {
                val holder = fieldA as ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder
                val audio = fieldB as BaseAudioVO
                // Starts playback by id before marking the item as selected, so the selection
                // callback sees the audio that was just requested.
                holder.onPlayClick.invoke(audio.audioId)
                holder.setSelectedItem.invoke(audio)
                Unit
            }
            27 -> this.run {
                val holder = fieldA as ProgramNotedAudiosAdapter
                val audioIds = fieldB as Pair<String, String>?
                val isEmpty = p1 as Boolean
                // When p1 is false, fieldB must be non-null or the !! throws; a true p1 resets the
                // status to a pair of empty strings, whatever fieldB holds.
                holder.selectedAudioStatus = if (isEmpty) Pair("", "") else audioIds!!
                val baseAudioVOS = holder.items.filterIsInstance(BaseAudioVO::class.java)
                // If an item in the adapter matches the first id of the captured pair, only a
                // refresh is needed; otherwise every audio row has isLoading cleared first, so no
                // spinner stays on an item that is no longer selected.
                baseAudioVOS.firstOrNull { audioIds != null && audioIds.first == it.audioId }?.let {
                    holder.notifyDataSetChanged()
                } ?: run {
                    // map is used only for its side effect on each item; the resulting list of
                    // Unit is discarded.
                    baseAudioVOS.map {
                        it.isLoading = false
                    }
                    holder.notifyDataSetChanged()
                }
                Unit
            }
            26 -> this.run {
                val fragment = fieldA as ProgramNotedAudiosFragment
                val audioIds = fieldB as Pair<String, String>
                p1 as Pair<List<SelectedAudioSourceEnum>, String>
                // The name isEmpty is misleading: it is true when the selection sources include
                // PROGRAM_DETAIL, and only then is the presenter told which audio is selected;
                // other sources leave the selection unchanged.
                val isEmpty = p1.first.contains(SelectedAudioSourceEnum.PROGRAM_DETAIL)
                if (isEmpty) {
                    fragment.presenter.setSelectedAudio(p1.second, audioIds.first)
                }
                Unit
            }
            25 -> this.run {
                val binding = fieldA as FragmentProgramFullProgramsBinding
                val fragment = fieldB as FullProgramsFragment
                // Posting to the RecyclerView defers the kind-17 runnable until the view's message
                // queue runs it, after the current layout work.
                binding.rvPrograms.post(DispatchRunnable(17, fragment, binding))
                Unit
            }
            24 -> this.run {
                val fragment = fieldA as LiveFullPlayerFragment
                val binding = fieldB as FragmentLiveFullPlayerBinding
                ((p1 as Event<*>).getContentIfNotHandled() as ProgramVO?)?.apply {
                    // The event content is taken only once through getContentIfNotHandled, so a
                    // repeated delivery of the same Event returns null and does not toggle the
                    // favorite again.
                    fragment.favoritesPresenter.toggleProgramFavorite(
                        this,
                        SelectStationActionFunction(fragment, 3, binding, this) as (Boolean) -> Unit
                    )
                }
                Unit
            }
            23 -> this.run {
                val fragment = fieldA as BottomPlayerFragment
                val contentUrl = fieldB as String
                val context = p1 as Context
                // While the bottom sheet is expanded, no ad is requested and the current banner
                // stays as it is.
                if (fragment.sheetExpanded) return@run Unit
                Timber.i("contentUrl para adRequest: $contentUrl")
                // With no binding, for example after the view has been destroyed, the whole ad
                // rebuild is skipped.
                fragment.binding?.apply {
                    val adsContainer = adMobContainer
                    // The player is released and the container emptied before the new banner is
                    // added, so at most one ad view sits in the container at a time.
                    fragment.releasePlayer()
                    adsContainer.removeAllViews()
                    //Creamos un nuevo AdView
                    val adView = AdManagerAdView(context).apply {
                        setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.FLUID)
                        adUnitId = "/00000000/example_app$contentUrl"
                        // A generated id keeps the new view's id distinct from the other views in
                        // the layout.
                        id = View.generateViewId()
                        setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                2131099855
                            )
                        )
                    }
                    // The fragment keeps a reference to the new banner so later calls can reach
                    // the current ad.
                    fragment.adView = adView
                    //Lo incrustamos dentro del contenedor
                    adsContainer.addView(adView)

                    // The runnable is posted on the ad view only after it has been attached, so it
                    // runs on the UI thread once the view is in the container; it receives the
                    // fragment, the content URL and the container.
                    fragment.adView?.post(androidx.work.impl.b_2(fragment, 5, contentUrl, adsContainer))
                }
                Unit
            }
            22 -> this.run {
                val binding = fieldA as FragmentAudioFullPlayerBinding
                val fragment = fieldB as AudioFullPlayerFragment
                with (binding) {
                    // Rewind stays disabled until the delayed kind-15 runnable runs.
                    bRewind.isEnabled = false

                    fragment.mainHandler.apply {
                        /**
                         * Removes all runnables that will be executed next
                         */
                        removeCallbacksAndMessages(null)
                        // Clearing the handler first means repeated invocations keep only the
                        // latest runnable, which runs 500 ms after the last call.
                        postDelayed(DispatchRunnable(15, fragment, binding), 500L)
                    }
                }
                Unit
            }
            21 -> this.run {
                val binding = fieldA as FragmentAudioCarPlayerBinding
                val fragment = fieldB as AudioCarPlayerFragment
                with (binding) {
                    // The play button is disabled and shown as not playing before the decision
                    // below; the outcome of the playback call is expected to update it later.
                    bPlay.isEnabled = false
                    bPlay.setPlaying(false)

                    // A context that is not this base activity counts as offline, so only the
                    // needsConnection check can allow playback then.
                    val activity = fragment.context as? OndaCeroBaseActivity
                    // play when online or when the source needs no connection
                    if (activity != null && activity.isConnected()
                        || !fragment.audioServiceManager.needsConnection()
                    ) {
                        // An unprepared service shows the connection error with a retry action
                        // instead of calling play; a playing audio pauses.
                        if (fragment.audioServiceManager.isPlaying()) {
                            // Pause goes through the companion-style static call with the manager
                            // and the activity; play below uses the instance method.
                            AudioServiceManager.pause(fragment.audioServiceManager, fragment.activity)
                        } else if (fragment.audioServiceManager.isPrepared()) {
                            fragment.audioServiceManager.play(fragment.activity)
                        } else {
                            // The retry action invokes a lifecycle helper built with the fragment
                            // and 14; the second argument is passed as null.
                            fragment.activity?.showConnectionErrorDelayedWithAction(
                                { androidx.lifecycle.c(fragment, 14).invoke() },
                                null
                            )
                        }
                    } else {
                        // Offline with a source that needs a connection: only the delayed error is
                        // shown, with no retry action.
                        fragment.activity?.showConnectionErrorDelayed(null)
                    }
                }
                Unit
            }
            // Maps station properties to view objects that carry the station name.
            20 -> this.run {
                val station = fieldA as StationBO
                val presenter = fieldB as OnDemandPresenterImpl
                p1 as List<PropertyBO>

                val list = ArrayList<PropertyVO>()
                // The station id "no informado" yields an empty list; any other id maps every
                // property in p1 order, for example three PropertyBO give three PropertyVO.
                if (station.stationId != "no informado") p1.map { property: PropertyBO ->
                    list.add(presenter.propertyMapper.map(property, station.name))
                }
                // A new ArrayList is returned on each call, so callers never share a list between
                // calls.
                return@run list
            }
            // Stores the station on the presenter before the request, so later handlers such as
            // kind 17 read the same station.
            19 -> this.run {
                val presenter = fieldA as NewsSectionPresenterImpl
                val streamType = fieldB as String
                val pair = p1 as StationBO
                presenter.selectedStation = pair
                presenter.run {
                    // The request key is the stream type followed directly by the station id, with
                    // no separator: stream type "a" and station id "7" give "a7". The branch
                    // returns whatever execute returns.
                    getNewsBlocksUseCase.execute(streamType + pair.stationId)
                }
            }
            // apply returns the same NewsVO after its audioList is replaced, so this kind works as
            // a map step that fills one news item's audios.
            18 -> this.run {
                val newsVO = fieldA as NewsVO
                val presenter = fieldB as NewsSectionPresenterImpl
                newsVO.apply {
                    p1 as PaginatedListBaseAudioBO
                    audioList = presenter.run {
                        paginatedListBaseAudioMapper.map(p1)
                    }
                }
            }
            // Error path for a news request: the throwable is logged, then audioLiveData is set to
            // true.
            17 -> this.run {
                val presenter = fieldA as NewsSectionPresenterImpl
                val menuTypeEnum = fieldB as NewsMenuTypeEnum?
                with(presenter) {
                    logException(p1 as Throwable)
                    audioLiveData.value = true
                    // Only the local news list is rebuilt on error; other menu types just log and
                    // publish the flag.
                    if (NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST == menuTypeEnum) {
                        // The section id uses the slug of the selected station name, while the
                        // section name keeps the raw name, for example "Noticias " plus the name.
                        sectionId = "/noticias/" +
                            selectedStation?.name?.let { LaunchMgr.toSlug(it) }
                        sectionName = "Noticias " + selectedStation?.name
                        // Calls refreshNews with true then false after the section fields are set,
                        // so the refresh reads the new id and name.
                        refreshNews(true, false)
                    }
                }
                Unit
            }
            16 -> this.run {
                val adapter = fieldA as NewsAdsAdapter
                val audioIds = fieldB as Pair<String, String>?
                val isEmpty = p1 as Boolean
                // Same status rule as kind 27: a true p1 resets to empty strings, and a false p1
                // needs a non-null fieldB. The whole adapter is then redrawn.
                adapter.selectedNewsStatus = if (isEmpty) Pair("", "") else audioIds!!
                adapter.notifyDataSetChanged()
                Unit
            }
            15 -> this.run {
                val fragment = fieldA as NewsSectionFragment
                val newsIds = fieldB as Pair<String, String>
                p1 as Pair<List<SelectedAudioSourceEnum>, String>
                // A selection whose sources include NEWS marks this news audio as selected; any
                // other source clears the selection with empty ids.
                val isEmpty = p1.first.contains(SelectedAudioSourceEnum.NEWS)
                if (isEmpty) {
                    fragment.presenter.setSelectedAudio(p1.second, newsIds.first)
                } else {
                    fragment.presenter.setSelectedAudio("", "")
                }
                Unit
            }
            // Fetches menu items for the property URL and returns the mapped Rx result; the
            // kind-13 instance handed to ResultMapper captures the presenter and the station
            // passed in as p1.
            14 -> this.run {
                val presenter = fieldA as NewsPresenterImpl
                val property = fieldB as PropertyVO
                val station = p1 as StationBO
                presenter.getNewsMenuItemsUseCase.execute(property.url)
                    .map(ResultMapper(18, DispatchLambda(13, presenter, station)))
            }
            // Maps a menu with the station name and copies its menu entries into a new ArrayList
            // of Any?, so callers get a list they can change.
            13 -> this.run {
                val presenter = fieldA as NewsPresenterImpl
                val station = fieldB as StationBO
                val menu = p1 as NewsMenuBaseBO
                val list = ArrayList<Any?>()
                list.addAll(presenter.menuBaseMapper.map(menu, station.name).menu)
                list
            }
            // Forwards the captured bulletin URL to the view holder's click callback and ignores
            // p1.
            12 -> this.run {
                val viewHolder = fieldA as HomeNewsAdapter.LastBulletinItemViewholder
                val url = fieldB as String
                viewHolder.onBulletinClick.invoke(url)
                Unit
            }
            // Same rule as kind 15, applied through the home screen's news section presenter.
            11 -> this.run {
                val homeFragment = fieldA as HomeFragment
                val selectedId = fieldB as String
                p1 as Pair<List<SelectedAudioSourceEnum>, String>
                if (p1.first.contains(SelectedAudioSourceEnum.NEWS)) {
                    homeFragment.newsSectionPresenter.setSelectedAudio(p1.second, selectedId)
                } else {
                    homeFragment.newsSectionPresenter.setSelectedAudio("", "")
                }
                Unit
            }
            // Picks an icon for one header button from the live channel in p1 and the captured
            // header state; STOP and RADIOS use the same pair of images, and null or any other
            // channel changes nothing.
            10 -> this.run {
                val fragment = fieldA as HomeFragment
                val headerStates = fieldB as HomeFragment.HeaderStates
                when (p1 as AudioServiceManager.LiveSignalChannel?) {
                    AudioServiceManager.LiveSignalChannel.FAV -> {
                        // A null headerPlayButton, stopButton or secondaryHeaderButton skips the
                        // update through the safe call.
                        fragment.headerPlayButton?.setImageResource(
                            if (headerStates == HomeFragment.HeaderStates.PLAY) 2131231223 else 2131231404
                        )
                    }
                    AudioServiceManager.LiveSignalChannel.STOP -> {
                        fragment.stopButton?.setImageResource(
                            if (headerStates == HomeFragment.HeaderStates.PLAY) 2131231222 else 2131231221
                        )
                    }
                    AudioServiceManager.LiveSignalChannel.RADIOS -> {
                        fragment.secondaryHeaderButton?.setImageResource(
                            if (headerStates == HomeFragment.HeaderStates.PLAY) 2131231222 else 2131231221
                        )
                    }
                    else -> {}
                }
                Unit
            }
            // Only AUTO_PLAY and WIFI_PLAY publish a value; every other setting is ignored.
            9 -> this.run {
                val signalPresenter = fieldA as SettingsEnum
                val presenter = fieldB as SignalPresenterImpl
                p1 as SettingsVO
                when (signalPresenter) {
                    // Auto play publishes the setting value together with the first current live
                    // item, or null when that list is null or empty.
                    SettingsEnum.AUTO_PLAY -> presenter.autoPlayLiveData.value =
                        Pair(p1.value, presenter.live?.current?.getOrNull(0))
                    SettingsEnum.WIFI_PLAY -> presenter.wifiPlayLiveData.value = p1.value
                    else -> Unit
                }
                Unit
            }
            8 -> this.run {
                val binding = fieldA as DialogContactDetailBinding
                val dialog = fieldB as ContactDetailDialog
                (binding.rvContacts).run {
                    // A new ContactAdapter is installed on each call, replacing the previous one
                    // rather than updating it.
                    adapter = ContactAdapter(p1 as List<Nothing>, dialog.presenter).apply { notifyDataSetChanged() }
                }
                Unit
            }
            7 -> this.run {
                val presenter = fieldA as SelectStationPresenterImpl
                val stationVOS = fieldB as List<StationVO>
                p1 as StationBO
                // Marks only the station whose id matches p1, and only while presenter.isSelected
                // is true; otherwise every station ends up unselected.
                stationVOS.map { vO -> vO.isSelected = (vO.stationId == p1.stationId) && presenter.isSelected }
                // The same list, changed in place, is set on the LiveData, so observers receive
                // the mutated objects.
                presenter.getFilteredStationsLiveData().value = stationVOS
                Unit
            }
            6 -> this.run {
                val mediaBrowser = fieldA as MusicServiceConnection
                val callback = fieldB as MediaBrowserCompat.SubscriptionCallback
                val stations = p1 as List<StationVO>?
                if (stations != null && stations.isNotEmpty()) {
                    // Only a non-null, non-empty list is stored and broadcast; a null or empty
                    // list skips straight to clearAllowedRoots.
                    AndroidAutoManagementFragmentManager.navData.stations = stations
                    Timber.d("AUTO stationsList getStationsList disponible, subscribe lista de emisoras a Root")
                    val homePresenter = AndroidAutoManagementFragmentManager.homePresenter
                    val appContext = AndroidAutoManagementFragmentManager.appContext
                    val browseTreeConfig = AndroidAutoManagementFragmentManager.browseTreeConfig
                    val androidAutoStations = homePresenter.buildProgramList(stations, appContext, browseTreeConfig.emisorasId)
                    // The broadcast carries the built station items as a Parcelable list plus the
                    // app's package name, and is sent before subscribing so the update is already
                    // out when the subscription starts.
                    val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").apply {
                        putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_STATIONS", ArrayList(androidAutoStations as List<android.os.Parcelable>))
                        putExtra("EXTRA_PACKAGE_NAME", AndroidAutoManagementFragmentManager.appContext.packageName)
                    }
                    AndroidAutoManagementFragmentManager.appContext.sendBroadcast(intent)
                    // Subscribes the media browser to the stations node with the captured
                    // callback.
                    mediaBrowser.subscribe(browseTreeConfig.emisorasId, callback)
                }
                // Runs for every list, empty or not, after any broadcast and subscribe.
                AndroidAutoManagementFragmentManager.clearAllowedRoots()
                Unit
            }
            // Error handler: logs the throwable on the object in fieldA, then calls the fallback
            // DispatchLambda in fieldB with null.
            5 -> this.run {
                val audioServiceManager = fieldA as OndaCeroLaunchMgr
                val fail = fieldB as DispatchLambda
                audioServiceManager.logException(p1 as Throwable)
                fail.invoke(null)
                Unit
            }
            // Builds page metadata for the station in p1 and sends a state only when its metrics
            // differ from the last ones sent.
            4 -> this.run {
                val page = fieldA as OndaceroLaunchMetadata.Builder
                val launchMgr = fieldB as OndaCeroLaunchMgr
                val station = p1 as StationVO?
                /**
                 * prevents null station
                 */
                station?.run {
                    // A null station skips everything below, including the pageMetrics update at
                    // the end.
                    page.station = name

                    val androidAuto = page.androidAuto
                    Timber.i("AndroidAuto builder withAndroidAuto $androidAuto")
                    // The androidAuto value is read, logged and written back unchanged.
                    page.androidAuto = androidAuto

                    val launchMetadata = OndaceroLaunchMetadata(page)

                    // A blank or null page name sends nothing, but pageMetrics is still copied
                    // below.
                    if (!launchMetadata.pageName.isNullOrBlank()) {
                        // track action if new metrics are different than actually tracked
                        val newMetrics = launchMetadata.pageMetrics
                        val currentMetrics = LaunchMgr.evars

                        // act starts true, so when either map is null the state is always tracked.
                        var act = true
                        // Only the smaller map's entries are checked against the larger one: new
                        // {a=1} against stored {a=1, b=2} finds no difference and sends nothing,
                        // while {a=1} against {a=2} sends.
                        if (newMetrics != null && currentMetrics != null) {
                            // get smaller map and bigger map of entries
                            val pairs = if (newMetrics.size <= currentMetrics.size) Pair(newMetrics, currentMetrics) else {
                                Pair(currentMetrics, newMetrics)
                            }

                            // compare metrics from smaller map with bigger map regardless the order of entries
                            act = false
                            for ((key, value) in pairs.first.entries) {
                                if (pairs.second[key] != value) {
                                    act = true
                                    break
                                }
                            }
                        }

                        // When act is true, trackState is sent under the resolved level name and a
                        // copy of the new metrics is stored, so later changes to the map do not
                        // alter the stored version.
                        if (act) {
                            val levelName = launchMetadata.resolveLevelName()
                            MobileCore.trackState(levelName, newMetrics)

                            // persist in order to compare to next one
                            LaunchMgr.evars = HashMap(newMetrics!!)
                        }
                    }

                    // The manager takes the builder's metrics on every non-null station, whether
                    // or not a state was sent.
                    launchMgr.pageMetrics = page.pageMetrics
                }
                Unit
            }
            // Error fallback: logs the throwable and returns the local-file live stream,
            // subscribed on the io scheduler, for the caller to switch to.
            3 -> this.run {
                val isFileSave = fieldA as LiveRepositoryImpl
                val localFileName = fieldB as String
                val error = p1 as Throwable
                with(isFileSave) {
                    logError(error)

                    liveDataSource.getLive(localFileName)
                        .subscribeOn(Schedulers.io())
                }
            }
            // Stored progress is capped near 1000 entries: with fewer than 1000 the new progress
            // is mapped to a DTO and saved directly.
            2 -> this.run {
                val audioProgressUseCase = fieldA as SaveAudioProgressUseCaseImpl
                val audioProgressRepository = audioProgressUseCase.audioProgressRepository
                val audioProgress = fieldB as AudioProgressBO
                p1 as List<AudioProgressDTO>
                when {
                    p1.size < 1000 -> audioProgressRepository.saveAudioProgress(audioProgress.run { audioProgressUseCase.audioProgressMapper.toAudioProgressDTO(this) })
                    else -> {
                        // remove the oldest progress before saving the new one
                        p1.minByOrNull { it.dateMillis }?.let {
                            // With 1000 or more, the entry with the smallest dateMillis is deleted
                            // first, and then saving runs again through the use case, chained with
                            // andThen so it starts only after the delete completes.
                            audioProgressRepository.delete(it).andThen(audioProgressUseCase.saveAudioProgress(audioProgress))
                        }
                    }
                }
            }
            // Copies p1 into the MediatorLiveData only when it differs, and always on the first
            // call while the BooleanRef is still true.
            1 -> this.run {
                val currentValueState = fieldA as MediatorLiveData<Any?>
                val initialbooleanState = fieldB as Ref.BooleanRef
                val currentValueThreadSafe = currentValueState.value
                /**
                 * Updates on the first emission or whenever the value differs from the current one
                 */
                if (initialbooleanState.element ||
                    (currentValueThreadSafe == null && p1 != null) ||
                    (currentValueThreadSafe != null && currentValueThreadSafe != p1)) {
                    // Clearing the flag means later calls update only when the value changes:
                    // after null has been set, another null is ignored, but a non-null value is
                    // accepted.
                    initialbooleanState.element = false
                    // Setting value directly means this must run on the main thread.
                    currentValueState.value = p1
                }
                Unit
            }
            // kotlinx-coroutines' own HandlerContext cancel lambda: the class is internal and its
            // handler private.
            0 -> Unit
            else -> this.run {
                // Loads the event image into the given ImageView through the holder's glide
                // instance.
                val holder = fieldA as ScheduleDayAdapter.BroadcastEventViewHolder
                val broadcastEvent = fieldB as EventVO
                val imageView = p1 as ImageView
                with(holder) {
                    // rawImage wins over image; its URL gets the square 150 crop appended, and a
                    // missing image or URL yields null.
                    var model: Any? = (broadcastEvent.rawImage ?: broadcastEvent.image)?.url?.appendCrop(Crop.CROP_SQUARE_150)
                    if (model == null) {
                        // Clearing first drops any image the reused view still shows from an
                        // earlier bind before the fallback load.
                        glide.clear(imageView)
                        model = Unit
                    }
                    // The same drawable is set as both placeholder and error, so a missing or
                    // failed image looks the same as one that is still loading.
                    glide.load(model)
                        .placeholder(2131231401)
                        .error(2131231401)
                        .into(imageView)
                }
                Unit
            }
        }
    }
}
