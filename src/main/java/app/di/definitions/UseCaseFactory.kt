/*
 * Builds use-case objects for Koin dependency injection. Each UseCaseFactory instance is a
 * function of type (Scope, ParametersHolder) -> Any, so it can serve as a Koin definition lambda,
 * and its fixed index picks which single implementation that instance creates. When invoke runs,
 * the chosen branch takes every constructor argument from the given Scope with scope.get and
 * returns a newly constructed object. Several branches depend on other use cases instead of
 * repositories, so those use cases must also be resolvable from the same scope whenever the
 * dependent one is requested.
 */
package app.di.definitions

import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloud
import com.dorroria.ondaceroradio.data.repository.AudioProgressRepository
import com.dorroria.ondaceroradio.data.repository.CheckUrlRepository
import com.dorroria.ondaceroradio.data.repository.LastBulletinRepository
import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.data.repository.RatingEventRepository
import com.dorroria.ondaceroradio.data.repository.ScheduleRepository
import com.dorroria.ondaceroradio.data.repository.SearchRepository
import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.data.repository.TooltipRepository
import com.dorroria.ondaceroradio.usecase.mapper.AdsControlMapper
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapper
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapper
import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapper
import com.dorroria.ondaceroradio.usecase.mapper.CheckUrlMapper
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapper
import com.dorroria.ondaceroradio.usecase.mapper.DateMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsBaseMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockBaseMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuBaseMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertyCoverMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertySearchMapper
import com.dorroria.ondaceroradio.usecase.mapper.RatingConfigMapper
import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapper
import com.dorroria.ondaceroradio.usecase.mapper.ScheduleMapper
import com.dorroria.ondaceroradio.usecase.mapper.SearchMapper
import com.dorroria.ondaceroradio.usecase.mapper.StationDetailMapper
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import com.dorroria.ondaceroradio.usecase.mapper.SuperHighlightsMapper
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.lastbulletin.GetLastBulletinUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsBlocksUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetOnDemandProgramsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetCoverUrlsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetProgrammationUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetRatingConfigUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleUseCase
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationOrDefaultUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationDetailUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.DisableAllTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.EnableAllTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetStartoverTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory class to provide implementations for UseCase dependency injection.
 */
