/*
 * Routes LiveData emissions from the Android Auto browse tree: each AndroidAutoActionHandler
 * instance is built with a selector number, and invoke runs only the branch for that number. It is
 * registered either as an Observer or as the callback given to MediatorLiveData.addSource. Every
 * branch casts the incoming value and reads or changes shared state on
 * AndroidAutoManagementFragmentManager, such as the presenters, navData, the merger LiveData
 * objects and one-shot flags. Many branches then broadcast a media item list under the action
 * "com.radios.ACTION_UPDATE_MEDIA_ITEMS". Setup runs as a chain, so the order of calls matters:
 * selector 1 wires mediaLiveDataMerger to selectors 17, 18 and 0. Selector 0 then wires
 * sectionLiveDataMerger to 20 and 2, and selector 2 wires combinedLiveData to 21, 22 and 23.
 */
package com.dorroria.ondaceroradio.ui.androidauto

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.entity.PropertyCoverVO
import com.dorroria.ondaceroradio.ui.main.home.HomePresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.androidauto.NavigationEventBus
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.utils.Event
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Observer callbacks of the Android Auto browse tree; [selector] picks the callback.
 */
class AndroidAutoActionHandler(@JvmField val selector: Int) : Function1<Any?, Unit>, Observer<Any?> {
    /**
     * Delegating to invoke lets one instance serve both as a LiveData Observer and as the lambda
     * passed to MediatorLiveData.addSource, with identical behaviour.
     */
    override fun onChanged(value: Any?) = invoke(value)

