/*
 * Acts as the factory body behind Koin definitions. Each instance stores one integer, and when
 * Koin invokes it with a Scope and a ParametersHolder, it builds the single dependency that
 * integer selects. The collaborators are pulled from the same scope with get, so a type built by
 * one index, such as OndaCeroLaunchMgr at 4 or VersionControlManager at 1, reaches the others only
 * through the container. The result is typed Any?, so the declared type is checked by whoever
 * registered the definition, not here. Indexes 0 to 28 have their own branches, and every other
 * value, including negatives, builds SearchPresenterImpl.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.BuildConfig
import com.dorroria.ondaceroradio.OndaCeroPresenterImpl
import com.dorroria.ondaceroradio.data.datasource.shop.HMSCrashServicesImpl
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServices
import com.dorroria.ondaceroradio.mapper.ContactDataMapperImpl
import com.dorroria.ondaceroradio.mapper.FavoriteMapperImpl
import com.dorroria.ondaceroradio.mapper.PlaylistAudioMapperImpl
import com.dorroria.ondaceroradio.mapper.PlaylistItemMapperImpl
import com.dorroria.ondaceroradio.mapper.PropertyCoverMapperImpl
import com.dorroria.ondaceroradio.mapper.StationMapper
import com.dorroria.ondaceroradio.mapper.StationMapperImpl
import com.dorroria.ondaceroradio.mapper.SuperHighlightsMapperImpl
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManagerImpl
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.lifecycle.LaunchLifecyclePresenterImpl
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManagerImpl
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.newsdetail.NewsDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.programsections.ProgramSectionsPresenterImpl
import com.dorroria.ondaceroradio.ui.search.SearchPresenterImpl
import com.dorroria.ondaceroradio.ui.search.searchtab.SearchTabPresenterImpl
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailPresenterImpl
import com.dorroria.ondaceroradio.ui.startup.StartupPresenterImpl
import com.dorroria.ondaceroradio.ui.stationselector.StationSelectorPresenterImpl
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermTypeUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionsListUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.CallUrlHitsUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.mapper.AdsControlMapper
import com.dorroria.shared.mapper.AudioPlayerMapper
import com.dorroria.shared.mapper.ContactItemMapper
import com.dorroria.shared.mapper.ConvivaMapper
import com.dorroria.shared.mapper.LinkMapper
import com.dorroria.shared.mapper.LiveMapper
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.mapper.ProgramSectionMapper
import com.dorroria.shared.mapper.PropertySearchMapper
import com.dorroria.shared.mapper.SearchMapper
import com.dorroria.shared.mapper.SearchResultMapper
import com.dorroria.shared.mapper.TooltipMapperImpl
import com.dorroria.shared.mapper.UbicationMapper
import com.dorroria.shared.metrics.comscore.ComscoreMgr
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import com.dorroria.shared.ui.peltatra.PeltaTraPresenterImpl
import com.dorroria.shared.utils.OblazoManager
import com.velrilix.controlversion.library.manager.VersionControlManager
import com.oblazo.android.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition body; definitionIndex selects which dependency is built.
class ModuleDefinitionInvoker(
    private val definitionIndex: Int
) : (Scope, ParametersHolder) -> Any? {

    /**
     * The when is the function's expression, so the branch value is returned directly.
     * parametersHolder is never read, so none of these definitions can take runtime parameters.
     * Koin's scope.get throws when no definition exists for the requested type, so a missing
     * registration fails here, while the object is being built.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any? =
        when (definitionIndex) {

            // The function-reference arguments (::updateWifiPlay, ::getContentType and the rest,
            // and the function objects that hold the bodies of the others) are bound to the
            // instance resolved at this moment. AudioServiceManager keeps calling that instance
            // even if the container would later hand out another one.
            // ComscoreManager and OndaCeroLaunchMgr are each resolved twice here, so the two
            // references share a receiver only if the container returns the same instance both
            // times. The app name is read with a null-safe call on resources, so it can reach
            // AudioServiceManager as null.
            0 -> AudioServiceManager(
                scope.get<GetAudioForPlayerUseCase>(),
                scope.get<CallUrlHitsUseCase>(),
                scope.get<SaveAudioProgressUseCase>(),
                scope.get<GetLiveSignalUseCase>(),
                scope.get<GetConvivaEnabledUseCase>(),
                scope.get<GetFreewheelEnabledUseCase>(),
                scope.get<GetAdsControlUseCase>(),
                scope.get<SignalPresenter>()::updateWifiPlay,
                scope.get<LiveMapper>(),
                scope.get<AudioPlayerMapper>(),
                scope.get<ConvivaMapper>(),
                scope.get<AdsControlMapper>(),
                scope.get<AdvertisingIdUseCase>(),
                scope.get<CmpManager>()::getCmpConsentString,
                scope.androidContext().resources?.getString(R.string.app_name),
                BuildConfig.GATEWAY_URL,
                scope.get<ComscoreManager>()::getContentType,
                scope.get<ComscoreManager>()::getContentMetadata,
                LaunchAudioMetadataFunction(scope.get<OndaCeroLaunchMgr>()),
                scope.get<OndaCeroLaunchMgr>()::trackEvent,
                scope.get<RatingPresenterImpl>()::saveRatingEvent,
                ProgressPrefResetFunction(scope.androidContext())
            )

            // The properties URL and the version string are literals passed to the builder, not
            // values from BuildConfig, so changing either means editing this call. Index 27 asks
            // the scope for VersionControlManager, which ties it to whatever definition this
            // branch is registered under.
            1 -> VersionControlManager.Builder(
                scope.androidContext(),
                "https://properties.media.example/properties/v1/find/radio-properties?key=checkVersion.androidPhone",
                "4.27.7"
            ).build()

            // The OndaCeroLaunchMgr resolved here comes from the container, so it is whichever
            // instance the definition for index 4 hands out.
            2 -> OndaCeroPresenterImpl(
                scope.get<NewUserUseCase>(),
                scope.get<AdvertisingIdUseCase>(),
                scope.get<OndaCeroLaunchMgr>(),
            )

            // The block's last expression, the new HMSCrashServicesImpl, is the branch's value.
            3 -> {
                // The resolved HMSServices is discarded. The call still goes through resolution,
                // so this branch throws if HMSServices is not registered, and any creation work
                // that the resolution triggers happens before the crash services object is built.
                scope.get<HMSServices>()
                // The constructor takes no arguments, so the HMSServices resolved just above is
                // not passed in.
                HMSCrashServicesImpl()
            }

            // The app name is read with a direct getString on androidContext() here, unlike the
            // null-safe read on resources in index 0, so this argument is never null. Koin's
            // androidContext() throws if no Android context was registered with the container.
            4 -> OndaCeroLaunchMgr(
                scope.get<NewUserUseCase>(),
                scope.get<AdvertisingIdUseCase>(),
                scope.get<GetSelectedStationUseCase>(),
                scope.get<StationMapper>(),
                scope.androidContext().getString(R.string.app_name)
            )
            // Wraps the ComscoreMgr from the scope. Index 27 receives both this wrapper, as
            // ComscoreManager, and a ComscoreMgr, and they share one ComscoreMgr only if the
            // container returns the same instance both times.
            5 -> ComscoreManagerImpl(scope.get<ComscoreMgr>())
            6 -> LaunchLifecyclePresenterImpl(scope.get<OndaCeroLaunchMgr>())
            // apply sets isEnabled to true and assigns an empty tooltip list on the fresh instance
            // before it is returned. Consumers therefore get a manager that is enabled but has no
            // tooltips until something assigns the list.
            7 -> TooltipManagerImpl().apply {
                isEnabled = true
                tooltips = emptyList()
            }

            // Indexes 8, 9, 10, 14 and 15 build mappers with no constructor arguments, so nothing
            // in the scope affects them.
            8 -> FavoriteMapperImpl()
            9 -> PropertyCoverMapperImpl()
            10 -> PlaylistAudioMapperImpl()
            // Indexes 11, 12 and 13 each take one child mapper from the scope. For example,
            // StationMapperImpl wraps UbicationMapper and is resolved again as StationMapper by
            // indexes 4, 17 and 19.
            11 -> PlaylistItemMapperImpl(scope.get<LinkMapper>())
            12 -> ContactDataMapperImpl(scope.get<ContactItemMapper>())
            13 -> StationMapperImpl(scope.get<UbicationMapper>())
            14 -> TooltipMapperImpl()
            15 -> SuperHighlightsMapperImpl()

            // OblazoManager is used as a value, not called as a constructor, so every invocation
            // of this branch returns that same object, whatever the registration scope is.
            16 -> OblazoManager

            // From here on, most presenters pair use cases and mappers with OndaCeroLaunchMgr.
            // Several of them also take ComscoreManager, which index 5 builds, and the argument
            // order must match each constructor's parameter order.
            17 -> StationSelectorPresenterImpl(
                scope.get<SaveSelectedStationUseCase>(),
                scope.get<StationMapper>(),
                scope.get<OndaCeroLaunchMgr>(),
                scope.get<ComscoreManager>()
            )
            // ProgramMapper and GetProgramDetailUseCase are also passed to
            // SectionDetailPresenterImpl at index 20.
            18 -> ProgramDetailPresenterImpl(
                scope.get<GetProgramDetailUseCase>(),
                scope.get<ProgramMapper>(),
                scope.get<OndaCeroLaunchMgr>(),
                scope.get<ComscoreManager>()
            )
            // Both SaveSelectedStationUseCase and StationMapper are shared with
            // StationSelectorPresenterImpl at index 17 through the container.
            19 -> InitialConfigPresenterImpl(
                scope.get<CreateSettingUseCase>(),
                scope.get<UpdateLoggedUserUseCase>(),
                scope.get<SaveSelectedStationUseCase>(),
                scope.get<StationMapper>(),
                scope.get<OndaCeroLaunchMgr>(),
                scope.get<ComscoreManager>()
            )
            // Takes the nine dependencies in the order the constructor declares them. Swapping two
            // arguments of different types would fail to compile, but all mappers and use cases
            // must stay in this order.
            20 -> SectionDetailPresenterImpl(
                scope.get<GetProgramDetailUseCase>(),
                scope.get<ProgramMapper>(),
                scope.get<GetProgramSectionDetailUseCase>(),
                scope.get<GetAudiosFromLinkUseCase>(),
                scope.get<ProgramSectionMapper>(),
                scope.get<PaginatedListBaseAudioMapper>(),
                scope.get<PaginationMapper>(),
                scope.get<OndaCeroLaunchMgr>(),
                scope.get<ComscoreManager>()
            )
            // NewsDetailPresenterImpl, ContactDetailPresenterImpl at 25 and PeltaTraPresenterImpl
            // at 26 take no constructor arguments.
            21 -> NewsDetailPresenterImpl()
            // Indexes 22 and 23 pass the same four dependency types in the same order to their
            // presenters.
            22 -> FullProgramsPresenterImpl(
                scope.get<GetAudiosFromLinkUseCase>(),
                scope.get<PaginatedListBaseAudioMapper>(),
                scope.get<PaginationMapper>(),
                scope.get<OndaCeroLaunchMgr>()
            )
            23 -> ProgramNotedAudiosPresenterImpl(
                scope.get<GetAudiosFromLinkUseCase>(),
                scope.get<PaginatedListBaseAudioMapper>(),
                scope.get<PaginationMapper>(),
                scope.get<OndaCeroLaunchMgr>()
            )
            // Takes only the sections use case and its mapper, with no OndaCeroLaunchMgr or
            // ComscoreManager.
            24 -> ProgramSectionsPresenterImpl(
                scope.get<GetProgramSectionsListUseCase>(),
                scope.get<ProgramSectionMapper>()
            )
            25 -> ContactDetailPresenterImpl()
            26 -> PeltaTraPresenterImpl()
            // Receives VersionControlManager from the definition for index 1, along with
            // CmpManager, which index 0 also resolves, and AdobeConsentUtils. It takes
            // ComscoreManager and ComscoreMgr as separate arguments.
            27 -> StartupPresenterImpl(
                scope.get<VersionControlManager>(),
                scope.get<FindLoggedUserOrCreateUseCase>(),
                scope.get<AddLoggedUserUseCase>(),
                scope.get<CmpManager>(),
                scope.get<OndaCeroLaunchMgr>(),
                scope.get<ComscoreManager>(),
                scope.get<ComscoreMgr>(),
                scope.get<AdobeConsentUtils>()
            )
            // This is the last explicit index. The else branch below catches every other integer,
            // so an out-of-range index silently builds SearchPresenterImpl rather than failing.
            28 -> SearchTabPresenterImpl(
                scope.get<OndaCeroLaunchMgr>()
            )
            else -> SearchPresenterImpl(
                scope.get<GetSearchTabsUrlUseCase>(),
                scope.get<SearchTermAllUseCase>(),
                scope.get<SearchTermTypeUseCase>(),
                scope.get<SearchMapper>(),
                scope.get<SearchResultMapper>(),
                scope.get<PropertySearchMapper>(),
                scope.get<GetAudiosFromLinkUseCase>(),
                scope.get<PaginatedListBaseAudioMapper>(),
                scope.get<OndaCeroLaunchMgr>(),
                scope.get<ComscoreManager>()
            )
        }
}
