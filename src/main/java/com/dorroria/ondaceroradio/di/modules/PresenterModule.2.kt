/*
 * Declares the Koin module that tells the container how to build the app's presenters. Each
 * definition's lambda fills its constructor arguments with get(), which Koin resolves by parameter
 * type from the loaded modules when the presenter is first requested, not when this module loads.
 * Most presenters are viewModel definitions, so each request makes a new instance, which lives as
 * long as its ViewModelStore when obtained through Android's ViewModel helpers. A few are single
 * or factory instead. A final block re-exposes eleven implementations under their interfaces as
 * process-wide singletons built from those same viewModel definitions.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.OndaCeroPresenter
import com.dorroria.ondaceroradio.OndaCeroPresenterImpl
import com.dorroria.ondaceroradio.metrics.launch.lifecycle.LaunchLifecyclePresenterImpl
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.main.BottomBarHidePresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainPresenterImpl
import com.dorroria.ondaceroradio.ui.main.PlaylistDeletePresenterImpl
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.home.HomePresenter
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailPresenter
import com.dorroria.ondaceroradio.ui.main.MainPresenter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandPresenter
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationPresenter
import com.dorroria.ondaceroradio.ui.programdetail.programsections.ProgramSectionsPresenter
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.home.HomePresenterImpl
import com.dorroria.ondaceroradio.ui.main.news.NewsPresenterImpl
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionPresenterImpl
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandPresenterImpl
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsPresenterImpl
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.RadioPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenterImpl
import com.dorroria.ondaceroradio.ui.newsdetail.NewsDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerPresenterImpl
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.programsections.ProgramSectionsPresenterImpl
import com.dorroria.ondaceroradio.ui.schedule.SchedulePresenterImpl
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.ScheduleDayPresenterImpl
import com.dorroria.ondaceroradio.ui.search.SearchPresenterImpl
import com.dorroria.ondaceroradio.ui.search.searchtab.SearchTabPresenterImpl
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenterImpl
import com.dorroria.ondaceroradio.ui.startup.StartupPresenterImpl
import com.dorroria.ondaceroradio.ui.startup.deeplink.service.DeeplinkPresenterImpl
import com.dorroria.ondaceroradio.ui.stationselector.StationSelectorPresenterImpl
import com.dorroria.shared.ui.peltatra.PeltaTraPresenterImpl

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Loading the module only registers definitions. A missing dependency for any get() surfaces as a
 * Koin resolution error the first time that presenter is requested, so adding a constructor
 * parameter needs a matching definition in some loaded module.
 */
