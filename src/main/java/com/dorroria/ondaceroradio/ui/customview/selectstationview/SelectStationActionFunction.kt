/*
 * Packs many small callbacks into one function object. The constructor captures up to three values
 * and an integer id, and invoke casts those captures and its single argument to the types that id
 * expects, then runs that branch. The branches cover station loading, contact actions, follow
 * toggles, popup menus on audio rows, search enrichment, live signal updates, playback,
 * favourites, the playlist, tooltips and deeplink errors. Branch 9 builds a second instance with
 * id 10, so search results pass through two instances in turn. A capture of the wrong type makes
 * the cast fail as soon as its branch runs.
 */
package com.dorroria.ondaceroradio.ui.customview.selectstationview

import android.content.Context
import android.view.View

import androidx.appcompat.widget.PopupMenu

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.TimberExtensions
import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.databinding.ActivityProgramDetailBinding
import com.dorroria.ondaceroradio.databinding.FragmentLiveFullPlayerBinding
import com.dorroria.ondaceroradio.databinding.ItemProgramAudiosBinding
import com.dorroria.ondaceroradio.databinding.ItemProgramFullProgramsBinding
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailDialog
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.adapter.ContactAdapter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailRatingCallback
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.adapter.FullProgramsAdapter
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.adapter.FullProgramsMenuListener
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.adapter.ProgramAudiosMenuListener
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.adapter.ProgramNotedAudiosAdapter
import com.dorroria.ondaceroradio.ui.programdetail.programsections.adapter.ProgramSectionsAdapter
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.startup.deeplink.service.DeeplinkPresenterImpl
import com.dorroria.ondaceroradio.ui.startup.deeplink.service.DeeplinkService
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.RemoveFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.FunctionAdapter2
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCaseImpl
import com.dorroria.shared.audioservice.AudioServiceManager
import app.rx2.ConsumerAdapter
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ContactItemVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.extension.getRatingAlreadyRequested
import com.dorroria.shared.ui.rating.RatingEventFactory

import io.reactivex.Single

import app.rating.RatingFunctionAdapter

import callbacks.TooltipErrorFunction
import callbacks.TooltipMergeFunction

import timber.log.Timber

/**
 * Shared callback object: [id] selects which of the captured callbacks runs.
 */