@Suppress("LongMethod")
class UseCaseFactory(val index: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Each scope.get call has an explicit type argument, so Koin looks up a definition by exactly
     * that type. If the scope has no definition for a requested type, get throws and no use case
     * is returned. Arguments are positional, so their order in each constructor call must match
     * that constructor's parameter order; two parameters of the same type in swapped order would
     * still compile.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Indexes 0 through 28 each name one implementation. Every other value, whether negative
        // or 29 and above, reaches else and builds GetAdsControlUseCaseImpl. For example,
        // UseCaseFactory(29) and UseCaseFactory(-1) both produce GetAdsControlUseCaseImpl. A new
        // use case needs its own numbered branch above else, because an unmatched number silently
        // yields the ads-control use case.
        return when (index) {
            // Indexes 0 to 2 all take the NewsRepository type, each paired with a different mapper
            // type: menu, block or plain news mapper.
            0 -> GetNewsMenuItemsUseCaseImpl(
                scope.get<NewsRepository>(),
                scope.get<NewsMenuBaseMapper>()
            )
            1 -> GetNewsBlocksUseCaseImpl(
                scope.get<NewsRepository>(),
                scope.get<NewsBlockBaseMapper>()
            )
            2 -> GetNewsItemsUseCaseImpl(
                scope.get<NewsRepository>(),
                scope.get<NewsBaseMapper>()
            )
            // This branch receives PropertyDataSourceCloud directly, where the branches around it
            // ask for a repository type.
            3 -> GetStationDetailUseCaseImpl(
                scope.get<PropertyDataSourceCloud>(),
                scope.get<StationDetailMapper>()
            )
            // Indexes 4 and 9 resolve the identical pair PropertyRepository and PropertyMapper;
            // only the implementation class built from them differs.
            4 -> GetNewsTabsUrlUseCaseImpl(
                scope.get<PropertyRepository>(),
                scope.get<PropertyMapper>()
            )
            // Indexes 5 to 7 share PropertyRepository but each takes its own mapper type for
            // search tabs, covers or super highlights.
            5 -> GetSearchTabsUrlUseCaseImpl(
                scope.get<PropertyRepository>(),
                scope.get<PropertySearchMapper>()
            )
            6 -> GetCoverUrlsUseCaseImpl(
                scope.get<PropertyRepository>(),
                scope.get<PropertyCoverMapper>()
            )
            7 -> GetSuperHighlightsUrlsUseCaseImpl(
                scope.get<PropertyRepository>(),
                scope.get<SuperHighlightsMapper>()
            )
            8 -> GetSelectedStationOrDefaultUseCaseImpl(
                scope.get<SelectedStationRepository>(),
                scope.get<StationMapper>()
            )
            9 -> GetStationsUrlUseCaseImpl(
                scope.get<PropertyRepository>(),
                scope.get<PropertyMapper>()
            )
            10 -> CheckUrlUseCaseImpl(
                scope.get<CheckUrlRepository>(),
                scope.get<CheckUrlMapper>()
            )
            11 -> GetAllAudioProgressUseCaseImpl(
                scope.get<AudioProgressRepository>(),
                scope.get<AudioProgressMapper>()
            )
            // Besides the repository and mapper, this branch resolves GetAllAudioProgressUseCase
            // by its interface type during the same call. A definition bound to that interface
            // must therefore exist in the scope, or this branch fails at resolution time.
            12 -> SaveAudioProgressUseCaseImpl(
                scope.get<AudioProgressRepository>(),
                scope.get<GetAllAudioProgressUseCase>(),
                scope.get<AudioProgressMapper>()
            )
            // Takes one repository plus three mappers, passed as ScheduleMapper, BroadcastMapper
            // and DateMapper in that order.
            13 -> GetScheduleUseCaseImpl(
                scope.get<ScheduleRepository>(),
                scope.get<ScheduleMapper>(),
                scope.get<BroadcastMapper>(),
                scope.get<DateMapper>()
            )
            14 -> GetLastBulletinUseCaseImpl(
                scope.get<LastBulletinRepository>(),
                scope.get<BaseAudioMapper>()
            )
            // Indexes 15 and 27 ask for the same three dependency types in the same order, ending
            // with the favorites use case resolved by its interface type.
            15 -> GetStationProgramsFromUrlUseCaseImpl(
                scope.get<ProgramRepository>(),
                scope.get<ProgramMapper>(),
                scope.get<GetAllFavoritesUseCase>()
            )
            // Built only from three other use cases, with no repository or mapper of its own, so
            // every one of those three interfaces must be resolvable from the scope when this
            // branch runs.
            16 -> GetScheduleByUrlUseCaseImpl(
                scope.get<GetProgrammationUrlUseCase>(),
                scope.get<GetAllFavoritesUseCase>(),
                scope.get<GetScheduleUseCase>()
            )
            17 -> GetConvivaEnabledUseCaseImpl(
                scope.get<PropertyRepository>(),
                scope.get<ConvivaMapper>()
            )
            // Indexes 18 and 24 take only a PropertyRepository and no mapper.
            18 -> GetFreewheelEnabledUseCaseImpl(
                scope.get<PropertyRepository>()
            )
            // Has five dependencies, the most of any branch. The last is requested by the concrete
            // GetAllAudioProgressUseCaseImpl type, not by the GetAllAudioProgressUseCase interface
            // that index 12 asks for. Koin matches on the requested type, so this lookup succeeds
            // only if a definition is registered under the concrete class.
            19 -> SearchTermAllUseCaseImpl(
                scope.get<SearchRepository>(),
                scope.get<SearchMapper>(),
                scope.get<GetAllFavoritesUseCase>(),
                scope.get<GetPlaylistItemsUseCase>(),
                scope.get<GetAllAudioProgressUseCaseImpl>()
            )
            // Indexes 20 and 21 resolve the same three dependency types in the same order:
            // TooltipRepository, GetLoggedUserUseCase, TooltipMapper.
            20 -> GetScreenTooltipUseCaseImpl(
                scope.get<TooltipRepository>(),
                scope.get<GetLoggedUserUseCase>(),
                scope.get<TooltipMapper>()
            )
            21 -> SaveTooltipUseCaseImpl(
                scope.get<TooltipRepository>(),
                scope.get<GetLoggedUserUseCase>(),
                scope.get<TooltipMapper>()
            )
            // Indexes 22 and 23 each resolve the screen-tooltip and save-tooltip use cases by
            // their interface types rather than a repository.
            22 -> DisableAllTooltipsUseCaseImpl(
                scope.get<GetScreenTooltipUseCase>(),
                scope.get<SaveTooltipUseCase>()
            )
            23 -> EnableAllTooltipsUseCaseImpl(
                scope.get<GetScreenTooltipUseCase>(),
                scope.get<SaveTooltipUseCase>()
            )
            24 -> GetStartoverTooltipsUseCaseImpl(
                scope.get<PropertyRepository>()
            )
            // Reads rating settings through PropertyRepository and converts them with
            // RatingConfigMapper.
            25 -> GetRatingConfigUseCaseImpl(
                scope.get<PropertyRepository>(),
                scope.get<RatingConfigMapper>()
            )
            // Indexes 26 and 28 take the same repository, mapper and logged-user use case in the
            // same order; only the implementation class differs.
            26 -> GetSavedRatingEventsUseCaseImpl(
                scope.get<RatingEventRepository>(),
                scope.get<RatingEventMapper>(),
                scope.get<GetLoggedUserUseCase>()
            )
            27 -> GetOnDemandProgramsUseCaseImpl(
                scope.get<ProgramRepository>(),
                scope.get<ProgramMapper>(),
                scope.get<GetAllFavoritesUseCase>()
            )
            // This is the last explicit index. The else branch that follows catches every number
            // not matched above, as described at the when expression.
            28 -> SaveRatingEventUseCaseImpl(
                scope.get<RatingEventRepository>(),
                scope.get<RatingEventMapper>(),
                scope.get<GetLoggedUserUseCase>()
            )
            else -> GetAdsControlUseCaseImpl(
                scope.get<PropertyRepository>(),
                scope.get<AdsControlMapper>()
            )
        }
    }
}
