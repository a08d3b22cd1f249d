/*
 * Builds the app's injected objects on demand for a Koin-style container. One DefinitionFactory is
 * created per registration with a fixed definitionId, and each invoke call uses that id to pick
 * which object to construct. Most branches take their constructor arguments from the passed Scope,
 * so those dependencies must already be resolvable there when the object is requested. The OkHttp
 * branch assembles a client from optional interceptors, and one branch reads its argument from the
 * caller's parameters instead of the scope. Each call returns a newly constructed object typed as
 * Any.
 */
package app.di2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dorroria.ondaceroradio.data.datasource.cloud.AudioDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.CallUrlHitsDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.CheckUrlSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ContentLinkDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LastBulletinDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.NewsDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ProgramDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ScheduleDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.SearchDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.StationDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.local.AudioProgressDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.FavoritesDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.LoggedUserDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.PlaylistDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.RatingEventsDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.SelectedStationDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.SettingsDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.TooltipDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.UsersDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServices
import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.data.mapper.AudioProgressMapper
import com.dorroria.ondaceroradio.data.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.data.mapper.LoggedUserMapper
import com.dorroria.ondaceroradio.data.mapper.PlaylistItemMapper
import com.dorroria.ondaceroradio.data.mapper.RatingEventMapper
import com.dorroria.ondaceroradio.data.mapper.RatingEventMapperImpl
import com.dorroria.ondaceroradio.data.mapper.SelectedStationMapper
import com.dorroria.ondaceroradio.data.mapper.SettingsMapper
import com.dorroria.ondaceroradio.data.mapper.UserMapper
import com.dorroria.ondaceroradio.data.network.interceptor.TimeoutInterceptor
import com.dorroria.ondaceroradio.data.repository.AdvertisingIdRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.AudioProgressRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.AudioRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.CallUrlHitsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.CheckUrlRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.FavoritesRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.LastBulletinRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.LiveRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.LoggedUserRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.MetricsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.NewsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.PlaylistRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.ProgramRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.PropertyRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.RatingEventRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.ScheduleRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.SearchRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.SelectedStationRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.SettingsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.StationRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.TooltipRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.UsersRepositoryImpl
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.metrics.comscore.ComscoreMgr
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.utils.WifiBroadcastReceiver
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Implements Function2<Scope, ParametersHolder, Any>, the same shape as a Koin definition lambda
 * Scope.(ParametersHolder) -> T, so an instance can stand where a definition is expected.
 * definitionId is fixed at construction and never reassigned, so a given instance always builds
 * the same kind of object.
 */
