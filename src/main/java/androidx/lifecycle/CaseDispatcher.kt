/*
 * Runs one of many unrelated callbacks on a single value, chosen by a fixed integer, so one
 * function class can serve as a LiveData observer, an Rx mapping or chaining step, or a UI update
 * elsewhere in the app. Both the receiver and the argument are cast on every call to the types the
 * chosen case expects, so a wrong pairing fails with a ClassCastException only when the callback
 * runs. Some cases build further dispatchers, so Rx steps hand data from one branch to the next,
 * as case 23 does by creating a case-24 instance bound to the program. The file-level suppression
 * covers the unchecked generic casts used throughout.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.lifecycle

import app.cash.zipline.ZiplineManifest
import app.lifecycle.dispose.DispatchLambda
import app.tasks.DispatchRunnable
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import com.dorroria.ondaceroradio.data.entity.ConvivaSettingsDTO
import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.data.entity.PropertySearchDTO
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.data.repository.AudioProgressRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.FavoritesRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.MetricsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.PlaylistRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.RatingEventRepositoryImpl
import com.dorroria.ondaceroradio.entity.SuperHighlightVO
import com.dorroria.ondaceroradio.extension.requireFragmentAttached
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipView
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigActivity
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl.InitialConfigNavigationEnum
import com.dorroria.ondaceroradio.ui.initialconfig.location.InitialConfigLocationFragment
import com.dorroria.ondaceroradio.ui.initialconfig.notificationconfig.InitialConfigNotificationsFragment
import com.dorroria.ondaceroradio.ui.initialconfig.startupaudio.InitialConfigStartUpAudioFragment
import com.dorroria.ondaceroradio.ui.initialconfig.stationselector.InitialConfigStationSelectorFragment
import com.dorroria.ondaceroradio.ui.main.PlaylistDeletePresenterImpl
import com.dorroria.ondaceroradio.ui.main.DispatchingCallback
import com.dorroria.ondaceroradio.ui.main.home.adapter.HomeNewsAdapter
import com.dorroria.ondaceroradio.ui.main.news.NewsFragment
import com.dorroria.ondaceroradio.ui.main.news.adapter.NewsSectionViewPagerAdapter
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment
import com.dorroria.ondaceroradio.ui.main.radio.adapter.RadioViewPagerAdapter
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.schedule.FunctionAdapter2
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.ScheduleDayFragment
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayAdapter
import com.dorroria.ondaceroradio.ui.settings.main.SettingsFragment
import com.dorroria.ondaceroradio.ui.settings.main.adapter.SettingsAdapter
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.DefaultLoggedUserSupplier
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCaseImpl
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.utils.CustomLocationManager
import com.dorroria.shared.utils.Event
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.Single

/**
 * A single function object holding several unrelated callbacks; [caseIndex] selects
 * which one runs and [target] is the object that callback works on.
 */
