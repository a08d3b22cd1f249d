/*
 * Builds one mapper or use-case object for a Koin definition, picking it by the integer index
 * fixed at construction. Koin invokes the function with the resolving scope and the call's
 * parameters, and the `when` dispatch picks a constructor. Each constructor dependency comes from
 * `scope.get`, so it is resolved at the moment the object is built. Indices 0 to 24 build mappers
 * with `mapperModule` as receiver, and 25 to 28 build use cases with `useCaseModule`. Every other
 * index builds the favorite-removal use case.
 */
package app.di.definitions

import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.data.repository.SearchRepository
import com.dorroria.ondaceroradio.usecase.di.modules.mapperModule
import com.dorroria.ondaceroradio.usecase.di.modules.useCaseModule
import com.dorroria.ondaceroradio.usecase.mapper.AdsControlMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapper
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapper
import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ContactDataMapper
import com.dorroria.ondaceroradio.usecase.mapper.ContactDataMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ContactItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.ContactItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.DateMapper
import com.dorroria.ondaceroradio.usecase.mapper.DateMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.EventMapper
import com.dorroria.ondaceroradio.usecase.mapper.EventMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.usecase.mapper.FrequencyMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.LinkMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PaginatedListBaseAudioMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramTabMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramTabMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PropertySearchMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.RatingConfigMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ScheduleMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchResultMapper
import com.dorroria.ondaceroradio.usecase.mapper.SpecialMapper
import com.dorroria.ondaceroradio.usecase.mapper.SpecialMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.UserMapperImpl
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.AddFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.RemoveFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermTypeUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin single definition; the index selects which mapper or use case is built. */
class SingleInstanceFactory2(@JvmField val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Every call constructs a new object, and the return type is `Any`, so the caller must cast
     * it. Whether an instance is reused is decided by how Koin registered the definition, not
     * here. The parameter holder is never read, so values passed at injection time have no effect.
     * A missing definition for a requested type makes Koin throw, which aborts building the outer
     * object.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any = when(definitionIndex) {
        // The `with` block only sets the module as receiver; the constructor calls inside it do
        // not use that receiver. Indices 0 to 2 build mappers that take no dependencies.
        0 -> with(mapperModule) { ConvivaMapperImpl() }
        1 -> with(mapperModule) { ProgramTabMapperImpl() }
        2 -> with(mapperModule) { AudioProgressMapperImpl() }
        // `scope.get` returns whatever definition the scope holds for `BroadcastMapper` and
        // `DateMapper`. Building a schedule mapper can therefore set off a chain of further
        // definitions, such as the broadcast mapper's own three dependencies.
        3 -> with(mapperModule) { ScheduleMapperImpl(scope.get<BroadcastMapper>(), scope.get<DateMapper>()) }
        // Dependencies are resolved in argument order: program, then special, then event mapper.
        // If any of them in turn needed a `BroadcastMapper`, resolution would recurse without end.
        4 -> with(mapperModule) { BroadcastMapperImpl(scope.get<ProgramMapper>(), scope.get<SpecialMapper>(), scope.get<EventMapper>()) }
        5 -> with(mapperModule) { SpecialMapperImpl(scope.get<ImageLinkMapper>()) }
        6 -> with(mapperModule) { PropertySearchMapperImpl() }
        7 -> with(mapperModule) { FrequencyMapperImpl() }
        8 -> with(mapperModule) { PropertyMapperImpl() }
        9 -> with(mapperModule) { TooltipMapperImpl() }
        10 -> with(mapperModule) { RatingConfigMapperImpl() }
        11 -> with(mapperModule) { RatingEventMapperImpl() }
        // Index 12 reuses the scope's `BaseAudioMapper`, which index 20 shows depending on the
        // image-link, link and date mappers.
        12 -> with(mapperModule) { PaginatedListBaseAudioMapperImpl(scope.get<BaseAudioMapper>()) }
        // Image-link and link mappers are shared dependencies requested by several entries here:
        // 5, 13, 19, 20 and 24.
        13 -> with(mapperModule) { EventMapperImpl(scope.get<ImageLinkMapper>(), scope.get<LinkMapper>()) }
        14 -> with(mapperModule) { AdsControlMapperImpl() }
        15 -> with(mapperModule) { ContactDataMapperImpl(scope.get<ContactItemMapper>()) }
        16 -> with(mapperModule) { ContactItemMapperImpl() }
        17 -> with(mapperModule) { ImageLinkMapperImpl() }
        18 -> with(mapperModule) { LinkMapperImpl() }
        // Index 19 has the widest mapper dependency set; all four must be resolvable or the
        // program mapper cannot be built.
        19 -> with(mapperModule) { ProgramMapperImpl(scope.get<ContactDataMapper>(), scope.get<ImageLinkMapper>(), scope.get<LinkMapper>(), scope.get<ProgramTabMapper>()) }
        20 -> with(mapperModule) { BaseAudioMapperImpl(scope.get<ImageLinkMapper>(), scope.get<LinkMapper>(), scope.get<DateMapper>()) }
        21 -> with(mapperModule) { DateMapperImpl() }
        22 -> with(mapperModule) { UserMapperImpl() }
        23 -> with(mapperModule) { LoggedUserMapperImpl() }
        24 -> with(mapperModule) { PlaylistMapperImpl(scope.get<LinkMapper>()) }
        // From index 25 on, entries are use cases. They combine repositories, mappers and other
        // use cases, so each one pulls in a whole subtree of definitions.
        25 -> with(useCaseModule) { GetProgramDetailUseCaseImpl(scope.get<ProgramRepository>(), scope.get<ProgramMapper>(), scope.get<GetAllFavoritesUseCase>()) }
        26 -> with(useCaseModule) { AddFavoriteUseCaseImpl(scope.get<FavoritesRepository>(), scope.get<FavoriteMapper>(), scope.get<GetLoggedUserUseCase>()) }
        // The last dependency is requested by the concrete `GetAllAudioProgressUseCaseImpl` type,
        // not an interface. The scope must therefore hold a definition keyed by that concrete
        // class.
        27 -> with(useCaseModule) { SearchTermTypeUseCaseImpl(scope.get<SearchRepository>(), scope.get<SearchResultMapper>(), scope.get<GetAllFavoritesUseCase>(), scope.get<GetPlaylistItemsUseCase>(), scope.get<GetAllAudioProgressUseCaseImpl>()) }
        // Any index outside 0 to 28 falls to the `else` branch. For example, 29, 30 or -1 all
        // produce `RemoveFavoriteUseCaseImpl`, so an out-of-range index raises no error.
        28 -> with(useCaseModule) { GetAllFavoritesUseCaseImpl(scope.get<FavoritesRepository>(), scope.get<FavoriteMapper>(), scope.get<GetLoggedUserUseCase>()) }
        else -> with(useCaseModule) { RemoveFavoriteUseCaseImpl(scope.get<FavoritesRepository>(), scope.get<GetLoggedUserUseCase>()) }
    }
}
