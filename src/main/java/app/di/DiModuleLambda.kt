/*
 * One callable object whose integer selector, fixed at construction, chooses one of several
 * unrelated single-argument behaviours. Some selectors fill a Koin Module with definitions for
 * databases, data sources, Firebase, HTTP pieces, repositories, managers, mappers and presenters.
 * One passes an advertising id to the Adobe Mobile SDK, one names a class, and others filter
 * coroutine context elements or build kotlinx.serialization serializers and descriptors. Every
 * Koin definition is a numbered instance of a definition class from another package, and that
 * number decides what object Koin builds. The caller must pass an argument of the type the chosen
 * branch casts to, or the cast throws ClassCastException.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.di

import app.di.definitions.DefinitionFactory
// The ids below match the bodies of these classes (the names were swapped between versions).
import app.di2.DefinitionFactory as DefinitionDispatcher
import app.di2.SingleDefinitions as SingleDefinitionFactory
import app.di.definitions2.SingleDefinitionFactory as MapperDefinitionFactory
import app.di.definitions2.DefinitionDispatcher as SharedDefinitionFactory

import com.adobe.marketing.mobile.MobileCore
import com.dorroria.ondaceroradio.data.datasource.cloud.AudioDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.AudioDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.CallUrlHitsDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.CallUrlHitsDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.CheckUrlSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.CheckUrlSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.ContentLinkDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ContentLinkDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.LastBulletinDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LastBulletinDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.NewsDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.NewsDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.ProgramDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ProgramDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.ScheduleDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ScheduleDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.SearchDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.SearchDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.StationDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.StationDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.local.AudioProgressDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.AudioProgressDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.FavoritesDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.FavoritesDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.LoggedUserDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.LoggedUserDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.PlaylistDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.PlaylistDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.RatingEventsDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.RatingEventsDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.SelectedStationDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.SelectedStationDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.SettingsDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.SettingsDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.TooltipDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.TooltipDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.UsersDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.UsersDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServices
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServicesImpl
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB
import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventApiDB
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationApiDB
import com.dorroria.ondaceroradio.data.db.settings.SettingsApiDB
import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenApiDB
import com.dorroria.ondaceroradio.data.db.users.UserApiDB
import com.dorroria.ondaceroradio.data.firestore.FirestoreAuthentication
import com.dorroria.ondaceroradio.data.firestore.FirestoreManager
import com.dorroria.ondaceroradio.data.repository.AdvertisingIdRepository
import com.dorroria.ondaceroradio.data.repository.AdvertisingIdRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.AudioProgressRepository
import com.dorroria.ondaceroradio.data.repository.AudioProgressRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.AudioRepository
import com.dorroria.ondaceroradio.data.repository.AudioRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.CallUrlHitsRepository
import com.dorroria.ondaceroradio.data.repository.CallUrlHitsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.CheckUrlRepository
import com.dorroria.ondaceroradio.data.repository.CheckUrlRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.data.repository.FavoritesRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.LastBulletinRepository
import com.dorroria.ondaceroradio.data.repository.LastBulletinRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.LiveRepository
import com.dorroria.ondaceroradio.data.repository.LiveRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.data.repository.LoggedUserRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.MetricsRepository
import com.dorroria.ondaceroradio.data.repository.MetricsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.data.repository.NewsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.data.repository.PlaylistRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.data.repository.ProgramRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.data.repository.PropertyRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.RatingEventRepository
import com.dorroria.ondaceroradio.data.repository.RatingEventRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.ScheduleRepository
import com.dorroria.ondaceroradio.data.repository.ScheduleRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.SearchRepository
import com.dorroria.ondaceroradio.data.repository.SearchRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.data.repository.SelectedStationRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.data.repository.SettingsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.StationRepository
import com.dorroria.ondaceroradio.data.repository.StationRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.TooltipRepository
import com.dorroria.ondaceroradio.data.repository.TooltipRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.data.repository.UsersRepositoryImpl
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.mapper.AdsControlMapper
import com.dorroria.shared.mapper.AdsControlMapperImpl
import com.dorroria.shared.mapper.AudioPlayerMapper
import com.dorroria.shared.mapper.AudioPlayerMapperImpl
import com.dorroria.shared.mapper.BaseAudioMapper
import com.dorroria.shared.mapper.BaseAudioMapperImpl
import com.dorroria.shared.mapper.BroadcastMapper
import com.dorroria.shared.mapper.BroadcastMapperImpl
import com.dorroria.shared.mapper.ComscoreMapper
import com.dorroria.shared.mapper.ComscoreMapperImpl
import com.dorroria.shared.mapper.ContactItemMapper
import com.dorroria.shared.mapper.ContactItemMapperImpl
import com.dorroria.shared.mapper.ConvivaMapper
import com.dorroria.shared.mapper.ConvivaMapperImpl
import com.dorroria.shared.mapper.DateMapper
import com.dorroria.shared.mapper.DateMapperImpl
import com.dorroria.shared.mapper.EventMapper
import com.dorroria.shared.mapper.EventMapperImpl
import com.dorroria.shared.mapper.FreewheelMapper
import com.dorroria.shared.mapper.FreewheelMapperImpl
import com.dorroria.shared.mapper.ImageLinkMapper
import com.dorroria.shared.mapper.ImageLinkMapperImpl
import com.dorroria.shared.mapper.LinkMapper
import com.dorroria.shared.mapper.LinkMapperImpl
import com.dorroria.shared.mapper.LiveItemMapper
import com.dorroria.shared.mapper.LiveItemMapperImpl
import com.dorroria.shared.mapper.LiveMapper
import com.dorroria.shared.mapper.LiveMapperImpl
import com.dorroria.shared.mapper.LoggedUserMapper
import com.dorroria.shared.mapper.LoggedUserMapperImpl
import com.dorroria.shared.mapper.MediaMetadataMapper
import com.dorroria.shared.mapper.MediaMetadataMapperImpl
import com.dorroria.shared.mapper.NewsBlockBaseMapper
import com.dorroria.shared.mapper.NewsBlockBaseMapperImpl
import com.dorroria.shared.mapper.NewsBlockItemMapper
import com.dorroria.shared.mapper.NewsBlockItemMapperImpl
import com.dorroria.shared.mapper.NewsItemBaseMapper
import com.dorroria.shared.mapper.NewsItemBaseMapperImpl
import com.dorroria.shared.mapper.NewsItemMapper
import com.dorroria.shared.mapper.NewsItemMapperImpl
import com.dorroria.shared.mapper.NewsMenuBaseMapper
import com.dorroria.shared.mapper.NewsMenuBaseMapperImpl
import com.dorroria.shared.mapper.NewsMenuItemMapper
import com.dorroria.shared.mapper.NewsMenuItemMapperImpl
import com.dorroria.shared.mapper.NewsSpecialMapper
import com.dorroria.shared.mapper.NewsSpecialMapperImpl
import com.dorroria.shared.mapper.OmnitureMapper
import com.dorroria.shared.mapper.OmnitureMapperImpl
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapperImpl
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.mapper.PaginationMapperImpl
import com.dorroria.shared.mapper.PlayerRrssMapper
import com.dorroria.shared.mapper.PlayerRrssMapperImpl
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.mapper.ProgramMapperImpl
import com.dorroria.shared.mapper.ProgramSectionMapper
import com.dorroria.shared.mapper.ProgramSectionMapperImpl
import com.dorroria.shared.mapper.ProgramTabMapper
import com.dorroria.shared.mapper.ProgramTabMapperImpl
import com.dorroria.shared.mapper.PropertyMapper
import com.dorroria.shared.mapper.PropertyMapperImpl
import com.dorroria.shared.mapper.PropertySearchMapper
import com.dorroria.shared.mapper.PropertySearchMapperImpl
import com.dorroria.shared.mapper.RatingConfigMapper
import com.dorroria.shared.mapper.RatingConfigMapperImpl
import com.dorroria.shared.mapper.RatingEventMapper
import com.dorroria.shared.mapper.RatingEventMapperImpl
import com.dorroria.shared.mapper.ScheduleMapper
import com.dorroria.shared.mapper.ScheduleMapperImpl
import com.dorroria.shared.mapper.SearchMapper
import com.dorroria.shared.mapper.SearchMapperImpl
import com.dorroria.shared.mapper.SearchResultMapper
import com.dorroria.shared.mapper.SearchResultMapperImpl
import com.dorroria.shared.mapper.SettingsMapper
import com.dorroria.shared.mapper.SettingsMapperImpl
import com.dorroria.shared.mapper.SourceMapper
import com.dorroria.shared.mapper.SourceMapperImpl
import com.dorroria.shared.mapper.SpecialMapper
import com.dorroria.shared.mapper.SpecialMapperImpl
import com.dorroria.shared.mapper.StationDetailMapper
import com.dorroria.shared.mapper.StationDetailMapperImpl
import com.dorroria.shared.mapper.UbicationMapper
import com.dorroria.shared.mapper.UbicationMapperImpl
import com.dorroria.shared.mapper.UserMapper
import com.dorroria.shared.mapper.UserMapperImpl
import com.dorroria.shared.metrics.comscore.ComscoreMgr
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.ui.base.ConnectionPresenter
import com.dorroria.shared.ui.base.ConnectionPresenterImpl
import com.dorroria.shared.utils.CustomConnectionManager
import com.dorroria.shared.utils.WifiBroadcastReceiver
import com.velrilix.controlversion.data.di.modules.defineApiModule
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.ext.getFullName

// The definition classes return Any; these pass them to Module.single/factory under the registered type.
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> Module.single(qualifier: Qualifier? = null, noinline definition: (Scope, ParametersHolder) -> Any?): KoinDefinition<T> =
    single(qualifier, false, definition as (Scope, ParametersHolder) -> T)

/**
 * The single helper above passes false as Koin's createdAtStart flag, so every singleton
 * registered here is built lazily on its first request rather than when Koin starts. This factory
 * helper has no such flag, because Koin builds a factory definition anew on every request. In both
 * helpers the lambda cast is unchecked because of erasure, so a definition that returns the wrong
 * type is not caught here; it fails with ClassCastException where the resolved value is first used
 * as T.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> Module.factory(qualifier: Qualifier? = null, noinline definition: (Scope, ParametersHolder) -> Any?): KoinDefinition<T> =
    factory(qualifier, definition as (Scope, ParametersHolder) -> T)

/**
 * One function object serving many small lambdas; [selector] picks the behaviour:
 * Koin module bodies, coroutine context lookups and serialization helpers.
 */
