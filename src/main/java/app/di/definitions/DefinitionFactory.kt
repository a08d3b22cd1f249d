/*
 * Builds objects for Koin dependency definitions, choosing what to build by an integer kind that
 * is fixed when each DefinitionFactory is constructed. When Koin calls invoke with a scope, the
 * matching branch pulls its dependencies from that scope and returns a new object: use cases
 * (0–6), a fragment factory (7), Retrofit service interfaces (8–14), DAOs taken from AppDatabase
 * (15–24) and data sources (25 and up). The return type is Any, so whoever registers an instance
 * must bind it under the type its kind really produces. Every dependency a branch asks for must
 * already be registered in the scope, or the get call fails when the definition is resolved.
 */
package app.di.definitions

import com.dorroria.ondaceroradio.data.datasource.cloud.LastBulletinDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.ScheduleDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.local.AudioProgressDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.TooltipDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.db.AppDatabase
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenApiDB
import com.dorroria.ondaceroradio.data.di.modules.ApiModule
import com.dorroria.ondaceroradio.data.mapper.TooltipMapper
import com.dorroria.ondaceroradio.data.network.AudioApi
import com.dorroria.ondaceroradio.data.network.BaseApi
import com.dorroria.ondaceroradio.data.network.NewsApi
import com.dorroria.ondaceroradio.data.network.OndaCeroApi
import com.dorroria.ondaceroradio.data.network.ProgramApi
import com.dorroria.ondaceroradio.data.network.PropertyApi
import com.dorroria.ondaceroradio.data.network.ScheduleApi
import com.dorroria.ondaceroradio.data.repository.AudioRepository
import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.usecase.mapper.PaginatedListBaseAudioMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapper
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramByIdUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionDetailUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.CheckStationIsSelectedUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.DeleteSelectedStationsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.DeleteSelectedStationsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCaseImpl

import okhttp3.OkHttpClient

import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Implementing (Scope, ParametersHolder) -> Any gives an instance the same shape as a Koin
 * definition function, so one class with different kind values can stand in for many separate
 * definition lambdas.
 */
class DefinitionFactory(val kind: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Only kind is passed on, so an instance made with this constructor behaves exactly like one
     * made from the same kind alone.
     */
    constructor(module: ApiModule, kind: Int) : this(kind)

    /**
     * The result depends only on kind and on what the scope resolves; the ParametersHolder is
     * never read, so parameters supplied at resolution time change nothing.
     */
    override fun invoke(
    scope: Scope,
    @Suppress("UNUSED_PARAMETER") holder: ParametersHolder
    ): Any = when (kind) {

            // scope.run makes the bare get calls resolve against this scope. A new object is
            // constructed on each invoke; whether callers share it depends on how the definition
            // is registered.
            0 -> scope.run {
                GetSelectedStationUseCaseImpl(
                    get<SelectedStationRepository>(),
                    get<StationMapper>()
                )
            }
            1 -> scope.run {
                GetProgramByIdUseCaseImpl(get<ProgramRepository>(), get<ProgramMapper>())
            }
            // Arguments resolve left to right, so an unresolvable AudioRepository fails before the
            // two use case dependencies are even requested.
            2 -> scope.run {
                GetAudiosFromLinkUseCaseImpl(
                    get<AudioRepository>(),
                    get<PaginatedListBaseAudioMapper>(),
                    get<GetAllAudioProgressUseCase>(),
                    get<GetPlaylistItemsUseCase>()
                )
            }
            3 -> scope.run {
                GetProgramSectionDetailUseCaseImpl(
                    get<ProgramRepository>(),
                    get<ProgramSectionMapper>(),
                    get<GetAllFavoritesUseCase>()
                )
            }
            4 -> scope.run {
                CheckStationIsSelectedUseCaseImpl(get<SelectedStationRepository>())
            }
            // DeleteSelectedStationsUseCase can come from kind 6 of this same factory, but only if
            // that instance is registered under the DeleteSelectedStationsUseCase type rather than
            // under the Impl class alone.
            5 -> scope.run {
                SaveSelectedStationUseCaseImpl(
                    get<GetLoggedUserUseCase>(),
                    get<SelectedStationRepository>(),
                    get<DeleteSelectedStationsUseCase>(),
                    get<StationMapper>()
                )
            }
            6 -> scope.run {
                DeleteSelectedStationsUseCaseImpl(get<SelectedStationRepository>())
            }
            // Needs nothing from the scope.
            7 -> KoinFragmentFactory()
            // Each Retrofit branch builds a fresh Retrofit with its own Gson converter and RxJava
            // 2 call adapter, so service methods may return RxJava 2 types. All branches share the
            // OkHttpClient registered under the qualifier named "OkHttpClient". Branches differ
            // only in base URL and service interface.
            8 -> Retrofit
                .Builder()
                .baseUrl("http://localhost/")
                .client(scope.get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(PropertyApi::class.java)
            9 -> Retrofit
                .Builder()
                .baseUrl("http://localhost/")
                .client(scope.get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ProgramApi::class.java)
            // Kinds 10 and 14 use a different base URL from 8, 9, 11, 12 and 13, so relative
            // endpoint paths in AudioApi and BaseApi resolve against another host.
            10 -> Retrofit
                .Builder()
                .baseUrl("https://api.radio.example/")
                .client(scope.get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AudioApi::class.java)
            11 -> Retrofit
                .Builder()
                .baseUrl("http://localhost/")
                .client(scope.get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(OndaCeroApi::class.java)
            12 -> Retrofit
                .Builder()
                .baseUrl("http://localhost/")
                .client(scope.get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NewsApi::class.java)
            13 -> Retrofit
                .Builder()
                .baseUrl("http://localhost/")
                .client(scope.get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ScheduleApi::class.java)
            14 -> Retrofit
                .Builder()
                .baseUrl("https://api.radio.example/")
                .client(scope.get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BaseApi::class.java)
            // Kinds 15 to 24 resolve the registered AppDatabase and return one of its DAO
            // accessors, so they need only the database definition.
            15 -> scope.run { get<AppDatabase>().ratingEventsDao() }
            16 -> scope.run { get<AppDatabase>().usersDao() }
            17 -> scope.run { get<AppDatabase>().loggedUserDao() }
            18 -> scope.run { get<AppDatabase>().favoritesDao() }
            19 -> scope.run { get<AppDatabase>().playlistDao() }
            20 -> scope.run { get<AppDatabase>().settingsDao() }
            21 -> scope.run { get<AppDatabase>().selectedStationDao() }
            22 -> scope.run { get<AppDatabase>().metricsDao() }
            23 -> scope.run { get<AppDatabase>().audioProgressDao() }
            24 -> scope.run { get<AppDatabase>().tooltipScreenDao() }
            25 -> scope.run {
                AudioProgressDataSourceLocalImpl(get<AudioProgressApiDB>())
            }
            // The API interfaces that kinds 26, 27 and 28 need are the ones kinds 13, 12 and 8
            // create, so those kinds must be registered under ScheduleApi, NewsApi and
            // PropertyApi.
            26 -> scope.run { ScheduleDataSourceCloudImpl(get<ScheduleApi>()) }
            27 -> scope.run { LastBulletinDataSourceCloudImpl(get<NewsApi>()) }
            28 -> scope.run { PropertyDataSourceCloudImpl(get<PropertyApi>()) }
            else -> scope.run {
                // Every kind outside 0 to 28, such as 29 or -1, lands here, so a mistyped kind
                // quietly yields a tooltip data source instead of throwing.
                TooltipDataSourceLocalImpl(get<TooltipScreenApiDB>(), get<TooltipMapper>())
            }
        }
    }