    /**
     * p1 is cast without checking to the type the selector expects, so registering an instance on
     * a LiveData of another type throws ClassCastException. Selectors 0 through 27 each have a
     * branch. Any other value reaches the final else, which treats p1 as a ProgramVO.
     */
    override fun invoke(p1: Any?) {
        // with makes the manager the implicit receiver, so every branch reads and writes the same
        // presenters, flags and merger LiveData objects rather than per-instance copies.
        with(AndroidAutoManagementFragmentManager) {
            when (selector) {
                9 -> {
                    // The favorite stations list goes to sendHomeItems unchanged; an empty list is
                    // passed on as well.
                    val items2 = p1 as List<StationVO>
                    Timber.d("AUTO FAVORITES observer disparado → ${items2.size} elementos")
                    sendHomeItems(items2)
                }
                21 -> {
                    val sectionItems1 = p1 as List<ProgramVO>
                    combinedLiveData.run {
                        // Selector 21 is the combinedLiveData source for on-demand programs. It
                        // keeps the existing second half, cut to at most five entries, or an empty
                        // list when combinedLiveData has no value yet.
                        val destacados = this.value?.second?.take(5) ?: emptyList()

                        // Only the first half is replaced. For example, a value (old, [h1..h7])
                        // and a new list P becomes (P, [h1..h5]). Selector 23 broadcasts only when
                        // both halves are non-empty, so a lone first emission sends nothing.
                        this.value = Pair(sectionItems1, destacados)
                    }
                }
                22 -> {
                    val programs = p1 as List<ProgramVO>
                    combinedLiveData.run {
                        // Selector 22 mirrors selector 21 and comes from
                        // homePresenter.programsLiveData. It keeps the first half, cut to five
                        // entries, and replaces the second with the new list.
                        val programasInicio = this.value?.first?.take(5) ?: emptyList()

                        this.value = Pair(programasInicio, programs)
                    }
                }
                4 -> {
                    // The destination may be null, and a null subject falls through to the else
                    // branch, which posts Unknown.
                    val destination = p1 as HomePresenterImpl.NavigationDestination?
                    when (destination) {
                        HomePresenterImpl.NavigationDestination.SCHEDULE -> {
                            // The station comes from whatever signalPresenter.stationLive
                            // currently holds. Without one, no schedule event is posted.
                            val stationInfo = signalPresenter.stationLive.value as StationVO?
                            if (stationInfo != null) {
                                Timber.d("AUTO Navegación a Schedule para estación: ${stationInfo.name}")
                                // postValue may be called from any thread. If several values are
                                // posted before the main thread runs, observers receive only the
                                // last one.
                                NavigationEventBus.navigationEvents.postValue(NavigationEventBus.NavigationEvent.OpenSchedule(stationInfo))
                            } else {
                                Timber.w("AUTO Sin estación seleccionada para Schedule")
                            }
                        }
                        else -> {
                            Timber.w("AUTO Navegación desconocida")
                            NavigationEventBus.navigationEvents.postValue(NavigationEventBus.NavigationEvent.Unknown)
                        }
                    }
                }
                6 -> {
                    val item = p1 as PropertyCoverVO
                    // allowSectionUpdates acts as a one-shot gate: the first cover that arrives
                    // while it is true loads programs and closes it. Later covers are ignored
                    // while it stays false.
                    if (allowSectionUpdates) {
                        homePresenter.run {
                            Timber.d("AUTO loadProgramsInfo highlights for Portada ${item.programsUrl}")
                            // The cover's programs URL is stored in navData before the load
                            // starts, so navData already names the URL being loaded.
                            navData.portadaUrl = item.programsUrl
                            loadProgramsInfo(item.programsUrl)
                            allowSectionUpdates = false
                        }
                    }
                }
                19 -> {
                    val list = p1 as List<BaseAudioVO>
                    // navData keeps the unfiltered list, and only the broadcast uses the output of
                    // filterLiveItems.
                    navData.sections = list
                    // The log reads the first item's title, if there is one.
                    Timber.d("AUTO got audio detail section links of a list size: ${list.size} first item title: ${list.firstOrNull()?.title}")
                    // The result of filterLiveItems goes straight into putParcelableArrayListExtra
                    // without being copied, so it must already be an ArrayList of Parcelable
                    // items.
                    homePresenter.filterLiveItems(list).let { mediaItemSections ->
                        Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").also { intent: Intent ->
                            Timber.d("AUTO comeback to refresh sendBroadcast detail section list: $mediaItemSections")
                            intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS", mediaItemSections)
                            // Every broadcast in this handler carries the app's package name next
                            // to its item list, under the same extra key.
                            intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
                            // The intent names only an action, so it reaches every registered
                            // receiver that matches "com.radios.ACTION_UPDATE_MEDIA_ITEMS".
                            appContext.sendBroadcast(intent)
                        }
                    }
                }
                17 -> {
                    val liveVO = p1 as LiveVO
                    Timber.d("AUTO combinedLiveData liveVO")
                    // Selector 17 is the mediaLiveDataMerger source for
                    // audioServiceManager.mutableLiveAudio. It pairs the new LiveVO with the
                    // current connectionStarted, and that pair reaches selector 0.
                    mediaLiveDataMerger.value = Pair(liveVO, connectionStarted)
                    // Only the first current item is played, with StopAudioServiceAction. An empty
                    // current list updates the merger but plays nothing.
                    liveVO.current.getOrNull(0)?.let { audio ->
                        audioServiceManager.playLiveItem(audio, StopAudioServiceAction())
                    }
                }
                27 -> {
                    val sectionItems = p1 as List<BaseAudioVO>
                    // Duplicates are removed for the broadcast only; navData.sections below still
                    // receives the original list, duplicates included.
                    val mediaItems = homePresenter.removeDuplicates(sectionItems)
                    // applyParentMedia runs only after parentMediaId has been set, as selectors
                    // 15, 20 and the final else do when they bridge a single-item level.
                    val shortSet = if (parentMediaId.isNotEmpty()) applyParentMedia(mediaItems) else mediaItems
                    navData.sections = sectionItems
                    Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").also { intent: Intent ->
                        Timber.d("AUTO comeback to refresh fullprograms sendBroadcast : ${shortSet.size}")
                        // The items are copied into an ArrayList because
                        // putParcelableArrayListExtra accepts only an ArrayList.
                        intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS", ArrayList(shortSet))
                        intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
                        appContext.sendBroadcast(intent)
                    }
                }
                20 -> {
                    // A null or empty tab list is dropped with a log line. navData.tabs and
                    // sectionLiveDataMerger keep their previous values.
                    val items = p1 as List<PropertyVO>?
                    if (items == null || items.isEmpty()) {
                        Timber.d("AUTO onDemandViewPagerCategories empty -> ignoring")
                    } else {
                        Timber.d("AUTO getOnDemandViewPagerCategories received ${items.size} items")
                        navData.tabs = items

                        // Writing (items, true) into sectionLiveDataMerger gives selector 2, its
                        // observer, the ready flag, so the podcast wiring can proceed.
                        sectionLiveDataMerger.value = Pair(items, true)
                        // markFavorites returns the media items built from the tabs. The variable
                        // is reassigned when a lone item needs its parent tag.
                        var mediaItems1 = homePresenter.markFavorites(items)

                        // With a single tab, the item is tagged with browseTreeConfig.alaCarteId as its
                        // parent and is not broadcast. The code opens that tab's media id
                        // directly, so the car never shows a one-entry level. With no items,
                        // neither happens.
                        if (mediaItems1.size == 1) {
                            // The item is rebuilt through MediaMetadataCompat.Builder because
                            // metadata cannot be changed in place. toCollection(ArrayList()) keeps
                            // the ArrayList type the intent extra needs.
                            mediaItems1 = mediaItems1.map {
                                MediaMetadataCompat.Builder(it).run {
                                    putString("METADATA_KEY_ALBUM_PARENT_MEDIA", browseTreeConfig.alaCarteId)
                                    build()
                                }
                            }.toCollection(ArrayList())
                        }
                        // map keeps the size, so a list that was tagged still has one entry and is
                        // skipped here.
                        if (mediaItems1.size > 1) {
                            Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").also { intent: Intent ->
                                intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_ALACARTA", mediaItems1)
                                intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
                                Timber.d("AUTO comeback ONDEMAND root number of items: ${mediaItems1.size}")
                                appContext.sendBroadcast(intent)
                            }
                        }
                        if (mediaItems1.size == 1) {
                            Timber.d("AUTO comeback root tab onDemand request again to bridge single choice list ${mediaItems1[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}")
                            // Setting parentMediaId before the request means that later selector
                            // 14 and 27 emissions run their lists through applyParentMedia.
                            parentMediaId = browseTreeConfig.alaCarteId
                            handleReceivedMediaIdParent(mediaItems1[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), "")
                        }
                    }
                }
                18 -> {
                    // Selector 18 is the source fed by reloadTrigger. It re-emits whatever
                    // mutableLiveAudio holds now, paired with connectionStarted, so selector 0
                    // runs again even when the audio is unchanged. A null audio value makes
                    // selector 0 return early.
                    mediaLiveDataMerger.value = audioServiceManager.mutableLiveAudio.value to connectionStarted
                }
                26 -> {
                    // A null section list does nothing. An empty one is still sorted and broadcast
                    // as an empty list.
                    val items1 = p1 as List<ProgramSectionVO>?
                    items1?.let {
                        homePresenter.sortByDate(it).let { sectionMediaItems ->
                            Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").also { intent: Intent ->
                                Timber.d("AUTO comeback to refresh section sendBroadcast : $sectionMediaItems")
                                intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS", ArrayList(sectionMediaItems))
                                intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
                                appContext.sendBroadcast(intent)
                            }
                        }
                    }
                }
                10 -> {
                    val onDemandStation = p1 as StationVO
                    Timber.d("AndroidAUTO stations listenStationFromOnDemand stationVO name ${onDemandStation.name}")
                    // The flag must be set before changeStation. The next live emission, through
                    // selector 24 or selector 0, reads it to treat that emission as a station
                    // change and then clears it.
                    isStationSelection = true
                    selectStationPresenter.selectStation(onDemandStation)
                    Timber.d("AndroidAUTO new load station loadLiveSignal to observer getLiveAudioMutable")
                    // The station is loaded with no section and autoPlay set to true, after the
                    // presenter has recorded it as selected.
                    audioServiceManager.changeStation(onDemandStation, sectionId = null, autoPlay = true)
                }
                25 -> {
                    val items4 = p1 as ProgramSectionVO
                    Timber.d("AUTO observed programSection sublevel with list items is $items4")
                    // Only the first link whose rel is "self" counts. Without such a link, or with
                    // a null href, nothing is reloaded.
                    items4.links.firstOrNull { it.rel == "self" }?.run {
                        href?.also { myhref ->
                            if (myhref.contains("section")) {
                                // The href is cut just before the first "section". For example,
                                // "/p/7/section/3" gives indexOf 5 and the prefix "/p/7/", which
                                // is then reloaded with the flag true.
                                myhref.substring(0, myhref.indexOf("section", 0)).also { realSectionHref ->
                                    Timber.d("AUTO observed url program section is $realSectionHref")
                                    sectionDetailPresenter.reloadContent(realSectionHref, true)
                                }
                            } else {
                                Timber.d("AUTO no action for $myhref")
                            }
                        }
                    }
                }
                16 -> {
                    // The Event's content is read directly rather than through
                    // getContentIfNotHandled. This branch only logs the self href and starts no
                    // action.
                    val items3 = (p1 as Event<*>).content as ProgramSectionVO
                    items3.links.firstOrNull { it.rel == "self" }?.href?.also { myhref1 -> Timber.d("AUTO no action for $myhref1") }
                }
                15 -> {
                    val newOnDemandTabs1 = p1 as List<PropertyVO>
                    // Selector 15 repeats the single-item bridging of selector 20, but it does not
                    // write sectionLiveDataMerger, so selector 2 is not triggered from here.
                    if (newOnDemandTabs1.isNotEmpty()) {
                        navData.tabs = newOnDemandTabs1
                        var interMediaItems = homePresenter.markFavorites(newOnDemandTabs1)
                        if (interMediaItems.size == 1) {
                            interMediaItems = interMediaItems.map {
                                MediaMetadataCompat.Builder(it).run {
                                    putString("METADATA_KEY_ALBUM_PARENT_MEDIA", browseTreeConfig.alaCarteId)
                                    build()
                                }
                            }.toCollection(ArrayList())
                        }
                        // When there is more than one tab, the tabs are broadcast under the
                        // ALACARTA key. Exactly one tab is bridged below instead.
                        if (interMediaItems.size > 1) {
                            Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").also { intent: Intent ->
                                Timber.d("AUTO comeback ONDEMAND root number of items: ${interMediaItems.size}")
                                intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_ALACARTA", interMediaItems)
                                intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
                                appContext.sendBroadcast(intent)
                            }
                        }
                        if (interMediaItems.size == 1) {
                            Timber.d("AUTO comeback root tab onDemand request again to bridge single choice list ${interMediaItems[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}")
                            parentMediaId = browseTreeConfig.alaCarteId
                            handleReceivedMediaIdParent(interMediaItems[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), "")
                        }
                    }
                }
                24 -> {
                    val liveVO1 = p1 as LiveVO
                    // While not connected, this returns before the flags are reset, so a pending
                    // station selection survives until a connected emission arrives. An empty
                    // current list updates no live signal channel.
                    if (!connectionStarted) return Unit
                    Timber.d("AndroidAUTO stations loadingNewStation $isStationSelection liveVO observed/selected is ${liveVO1.current.getOrNull(0)?.programId}")
                    // Only a pending selection from selector 10 updates the signal channel and
                    // sets the current live. Otherwise the emission just clears the flags.
                    if (isStationSelection) {
                        liveVO1.current.getOrNull(0)?.let { audioServiceManager.updateLiveSignalChannel(null, it) }
                        signalPresenter.setCurrentLive(liveVO1)
                        // Playback starts only when isLive is exactly true; null or false leaves
                        // the player alone.
                        if (audioServiceManager.isLive.value == true) {
                            liveVO1.current.getOrNull(0)?.let { liveItem ->
                                audioServiceManager.playLiveItem(liveItem, PlayLiveStationAction(liveItem))
                            }
                        }
                    }
                    // These resets run for every connected emission, whether or not a selection
                    // was pending.
                    isStationSelection = false
                    clearAllowedRoots()
                }
                12 -> {
                    val station = p1 as StationVO?
                    Timber.d("AUTO last getSelectedStation stationVO: $station")
                    // A null station, or one whose stationId equals the literal "no informado", is
                    // not passed to mainPresenter.
                    if (station != null && station.stationId != "no informado") {
                        mainPresenter.setCurrentStation(station)
                    }
                }
                13 -> {
                    val items2 = p1 as List<ProgramVO>
                    // An empty list produces no broadcast.
                    if (items2.isNotEmpty()) {
                        Timber.d("AUTO click OnDemand access sublevel from folder [ALACARTA -> programas] of items NO highlight: ${items2.size}")
                        // The grouping key is a string resource looked up by its numeric id, and
                        // the result goes out under the NO_HIGHLIGHT key.
                        homePresenter.groupByKey(appContext.getString(2131951712), items2).let { mediaItems1 ->
                            Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").also { intent: Intent ->
                                intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_NO_HIGHLIGHT_DETAIL_TABS", ArrayList(mediaItems1))
                                intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
                                appContext.sendBroadcast(intent)
                            }
                        }
                    }
                }
                7 -> {
                    val progress = p1 as Event<Long>
                    // Selector 7 reads the Event's content directly, so a handled event still
                    // updates the progress.
                    val progressMillis = progress.content.toLong()
                    // Milliseconds are truncated to whole seconds. For example, 90500 ms becomes
                    // 90. Nothing is written when currentAudio has no value or its second element
                    // is null.
                    audioServiceManager.currentAudio.value?.second?.progressSeconds =
                        TimeUnit.MILLISECONDS.toSeconds(progressMillis).toInt()
                }
                2 -> {
                    val combo = p1 as Pair<List<PropertyVO>, Boolean>
                    // Selector 2 observes sectionLiveDataMerger. Only the ready flag is used here;
                    // the tabs themselves are read back from navData.tabs.
                    val (_, isReady) = combo

                    if (isReady) {
                        Timber.d("AUTO combinedTabData ready -> observeDataCombinedPodcastWithProgramHighlights()")
                        // The podcast tab is the first tab whose href is exactly "/podcast".
                        val podcastProperty = navData.tabs
                            ?.firstOrNull { it.href == "/podcast" }
                        Timber.d("AUTO combinedPodcastHomeData observeDataCombinedPodcastWithProgramHighlights podcastTab=$podcastProperty")

                        if (podcastProperty != null && allowProgramUpdates) {
                            // The flag is cleared before the wiring starts, so the podcast wiring
                            // runs once until allowProgramUpdates is set true again.
                            allowProgramUpdates = false

                            // MediatorLiveData.addSource throws IllegalArgumentException when a
                            // source is already registered with a different callback, so both
                            // sources are removed before the new handlers are added.
                            if (combinedLiveData.hasActiveObservers()) {
                                Timber.d("AUTO combinedPodcastHomeData ya tiene observers — reconfigurando fuentes ")
                                combinedLiveData.run {
                                    removeSource(onDemandProgramsPresenter.programsLiveData)
                                    removeSource(homePresenter.programsLiveData)
                                }
                            }

                            // Loading is requested before the sources are attached, and selector
                            // 21 receives the result through
                            // onDemandProgramsPresenter.programsLiveData.
                            onDemandProgramsPresenter.loadPrograms(podcastProperty, true)
                            val programsHandler = AndroidAutoActionHandler(21)
                            combinedLiveData.addSource(onDemandProgramsPresenter.programsLiveData) { programsHandler(it) }
                            val sectionsHandler = AndroidAutoActionHandler(22)
                            combinedLiveData.addSource(homePresenter.programsLiveData) { sectionsHandler(it) }

                            // The !! throws if ownerWrapper is null at this point.
                            val currentOwnerWrapper = ownerWrapper!!
                            // This check only logs. The observer is still registered, and LiveData
                            // holds back delivery until the owner reaches at least STARTED.
                            if (!currentOwnerWrapper.lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                Timber.w("AUTO lifecycleOwner aún no activo, posponiendo observación de combinedPodcastHomeData")
                            }
                            val podcastHomeHandler = AndroidAutoActionHandler(23)
                            // Selector 23 sees each combined pair and broadcasts the merged home
                            // items.
                            combinedLiveData.observe(currentOwnerWrapper) { podcastHomeHandler(it) }
                            // clearAllowedRoots is called on both paths whenever the tabs are
                            // ready, whether or not the podcast wiring ran.
                            clearAllowedRoots()
                        } else {
                            clearAllowedRoots()
                        }
                    } else {
                        Timber.d("NOT Ready AUTO combinedTabData ready -> observeDataCombinedPodcastWithProgramHighlights()")
                    }
                }
                14 -> {
                    val items1 = p1 as List<ProgramVO>
                    if (items1.isNotEmpty()) {
                        Timber.d("AUTO comeback ONDEMAND sublevel folder programs of items: ${items1.size}")
                        // Unlike selector 13, the grouping key here is null.
                        val mediaItems = homePresenter.groupByKey(null, items1)
                        // As in selector 27, applyParentMedia is applied only once parentMediaId
                        // has been set.
                        val mediaItems1 = if (parentMediaId.isNotEmpty()) applyParentMedia(mediaItems) else mediaItems
                        Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").also { intent: Intent ->
                            intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS", ArrayList(mediaItems1))
                            intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
                            appContext.sendBroadcast(intent)
                        }
                    }
                }
                5 -> {
                    val event = p1 as Event<String>
                    // ProgramDetailActivity is started only when getContentIfNotHandled returns a
                    // non-null string, which becomes its argument.
                    event.getContentIfNotHandled()?.also { ProgramDetailActivity.start(appContext, it) }
                }
                3 -> {
                    Timber.d("AUTO comeback to refresh getProgramDetail().observet")
                    // Nothing happens until an audio list is present. Each call replaces the
                    // observer of getNewsList on ownerWrapper.
                    (sectionDetailPresenter.getSection().value as ProgramSectionVO?)?.let { lastSectionAudios: ProgramSectionVO ->
                        Timber.d("AUTO comeback to refresh getSectionDetailLiveData().valu")
                        // The audio list is a copy of the last section's links, and it is set
                        // before the news list observer is attached.
                        sectionDetailPresenter.setAudioList(ArrayList(lastSectionAudios.links))
                        Timber.d("AUTO comeback to refresh loadInitialSectionLinkSections")
                        val sectionLinksHandler = AndroidAutoActionHandler(19)
                        // Removing first keeps a single observer on getNewsList for ownerWrapper.
                        // The !! throws if ownerWrapper is null.
                        sectionDetailPresenter.getNewsList().removeObservers(ownerWrapper!!)
                        sectionDetailPresenter.getNewsList().observe(ownerWrapper!!) { sectionLinksHandler(it) }
                    }
                }
                23 -> {
                    val combo10 = p1 as Pair<List<ProgramVO>, List<ProgramVO>>
                    val (programsInicio, destacados) = combo10

                    // Nothing is sent until both halves of the pair are non-empty, which needs
                    // emissions from both selector 21 and selector 22.
                    if (programsInicio.isNotEmpty() && destacados.isNotEmpty()) {
                        Timber.d("AUTO emit → ${programsInicio.size} destacados + ${destacados.size} programas de inicio combinedPodcastHomeData")
                        // At most five highlights come first, then at most five programs, and this
                        // list is grouped and appended after cachedItems. For example, 2 cached
                        // items with lists of 7 and 3 programs gives 5+3=8 programs to group.
                        val itemsJoined = cachedItems + homePresenter.groupByKey(
                            appContext.getString(2131951712),
                            destacados.take(5) + programsInicio.take(5)
                        )
                        Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").also { intent: Intent ->
                            intent.putParcelableArrayListExtra("liveMediaItems", ArrayList(itemsJoined))
                            intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
                            appContext.sendBroadcast(intent)
                            Timber.d("AUTO → combinedPodcastHomeData Broadcast de highlight programs enviado (${itemsJoined.size})")
                        }
                    }
                }
                11 -> {
                    // Only the program list, the second element of the Triple, is used. An empty
                    // list is still grouped and broadcast.
                    val localTab = p1 as Triple<PropertyVO, List<ProgramVO>, Boolean>
                    Timber.d("AUTO observeForever click program local [ from ALACARTA -> local (Madrid) ] TYPE_LOCAL con size=${localTab.second.size}")
                    homePresenter.groupByKey(null, localTab.second).let { mediaItems ->
                        Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").also { intent: Intent ->
                            intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_CLICKED_PENDING_REEFRESH_LOCAL_STATION", ArrayList(mediaItems))
                            intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
                            appContext.sendBroadcast(intent)
                        }
                    }
                }
                1 -> {
                    val tabs1 = p1 as List<PropertyVO>
                    // Selector 1 starts the chain. An empty tab list skips the whole merger setup.
                    if (tabs1.isNotEmpty()) {
                        Timber.d("AUTO onDemand categories loaded (${tabs1.size}) → setupMediatorLiveData()")
                        val contextWrapper = mediaLiveDataMerger
                        val currentOwner = reloadTrigger
                        // previousOwnerWrapper is preferred, and ownerWrapper is used with !! only
                        // when the former is null.
                        val currentSource = previousOwnerWrapper ?: ownerWrapper!!
                        Timber.d("AUTO setupMediatorLiveData with owner=${currentSource::class.simpleName}")
                        // reloadTrigger holds Unit before it is re-added as a source. Once the
                        // merger has an active observer, that value is delivered, selector 18
                        // runs, and the current live audio is pushed through selector 0.
                        currentOwner.value = Unit
                        // Old sources and observers are removed first, because addSource throws
                        // when a source already has a different callback. Any exception is logged,
                        // and setup goes on.
                        try {
                            contextWrapper.removeObservers(currentSource)
                            contextWrapper.removeSource(audioServiceManager.mutableLiveAudio)
                            contextWrapper.removeSource(currentOwner)
                        } catch (e: Exception) {
                            Timber.e(e, "AUTO setupMediatorLiveData: error removing previous sources/observers")
                        }
                        val metaDataHandler = AndroidAutoActionHandler(17)
                        contextWrapper.addSource(audioServiceManager.mutableLiveAudio) { metaDataHandler(it) }
                        val reloadHandler = AndroidAutoActionHandler(18)
                        contextWrapper.addSource(currentOwner) { reloadHandler(it) }
                        val liveHandler = AndroidAutoActionHandler(0)
                        // Selector 0 becomes the observer of mediaLiveDataMerger, which now merges
                        // the live audio from selector 17 with the reload trigger from selector
                        // 18.
                        contextWrapper.observe(currentSource) { liveHandler(it) }
                    } else {
                        Timber.w("AUTO onDemand categories empty, skipping mediator setup")
                    }
                }
                // Runs as the observer of mediaLiveDataMerger set up by selector 1. It returns
                // early when no LiveVO has arrived yet. An empty current list updates no live
                // signal channel.
                0 -> {
                    val liveVO = p1 as Pair<LiveVO?, Boolean>
                    val reloadTrigger22 = reloadTrigger
                    val (liveVOs, shouldStartCar) = liveVO

                    Timber.d("AUTO combinedLiveData observer triggered (connected=$shouldStartCar, liveVO=${liveVOs != null})")
                    if (liveVOs == null) {
                        Timber.d("AUTO combinedLiveData LiveVO not ready yet, skipping.")
                        return Unit
                    }
                    val list = liveVOs.current
                    // connectionStarted is updated before any later return, so selectors 17, 18
                    // and 24 see the latest connection state.
                    connectionStarted = shouldStartCar
                    // While reloadTrigger holds Unit, as selector 1 leaves it, this shortcut never
                    // applies. Otherwise, a connected emission after an earlier connected pass
                    // only refreshes the signal channel.
                    if (pendingRefresh && shouldStartCar && reloadTrigger22.value != Unit) {
                        Timber.d("AUTO combinedLiveData live CHANGEPROGRAM exit (no reload needed)")
                        list.getOrNull(0)?.let { audioServiceManager.updateLiveSignalChannel(null, it) }
                        return Unit
                    }
                    // pendingRefresh records whether this pass was connected, for the shortcut
                    // above.
                    pendingRefresh = shouldStartCar

                    if (!shouldStartCar) {
                        Timber.d("AUTO not connected, skipping track calls")
                        return Unit
                    }
                    Timber.d("AUTO live connected → preparing metadata and playback")

                    // allowLiveUpdates is passed in and then cleared, so only the first build
                    // after it is set true again receives true.
                    val localItems = homePresenter.buildLiveItem(liveVOs, appContext.getString(2131951713), allowLiveUpdates)
                    // cachedItems is later put in front of the home highlights by selector 23.
                    cachedItems = localItems
                    allowLiveUpdates = false
                    Timber.d("AUTO Sending broadcast with ${localItems.size} live items")

                    // A pending station change is played directly once the station list is loaded
                    val shouldSuppress: Boolean =
                        if (isStationSelection && selectStationPresenter.getStationsLiveData().value != null) {
                            // If the station list has not loaded yet, the selection stays pending,
                            // and neither playback here nor setCurrentLive below runs.
                            Timber.d("AUTO live station=${cachedItems.getOrNull(0)?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)} → playLiveItem()")
                            playLiveItem()
                            isStationSelection = false
                            list.getOrNull(0)?.let { audioServiceManager.updateLiveSignalChannel(null, it) }
                            true
                        } else false
                    // The current live signal is set only when no station change is pending or was
                    // just handled.
                    if (!shouldSuppress && !isStationSelection) {
                        Timber.d("AUTO setCurrentLiveSignal for live=${list.getOrNull(0)?.title}")
                        signalPresenter.setCurrentLive(liveVOs)
                        list.getOrNull(0)?.let { audioServiceManager.updateLiveSignalChannel(null, it) }
                    }
                    // observersCleared makes the hand-off one-shot: the first connected pass that
                    // gets this far detaches this observer and the merger's sources, so later live
                    // audio stops reaching selector 0 until selector 1 runs again.
                    if (!observersCleared) {
                        observersCleared = true
                        Timber.d("AUTO chaining setupAddSourcesCombinedPodcastWithProgramHighlights()")
                        val contextWrapper = sectionLiveDataMerger
                        val currentOwnerWrapper = previousOwnerWrapper ?: ownerWrapper!!
                        Timber.d("AUTO setupAddSourcesCombinedPodcastWithProgramHighlights owner=${currentOwnerWrapper::class.simpleName} state=${currentOwnerWrapper.lifecycleRegistry.currentState}")

                        try {
                            mediaLiveDataMerger.apply {
                                this.removeObservers(currentOwnerWrapper)
                                this.removeSource(audioServiceManager.mutableLiveAudio)
                                this.removeSource(reloadTrigger22)
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "AUTO: Error limpiando combinedLiveData previa")
                        }
                        try {
                            // The tabs source is removed before it is added again, to avoid the
                            // addSource exception for a source that already has a different
                            // callback.
                            if (contextWrapper.hasActiveObservers() || contextWrapper.hasObservers()) {
                                contextWrapper.removeSource(onDemandPresenter.tabsLiveData)
                                contextWrapper.removeObservers(currentOwnerWrapper)
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "AUTO: Error limpiando combinedTabData previa")
                        }
                        val tabsHandler = AndroidAutoActionHandler(20)
                        contextWrapper.addSource(onDemandPresenter.tabsLiveData) { tabsHandler(it) }
                        val tabsReadyHandler = AndroidAutoActionHandler(2)
                        // Selector 2 waits for the (tabs, true) pair that selector 20 writes into
                        // sectionLiveDataMerger.
                        contextWrapper.observe(currentOwnerWrapper) { tabsReadyHandler(it) }
                    } else {
                        Timber.d("AUTO combinedLiveData soundservice page onPrepared reset media keeping observers and cidRequest")
                    }
                }
                8 -> {
                    val audioDetail = p1 as BaseAudioVO?
                    val isPlayingLiveAudio = audioServiceManager.isLive.value
                    // The bulletin is skipped only when isLive is false and BULLETIN is already
                    // among the selected sources. A null audioDetail plays nothing.
                    if (isPlayingLiveAudio == null || isPlayingLiveAudio || !audioServiceManager.selectedAudioSources.contains(SelectedAudioSourceEnum.BULLETIN)) {
                        audioDetail?.also {
                            audioServiceManager.play(listOf(it), listOf(SelectedAudioSourceEnum.BULLETIN), null)
                        }
                    }
                }
                else -> {
                    val program1 = p1 as ProgramVO
                    // The final else runs only for a selector outside 0 through 27, and p1 must
                    // then be a ProgramVO.
                    val mediaItems = homePresenter.buildProgramItems(program1)
                    // A single item is not broadcast. Its own parent id is stored and its children
                    // are requested instead. An empty list does nothing.
                    if (mediaItems.size == 1) {
                        Timber.d("solo está el item ${mediaItems[0].getString(MediaMetadataCompat.METADATA_KEY_TITLE)} y no lo mando, pido de nuevo")
                        // parentMediaId is stored before the request, so later selector 14 and 27
                        // lists are run through applyParentMedia.
                        parentMediaId = mediaItems[0].getString("METADATA_KEY_ALBUM_PARENT_MEDIA")
                        handleReceivedMediaIdParent(mediaItems[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), "")
                    } else if (mediaItems.size > 1) {
                        Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").also { intent: Intent ->
                            Timber.d("AUTO comeback to refresh sendBroadcast : $mediaItems")
                            intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS", mediaItems)
                            intent.putExtra("EXTRA_PACKAGE_NAME", appContext.packageName)
                            appContext.sendBroadcast(intent)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