class SelectStationActionFunction(
    @JvmField val first: Any?,
    @JvmField val id: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : (Any?) -> Any? {

    /**
     * Returns what the chosen branch yields. That is a Single for 9, 10 and 15, the section for 8,
     * and the use case or repository result for 0, 13 and 14. Every other branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Any id outside 0 to 15 falls to the deeplink error branch, so a new callback needs its
        // own number ahead of else.
        return when (id) {
            0 -> {
                val presenter = first as SelectStationPresenterImpl
                val latitude = second as Double?
                val longitude = third as Double?
                val property = obj as PropertyVO
                // The emitted property supplies the url, and the captured coordinates may be null
                // and are passed on as they are.
                presenter.getStationsUseCase.execute(property.url, latitude, longitude)
            }
            1 -> {
                val contactItemViewHolder = first as ContactAdapter.ContactItemViewHolder
                val contactTypeEnum = second as ContactDetailDialog.Companion.ContactTypeEnum
                val contactVO = third as ContactItemVO
                // Only the contact's data string goes to the holder's callback, together with the
                // type, and the emitted argument is ignored.
                contactItemViewHolder.sendActionSelected.invoke(contactTypeEnum, contactVO.contactData)
                Unit
            }
            2 -> {
                val presenter = first as OnDemandStationPresenterImpl
                val stationId = second as String?
                val stationName = third as String?
                val audios = obj as List<*>?
                presenter.isLoading = false
                // isLoading is cleared just before this, so an observer reacting to the new triple
                // already reads it as false. The triple holds the id, the audios and the name, in
                // that order.
                presenter.stationAudios.setValue(Triple(stationId, audios, stationName))
                Unit
            }
            3 -> {
                val fragment = first as LiveFullPlayerFragment
                val binding = second as FragmentLiveFullPlayerBinding
                val program = third as ProgramVO
                val isFollowing = obj as Boolean
                // An unfollow skips the rating. A follow submits one only while the fragment has a
                // context, and a detached fragment skips it.
                if (isFollowing) {
                    val context = fragment.context
                    if (context != null) {
                        val ratingPresenter = fragment.ratingPresenter as RatingPresenter
                        ratingPresenter.submitRating(context.getRatingAlreadyRequested(), RatingEventFactory.createFollowItemEvent(program.programId), null)
                    }
                }
                // In every case the toggle is re-enabled and set from the result, and then the
                // favourites presenter refreshes.
                binding.favoriteToggle.isEnabled = true
                binding.favoriteToggle.isChecked = isFollowing
                (fragment.favoritesPresenter as FavoritesPresenter).refreshFavorites()
                Unit
            }
            4 -> {
                val activity = first as ProgramDetailActivity
                val program = second as ProgramVO
                val binding = third as ActivityProgramDetailBinding
                val isFollowing = obj as Boolean
                // Only a follow submits a rating event. The program keeps the result, so the next
                // tap follows or unfollows from it, and the follow button is re-enabled whatever
                // the result.
                if (isFollowing) {
                    val ratingPresenter = activity.ratingPresenter as RatingPresenter
                    // Unlike branch 3, this passes a callback built from the activity with 0, and
                    // it needs no context check because the activity supplies the rating state
                    // itself.
                    ratingPresenter.submitRating(activity.getRatingAlreadyRequested(), RatingEventFactory.createFollowItemEvent(program.programId),
                            ProgramDetailRatingCallback(activity, 0))
                }
                program.isFavorite = isFollowing
                binding.followButton.isEnabled = true
                Unit
            }
            5 -> {
                val holder = first as FullProgramsAdapter.FullProgramsItemViewHolder
                val audio = second as BaseAudioVO
                val program = third as ProgramVO
                val view = obj as View
                val binding: ItemProgramFullProgramsBinding = holder.binding
                val rootView: View = binding.rootView
                val context = rootView.context
                // The menu is anchored to the tapped view and built from the row's context, using
                // the AppCompat PopupMenu, while branch 6 uses the platform one.
                val popupMenu = PopupMenu(context, view)
                popupMenu.menuInflater.inflate(R.menu.menu_player_full, popupMenu.menu)
                val linkedNewsUrl = audio.linkedNewsUrl
                // The more item stays only when the linked news url is non-null and non-blank. A
                // url of "   " removes it.
                if (linkedNewsUrl == null || linkedNewsUrl.isBlank() || audio.linkedNewsUrl.isNullOrEmpty()) {
                    popupMenu.menu.removeItem(R.id.menu_action_more)
                }
                // One menu item serves as both add and remove, and its label follows whether the
                // audio is already in the playlist.
                popupMenu.menu.findItem(R.id.menu_action_favorite)
                        .setTitle(if (audio.isPlaylist) rootView.context.getString(R.string.remove_from_playlist_label)
                        else rootView.context.getString(R.string.add_to_playlist_label))
                // The listener gets the binding, holder, audio and program, so the chosen action
                // can act on this row, and it is attached before the menu shows.
                popupMenu.setOnMenuItemClickListener(FullProgramsMenuListener(binding, holder, audio, program))
                popupMenu.show()
                Unit
            }
            6 -> {
                // This follows the same flow as branch 5 for noted-audio rows, but with
                // android.widget.PopupMenu and ProgramAudiosMenuListener.
                val holder = first as ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder
                val audio = second as BaseAudioVO
                val program = third as ProgramVO
                val view = obj as View
                val binding: ItemProgramAudiosBinding = holder.binding
                val rootView: View = binding.rootView
                val context = rootView.context
                val popupMenu = android.widget.PopupMenu(context, view)
                popupMenu.menuInflater.inflate(R.menu.menu_player_full, popupMenu.menu)
                val linkedNewsUrl = audio.linkedNewsUrl
                if (linkedNewsUrl == null || linkedNewsUrl.isBlank() || linkedNewsUrl.length == 0) {
                    popupMenu.menu.removeItem(R.id.menu_action_more)
                }
                popupMenu.menu.findItem(R.id.menu_action_favorite)
                        .setTitle(if (audio.isPlaylist) rootView.context.getString(R.string.remove_from_playlist_label)
                        else rootView.context.getString(R.string.add_to_playlist_label))
                popupMenu.setOnMenuItemClickListener(ProgramAudiosMenuListener(binding, holder, audio, program))
                popupMenu.show()
                Unit
            }
            7 -> {
                val holder = first as ProgramSectionsAdapter.ProgramSectionsItemViewHolder
                val section = second as ProgramSectionVO
                val program = third as ProgramVO
                // The captured section and program go to the holder's selection callback, and the
                // emitted value is ignored.
                holder.onProgramSectionSelected.invoke(section, program)
                Unit
            }
            8 -> {
                val presenter = first as SectionDetailPresenterImpl
                val programId = second as String?
                val sectionId = third as String?
                val section = obj as ProgramSectionVO
                // The section and both ids are stored on the presenter before loading. The section
                // is returned unchanged, so the stream keeps emitting it.
                presenter.currentSection = section
                presenter.currentProgramId = programId
                presenter.currentSectionId = sectionId
                presenter.loadSection(section, programId, sectionId)
                section
            }
            9 -> {
                val useCase = first as SearchTermAllUseCaseImpl
                val search = second as SearchBO
                val favorites = third as List<*>?
                val playlistItems = obj as List<*>
                // This runs once the playlist items arrive. It fetches all saved audio progress
                // and flat-maps it into a branch-10 instance, so the search, favourites, playlist
                // items and progress meet in one place.
                val single = useCase.getProgressUseCaseImpl.getAllAudioProgress()
                // Argument order matters, because branch 10 reads first as the search, second as
                // favourites and third as playlist items.
                val markSearch = SelectStationActionFunction(search, 10, favorites, playlistItems)
                single.flatMap(FunctionAdapter2(13, markSearch) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>)
            }
            10 -> {
                val search = first as SearchBO
                val favorites = second as List<FavoriteBO>?
                val playlistItems = third as List<PlaylistItemBO>?
                val allProgress = obj as List<AudioProgressBO>
                // Programs and audios are changed in place and the lists rebuilt, so the emitted
                // search is the same object with its flags filled in. Favourites and playlist
                // items must be non-null here, or the !! throws.
                val programs = ArrayList<ProgramBO>()
                for (program in search.programs as List<ProgramBO>) {
                    // A program favourite is one stored without a section id
                    program.isFavorite = favorites!!.any { it.programId == program.programId && it.sectionId.length == 0 }
                    programs.add(program)
                }
                search.programs = programs
                val audios = ArrayList<BaseAudioBO>()
                for (audio in search.audios as List<BaseAudioBO>) {
                    // An audio counts as in the playlist when any playlist item shares its
                    // audioId.
                    audio.isPlaylist = playlistItems!!.any { it.audioId == audio.audioId }
                    // Only the first progress entry with a matching id is used, and no match
                    // leaves progressSeconds null. With entries for ids a and b, an audio with id
                    // c gets null.
                    val progress = allProgress.firstOrNull { it.audioId == audio.audioId }
                    audio.progressSeconds = progress?.progressSeconds
                    audios.add(audio)
                }
                search.audios = audios
                Single.just(search)
            }
            11 -> {
                val manager = first as AudioServiceManager
                val forceUpdate = second as Boolean?
                val context = third as Context
                var live = obj as LiveVO?
                val liveAudio = manager.mutableLiveAudio
                // An update happens when forced, when nothing is stored yet, or when the new
                // signal is not equal to the stored one. With forceUpdate false and an equal
                // LiveVO, the reset is skipped.
                val currentLive = liveAudio.value as LiveVO?
                val shouldUpdate = forceUpdate == true || currentLive == null || currentLive != live
                val forest = Timber.Forest
                forest.d("AUTO loadLiveSignal subscribe, shouldUpdate=" + shouldUpdate)
                if (shouldUpdate) {
                    forest.d("AUTO [AudioServiceManager] mutableLiveAudio hash=" + liveAudio.hashCode() + " antes="
                            + liveAudio.value)
                    // A new LiveVO is built from current and next and stored. The first current
                    // item, if any, is then handed to the manager's updateLiveItem.
                    val current = live!!.current
                    val next = live.next
                    liveAudio.setValue(LiveVO(current, next))
                    forest.d("AUTO [AudioServiceManager] mutableLiveAudio asignado valor nuevo hash=" + liveAudio.hashCode()
                            + " valor=" + liveAudio.value)
                    val firstItem = live.current.firstOrNull() as LiveItemVO?
                    if (firstItem != null) {
                        manager.updateLiveItem(firstItem, app.cash.zipline.internal.bridge.d(context, 6, manager, firstItem))
                    }
                }
                // Start-over handling runs whether or not the value changed, and only when the
                // first item is on the LIVE channel. With a start-over url, startOverLive keeps
                // its old value unless start-over is disabled, in which case it takes the new
                // signal. Without a url it is cleared.
                val liveItem = live!!.current.getOrNull(0) as LiveItemVO?
                if (liveItem != null && AudioServiceManager.getLiveSignalChannel(liveItem.type) == AudioServiceManager.LiveSignalChannel.LIVE) {
                    if (liveItem.startOverUrl != null) {
                        if (manager.startOverEnabled.value != false) {
                            live = manager.startOverLive
                        }
                    } else {
                        live = null
                    }
                    manager.startOverLive = live
                }
                // Availability is read from startOverLive after that step, so when the first item
                // is not live it reflects a value left by an earlier call.
                manager.startOverAvailable.setValue(manager.startOverLive != null)
                forest.d("AUTO loadLiveSignal prepareStartOver")
                // If live audio is already playing, the service is bound and live playback
                // restarted on the LIVE channel.
                if (manager.isLivePlaying()) {
                    manager.bindService(context, false)
                    manager.playLive(channel = AudioServiceManager.LiveSignalChannel.LIVE)
                }
                Unit
            }
            12 -> {
                val audio = first as BaseAudioVO
                val manager = second as AudioServiceManager
                val context = third as Context
                val player = obj as AudioPlayerVO?
                player!!.linkedNewsUrl = audio.linkedNewsUrl
                manager.currentAudio.setValue(player to audio)
                if (manager.playlistQueue.isNotEmpty()) {
                    manager.playlistQueueUpdate.setValue(manager.playlistQueue to audio.audioId)
                }
                manager.startPlayback(context)
                Unit
            }
            13 -> {
                val useCase = first as RemoveFavoriteUseCaseImpl
                val programId = second as String?
                val audioId = third as String?
                val user = obj as LoggedUserBO
                // The favourite is keyed by the user's name. programId must be non-null, while
                // audioId is passed through even when null.
                useCase.favoritesRepository.setFavorite(user.name, programId!!, audioId)
            }
            14 -> {
                val useCase = first as AddPlaylistItemUseCaseImpl
                val item = second as PlaylistItemBO
                val user = third as LoggedUserBO
                val itemsSize = obj as Int
                val playlistRepository: PlaylistRepository = useCase.playlistRepository
                val playlistMapper: PlaylistMapper = useCase.playlistMapper
                // The item takes the logged user's name before it is mapped.
                item.userName = user.name
                // The new item goes after the existing ones, so with 3 items it gets position 4. A
                // null title or subtitle becomes an empty string before mapping and insert.
                item.position = itemsSize + 1
                val title = item.title
                item.title = title ?: ""
                val subtitle = item.subtitle
                item.subtitle = subtitle ?: ""
                playlistRepository.insertPlaylistItem(playlistMapper.map(item))
            }
            15 -> {
                val screen = first as TooltipScreenEnum
                val presenter = second as TooltipPresenterImpl
                val tooltips = third as List<TooltipVO>
                val tooltipScreen = obj as TooltipScreenVO
                val single: Single<*>
                // A screen already shown is returned unchanged. Otherwise the live player screen
                // merges fetched live tooltips through the flatMap, with a TooltipErrorFunction
                // attached on error, and every other screen copies the captured tooltips in.
                if (!tooltipScreen.hasBeenShown) {
                    when (screen) {
                        TooltipScreenEnum.LIVE_PLAYER_TOOLTIPS -> {
                            val liveTooltips = presenter.tooltipsUseCase.getLiveTooltips()
                            val mergeTooltips = TooltipMergeFunction(0, tooltipScreen, tooltips)
                            val merged = liveTooltips.flatMap(RatingFunctionAdapter(4, mergeTooltips) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>)
                            val onError = TooltipErrorFunction(presenter, 0)
                            single = merged.doOnError(ConsumerAdapter(21, onError))
                        }
                        else -> {
                            for (tooltip in tooltips) {
                                // New TooltipVO objects are built from the text, title and
                                // drawable, rather than adding the captured instances to the
                                // screen's list.
                                tooltipScreen.tooltips.add(TooltipVO(text = tooltip.text, title = tooltip.title, drawable = tooltip.drawable))
                            }
                            single = Single.just(tooltipScreen)
                        }
                    }
                } else {
                    single = Single.just(tooltipScreen)
                }
                single
            }
            else -> {
                // Handles a deeplink failure. The error is logged, and then, only if a deeplink
                // service is set, the fallback url goes through the mapper and the captured
                // deeplink is opened.
                val presenter = first as DeeplinkPresenterImpl
                val deeplink = second as String
                val fallbackUrl = third as String?
                TimberExtensions.logError(presenter, obj as Throwable)
                val service: DeeplinkService? = presenter.deeplinkService
                if (service != null) {
                    presenter.deeplinkMapper.map(fallbackUrl)
                    service.open(deeplink)
                }
                Unit
            }
        }
    }
}