val presenterModule = module {
    // Takes no dependencies, so each request just constructs a fresh instance.
    viewModel { BottomBarHidePresenterImpl() }
    // bind adds SignalPresenter as a second key on this factory-like viewModel definition, so a
    // lookup by the interface also creates a new SignalPresenterImpl on every call rather than
    // sharing the instance a screen holds.
    viewModel {
        SignalPresenterImpl(
            getSelectedStationUseCase = get(),
            stationMapper = get(),
            updateSettingUseCase = get(),
            findSettingUseCase = get(),
            settingsMapper = get()
        )
    } bind SignalPresenter::class // as in PresenterModule.kt; AudioServiceManager gets it by interface
    // Named arguments tie each get() to its constructor parameter, so reordering the constructor
    // does not break this call, but renaming a parameter does.
    viewModel {
        SchedulePresenterImpl(
            launchMgr = get(),
            getScheduleByUrlUseCase = get(),
            scheduleMapper = get(),
            comscoreManager = get()
        )
    }
    // Like the bottom bar and radio presenters, it needs nothing from the container.
    viewModel { ScheduleDayPresenterImpl() }
    // Several of these ten collaborators also go to AudioFullPlayerPresenterImpl below, such as
    // the playlist add and remove use cases, program lookup and mappers. Each get() returns
    // whatever lifetime its own definition declares, so these may be shared objects or fresh ones.
    viewModel {
        PlaylistPresenterImpl(
            getPlaylistItemsUseCase = get(),
            updatePlaylistItemsUseCase = get(),
            playlistItemMapper = get(),
            getProgramByIdUseCase = get(),
            addPlaylistItemUseCase = get(),
            playlistAudioMapper = get(),
            removePlaylistItemUseCase = get(),
            programMapper = get(),
            launchMgr = get(),
            comscoreManager = get()
        )
    }
    viewModel {
        TooltipPresenterImpl(
            getScreenTooltipUseCase = get(),
            saveTooltipUseCase = get(),
            disableAllTooltipsUseCase = get(),
            enableAllTooltipsUseCase = get(),
            getStartoverTooltipsUseCase = get(),
            tooltipMapper = get()
        )
    }
    // Declared as single, so the whole container shares one PlaylistDeletePresenterImpl, created
    // on first request and kept for the container's life. It is not a viewModel definition, so no
    // ViewModelStore clears it.
    single {
        PlaylistDeletePresenterImpl(removePlaylistItemUseCase = get())
    }
    viewModel {
        RatingPresenterImpl(
            ratingConfigUseCase = get(),
            saveRatingEventUseCase = get(),
            savedRatingEventsUseCase = get(),
            ratingConfigMapper = get(),
            ratingEventMapper = get()
        )
    }
    // Also re-exposed below as the SelectStationPresenter singleton, which is a separate object
    // from the instances screens obtain through this definition.
    viewModel {
        SelectStationPresenterImpl(
            getStationsUseCase = get(),
            getSelectedStationOrDefaultUseCase = get(),
            stationMapper = get(),
            getStationsUrlUseCase = get(),
            propertyMapper = get()
        )
    }
    viewModel {
        SettingsPresenterImpl(
            getSelectedStationUseCase = get(),
            stationMapper = get(),
            cmpManager = get(),
            launchMgr = get(),
            comscoreManager = get(),
            getSettingUseCase = get(),
            updateSettingUseCase = get(),
            adobeConsentUtils = get()
        )
    }
    viewModel {
        AudioFullPlayerPresenterImpl(
            addPlaylistItemUseCase = get(),
            playlistItemMapper = get(),
            playlistAudioMapper = get(),
            removePlaylistItemUseCase = get(),
            getProgramByIdUseCase = get(),
            programMapper = get(),
            launchMgr = get(),
            comscoreManager = get()
        )
    }
    viewModel {
        LiveFullPlayerPresenterImpl(
            getProgramDetailUseCase = get(),
            checkProgramIsFavoriteUseCase = get(),
            programDetailMapper = get(),
            launchMgr = get(),
            comscoreManager = get()
        )
    }
    // Needs only two collaborators. Its MainPresenter alias below resolves this definition once
    // and keeps that object.
    viewModel {
        MainPresenterImpl(
            audioLinkUseCase = get(),
            paginatedMapper = get()
        )
    }
    // The longest argument list in the module, sixteen get() calls. If any one fails to resolve,
    // creating the home presenter fails, and so does creating the HomePresenter singleton that
    // wraps it.
    viewModel {
        HomePresenterImpl(
            comscoreManager = get(),
            getStationProgramsFromUrlUseCase = get(),
            getCoverUrlsUseCase = get(),
            getSuperHighlightsUrlsUseCase = get(),
            getLastBulletinUseCase = get(),
            propertyCoverMapper = get(),
            superHighlightsMapper = get(),
            programMapper = get(),
            launchMgr = get(),
            baseAudioMapper = get(),
            getAudiosFromLinkUseCase = get(),
            paginatedListBaseAudioMapper = get(),
            paginationMapper = get(),
            mediaMetadataMapper = get(),
            playlistAudioMapper = get(),
            favoriteMapper = get()
        )
    }
    // Neither news presenter has an interface alias in this module, so here they are reachable
    // only by their concrete class.
    viewModel {
        NewsPresenterImpl(
            getNewsMenuItemsUseCase = get(),
            getNewsTabUseCase = get(),
            getSelectedStationUseCase = get(),
            menuBaseMapper = get(),
            propertyMapper = get()
        )
    }
    viewModel {
        NewsSectionPresenterImpl(
            getNewsBlocksUseCase = get(),
            getNewsItemsUseCase = get(),
            getSelectedStationUseCase = get(),
            getAudiosFromLinkUseCase = get(),
            paginatedListBaseAudioMapper = get(),
            blockBaseMapper = get(),
            itemBaseMapper = get(),
            launchMgr = get(),
            comscoreManager = get()
        )
    }
    viewModel {
        OnDemandPresenterImpl(
            onDemandTabsUrlUseCase = get(),
            getSelectedStationUseCase = get(),
            propertyMapper = get()
        )
    }
    viewModel {
        OnDemandStationPresenterImpl(
            getSelectedStationUseCase = get(),
            getStationDetailUseCase = get(),
            saveSelectedStationUseCase = get(),
            checkStationIsSelectedUseCase = get(),
            getStationProgramsFromUrlUseCase = get(),
            stationDetailMapper = get(),
            programMapper = get(),
            stationMapper = get(),
            launchMgr = get(),
            comscoreManager = get()
        )
    }
    viewModel {
        OnDemandProgramsPresenterImpl(
            getOnDemandProgramsUseCase = get(),
            programMapper = get(),
            launchMgr = get(),
            comscoreManager = get()
        )
    }
    viewModel {
        FavoritesPresenterImpl(
            getAllFavoritesUseCase = get(),
            removeFavoriteUseCase = get(),
            addFavoriteUseCase = get(),
            favoriteMapper = get(),
            launchMgr = get(),
            comscoreManager = get()
        )
    }
    // factory creates a new DeeplinkPresenterImpl on every get(), with no ViewModel lifecycle
    // attached, so whoever resolves it owns that instance.
    factory {
        DeeplinkPresenterImpl(
            checkUrlUseCase = get(),
            mapper = get()
        )
    }
    viewModel { BottomPlayerPresenterImpl() }
    viewModel { RadioPresenterImpl() }
    // The Application's presenter, one for the app, and the remaining screens' presenters; their
    // bodies are ModuleDefinitionInvoker's (same index).
    single { ModuleDefinitionInvoker(2).invoke(this, it) as OndaCeroPresenterImpl } bind OndaCeroPresenter::class
    // Each lambda passes its resolving scope (this) and the caller's parameters (it) to
    // ModuleDefinitionInvoker with a fixed index, then casts the result. If the returned object is
    // not of the named class, the as cast throws ClassCastException when the presenter is
    // requested.
    viewModel { ModuleDefinitionInvoker(6).invoke(this, it) as LaunchLifecyclePresenterImpl }
    viewModel { ModuleDefinitionInvoker(17).invoke(this, it) as StationSelectorPresenterImpl }
    viewModel { ModuleDefinitionInvoker(18).invoke(this, it) as ProgramDetailPresenterImpl }
    viewModel { ModuleDefinitionInvoker(19).invoke(this, it) as InitialConfigPresenterImpl }
    viewModel { ModuleDefinitionInvoker(20).invoke(this, it) as SectionDetailPresenterImpl }
    viewModel { ModuleDefinitionInvoker(21).invoke(this, it) as NewsDetailPresenterImpl }
    viewModel { ModuleDefinitionInvoker(22).invoke(this, it) as FullProgramsPresenterImpl }
    viewModel { ModuleDefinitionInvoker(23).invoke(this, it) as ProgramNotedAudiosPresenterImpl }
    viewModel { ModuleDefinitionInvoker(24).invoke(this, it) as ProgramSectionsPresenterImpl }
    viewModel { ModuleDefinitionInvoker(25).invoke(this, it) as ContactDetailPresenterImpl }
    viewModel { ModuleDefinitionInvoker(26).invoke(this, it) as PeltaTraPresenterImpl }
    viewModel { ModuleDefinitionInvoker(27).invoke(this, it) as StartupPresenterImpl }
    viewModel { ModuleDefinitionInvoker(28).invoke(this, it) as SearchTabPresenterImpl }
    // Indices 17 to 29 run consecutively, and each index appears only once in this module, so a
    // new entry needs an index not already used here.
    viewModel { ModuleDefinitionInvoker(29).invoke(this, it) as SearchPresenterImpl }
    // The Android Auto manager (ui.androidauto), a process-wide object, gets its presenters by interface: one of each,
    // however often its setup runs (once per connection request of AudioService).
    single<HomePresenter> { get<HomePresenterImpl>() }
    // Each alias calls get() on the concrete viewModel definition inside a single. The first
    // lookup builds one fresh implementation, and every later lookup returns that same object.
    // That object is distinct from the instances screens receive and is not tied to any
    // ViewModelStore.
    single<ProgramDetailPresenter> { get<ProgramDetailPresenterImpl>() }
    single<MainPresenter> { get<MainPresenterImpl>() }
    single<PlaylistPresenter> { get<PlaylistPresenterImpl>() }
    single<FavoritesPresenter> { get<FavoritesPresenterImpl>() }
    single<OnDemandPresenter> { get<OnDemandPresenterImpl>() }
    single<SelectStationPresenter> { get<SelectStationPresenterImpl>() }
    single<ProgramSectionsPresenter> { get<ProgramSectionsPresenterImpl>() }
    // SectionDetailPresenterImpl, like ProgramDetailPresenterImpl and
    // ProgramSectionsPresenterImpl, comes from a ModuleDefinitionInvoker definition above, so
    // these aliases also depend on those casts succeeding.
    single<SectionDetailPresenter> { get<SectionDetailPresenterImpl>() }
    single<OnDemandProgramsPresenter> { get<OnDemandProgramsPresenterImpl>() }
    // The alias singletons are created lazily, so none exists until something asks for its
    // interface.
    single<OnDemandStationPresenter> { get<OnDemandStationPresenterImpl>() }
}