class DiModuleLambda(val selector: Int) : (Any?) -> Any? {
    // The serializer argument is never read; this constructor always fixes selector 24, so such an
    // instance serves as a descriptor-builder block that clears annotations.
    constructor(serializer: ContextualSerializer<*>) : this(24)

    // Each instance always runs the same branch, because selector is an immutable val. Selectors
    // outside 0..28, including negative values, reach the else branch, which casts the argument to
    // Module and calls defineApiModule on it. Branches run only for their side effects return
    // Unit, so callers typed as (Any?) -> Any? still get a value.
    override fun invoke(p: Any?): Any? = when (selector) {
        // Selector 0 forwards the advertising id to MobileCore only when it is non-null; a null id
        // makes no SDK call, and Unit is returned in both cases.
        0 -> {
            // The nullable cast accepts null, but an argument that is not a String throws before
            // any SDK call.
            val adId = p as String?
            if (adId != null) {
                MobileCore.setAdvertisingIdentifier(adId)
            }
            Unit
        }
        1 -> {
            // Selector 1 returns the class's fully qualified name through Koin's getFullName
            // extension; a non-KClass argument throws.
            val type = p as KClass<*>
            type.getFullName()
        }
        // Selector 2 registers the database API singletons. DefinitionFactory ids 16 to 24 and 15
        // each choose which object is built, and the id is paired with the type by value, not by
        // position in this list. Changing one number therefore changes what Koin returns for that
        // type.
        2 -> {
            val module = p as Module
            module.single<UserApiDB>(definition = DefinitionFactory(16))
            module.single<LoggedUserApiDB>(definition = DefinitionFactory(17))
            module.single<FavoritesApiDB>(definition = DefinitionFactory(18))
            module.single<PlaylistItemsApiDB>(definition = DefinitionFactory(19))
            module.single<SettingsApiDB>(definition = DefinitionFactory(20))
            module.single<SelectedStationApiDB>(definition = DefinitionFactory(21))
            module.single<MetricsApiDB>(definition = DefinitionFactory(22))
            module.single<AudioProgressApiDB>(definition = DefinitionFactory(23))
            module.single<TooltipScreenApiDB>(definition = DefinitionFactory(24))
            // RatingEventApiDB uses id 15, below the 16 to 24 run above, so renumbering that run
            // must leave 15 for this type.
            module.single<RatingEventApiDB>(definition = DefinitionFactory(15))
            Unit
        }
        // Selector 3 registers each data source under its Impl class, and bind adds the interface
        // as a second type for the same definition. A lookup by either type returns the one shared
        // singleton.
        3 -> {
            val module = p as Module
            // Ids come from three different definition classes, and each class numbers its own
            // cases: SingleDefinitionFactory(9) and DefinitionFactory(9) are unrelated
            // definitions. Moving an entry to another class needs the id that class uses for that
            // object.
            module.single<CallUrlHitsDataSourceCloudImpl>(definition = SingleDefinitionFactory(9)) bind CallUrlHitsDataSourceCloud::class
            module.single<PropertyDataSourceCloudImpl>(definition = DefinitionFactory(28)) bind PropertyDataSourceCloud::class
            module.single<ContentLinkDataSourceCloudImpl>(definition = SingleDefinitionFactory(1)) bind ContentLinkDataSourceCloud::class
            module.single<StationDataSourceCloudImpl>(definition = SingleDefinitionFactory(2)) bind StationDataSourceCloud::class
            module.single<SelectedStationDataSourceLocalImpl>(definition = SingleDefinitionFactory(3)) bind SelectedStationDataSourceLocal::class
            module.single<ProgramDataSourceCloudImpl>(definition = SingleDefinitionFactory(4)) bind ProgramDataSourceCloud::class
            module.single<AudioDataSourceCloudImpl>(definition = SingleDefinitionFactory(5)) bind AudioDataSourceCloud::class
            module.single<FavoritesDataSourceLocalImpl>(definition = SingleDefinitionFactory(6)) bind FavoritesDataSourceLocal::class
            module.single<PlaylistDataSourceLocalImpl>(definition = SingleDefinitionFactory(7)) bind PlaylistDataSourceLocal::class
            module.single<SettingsDataSourceLocalImpl>(definition = SingleDefinitionFactory(8)) bind SettingsDataSourceLocal::class
            module.single<UsersDataSourceLocalImpl>(definition = SingleDefinitionFactory(10)) bind UsersDataSourceLocal::class
            module.single<LoggedUserDataSourceLocalImpl>(definition = SingleDefinitionFactory(11)) bind LoggedUserDataSourceLocal::class
            module.single<LiveFirestoreDataSourceCloudImpl>(definition = SingleDefinitionFactory(12)) bind LiveFirestoreDataSourceCloud::class
            module.single<LiveDataSourceCloudImpl>(definition = SingleDefinitionFactory(13)) bind LiveDataSourceCloud::class
            module.single<NewsDataSourceCloudImpl>(definition = SingleDefinitionFactory(14)) bind NewsDataSourceCloud::class
            module.single<CheckUrlSourceCloudImpl>(definition = SingleDefinitionFactory(15)) bind CheckUrlSourceCloud::class
            module.single<SearchDataSourceCloudImpl>(definition = SingleDefinitionFactory(16)) bind SearchDataSourceCloud::class
            // This entry and the three DefinitionFactory entries that follow use ids 25 to 29,
            // skipping 28, which PropertyDataSourceCloudImpl uses above.
            module.single<AudioProgressDataSourceLocalImpl>(definition = DefinitionFactory(25)) bind AudioProgressDataSourceLocal::class
            module.single<ScheduleDataSourceCloudImpl>(definition = DefinitionFactory(26)) bind ScheduleDataSourceCloud::class
            module.single<LastBulletinDataSourceCloudImpl>(definition = DefinitionFactory(27)) bind LastBulletinDataSourceCloud::class
            module.single<TooltipDataSourceLocalImpl>(definition = DefinitionFactory(29)) bind TooltipDataSourceLocal::class
            // RatingEventsDataSourceLocalImpl takes SingleDefinitionFactory id 0, while the other
            // SingleDefinitionFactory ids in this branch run from 1 to 16.
            module.single<RatingEventsDataSourceLocalImpl>(definition = SingleDefinitionFactory(0)) bind RatingEventsDataSourceLocal::class
            Unit
        }
        // Selector 4 registers the Firebase Firestore and Auth objects as singletons next to the
        // manager and authentication classes, so each is created once per Koin application and
        // resolved from the same scope.
        4 -> {
            val module = p as Module
            module.single<FirestoreManager>(definition = SingleDefinitionFactory(17))
            module.single<FirebaseFirestore>(definition = SingleDefinitionFactory(18))
            module.single<FirestoreAuthentication>(definition = SingleDefinitionFactory(19))
            module.single<FirebaseAuth>(definition = SingleDefinitionFactory(20))
            Unit
        }
        // Selector 5 registers an Interceptor only under this named qualifier. A consumer must ask
        // for Interceptor with the same name, because no unqualified Interceptor is registered
        // here.
        5 -> {
            val module = p as Module
            val qualifier = org.koin.core.qualifier.named("HttpLoggingInterceptor")
            module.single<Interceptor>(qualifier = qualifier, definition = SingleDefinitionFactory(21))
            Unit
        }
        // Selectors 6 and 7 register the same type under the same qualifier and differ only in
        // definition id, 2 here and 1 in the next branch. The Interceptor a consumer receives
        // depends on which of the two modules is loaded, or on Koin's override rules if both are.
        6 -> {
            val module = p as Module
            val qualifier = org.koin.core.qualifier.named("MockInterceptor")
            module.single<Interceptor>(qualifier = qualifier, definition = DefinitionDispatcher(2))
            Unit
        }
        // Same qualifier as selector 6, so this branch and that one are alternatives for a single
        // lookup key.
        7 -> {
            val module = p as Module
            val qualifier = org.koin.core.qualifier.named("MockInterceptor")
            module.single<Interceptor>(qualifier = qualifier, definition = DefinitionDispatcher(1))
            Unit
        }
        // Selector 8 registers the HTTP client under its own name qualifier, so resolving
        // OkHttpClient without that qualifier will not reach this definition.
        8 -> {
            val module = p as Module
            val qualifier = org.koin.core.qualifier.named("OkHttpClient")
            module.single<OkHttpClient>(qualifier = qualifier, definition = DefinitionDispatcher(3))
            Unit
        }
        // Selector 9 registers the repositories, each bound to its interface. Its
        // DefinitionDispatcher ids run from 4 to 25 out of list order; ids 1 to 3 belong to the
        // interceptor and client branches above, and 26 to 29 to the two branches below.
        9 -> {
            val module = p as Module
            // The first repository takes id 14, between Playlist (13) and Settings (15), so the
            // ids cannot be inferred from the order of the lines.
            module.single<CallUrlHitsRepositoryImpl>(definition = DefinitionDispatcher(14)) bind CallUrlHitsRepository::class
            module.single<PropertyRepositoryImpl>(definition = DefinitionDispatcher(6)) bind PropertyRepository::class
            module.single<StationRepositoryImpl>(definition = DefinitionDispatcher(9)) bind StationRepository::class
            module.single<ProgramRepositoryImpl>(definition = DefinitionDispatcher(10)) bind ProgramRepository::class
            module.single<AudioRepositoryImpl>(definition = DefinitionDispatcher(11)) bind AudioRepository::class
            module.single<FavoritesRepositoryImpl>(definition = DefinitionDispatcher(12)) bind FavoritesRepository::class
            module.single<PlaylistRepositoryImpl>(definition = DefinitionDispatcher(13)) bind PlaylistRepository::class
            module.single<SettingsRepositoryImpl>(definition = DefinitionDispatcher(15)) bind SettingsRepository::class
            module.single<UsersRepositoryImpl>(definition = DefinitionDispatcher(16)) bind UsersRepository::class
            module.single<LoggedUserRepositoryImpl>(definition = DefinitionDispatcher(17)) bind LoggedUserRepository::class
            module.single<SelectedStationRepositoryImpl>(definition = DefinitionDispatcher(18)) bind SelectedStationRepository::class
            module.single<LiveRepositoryImpl>(definition = DefinitionDispatcher(19)) bind LiveRepository::class
            module.single<MetricsRepositoryImpl>(definition = DefinitionDispatcher(20)) bind MetricsRepository::class
            module.single<AdvertisingIdRepositoryImpl>(definition = DefinitionDispatcher(21)) bind AdvertisingIdRepository::class
            module.single<NewsRepositoryImpl>(definition = DefinitionDispatcher(22)) bind NewsRepository::class
            module.single<CheckUrlRepositoryImpl>(definition = DefinitionDispatcher(23)) bind CheckUrlRepository::class
            module.single<SearchRepositoryImpl>(definition = DefinitionDispatcher(24)) bind SearchRepository::class
            module.single<AudioProgressRepositoryImpl>(definition = DefinitionDispatcher(25)) bind AudioProgressRepository::class
            module.single<ScheduleRepositoryImpl>(definition = DefinitionDispatcher(4)) bind ScheduleRepository::class
            module.single<LastBulletinRepositoryImpl>(definition = DefinitionDispatcher(5)) bind LastBulletinRepository::class
            module.single<TooltipRepositoryImpl>(definition = DefinitionDispatcher(7)) bind TooltipRepository::class
            module.single<RatingEventRepositoryImpl>(definition = DefinitionDispatcher(8)) bind RatingEventRepository::class
            Unit
        }
        // Selector 10 registers the broadcast receiver as a factory, unlike the singletons
        // elsewhere, so every resolution builds a new receiver instance and no two consumers share
        // one.
        10 -> {
            val module = p as Module
            module.factory<WifiBroadcastReceiver>(definition = DefinitionDispatcher(26))
            Unit
        }
        // Selector 11 registers managers as singletons. The first three use DefinitionDispatcher
        // ids 27 to 29, and the last two switch to MapperDefinitionFactory ids 0 and 1.
        11 -> {
            val module = p as Module
            module.single<CmpManager>(definition = DefinitionDispatcher(27))
            module.single<ComscoreMgr>(definition = DefinitionDispatcher(28))
            module.single<LaunchMgr>(definition = DefinitionDispatcher(29))
            module.single<CustomConnectionManager>(definition = MapperDefinitionFactory(0))
            module.single<AdobeConsentUtils>(definition = MapperDefinitionFactory(1))
            Unit
        }
        // Selector 12 registers the mapper singletons, each under its Impl class and bound to its
        // interface. The ids mix MapperDefinitionFactory and SharedDefinitionFactory, so each
        // entry's pair of class and number must be kept together when edited.
        12 -> {
            val module = p as Module
            module.single<StationDetailMapperImpl>(definition = MapperDefinitionFactory(12)) bind StationDetailMapper::class
            module.single<SearchResultMapperImpl>(definition = MapperDefinitionFactory(4)) bind SearchResultMapper::class
            module.single<SearchMapperImpl>(definition = MapperDefinitionFactory(16)) bind SearchMapper::class
            module.single<UbicationMapperImpl>(definition = MapperDefinitionFactory(28)) bind UbicationMapper::class
            // This block uses SharedDefinitionFactory ids 2 to 14, with 4 taken by the pagination
            // mapper further down; ids 0 and 1 close the branch.
            module.single<PropertyMapperImpl>(definition = SharedDefinitionFactory(2)) bind PropertyMapper::class
            module.single<ContactItemMapperImpl>(definition = SharedDefinitionFactory(3)) bind ContactItemMapper::class
            module.single<ImageLinkMapperImpl>(definition = SharedDefinitionFactory(5)) bind ImageLinkMapper::class
            module.single<LinkMapperImpl>(definition = SharedDefinitionFactory(6)) bind LinkMapper::class
            module.single<ProgramMapperImpl>(definition = SharedDefinitionFactory(7)) bind ProgramMapper::class
            module.single<BaseAudioMapperImpl>(definition = SharedDefinitionFactory(8)) bind BaseAudioMapper::class
            // DateMapperImpl goes back to MapperDefinitionFactory, with id 23, which the later run
            // from 20 to 29 skips for it.
            module.single<DateMapperImpl>(definition = MapperDefinitionFactory(23)) bind DateMapper::class
            module.single<PaginationMapperImpl>(definition = SharedDefinitionFactory(4)) bind PaginationMapper::class
            module.single<PaginatedListBaseAudioMapperImpl>(definition = SharedDefinitionFactory(9)) bind PaginatedListBaseAudioMapper::class
            module.single<UserMapperImpl>(definition = SharedDefinitionFactory(10)) bind UserMapper::class
            module.single<LoggedUserMapperImpl>(definition = SharedDefinitionFactory(11)) bind LoggedUserMapper::class
            module.single<SettingsMapperImpl>(definition = SharedDefinitionFactory(12)) bind SettingsMapper::class
            module.single<ProgramSectionMapperImpl>(definition = SharedDefinitionFactory(13)) bind ProgramSectionMapper::class
            module.single<LiveMapperImpl>(definition = SharedDefinitionFactory(14)) bind LiveMapper::class
            // MapperDefinitionFactory ids 2 to 29 continue from here. The missing numbers (4, 12,
            // 16, 23, 28) are the entries registered earlier in this branch, and ids 0 and 1 are
            // used in selector 11.
            module.single<LiveItemMapperImpl>(definition = MapperDefinitionFactory(2)) bind LiveItemMapper::class
            module.single<AudioPlayerMapperImpl>(definition = MapperDefinitionFactory(3)) bind AudioPlayerMapper::class
            module.single<SourceMapperImpl>(definition = MapperDefinitionFactory(5)) bind SourceMapper::class
            module.single<OmnitureMapperImpl>(definition = MapperDefinitionFactory(6)) bind OmnitureMapper::class
            module.single<ComscoreMapperImpl>(definition = MapperDefinitionFactory(7)) bind ComscoreMapper::class
            module.single<FreewheelMapperImpl>(definition = MapperDefinitionFactory(8)) bind FreewheelMapper::class
            module.single<PlayerRrssMapperImpl>(definition = MapperDefinitionFactory(9)) bind PlayerRrssMapper::class
            module.single<ProgramTabMapperImpl>(definition = MapperDefinitionFactory(10)) bind ProgramTabMapper::class
            module.single<NewsMenuBaseMapperImpl>(definition = MapperDefinitionFactory(11)) bind NewsMenuBaseMapper::class
            module.single<NewsMenuItemMapperImpl>(definition = MapperDefinitionFactory(13)) bind NewsMenuItemMapper::class
            module.single<NewsBlockBaseMapperImpl>(definition = MapperDefinitionFactory(14)) bind NewsBlockBaseMapper::class
            module.single<NewsBlockItemMapperImpl>(definition = MapperDefinitionFactory(15)) bind NewsBlockItemMapper::class
            module.single<NewsItemBaseMapperImpl>(definition = MapperDefinitionFactory(17)) bind NewsItemBaseMapper::class
            module.single<NewsSpecialMapperImpl>(definition = MapperDefinitionFactory(18)) bind NewsSpecialMapper::class
            module.single<NewsItemMapperImpl>(definition = MapperDefinitionFactory(19)) bind NewsItemMapper::class
            module.single<ScheduleMapperImpl>(definition = MapperDefinitionFactory(20)) bind ScheduleMapper::class
            module.single<SpecialMapperImpl>(definition = MapperDefinitionFactory(21)) bind SpecialMapper::class
            module.single<BroadcastMapperImpl>(definition = MapperDefinitionFactory(22)) bind BroadcastMapper::class
            module.single<ConvivaMapperImpl>(definition = MapperDefinitionFactory(24)) bind ConvivaMapper::class
            module.single<PropertySearchMapperImpl>(definition = MapperDefinitionFactory(25)) bind PropertySearchMapper::class
            module.single<RatingConfigMapperImpl>(definition = MapperDefinitionFactory(26)) bind RatingConfigMapper::class
            module.single<RatingEventMapperImpl>(definition = MapperDefinitionFactory(27)) bind RatingEventMapper::class
            module.single<EventMapperImpl>(definition = MapperDefinitionFactory(29)) bind EventMapper::class
            // SharedDefinitionFactory ids 0 and 1 are used only here; ids 15 to 17 follow in
            // selectors 13 and 14.
            module.single<AdsControlMapperImpl>(definition = SharedDefinitionFactory(0)) bind AdsControlMapper::class
            module.single<MediaMetadataMapperImpl>(definition = SharedDefinitionFactory(1)) bind MediaMetadataMapper::class
            Unit
        }
        // Selector 13 registers the HMS services singleton and a Boolean flag under a name
        // qualifier. Boolean is a common type, so the qualifier is what separates this flag from
        // any other Boolean definition.
        13 -> {
            val module = p as Module
            module.single<HMSServicesImpl>(definition = SharedDefinitionFactory(15)) bind HMSServices::class
            val qualifier = org.koin.core.qualifier.named("shouldEnableHms")
            module.single<Boolean>(qualifier = qualifier, definition = SharedDefinitionFactory(16))
            Unit
        }
        // Selector 14 registers the presenter as a factory bound to its interface, so each lookup
        // by either type builds a fresh presenter.
        14 -> {
            val module = p as Module
            module.factory<ConnectionPresenterImpl>(definition = SharedDefinitionFactory(17)) bind ConnectionPresenter::class
            Unit
        }
        // Selectors 15 to 20 each work as a character predicate that returns false for every Char;
        // any argument that is not a Char throws in the cast.
        15 -> { p as Char; false }
        16 -> { p as Char; false }
        17 -> { p as Char; false }
        18 -> { p as Char; false }
        19 -> { p as Char; false }
        20 -> { p as Char; false }
        // Selector 21 is a safe-cast of a context element, the shape used for polymorphic
        // CoroutineContext keys. It returns the element when it is a CoroutineDispatcher and null
        // otherwise, so the lookup misses cleanly rather than throwing.
        21 -> {
            val element = p as CoroutineContext.Element
            element as? CoroutineDispatcher
        }
        // Selector 22 narrows to executor-backed dispatchers. An ExecutorCoroutineDispatcher
        // passes both 21 and 22, while a plain CoroutineDispatcher passes 21 but gets null here.
        22 -> {
            val element = p as CoroutineContext.Element
            element as? ExecutorCoroutineDispatcher
        }
        // Selector 23 returns its argument unchanged, including null.
        23 -> p
        // Selector 24 sets the annotation list of the descriptor being built to empty, so the
        // finished descriptor reports no annotations whatever the builder held before.
        24 -> {
            val builder = p as ClassSerialDescriptorBuilder
            builder.annotations = emptyList()
            Unit
        }
        // Selector 25 resolves a serializer for a class at runtime. serializerOrNull on a KClass
        // is internal serialization API, which is why the file opts in at the top. A class with a
        // generated serializer gets it; an interface without one gets a PolymorphicSerializer; any
        // other class without one, such as an unannotated data class, yields null.
        25 -> {
            val type = p as KClass<Any>
            // Falls back to a polymorphic serializer for interfaces
            type.serializerOrNull()
                ?: if (type.java.isInterface) PolymorphicSerializer(type) else null
        }
        // Selector 26 repeats that lookup and wraps any result with nullable, so the serializer
        // also encodes and decodes null. For String::class it returns a nullable String
        // serializer; when no serializer is found the let is skipped and null is returned.
        26 -> {
            val type = p as KClass<Any>
            val serializer = type.serializerOrNull()
                ?: if (type.java.isInterface) PolymorphicSerializer(type) else null
            serializer?.let { it.nullable }
        }
        27 -> {
            p as ClassSerialDescriptorBuilder
            Unit
        }
        28 -> {
            p as ClassSerialDescriptorBuilder
            Unit
        }
        else -> (p as Module).defineApiModule()
    }
}
