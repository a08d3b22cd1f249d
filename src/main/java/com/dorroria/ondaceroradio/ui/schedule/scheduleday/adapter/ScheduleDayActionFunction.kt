/*
 * Runs one of many unrelated actions, chosen by an integer selector. The actions include
 * view-holder image loading and click handling, audio-service callbacks, and building the Rx
 * chains behind several use cases. Each instance binds a target and parameters when it is
 * constructed, and invoke supplies the last argument. Every case casts all three values to the
 * types it expects, so a mismatched selector and argument set fails with ClassCastException only
 * when invoked. Several cases create further instances of this class or sibling adapters
 * (FunctionAdapter2, the ResultMapper aliases, SelectStationActionFunction) and pass them to
 * flatMap, which gives chains such as 5→6 and 9→10. Cases returning Single or Completable do
 * nothing until the caller subscribes.
 */
package com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.di.DiModuleLambda
import mapping.PlaylistItemsMapper
import app.tasks.DispatchRunnable
import com.dorroria.ondaceroradio.OndaCeroPresenterImpl
import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.databinding.ActivitySectionDetailBinding
import com.dorroria.ondaceroradio.databinding.ItemBroadcastSpecialBinding
import com.dorroria.ondaceroradio.entity.SettingsItemVO
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationActionFunction
import com.dorroria.ondaceroradio.ui.customview.selectstationview.adapter.SelectStationAdapter
import com.dorroria.ondaceroradio.ui.dialogs.peltatra.adapter.PeltaTraAdapter
import com.dorroria.ondaceroradio.ui.schedule.FunctionAdapter2
import com.dorroria.ondaceroradio.ui.search.searchtab.searchall.adapter.SearchAllAdapter
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailAction
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.settings.main.adapter.SettingsAdapter
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.AddFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.RemovePlaylistItemUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.UpdatePlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.FavoriteMarkingTransform
import app.rx.ResultMapper as ProgramsRxFunction // the same Function1-to-Rx adapter under the name the cases use
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermTypeUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.search.SwitchFunction1
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationCallable
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCaseImpl
import app.rx.ResultMapper as SwitchFunction // adapts a Function1 to an Rx Function, as the missing usecase.usecase.tooltips.SwitchFunction did
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.audioservice.ConvivaPostInitAction
import com.dorroria.shared.entity.AdsControlVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.SpecialVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop
import com.dorroria.shared.extension.getRatingAlreadyRequested
import com.dorroria.shared.ui.rating.RatingEventFactory
import com.dorroria.shared.utils.Event
import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcherImpl
import com.velrilix.controlversion.usecase.entity.VersionControlBO
import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCaseImpl
import io.reactivex.Completable
import io.reactivex.Single
import kotlin.jvm.internal.Ref

/**
 * Function whose behaviour is selected by [function]; each case works on the
 * bound [targetObject] and [parameters] together with the invocation argument.
 */