class CaseDispatcher(@JvmField val target: Any?, @JvmField val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Side-effect cases return Unit, while the others return a mapped value, list or Rx source.
     * Any index outside 0 to 27, including negative ones, falls into the final branch and is
     * treated as a list of search properties.
     */
    override fun invoke(it: Any?): Any? = when (caseIndex) {
        0 -> {
            (target as MediatorLiveData<Any?>).value = it
            Unit
        }
        // Non-null assertion: a module id missing from the manifest's modules map throws
        // NullPointerException instead of returning null.
        1 -> (target as ZiplineManifest).modules[it as String]!!.dependsOnIds
        // Cases 2 to 8 map lists element by element through the owner's mapper, so an empty input
        // gives an empty list and order is kept.
        2 -> (it as List<AudioProgressDTO>).map((target as GetAllAudioProgressUseCaseImpl).audioProgressMapper::toAudioProgressBO)
        3 -> (it as List<AudioProgressBO>).map((target as SaveAudioProgressUseCaseImpl).audioProgressMapper::toAudioProgressDTO)
        4 -> (it as List<AudioProgressDAO>).map((target as AudioProgressRepositoryImpl).audioProgressMapper::toDto)
        5 -> (it as List<FavoriteDAO>).map((target as FavoritesRepositoryImpl).favoriteMapper::toDto)
        // A single metric is wrapped in a one-element list because the sync call takes a list.
        6 -> (target as MetricsRepositoryImpl).metricsApiDB.syncMetrics(listOf(it as MetricsDAO))
        7 -> (it as List<PlaylistItemDAO>).map((target as PlaylistRepositoryImpl).playlistItemMapper::toDto)
        8 -> (it as List<RatingEventDAO>).map((target as RatingEventRepositoryImpl).ratingEventMapper::toDto)
        9 -> {
            (target as DispatchLambda).invoke(it as StationVO)
            Unit
        }
        10 -> {
            (target as NewUserUseCase).setIsNotNewUser()
            Unit
        }
        11 -> with(target as TooltipView) {
            // The dismiss callback runs only for true, and is skipped if none is set. A null
            // argument fails the cast to Boolean and throws.
            if (it as Boolean) {
                onDismissCallback?.invoke()
            }
            Unit
        }
        12 -> {
            val activity = target as InitialConfigActivity
            // The cast allows null. Null and any value not listed below fall to the empty branch,
            // so nothing is shown.
            when (it as InitialConfigNavigationEnum?) {
                InitialConfigNavigationEnum.NOTIFICATIONS_CONFIG ->
                    activity.runOnUiThread(DispatchRunnable(11, InitialConfigNotificationsFragment(), activity))
                InitialConfigNavigationEnum.LOCATION_PERMISSIONS ->
                    activity.runOnUiThread(DispatchRunnable(11, InitialConfigLocationFragment(), activity))
                InitialConfigNavigationEnum.STATION_CONFIG ->
                    activity.runOnUiThread(DispatchRunnable(11, InitialConfigStationSelectorFragment(), activity))
                InitialConfigNavigationEnum.STARTUP_AUDIO_CONFIG ->
                    activity.runOnUiThread(DispatchRunnable(11, InitialConfigStartUpAudioFragment(), activity))
                else -> {}
            }
            Unit
        }
        13 -> {
            (target as PlaylistDeletePresenterImpl).logError(it as Throwable)
            Unit
        }
        14 -> {
            val adapter = target as HomeNewsAdapter
            // Only the first highlight is used. An empty list leaves the adapter and its current
            // highlight unchanged, and row 1 is refreshed only when a highlight is set.
            val superHighlight = (it as List<SuperHighlightVO>).firstOrNull()
            if (superHighlight != null) {
                adapter.superHighlight = superHighlight
                adapter.notifyItemChanged(1)
            }
            Unit
        }
        15 -> {
            val fragment = target as NewsFragment
            val sections = it as List<Nothing>?
            fragment.requireFragmentAttached()
            // A safe cast: if the binding is gone or the pager holds another adapter type, the
            // update is skipped silently.
            val adapter = fragment.binding?.viewPager?.adapter as? NewsSectionViewPagerAdapter
            if (adapter != null) {
                // A null section list throws NullPointerException here, but only when an adapter
                // was found.
                adapter.menuItems = sections!!
                adapter.notifyDataSetChanged()
            }
            Unit
        }
        16 -> {
            val fragment = target as RadioFragment
            val stations = it as List<Nothing>?
            val binding = fragment.binding
            if (binding != null) {
                val viewPager = binding.viewPager
                // The tab mediator is attached before the adapter gets its categories, and a new
                // mediator is attached on each emission while the binding exists.
                TabLayoutMediator(binding.tabLayout, viewPager, DispatchingCallback(1, binding, stations)).attach()
                fragment.requireFragmentAttached()
                val adapter = viewPager.adapter as RadioViewPagerAdapter
                // Unlike case 15, this cast is not a safe cast, so a different adapter type
                // throws, and null stations throw at the assertion.
                adapter.categories = stations!!
                adapter.notifyDataSetChanged()
                // The follow-up action is queued on the pager's message queue, so it runs after
                // the notifyDataSetChanged pass above.
                viewPager.post(ActionRunner(fragment, 7))
            }
            Unit
        }
        17 -> {
            val adapter = target as ScheduleDayAdapter
            // The whole list is replaced and a full refresh follows, with no item-level diff.
            adapter.items = it as List<Nothing>
            adapter.notifyDataSetChanged()
            Unit
        }
        18 -> {
            val fragment = target as ScheduleDayFragment
            // A null event or null content skips navigation. The content is cast to String, so a
            // non-string payload throws.
            val programId = (it as Event<*>?)?.getContentIfNotHandled() as String?
            if (programId != null) {
                val context = fragment.context
                // Fragment.context is null when the fragment is not attached, and then the detail
                // screen is not opened.
                if (context != null) {
                    ProgramDetailActivity.start(context, programId)
                }
            }
            Unit
        }
        19 -> {
            val fragment = target as SettingsFragment
            val station = it as StationVO
            val binding = fragment.binding
            if (binding != null) {
                val recyclerView = binding.recyclerView
                // Settings rows depend on the selected station's name and on whether location
                // permission is granted at this moment.
                val items = fragment.presenter.getItemsForSection(
                    station.name,
                    CustomLocationManager.hasLocationPermissions(recyclerView.context)
                )
                // Glide.with returns a RequestManager, so this cast succeeds only when the app's
                // generated requests type is in use.
                val requests = Glide.with(fragment) as GlideRequests
                recyclerView.adapter = SettingsAdapter(items, fragment.presenter, requests)
            }
            // The options menu is invalidated even when the binding is null, so menu state updates
            // even without a rebuilt list.
            fragment.activity?.invalidateOptionsMenu()
            fragment.requireFragmentAttached()
            Unit
        }
        20 -> {
            val useCase = target as GetAudiosFromLinkUseCaseImpl
            val paginatedAudios = it as PaginatedListBaseAudioBO
            // Returns a Single that first loads all saved audio progress, then continues through a
            // nested dispatcher that holds both the use case and this page of audios.
            useCase.getAllAudioProgressUseCase.getAllAudioProgress()
                .flatMap(FunctionAdapter2(17, ScheduleDayActionFunction(5, useCase, paginatedAudios)) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>)
        }
        // The created user is not emitted; once creation finishes, the Single emits the value
        // supplied by DefaultLoggedUserSupplier.
        21 -> (target as FindLoggedUserOrCreateUseCaseImpl).createUserUseCase.createUser().toSingle(DefaultLoggedUserSupplier())
        22 -> {
            val useCase = target as UpdateLoggedUserUseCaseImpl
            val user = it as LoggedUserBO
            // The caller's user object is changed in place before mapping, so the caller also sees
            // settingsConfigured set to true.
            user.settingsConfigured = true
            useCase.loggedUserRepository.updateLoggedUser(useCase.loggedUserMapper.mapToDto(user))
        }
        // Favourites are loaded first, then a case-24 dispatcher bound to the argument program
        // marks it. The argument is cast to ProgramBO here, at construction, not when the Single
        // runs.
        23 -> (target as GetProgramDetailUseCaseImpl).favoritesUseCase.getAllFavorites()
            .flatMap(FunctionAdapter2(27, CaseDispatcher(it as ProgramBO, 24)) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>)
        24 -> {
            val program = target as ProgramBO
            val favorites = it as List<FavoriteBO>
            // A favourite with no section id marks the whole program as favourite
            program.isFavorite = favorites.any { favorite ->
                favorite.programId == program.programId && favorite.sectionId.length == 0
            }
            // Wrapped in a Single so the result fits the flatMap in case 23.
            Single.just(program)
        }
        // A null mapping result is replaced with default settings: disabled, zero, and an empty
        // list.
        25 -> (target as GetConvivaEnabledUseCaseImpl).convivaMapper.mapConvivaSettings(it as ConvivaSettingsDTO)
            ?: ConvivaSettingsBO(false, 0, false, emptyList(), false)
        26 -> (target as GetNewsTabsUrlUseCaseImpl).propertyMapper.map(it as PropertyDTO)
        // Only three property types survive the filter, and matching is exact and case-sensitive.
        // For example, types [TYPE_PROGRAMS, TYPE_NEWS, TYPE_LOCAL] leave the first and third.
        27 -> (it as List<PropertyDTO>).map((target as GetOnDemandTabsUrlUseCaseImpl).propertyMapper::mapProperty)
            .filter { property: PropertyBO ->
                when (property.type) {
                    "TYPE_PROGRAMS", "TYPE_PODCAST", "TYPE_LOCAL" -> true
                    else -> false
                }
            }
        else -> (it as List<PropertySearchDTO>).map { dto -> (target as GetSearchTabsUrlUseCaseImpl).propertySearchMapper.map(dto) }
    }
}
