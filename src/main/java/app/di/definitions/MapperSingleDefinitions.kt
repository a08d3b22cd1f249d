/*
 * Builds a list of factory lambdas that construct the app's data mappers, one factory per mapper
 * implementation, each taking a Koin Scope and a ParametersHolder. No factory uses its
 * ParametersHolder. Dependencies are fetched with scope.get when a lambda is invoked, not when the
 * list is built, so the list's order has no effect on creation order. Each call to scope.get needs
 * a definition the scope can resolve, or Koin throws at that point. Several constructors need
 * mappers that no factory in this list creates, such as FrequencyMapper, DateMapper, ConvivaMapper
 * and ContactDataMapper. Every lambda returns Any, so the list itself never says which interface a
 * built mapper is bound to.
 */
package app.di.definitions

import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingIdMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingTypeMapper
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingTypeMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AudioPlayerMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapper
import com.dorroria.ondaceroradio.usecase.mapper.CheckUrlMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ComscoreMapper
import com.dorroria.ondaceroradio.usecase.mapper.ComscoreMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ContactDataMapper
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapper
import com.dorroria.ondaceroradio.usecase.mapper.DateMapper
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.FreeWheelMapper
import com.dorroria.ondaceroradio.usecase.mapper.FreeWheelMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.FrequencyMapper
import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.OblazoPushMapper
import com.dorroria.ondaceroradio.usecase.mapper.OblazoPushMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.LiveItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.LiveItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LiveMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsSpecialMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsSpecialMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.OmnitureMapper
import com.dorroria.ondaceroradio.usecase.mapper.OmnitureMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PlayerRrssMapper
import com.dorroria.ondaceroradio.usecase.mapper.PlayerRrssMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramTabMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertyCoverMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.SearchItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchResultMapper
import com.dorroria.ondaceroradio.usecase.mapper.SearchResultMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SourceMapper
import com.dorroria.ondaceroradio.usecase.mapper.SourceMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.StationDetailMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.StationMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SuperHighlightsMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.UbicationMapper
import com.dorroria.ondaceroradio.usecase.mapper.UbicationMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definitions of the mapper module
 */
class MapperSingleDefinitions {
    /**
     * The companion object holds the list, so it is built once, when the companion is first
     * initialized, and shared by every reader. The lambdas capture no state, so invoking one again
     * just constructs a new instance; any caching depends on how the caller registers the lambdas.
     * Although it is created with arrayListOf, the list is exposed as a read-only List. One
     * factory can pull in a chain of others. For example, SearchMapperImpl asks for
     * SearchResultMapper. If that resolves to SearchResultMapperImpl, it asks for
     * SearchItemMapper. That in turn needs ProgramMapper, BaseAudioMapper and NewsItemMapper. A
     * cycle along such a chain would make resolution recurse rather than finish.
     */
    companion object {
        /**
         * Mapper [Scope] definitions, specifies how to create mappers
         */
        val singleDefinitions: List<Function2<Scope, ParametersHolder, Any>> = arrayListOf(
            { scope, _ -> FavoriteMapperImpl() },
            { scope, _ -> SettingsMapperImpl() },
            { scope, _ -> UbicationMapperImpl() },
            { scope, _ ->
                SearchResultMapperImpl(
                    scope.get<SearchItemMapper>(),
                )
            },
            {
                    // Kotlin evaluates constructor arguments left to right, so UbicationMapper is
                    // resolved before FrequencyMapper. A failure on the second lookup can
                    // therefore happen after the first has already produced a mapper. This file
                    // has a dependency-free UbicationMapperImpl factory, but no factory for
                    // FrequencyMapper. Larger factories, such as the AudioPlayerMapperImpl one
                    // with seven lookups, follow the same left-to-right order.
                    scope, _ ->
                StationMapperImpl(
                    scope.get<UbicationMapper>(),
                    scope.get<FrequencyMapper>(),
                )
            },
            { scope, _ ->
                ProgramSectionMapperImpl(
                    scope.get<ImageLinkMapper>(),
                    scope.get<LinkMapper>(),
                )
            },
            { scope, _ -> LiveMapperImpl(scope.get<LiveItemMapper>()) },
            { scope, _ ->
                LiveItemMapperImpl(
                    scope.get<ImageLinkMapper>(),
                    scope.get<LinkMapper>(),
                    scope.get<DateMapper>(),
                    scope.get<FreeWheelMapper>(),
                    scope.get<ConvivaMapper>(),
                    scope.get<OmnitureMapper>(),
                    scope.get<ComscoreMapper>(),
                )
            },
            { scope, _ -> SourceMapperImpl() },
            { scope, _ -> OmnitureMapperImpl() },
            { scope, _ -> ComscoreMapperImpl() },
            { scope, _ -> FreeWheelMapperImpl() },
            { scope, _ -> PlayerRrssMapperImpl() },
            { scope, _ ->
                AudioPlayerMapperImpl(
                    scope.get<OmnitureMapper>(),
                    scope.get<SourceMapper>(),
                    scope.get<ComscoreMapper>(),
                    scope.get<FreeWheelMapper>(),
                    scope.get<ConvivaMapper>(),
                    scope.get<LinkMapper>(),
                    scope.get<PlayerRrssMapper>(),
                )
            },
            { scope, _ ->
                SearchItemMapperImpl(
                    scope.get<ProgramMapper>(),
                    scope.get<BaseAudioMapper>(),
                    scope.get<NewsItemMapper>(),
                )
            },
            { scope, _ -> AdvertisingTypeMapperImpl() },
            { scope, _ -> AdvertisingIdMapperImpl(scope.get<AdvertisingTypeMapper>()) },
            { scope, _ -> NewsMenuBaseMapperImpl(scope.get<NewsMenuItemMapper>()) },
            { scope, _ -> NewsMenuItemMapperImpl() },
            { scope, _ -> NewsBlockBaseMapperImpl(scope.get<NewsBlockItemMapper>()) },
            { scope, _ -> SearchMapperImpl(scope.get<SearchResultMapper>()) },
            { scope, _ -> NewsBlockItemMapperImpl(scope.get<LinkMapper>()) },
            { scope, _ ->
                NewsBaseMapperImpl(
                    scope.get<NewsSpecialMapper>(),
                    scope.get<NewsItemMapper>(),
                )
            },
            { scope, _ -> NewsSpecialMapperImpl(scope.get<ImageLinkMapper>()) },
            { scope, _ -> NewsItemMapperImpl() },
            { scope, _ -> PropertyCoverMapperImpl() },
            { scope, _ -> StationDetailMapperImpl(scope.get<ContactDataMapper>()) },
            { scope, _ -> SuperHighlightsMapperImpl() },
            { scope, _ ->
                CheckUrlMapperImpl(
                    scope.get<OblazoPushMapper>(),
                    scope.get<ProgramTabMapper>(),
                )
            },
            { scope, _ -> OblazoPushMapperImpl() },
        )
    }
}