class ScheduleDayActionFunction(
    val function: Int,
    val targetObject: Any?,
    val parameters: Any?
) : Function1<Any?, Any?> {
    /**
     * Casts to List<...> are unchecked because of erasure, so a list with the wrong element type
     * fails only when an element is read. Any selector not listed, including negative values,
     * falls into the else branch and is handled as the audio-timer click.
     */
    override fun invoke(p1: Any?): Any? =
        when (function) {
            // Prefers rawImage over image. For example, if rawImage is null and image has a url,
            // that url gets the 150 square crop appended and becomes the load model.
            0 -> {
                (targetObject as ScheduleDayAdapter.BroadcastSpecialViewHolder).run {
                    (parameters as SpecialVO).let { special ->
                        (p1 as ImageView).let { view ->
                            val image = special.rawImage ?: special.image
                            // Without an image url the view is cleared and Unit is handed to the loader
                            val model: Any = image?.url?.appendCrop(Crop.CROP_SQUARE_150) ?: run {
                                glide.clear(view)
                                Unit
                            }
                            // The same drawable resource id is given as both placeholder and error
                            // image, and load runs even in the no-url branch.
                            glide.load(model).placeholder(2131231401).error(2131231401).into(view)
                        }
                    }
                }
                Unit
            }
            // The clicked view passed as p1 is only cast and never read, but it must still be a
            // View or the cast throws.
            1 -> {
                (targetObject as SearchAllAdapter.TitleViewHolder).run {
                        (parameters as PropertySearchEntityTypeEnum).let { tab->
                            p1 as View
                            changeActiveTab(tab)
                        }
                }
                Unit
            }
            // p1 is the toggle state. A rating is submitted only when the activity has a program
            // and the state is true.
            2 -> {
                val updated = targetObject as SectionDetailActivity
                val binding = parameters as ActivitySectionDetailBinding
                val isEnabled = p1 as Boolean
                updated.program?.let {
                    if (isEnabled) {
                        // The delegate reads ratingPresenter only on this path, so the
                        // presenter is never resolved when disabled or with no program.
                        val ratingPresenter = updated.ratingPresenter

                        // Passes whether a rating was already requested, a follow event built from
                        // the program id, and a SectionDetailAction with selector 2 as the
                        // callback.
                        ratingPresenter.submitRating(
                            updated.getRatingAlreadyRequested(),
                            RatingEventFactory.createFollowItemEvent(it.programId),
                            SectionDetailAction(
                                updated,
                                2
                            )
                        )
                    }
                }
                // Runs after the program block, so the content view is re-enabled on every path,
                // including when program is null or the toggle is off.
                binding.content.isEnabled = true
                Unit
            }
            // Logs p1 against the presenter with a message carrying the bound string. For example,
            // extra "x" gives "failed loadSectionDetail with x".
            3 -> {
                val presenter = targetObject as SectionDetailPresenterImpl
                val extra = parameters as String
                com.dorroria.ondaceroradio.data.extension.TimberExtensions.logError(presenter, p1 as Throwable, message = "failed loadSectionDetail with $extra")
                Unit
            }
            4 -> {
                // The clicked view is unused; the bound settings item is forwarded to
                // settingClicked.
                val presenter = targetObject as SettingsAdapter.SettingItemViewHolder
                val item = parameters as SettingsItemVO
                val view = p1 as View
                presenter.settingClicked(item)
                Unit
            }

            // Builds a two-step Single: fetch playlist items, then continue in case 6. The page
            // from parameters and the progress list from p1 are bound into a new selector-6
            // instance, which FunctionAdapter2 with selector 18 wraps so flatMap can take it.
            5 -> {
                val getAudiosFromLinkUseCaseImpl = targetObject as GetAudiosFromLinkUseCaseImpl
                val get = parameters as PaginatedListBaseAudioBO
                val progression = p1 as List<AudioProgressBO>
                getAudiosFromLinkUseCaseImpl.getPlaylistItemsUseCase.getPlaylistItems()
                    .flatMap(
                        FunctionAdapter2(
                            18,
                            ScheduleDayActionFunction(
                                6,
                                get,
                                progression
                            )
                        ) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>
                    )
            }
            // Mutates each page item in place. Progress is copied only when an entry matches, so
            // unmatched items keep their earlier progressSeconds (unlike case 10). With duplicate
            // ids, the first match wins. Example: an item with audioId "a", progress ("a", 30) and
            // a playlist containing "a" ends with progressSeconds 30 and isPlaylist true.
            6 -> {
                val get = targetObject as PaginatedListBaseAudioBO
                val progression = parameters as List<AudioProgressBO>
                (p1 as List<PlaylistItemBO>).let { playlist ->
                    get.items.map { baseBO ->
                        baseBO.also { item ->
                            progression.firstOrNull {
                                it.audioId == baseBO.audioId
                            }?.let {
                                item.progressSeconds = it.progressSeconds
                            }
                        }.also {
                            it.isPlaylist =
                                playlist.firstOrNull { it.audioId == baseBO.audioId } != null
                        }
                    }
                }
                // Emits the same page object; its items carry the changes because the map lambda
                // mutated them in place.
                Single.just(get)
            }
            7 -> {
                // Sets the logged user's name on the caller's RatingEventBO itself before mapping,
                // so the caller sees the changed object too. The insert result is returned
                // unsubscribed.
                val ratingEventUseCase = targetObject as SaveRatingEventUseCaseImpl
                val ratingEvent = parameters as RatingEventBO
                ratingEventUseCase.ratingEventRepository.insertRatingEvent(
                    ratingEventUseCase.ratingEventMapper.map(
                        ratingEvent.also { ratingEventBO ->
                            ratingEventBO.userName = (p1 as LoggedUserBO).name
                        }
                    )
                )
            }
            8 -> {
                // Fetches playlist items, then continues in SelectStationActionFunction selector 9
                // with the use case, the search BO and the favorites from p1 bound. ResultMapper
                // selector 12 adapts it for flatMap.
                val searchTermAllUseCaseImpl = (targetObject as SearchTermAllUseCaseImpl)
                val seachBO = parameters as SearchBO
                val favorites = p1 as List<*>
                searchTermAllUseCaseImpl.getPlaylistItemsUseCase.getPlaylistItems()
                    .flatMap(ProgramsRxFunction(12, SelectStationActionFunction(
                        searchTermAllUseCaseImpl,
                        9,
                        seachBO,
                        favorites
                    )) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>)
            }
            // Fetches all audio progress, then hands the search result and p1's playlist items to
            // a selector-10 instance wrapped by ResultMapper selector 18.
            9 -> {
                val requestBODTO = targetObject as SearchTermTypeUseCaseImpl
                val searchResultBODTO = parameters as SearchResultBO
                val playlistItems = p1 as List<PlaylistItemBO>
                requestBODTO.getAllAudioProgressUseCaseImpl.getAllProgress()
                    .flatMap(
                        ProgramsRxFunction(
                            18,
                            ScheduleDayActionFunction(
                                10,
                                searchResultBODTO,
                                playlistItems
                            )
                        ) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>
                    )
            }
            // Every element must be a BaseAudioBO or the cast throws. progressSeconds is always
            // overwritten, and becomes null when no progress entry matches. Example: an item "b"
            // absent from both lists gets isPlaylist false and progressSeconds null.
            10 -> {
                val searchResultBO = targetObject as SearchResultBO
                val playlist = parameters as List<PlaylistItemBO>
                val progression = p1 as Iterable<AudioProgressBO>
                ArrayList<BaseAudioBO>().let { output ->
                    searchResultBO.items.forEach { element ->
                        val item = element as BaseAudioBO
                        item.isPlaylist =
                            playlist.firstOrNull { it.audioId == item.audioId } != null
                        item.also {
                            it.progressSeconds =
                                progression.firstOrNull { audioProgress ->
                                    audioProgress.audioId == it.audioId
                                }?.progressSeconds
                        }.also { output.add(it) }
                    }
                    // items is replaced by a new list holding the same item objects.
                    searchResultBO.items = output
                    // Emits the same SearchResultBO object, now holding the rebuilt list.
                    Single.just(searchResultBO)
                }
            }
            // Sets the user name on every station DTO, which mutates the list passed in, before
            // mapping. mapNotNull drops stations the mapper turns into null, and an empty input
            // gives an empty list.
            11 -> {
                val getAudiosFromLinkUseCaseImpl = targetObject as GetStationsUseCaseImpl
                val get = parameters as LoggedUserBO
                val stations = p1 as List<StationDTO>
                stations.forEach {
                    it.username = get.name
                }
                stations.mapNotNull { getAudiosFromLinkUseCaseImpl.stationMapper.mapStation(it) }
            }
            // The roles of target and parameters are the reverse of most cases: the station is the
            // target and the use case is the parameter. The station gets the user name before it
            // is saved.
            12 -> {
                val stations = targetObject as StationBO
                val stationUseCaseImpl = parameters as SaveSelectedStationUseCaseImpl
                val username = (p1 as LoggedUserBO).name
                stations.username = username
                // andThen subscribes to the save only after the delete completes, so a failed
                // delete skips the save. Completable.defer also postpones building the save until
                // that point.
                stationUseCaseImpl.deleteSelectedStationsUseCase.delete(username)
                    .andThen(Completable.defer(SaveSelectedStationCallable(0, stationUseCaseImpl, stations) as java.util.concurrent.Callable<io.reactivex.CompletableSource>))
            }
            // The user name is set on the mapped tooltip object, not on the TooltipScreenBO.
            13 -> {
                val tooltipInfo = targetObject as SaveTooltipUseCaseImpl
                val tooltipBO = parameters as TooltipScreenBO
                val user = p1 as LoggedUserBO
                tooltipInfo.tooltipRepository.saveTooltipScreen(
                    tooltipInfo.tooltipMapper.map(tooltipBO)
                        .also { tooltip -> tooltip.userName = user.name }
                )
            }
            // p1 is only cast. Live playback restarts only when the manager has a current live
            // item and reports live playing. The owner must actually be a FragmentActivity or the
            // cast throws.
            14 -> {
                val manager = targetObject as AudioServiceManager
                val owner = parameters as LifecycleOwner
                p1 as Boolean?
                (manager.liveItem.value as LiveItemVO?)?.let {
                    if (manager.isPlayingLive()) {
                        manager.startLive(owner as FragmentActivity, it)
                    }
                }
                Unit
            }
            // All three conditions must hold: the event content is true, audio is playing or
            // paused, and the manager is not in background.
            15 -> {
                val manager = targetObject as AudioServiceManager
                val activity = parameters as FragmentActivity
                if ((p1 as Event<Boolean>).content
                    && (manager.isPlayingAudio() || manager.isPausedAudio())
                    && !manager.isInBackground) {
                    // Posting to the main looper runs DispatchRunnable selector 20 on the main
                    // thread, after the current message finishes.
                    Handler(Looper.getMainLooper()).post(DispatchRunnable(20, manager, activity))
                }
                Unit
            }
            // adsControlVO is stored first, which may be null, so the post-init action already
            // sees the new value.
            16 -> {
                (targetObject as AudioServiceManager).run {
                    val postAction = parameters as ConvivaPostInitAction
                    adsControlVO = p1 as AdsControlVO?
                    postAction.invoke()
                }
                Unit
            }
            // Forwards the bound function, the dispatcher and p1's throwable to handleFailure and
            // returns its result.
            17 -> VersionControlDispatcherImpl.handleFailure(
                targetObject as Function1<Any?, Any?>,
                parameters as VersionControlDispatcherImpl, p1 as Throwable
            )
            // Converts p1's version-control BO, using the bound string as the second argument.
            18 -> (targetObject as GetVersionControlUseCaseImpl).versionControlToActionBO(
                p1 as VersionControlBO,
                parameters as String
            )
            // Checks p1's navigation href against the bound url through the use case's mapper.
            19 -> {
                val urlUseCase = targetObject as CheckUrlUseCaseImpl
                val url = parameters as String
                urlUseCase.checkUrlMapper.checkUrl(p1 as NavigationHrefDTO, url)
            }
            // Sets the user name on the caller's FavoriteBO, maps it to a DTO and returns the
            // repository save unsubscribed.
            20 -> {
                val addFavoritesUseCaseImpl = targetObject as AddFavoriteUseCaseImpl
                val favorite = parameters as FavoriteBO
                addFavoritesUseCaseImpl.favoritesRepository.saveFavorite(
                    addFavoritesUseCaseImpl.favoriteMapper.mapFavoriteToDto(
                        favorite.also {
                            it.userName = (p1 as LoggedUserBO).name
                        }
                    )
                )
            }
            // Logs the error first, then invokes the DI lambda with null, so logging happens even
            // if the lambda throws.
            21 -> {
                val ondaCeroPresenterImpl = targetObject as OndaCeroPresenterImpl
                val diModuleLambda = parameters as DiModuleLambda
                ondaCeroPresenterImpl.logError(p1 as Throwable)
                diModuleLambda.invoke(null)
                Unit
            }
            // Gets the playlist count, then continues in SelectStationActionFunction selector 14
            // with the use case, the item and the user bound. SwitchFunction selector 15 adapts it
            // for flatMapCompletable.
            22 -> {
                val addPlaylistItemUseCase = targetObject as AddPlaylistItemUseCaseImpl
                val playlist = parameters as PlaylistItemBO
                val user = p1 as LoggedUserBO
                addPlaylistItemUseCase.getCountPlaylistItemsUseCase.getCount().flatMapCompletable(
                    SwitchFunction(15, SelectStationActionFunction(
                        addPlaylistItemUseCase,
                        14,
                        playlist,
                        user
                    )) as io.reactivex.functions.Function<Any, io.reactivex.CompletableSource>)
            }
            // requestBODTO here is the logged user. Items are loaded by user name and mapped by
            // PlaylistItemsMapper selector 1. Each emission is then passed through
            // FavoriteMarkingTransform with p1's progress items.
            23 -> {
                val getPlaylistItemsUseCaseImpl = targetObject as GetPlaylistItemsUseCaseImpl
                val requestBODTO = parameters as LoggedUserBO
                val progressItems = p1 as List<AudioProgressBO>
                getPlaylistItemsUseCaseImpl.playlistRepository.getPlaylistItems(requestBODTO.name)
                    .map(SwitchFunction(19, PlaylistItemsMapper(getPlaylistItemsUseCaseImpl,1)))
                    .flatMapSingle(
                        SwitchFunction(
                            20,
                            FavoriteMarkingTransform(progressItems,3)
                        ) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any>>
                    )
            }
            // Deletes the playlist item with the bound id for p1's user name.
            24 -> {
                val playlistItemUseCase = targetObject as RemovePlaylistItemUseCaseImpl
                val playlistId = parameters as String
                playlistItemUseCase.playlistRepository.deletePlaylistItem(
                    (p1 as LoggedUserBO).name,
                    playlistId
                )
            }
            // The target is the item list and the parameter is the use case, despite the variable
            // names. Each item is given the user name, which mutates the caller's items, then
            // mapped to a DTO. The DTOs are copied into a new ArrayList for the insert; an empty
            // input still calls insert, with an empty list.
            25 -> {
                val updatePlaylistItemsUseCaseImpl = targetObject as ArrayList<PlaylistItemBO>
                val rawPlaylist = parameters as UpdatePlaylistItemsUseCaseImpl
                val user = p1 as LoggedUserBO
                updatePlaylistItemsUseCaseImpl.map {
                    rawPlaylist.playlistMapper.toPlaylistItemDto(
                        it.also { playlistItemBO ->
                            playlistItemBO.userName = user.name
                        }
                    )
                }.run {
                    rawPlaylist.playlistRepository.insertPlaylistItems(ArrayList(this))
                }
            }
            // p1 is the url and the bound string is the date. The schedule continues through
            // SwitchFunction1 selector 12 bound to this use case, which ResultMapper selector 24
            // wraps for flatMap.
            26 -> {
                val schedule = targetObject as GetScheduleByUrlUseCaseImpl
                val date = parameters as String
                schedule.getScheduleUseCase.getSchedule(p1 as String, date)
                    .flatMap(SwitchFunction(24, SwitchFunction1(schedule, 12)) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>)
            }
            // Acts as a keep-predicate that returns false exactly once, for the first value equal
            // to parameters, and remembers this in the shared BooleanRef. For example, a, b, b
            // with parameters b yields true, false, true. A ref already set to true makes every
            // call return true.
            27 -> (targetObject as Ref.BooleanRef).let { removed -> if (!removed.element && p1 == parameters) { removed.element = true; false } else true }
            // The view is only cast. onClick is nullable, so a holder without a listener ignores
            // the click.
            28 -> {
                (targetObject as SelectStationAdapter.SelectStationItemViewHolder)
                    .run {
                        (parameters as StationVO).let {
                            p1 as View
                            onClick?.invoke(it)
                        }
                    }
                Unit
            }
            else -> {
                // Covers every unmatched selector: it forwards the bound time string to the holder
                // and ignores the view.
                val holder = targetObject as PeltaTraAdapter.AudioTimerViewHolder
                val time = parameters as String
                p1 as View
                holder.onItemSelected(time)
                Unit
            }
        }

    /**
     * Fixes the selector to 0 for the special-broadcast image loader; the binding argument is not
     * stored.
     */
    constructor(cardMedium: ScheduleDayAdapter.BroadcastSpecialViewHolder, special: SpecialVO, binding: ItemBroadcastSpecialBinding) : this(0, cardMedium, special)
}
