/*
 * Maps a fixed integer index to one use case implementation and builds it on demand, with every
 * constructor argument fetched from the Koin scope passed to invoke. The object is a function of
 * Scope and ParametersHolder returning Any, so each registered definition carries its own index
 * and the caller decides which type the result is bound to. Many cases depend on other use case
 * interfaces, such as the logged-user lookup, which must be resolvable in the same scope when
 * invoke runs. The index-to-type pairing is checked only at runtime.
 */
package app.di.definitions

import com.dorroria.ondaceroradio.data.repository.AdvertisingIdRepository
import com.dorroria.ondaceroradio.data.repository.AudioRepository
import com.dorroria.ondaceroradio.data.repository.CallUrlHitsRepository
import com.dorroria.ondaceroradio.data.repository.LiveRepository
import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.data.repository.MetricsRepository
import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.data.repository.StationRepository
import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingIdMapper
import com.dorroria.ondaceroradio.usecase.mapper.AudioPlayerMapper
import com.dorroria.ondaceroradio.usecase.mapper.LiveMapper
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.CheckProgramIsFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.DeleteLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetCountPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetCountPlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.RemovePlaylistItemUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.UpdatePlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetProgrammationUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionsListUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateFirstRunSettingsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateFirstRunSettingsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.GetAllSettingsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.CallUrlHitsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.GetAllUsersUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.RemoveUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.UpdateUserUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the single use case registered under the given index, resolving its dependencies from the scope.
class UseCaseSingleFactory(private val caseIndex: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Called by Koin with the resolving scope whenever an instance is needed, and the when on
     * caseIndex picks the constructor. Each call creates a new object, so any reuse depends on how
     * the definition is registered. The result is typed Any, so if an index is registered under
     * the wrong interface the mistake shows up only as a cast failure at the injection site. The
     * parameters holder is not read by any branch.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): Any = when(caseIndex){
        // Index 0 needs only GetAllFavoritesUseCase, so that use case must be resolvable in the
        // scope before this branch can complete.
        0 -> CheckProgramIsFavoriteUseCaseImpl(
            getAllFavoritesUseCase = scope.get<GetAllFavoritesUseCase>()
        )

        // Index 1 pulls four dependencies, two of them other use case interfaces for the logged
        // user and the playlist item count. Each scope.get throws if no definition for that type
        // exists, so registration of those interfaces is a precondition.
        1 -> AddPlaylistItemUseCaseImpl(
            playlistRepository = scope.get<PlaylistRepository>(),
            playlistMapper = scope.get<PlaylistMapper>(),
            getLoggedInUserUseCase = scope.get<GetLoggedUserUseCase>(),
            getCountPlaylistItemsUseCase = scope.get<GetCountPlaylistItemsUseCase>()
        )

        // Index 2 combines the logged-user use case with the playlist repository, in the
        // constructor's named order.
        2 -> GetCountPlaylistItemsUseCaseImpl(
            getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>(),
            playlistRepository = scope.get<PlaylistRepository>()
        )

        // Index 3 also takes GetAllAudioProgressUseCase, the only branch here that resolves it.
        3 -> GetPlaylistItemsUseCaseImpl(
            playlistRepository = scope.get<PlaylistRepository>(),
            playlistMapper = scope.get<PlaylistMapper>(),
            getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>(),
            getAllAudioProgressUseCase = scope.get<GetAllAudioProgressUseCase>()
        )

        // Index 4 needs the repository and the logged-user use case but no mapper.
        4 -> RemovePlaylistItemUseCaseImpl(
            playlistRepository = scope.get<PlaylistRepository>(),
            getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
        )

        // Index 5 resolves only the repository that records URL hits; the trailing comma is
        // allowed by Kotlin.
        5 -> CallUrlHitsUseCaseImpl(
            urlHitsRepository = scope.get<CallUrlHitsRepository>(),
        )

        // Index 6 reuses the playlist repository and mapper, plus the logged-user use case under
        // the parameter name getLoggedInUserUseCase.
        6 -> UpdatePlaylistItemsUseCaseImpl(
            playlistRepository = scope.get<PlaylistRepository>(),
            playlistMapper = scope.get<PlaylistMapper>(),
            getLoggedInUserUseCase = scope.get<GetLoggedUserUseCase>()
        )

        // Index 7 depends only on the settings repository and mapper, with no use case dependency,
        // so it can be resolved before any user-related definitions are present.
        7 -> CreateFirstRunSettingsUseCaseImpl(
            settingsRepository = scope.get<SettingsRepository>(),
            settingsMapper = scope.get<SettingsMapper>()
        )

        // Index 8 adds the logged-user use case to the settings dependencies.
        8 -> CreateSettingUseCaseImpl(
            settingsRepository = scope.get<SettingsRepository>(),
            getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>(),
            settingsMapper = scope.get<SettingsMapper>()
        )

        // Index 9 passes the property repository under the parameter name repository.
        9 -> GetProgrammationUrlUseCaseImpl(
            repository = scope.get<PropertyRepository>(),
        )

        // Index 10 depends on CreateSettingUseCase, the interface for which index 8 builds an
        // implementation, so resolving it triggers whichever definition is registered for that
        // type.
        10 -> FindSettingUseCaseImpl(
            settingsRepository = scope.get<SettingsRepository>(),
            settingsMapper = scope.get<SettingsMapper>(),
            getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>(),
            createSettingUseCase = scope.get<CreateSettingUseCase>()
        )

        // Index 11 likewise depends on CreateFirstRunSettingsUseCase, for which index 7 builds an
        // implementation.
        11 -> GetAllSettingsUseCaseImpl(
            settingsRepository = scope.get<SettingsRepository>(),
            settingsMapper = scope.get<SettingsMapper>(),
            getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>(),
            createFirstRunSettingsUseCase = scope.get<CreateFirstRunSettingsUseCase>()
        )

        // Index 12 uses the same three settings dependencies as index 10, without the
        // create-setting use case.
        12 -> UpdateSettingUseCaseImpl(
            settingsRepository = scope.get<SettingsRepository>(),
            settingsMapper = scope.get<SettingsMapper>(),
            getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
        )

        // Indexes 13, 14, 15, 17 and 18 all take exactly the users repository and the user mapper,
        // so a change to either dependency affects all five branches.
        13 -> CreateUserUseCaseImpl(
            usersRepository = scope.get<UsersRepository>(),
            userMapper = scope.get<UserMapper>()
        )

        // Index 14 builds the implementation paired with the FindUserUseCase interface, which
        // index 22 resolves.
        14 -> FindUserUseCaseImpl(
            usersRepository = scope.get<UsersRepository>(),
            userMapper = scope.get<UserMapper>()
        )

        // Index 15 needs the same two dependencies as index 13.
        15 -> GetAllUsersUseCaseImpl(
            usersRepository = scope.get<UsersRepository>(),
            userMapper = scope.get<UserMapper>()
        )

        // Index 16 combines the program repository and section mapper with GetAllFavoritesUseCase,
        // which index 0 also requires.
        16 -> GetProgramSectionsListUseCaseImpl(
            programSectionMapper = scope.get<ProgramSectionMapper>(),
            programRepository = scope.get<ProgramRepository>(),
            getAllFavoritesUseCase = scope.get<GetAllFavoritesUseCase>()
        )

        // Index 17 takes the same repository and mapper pair as indexes 13 to 15.
        17 -> RemoveUserUseCaseImpl(
            usersRepository = scope.get<UsersRepository>(),
            userMapper = scope.get<UserMapper>()
        )

        // Index 18 takes the same repository and mapper pair as indexes 13 to 17.
        18 -> UpdateUserUseCaseImpl(
            usersRepository = scope.get<UsersRepository>(),
            userMapper = scope.get<UserMapper>()
        )

        // Indexes 19 to 24 all draw on LoggedUserRepository. Index 19 pairs it with the
        // logged-user mapper only.
        19 -> AddLoggedUserUseCaseImpl(
            loggedUserRepository = scope.get<LoggedUserRepository>(),
            loggedUserMapper = scope.get<LoggedUserMapper>()
        )

        // Index 20 passes the repository under the name repository and also needs the logged-user
        // use case.
        20 -> DeleteLoggedUserUseCaseImpl(
            repository = scope.get<LoggedUserRepository>(),
            loggedUserMapper = scope.get<LoggedUserMapper>(),
            getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
        )

        // Index 21 is the second property-based use case and, unlike index 9, also takes a
        // PropertyMapper.
        21 -> GetOnDemandTabsUrlUseCaseImpl(
            propertyRepository = scope.get<PropertyRepository>(),
            propertyMapper = scope.get<PropertyMapper>()
        )

        // Index 22 resolves FindUserUseCase and CreateUserUseCase, the interfaces matching the
        // implementations built for indexes 14 and 13.
        22 -> FindLoggedUserOrCreateUseCaseImpl(
            loggedUserRepository = scope.get<LoggedUserRepository>(),
            findUserUseCase = scope.get<FindUserUseCase>(),
            createUserUseCase = scope.get<CreateUserUseCase>()
        )

        // Index 23 builds GetLoggedUserUseCaseImpl, the implementation class for the
        // GetLoggedUserUseCase interface that many other branches resolve.
        23 -> GetLoggedUserUseCaseImpl(
            loggedUserRepository = scope.get<LoggedUserRepository>(),
            loggedUserMapper = scope.get<LoggedUserMapper>()
        )

        // Index 24 needs the logged-user use case along with the repository and mapper it may also
        // receive through that use case.
        24 -> UpdateLoggedUserUseCaseImpl(
            loggedUserRepository = scope.get<LoggedUserRepository>(),
            loggedUserMapper = scope.get<LoggedUserMapper>(),
            getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
        )

        // Index 25 pairs the live repository with its mapper.
        25 -> GetLiveSignalUseCaseImpl(
            liveRepository = scope.get<LiveRepository>(),
            liveMapper = scope.get<LiveMapper>()
        )

        // Index 26 pairs the audio repository with the player mapper.
        26 -> GetAudioForPlayerUseCaseImpl(
            audioRepository = scope.get<AudioRepository>(),
            audioPlayerMapper = scope.get<AudioPlayerMapper>()
        )

        // Index 27 adds the logged-user use case to the station repository and mapper.
        27 -> GetStationsUseCaseImpl(
            stationRepository = scope.get<StationRepository>(),
            stationMapper = scope.get<StationMapper>(),
            getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
        )

        // Index 28 is the last explicit index. Any other value, including negative numbers and
        // anything above 28, falls through to the advertising ID branch below, so a mistyped index
        // silently yields that use case instead of failing.
        28 -> NewUserUseCaseImpl(
            repository = scope.get<MetricsRepository>()
        )

        else -> AdvertisingIdUseCaseImpl(
            advertisingIdRepository = scope.get<AdvertisingIdRepository>(),
            advertisingIdMapper = scope.get<AdvertisingIdMapper>()
        )
    }
}