class DefinitionFactory(
    val definitionId: Int
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * The result is typed Any, so the caller casts it. The cast only succeeds if the id matches
     * the type the registration advertises. For example, id 9 yields a StationRepositoryImpl and
     * must be bound where that repository is expected.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        // Ids 0 to 28 each map to one class. Nothing checks the range, so any other value,
        // negative or 29 and above, falls through to the else branch.
        when (definitionId) {
            0 -> {
                // Takes no dependencies. Id 8 later asks the scope for a RatingEventMapper by its
                // interface type.
                val mapper = RatingEventMapperImpl()
                return mapper
            }
            1 -> {
                val interceptor = TimeoutInterceptor()
                return interceptor
            }
            // Builds the same interceptor type as id 1. The two ids only give two separate
            // registrations, each receiving its own new instance per call.
            2 -> {
                val interceptor = TimeoutInterceptor()
                return interceptor
            }
            3 -> {
                val builder = OkHttpClient.Builder()
                // interceptors() is the builder's mutable list, so adding to it below registers
                // interceptors without calling addInterceptor. The additions must happen before
                // build() is called.
                val interceptors = builder.interceptors()
                // Two timeouts, both configured in seconds (60 s, as in the version-check library's client)
                builder.connectTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                builder.readTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                try {
                    val interceptorClass = Interceptor::class
                    // getOrNull returns null when no definition exists under this qualifier, so
                    // the client is still built without logging. An exception thrown while
                    // resolving the interceptor is caught and logged rather than failing the whole
                    // client.
                    val loggingInterceptor = scope.getOrNull<Interceptor>(
                        interceptorClass,
                        named("HttpLoggingInterceptor")
                    )
                    if(loggingInterceptor != null) {
                        // Added first, so in OkHttp's application interceptor chain it runs before
                        // the mock interceptor.
                        interceptors.add(loggingInterceptor)
                    }
                } catch(e: Exception) {
                    scope.logWithContext(e)
                }
                try {
                    val interceptorClass = Interceptor::class
                    // Same optional lookup as the logging one. The two try blocks are separate, so
                    // a failure resolving one does not skip the other.
                    val mockInterceptor = scope.getOrNull<Interceptor>(
                        interceptorClass,
                        named("MockInterceptor")
                    )
                    if(mockInterceptor != null) {
                        // Appended after the logging interceptor. Swapping the two blocks would
                        // reverse their order in the chain.
                        interceptors.add(mockInterceptor)
                    }
                } catch(e: Exception) {
                    scope.logWithContext(e)
                }
                val client = builder.build()
                return client
            }
            4 -> {
                // scope.get resolves the data source from this same scope and fails if none is
                // defined, so each repository branch depends on its data sources being registered.
                val repository = ScheduleRepositoryImpl(scope.get(ScheduleDataSourceCloud::class))
                return repository
            }
            5 -> {
                val repository = LastBulletinRepositoryImpl(scope.get(LastBulletinDataSourceCloud::class))
                return repository
            }
            6 -> {
                val repository = PropertyRepositoryImpl(scope.get(PropertyDataSourceCloud::class))
                return repository
            }
            7 -> {
                val repository = TooltipRepositoryImpl(scope.get(TooltipDataSourceLocal::class))
                return repository
            }
            8 -> {
                // This and the later two-argument repositories take a source and a mapper, or two
                // sources, resolved in constructor order. The mapper is requested by its interface
                // type, not by an implementation class.
                val repository = RatingEventRepositoryImpl(scope.get(RatingEventsDataSourceLocal::class), scope.get(RatingEventMapper::class))
                return repository
            }
            9 -> {
                val repository = StationRepositoryImpl(scope.get(StationDataSourceCloud::class))
                return repository
            }
            10 -> {
                val repository = ProgramRepositoryImpl(scope.get(ProgramDataSourceCloud::class))
                return repository
            }
            11 -> {
                val repository = AudioRepositoryImpl(scope.get(AudioDataSourceCloud::class), scope.get(ContentLinkDataSourceCloud::class))
                return repository
            }
            12 -> {
                val repository = FavoritesRepositoryImpl(scope.get(FavoritesDataSourceLocal::class), scope.get(FavoriteMapper::class))
                return repository
            }
            13 -> {
                val repository = PlaylistRepositoryImpl(scope.get(PlaylistDataSourceLocal::class), scope.get(PlaylistItemMapper::class))
                return repository
            }
            14 -> {
                val repository = CallUrlHitsRepositoryImpl(scope.get(CallUrlHitsDataSourceCloud::class))
                return repository
            }
            15 -> {
                val repository = SettingsRepositoryImpl(scope.get(SettingsDataSourceLocal::class), scope.get(SettingsMapper::class))
                return repository
            }
            16 -> {
                val repository = UsersRepositoryImpl(scope.get(UsersDataSourceLocal::class), scope.get(UserMapper::class))
                return repository
            }
            17 -> {
                val repository = LoggedUserRepositoryImpl(scope.get(LoggedUserDataSourceLocal::class), scope.get(LoggedUserMapper::class))
                return repository
            }
            18 -> {
                val repository = SelectedStationRepositoryImpl(scope.get(SelectedStationDataSourceLocal::class), scope.get(SelectedStationMapper::class))
                return repository
            }
            19 -> {
                // Needs both live data sources. If either one is missing, resolution fails for
                // this repository.
                val repository = LiveRepositoryImpl(scope.get(LiveFirestoreDataSourceCloud::class), scope.get(LiveDataSourceCloud::class))
                return repository
            }
            20 -> {
                // Unlike the other repository branches, this one depends on a database type rather
                // than a cloud or local data source.
                val repository = MetricsRepositoryImpl(scope.get(MetricsApiDB::class))
                return repository
            }
            21 -> {
                // Context is taken from the scope like any other dependency, so an Android Context
                // must be registered there before this repository is requested.
                val repository = AdvertisingIdRepositoryImpl(scope.get(Context::class), scope.get(HMSServices::class))
                return repository
            }
            22 -> {
                val repository = NewsRepositoryImpl(scope.get(NewsDataSourceCloud::class))
                return repository
            }
            23 -> {
                val repository = CheckUrlRepositoryImpl(scope.get(CheckUrlSourceCloud::class))
                return repository
            }
            24 -> {
                val repository = SearchRepositoryImpl(scope.get(SearchDataSourceCloud::class))
                return repository
            }
            25 -> {
                val repository = AudioProgressRepositoryImpl(scope.get(AudioProgressDataSourceLocal::class), scope.get(AudioProgressMapper::class))
                return repository
            }
            26 -> {
                // The only branch that reads caller parameters. The first parameter passed at
                // resolution must be a FragmentActivity, and each request gets a receiver bound to
                // the activity it was given.
                val receiver = WifiBroadcastReceiver(parameters.component1<FragmentActivity>())
                return receiver
            }
            27 -> {
                // Ids 27 and 28 build managers with no-argument constructors and read nothing from
                // the scope or parameters.
                val manager = CmpManager()
                return manager
            }
            28 -> {
                val manager = ComscoreMgr()
                return manager
            }
            else -> {
                // Catch-all for every id outside 0 to 28. For example, definitionId 29 and -1 both
                // yield a LaunchMgr, so an unexpected id still returns this manager rather than
                // throwing.
                val manager = LaunchMgr()
                return manager
            }
        }
    }
}
