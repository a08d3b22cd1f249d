/*
 * Runs one of many unrelated function bodies on the argument, picked by the fixed caseId and
 * applied to the value held in captured. Both fields are set once at construction and are the only
 * state. Several cases build Rx chains: they load the favorites list and then flatMap into a step
 * that marks programs or sections as favorites. Other cases register Koin singletons, describe
 * kotlinx.serialization shapes, track connectivity or location, or set up comScore. Cases without
 * an explicit return fall through and return Unit, and a captured value of the wrong type for its
 * caseId fails with ClassCastException.
 */
package com.dorroria.ondaceroradio.usecase.usecase.search

import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.di.DiModuleLambda
import app.di.definitions.DefinitionFactory
import app.di2.DatabaseDefinition
import app.di2.DefinitionFactory as MapperDefinitions // its id 0 builds the data-layer RatingEventMapperImpl
import app.di2.SingleDefinitions
import app.tasks.DispatchRunnable
import com.dorroria.ondaceroradio.OndaCeroApplication
import com.dorroria.ondaceroradio.OndaCeroPresenterImpl
import com.dorroria.ondaceroradio.data.db.AppDatabase
import com.dorroria.ondaceroradio.data.di.DataKoinModulesLoader
import com.dorroria.ondaceroradio.data.di.modules.ApiModule
import com.dorroria.ondaceroradio.data.di.modules.DbModule
import com.dorroria.ondaceroradio.data.di.modules.MapperModule
import com.dorroria.ondaceroradio.data.di.modules.daoModule
import com.dorroria.ondaceroradio.data.di.modules.dataSourceModule
import com.dorroria.ondaceroradio.data.di.modules.firestoreModule
import com.dorroria.ondaceroradio.data.di.modules.httpClientInterceptorModule
import com.dorroria.ondaceroradio.data.di.modules.networkModule
import com.dorroria.ondaceroradio.data.di.modules.ondaCeroMockInterceptorModule
import com.dorroria.ondaceroradio.data.di.modules.repositoryModule
import com.dorroria.ondaceroradio.data.di.modules.sharedMockInterceptorModule
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.data.mapper.AudioProgressMapper
import com.dorroria.ondaceroradio.data.mapper.AudioProgressMapperImpl
import com.dorroria.ondaceroradio.data.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.data.mapper.FavoriteMapperImpl
import com.dorroria.ondaceroradio.data.mapper.LoggedUserMapper
import com.dorroria.ondaceroradio.data.mapper.LoggedUserMapperImpl
import com.dorroria.ondaceroradio.data.mapper.PlaylistItemMapper
import com.dorroria.ondaceroradio.data.mapper.PlaylistItemMapperImpl
import com.dorroria.ondaceroradio.data.mapper.RatingEventMapper
import com.dorroria.ondaceroradio.data.mapper.RatingEventMapperImpl
import com.dorroria.ondaceroradio.data.mapper.SelectedStationMapper
import com.dorroria.ondaceroradio.data.mapper.SelectedStationMapperImpl
import com.dorroria.ondaceroradio.data.mapper.SettingsMapper
import com.dorroria.ondaceroradio.data.mapper.SettingsMapperImpl
import com.dorroria.ondaceroradio.data.mapper.TooltipMapper
import com.dorroria.ondaceroradio.data.mapper.TooltipMapperImpl
import com.dorroria.ondaceroradio.data.mapper.UserMapper
import com.dorroria.ondaceroradio.data.mapper.UserMapperImpl
import com.dorroria.ondaceroradio.data.network.AudioApi
import com.dorroria.ondaceroradio.data.network.BaseApi
import com.dorroria.ondaceroradio.data.network.NewsApi
import com.dorroria.ondaceroradio.data.network.OndaCeroApi
import com.dorroria.ondaceroradio.data.network.ProgramApi
import com.dorroria.ondaceroradio.data.network.PropertyApi
import com.dorroria.ondaceroradio.data.network.ScheduleApi
import com.dorroria.ondaceroradio.di.modules.libraryModule
import com.dorroria.ondaceroradio.di.modules.notificationModule
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction
import com.dorroria.ondaceroradio.usecase.di.modules.useCaseModule
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetCountPlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.FavoriteMarkingTransform
import com.dorroria.ondaceroradio.usecase.usecase.programs.FunctionAdapter2
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionDetailUseCaseImpl
import app.rx.ResultMapper as SwitchFunction // adapts a Function1 to an Rx Function, like usecase.usecase.tooltips.SwitchFunction did
import com.dorroria.shared.audioservice.ConvivaPostInitAction
import com.dorroria.shared.di.modules.broadcastReceiverModule
import com.dorroria.shared.di.modules.mobileServicesModule
import com.dorroria.shared.ui.peltatra.PeltaTraPresenterImpl
import com.dorroria.shared.ui.base.BaseConnectionActivity
import com.dorroria.shared.utils.CustomLocationManager
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import com.dorroria.ondaceroradio.data.entity.ScheduleDTO
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.binds
import timber.log.Timber

/**
 * Single function object that runs one of several unrelated lambda bodies, chosen by [caseId],
 * on the value held in [captured].
 */
class SwitchFunction1(@JvmField val captured: Any?, @JvmField val caseId: Int) : Function1<Any?, Any?> {

/**
 * Builds case 18, so invoking this object unlocks the given mutex. The owner argument is not
 * stored.
 */
constructor(mutex: Mutex, owner: Any?) : this(mutex as Any?, 18)

/**
 * The result is the value of the selected branch when that branch returns one; otherwise it is
 * Unit from the final line. Every branch casts captured and p1 to the exact types it expects.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class, org.koin.core.annotation.KoinInternalApi::class)
override fun invoke(p1: Any?): Any? {
    // Starts from the use case's favorites Single and flatMaps it, through FunctionAdapter2, into
    // a ScheduleDayActionFunction built from the use case and the search request. The search
    // therefore runs only after favorites are available.
    when(caseId){0 -> { var b = captured as SearchTermAllUseCaseImpl
var bo = p1 as SearchBO
var single = b.getAllFavoritesUseCase.getAllFavorites()
var c2 = ScheduleDayActionFunction(8, b, bo)
 return single.flatMap(FunctionAdapter2(11, c2) as Function<Any, SingleSource<Any>>) }
// Called with the favorites list. Each item is cast to ProgramBO, so any other item type fails
// here.
1 -> { var b = captured as SearchResultBO
var list = p1 as List<FavoriteBO>
var list1 = ArrayList<ProgramBO>()
for (o2 in b.items) {
var bo = o2 as ProgramBO
// Only program-level favorites count: the favorite must have the same programId and an empty
// sectionId. Example: with favorites [(programId "7", sectionId "")], program "7" is marked true
// and program "9" false. A favorite of ("7", "3") alone leaves "7" false.
var favorite = list.any { it.programId == bo.programId && it.sectionId.isEmpty() }
bo.isFavorite = favorite
list1.add(bo)
}
// The same result object is mutated and re-emitted, with its items replaced by a new list in the
// original order.
b.items = list1
 return Single.just(b) }
// Loads favorites and then hands the list to a case-3 instance that holds this section. That
// instance is wrapped in FunctionAdapter2 so flatMap can call it.
2 -> { var b = captured as GetProgramSectionDetailUseCaseImpl
var bo = p1 as ProgramSectionBO
var single = b.getAllFavoritesUseCase.getAllFavorites()
var markFavorite = SwitchFunction1(bo, 3)
 return single.flatMap(FunctionAdapter2(20, markFavorite) as Function<Any, SingleSource<Any>>) }
3 -> { var b = captured as ProgramSectionBO
var list = p1 as List<FavoriteBO>
// A section is a favorite only when both programId and sectionId match. This is stricter than case
// 1, which requires an empty sectionId.
var favorite = list.any { it.programId == b.programId && it.sectionId == b.sectionId }
b.isFavorite = favorite
 return Single.just(b) }
// Calls the captured function and returns Unit.
4 -> { var b = captured as androidx.lifecycle.c
b.invoke() }
5 -> { var b = captured as ConvivaPostInitAction
// The error may be null; it is logged at debug level before the captured action runs, so a failure
// still lets the action proceed.
var throwable = p1 as Throwable?
Timber.Forest.d(throwable)
b.invoke() }
6 -> { var b = captured as BaseConnectionActivity
var bolVar = p1 as Boolean
var s = b.connectionChecked
var r = b.mainHandler
// Calls onOffline and clears connectionChecked only when a check has already happened and the
// incoming value is true. The first value after a reset therefore only schedules the delayed
// runnable.
if (s && bolVar) {
b.onOffline()
b.connectionChecked = false
}
// The null token clears every pending callback on mainHandler, so rapid changes leave only the
// latest DispatchRunnable, which runs 2000 ms after the last change.
r.removeCallbacksAndMessages(null)
r.postDelayed(DispatchRunnable(25, bolVar, b), 2000L) }
7 -> { var b = captured as String
var list = p1 as List<FavoriteBO>
 // Emits true when the program id in captured matches a favorite whose sectionId is empty, using
 // the same rule as case 1.
 return Single.just(list.any { it.programId == b && it.sectionId.isEmpty() }) }
// Koin startup: registers the shared, app, use case and data modules
8 -> { var b = captured as OndaCeroApplication
var application = p1 as KoinApplication
// The Android context is registered before any module is loaded, so definitions that need the
// context can find it when they are resolved.
application.androidContext(b)
var sharedModules = listOf(com.dorroria.shared.di.modules.managerModule, com.dorroria.shared.di.modules.mapperModule, broadcastReceiverModule, mobileServicesModule, com.dorroria.shared.di.modules.presenterModule)
synchronized(GlobalContext) {
// The shared modules go straight into the global Koin instance, with access serialized on
// GlobalContext.
GlobalContext.get().loadModules(sharedModules, true, false)
}
loadKoinModules(listOf(com.dorroria.ondaceroradio.di.modules.mapperModule, com.dorroria.ondaceroradio.di.modules.presenterModule, libraryModule, com.dorroria.ondaceroradio.di.modules.managerModule, notificationModule))
loadKoinModules(listOf(com.dorroria.ondaceroradio.usecase.di.modules.mapperModule, useCaseModule))
// The app module is fixed to ONDACERO here, so the exhaustive when below always picks
// ondaCeroMockInterceptorModule. The EUROPA_FM and MELODIA_FM branches exist only to cover every
// enum value.
var appModule = DataKoinModulesLoader.AppModule.ONDACERO
var mapperModule = MapperModule().module
var apiModule = ApiModule().module
var mockInterceptorModule = when (appModule) {
DataKoinModulesLoader.AppModule.ONDACERO -> ondaCeroMockInterceptorModule
DataKoinModulesLoader.AppModule.EUROPA_FM -> sharedMockInterceptorModule
DataKoinModulesLoader.AppModule.MELODIA_FM -> sharedMockInterceptorModule
}
// The database file name is passed into DbModule; case 15 shows the AppDatabase singleton factory
// built around a DbModule instance.
var dbModule = DbModule("sampleradio_database.db").module
// The data-layer modules are loaded last, after the shared, app and use case modules.
loadKoinModules(listOf(mapperModule, apiModule, daoModule, dataSourceModule, networkModule, repositoryModule, mockInterceptorModule, dbModule, firestoreModule, httpClientInterceptorModule))
}
9 -> { var b = captured as OndaCeroPresenterImpl
var throwable = p1 as Throwable
b.logError(throwable) }
10 -> { var b = captured as DiModuleLambda
var bo = p1 as AdvertisingIdBO
var advertisingIdType = bo.type
    // Only an id of type GOOGLE is forwarded; any other type passes null to the callback.
    val advertisingId = if (advertisingIdType == AdvertisingIdBO.AdvertisingIdType.GOOGLE) bo.id else null

 b.invoke(advertisingId);  }
11 -> { var b = captured as GetCountPlaylistItemsUseCaseImpl
var bo = p1 as LoggedUserBO
// Counts playlist items for the logged user's name. If that source completes with no value,
// switchIfEmpty makes the result 0, so callers always get a number.
var single = b.playlistRepository.getCount(bo.name)
 return single.switchIfEmpty(Single.just(0)) }
12 -> { var b = captured as GetScheduleByUrlUseCaseImpl
var list = p1 as List<*>
var single = b.getAllFavoritesUseCase.getAllFavorites()
// The schedule list is captured into a FavoriteMarkingTransform, which the SwitchFunction wrapper
// lets flatMap call once favorites arrive.
var markFavorites = FavoriteMarkingTransform(list, 4)
 return single.flatMap(SwitchFunction(25, markFavorites) as Function<Any, SingleSource<Any>>) }
13 -> { var b = captured as GetScheduleUseCaseImpl
var list = p1 as List<ScheduleDTO>
 // Delegates to the static builder, passing the use case instance explicitly.
 return GetScheduleUseCaseImpl.buildSchedules(b, list) }
14 -> { var b = captured as ApiModule
var module = p1 as Module
// Every API is a singleton under the Koin root qualifier "_root_". indexPrimaryType makes each one
// resolvable by its own class.
var rootQualifier = StringQualifier("_root_")
var kind = Kind.Singleton
var propertyApiFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, PropertyApi::class, null, DefinitionFactory(8), kind, emptyList()))
module.indexPrimaryType(propertyApiFactory)
KoinDefinition(module, propertyApiFactory)
var programApiFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, ProgramApi::class, null, DefinitionFactory(9), kind, emptyList()))
module.indexPrimaryType(programApiFactory)
KoinDefinition(module, programApiFactory)
// Of the seven API factories, only AudioApi and BaseApi receive the ApiModule instance; the other
// five get only a DefinitionFactory id.
var audioApiFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, AudioApi::class, null, DefinitionFactory(b, 10), kind, emptyList()))
module.indexPrimaryType(audioApiFactory)
KoinDefinition(module, audioApiFactory)
var ondaCeroApiFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, OndaCeroApi::class, null, DefinitionFactory(11), kind, emptyList()))
module.indexPrimaryType(ondaCeroApiFactory)
KoinDefinition(module, ondaCeroApiFactory)
var newsApiFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, NewsApi::class, null, DefinitionFactory(12), kind, emptyList()))
module.indexPrimaryType(newsApiFactory)
KoinDefinition(module, newsApiFactory)
var scheduleApiFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, ScheduleApi::class, null, DefinitionFactory(13), kind, emptyList()))
module.indexPrimaryType(scheduleApiFactory)
KoinDefinition(module, scheduleApiFactory)
var baseApiFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, BaseApi::class, null, DefinitionFactory(b, 14), kind, emptyList()))
module.indexPrimaryType(baseApiFactory)
KoinDefinition(module, baseApiFactory) }
15 -> { var b = captured as DbModule
var module = p1 as Module
var databaseDefinition = DatabaseDefinition(b, 0)
var rootQualifier = StringQualifier("_root_")
var kind = Kind.Singleton
// Registers AppDatabase as a root singleton. DatabaseDefinition receives the DbModule, which
// carries the database file name.
var databaseFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, AppDatabase::class, null, databaseDefinition, kind, emptyList()))
module.indexPrimaryType(databaseFactory)
KoinDefinition(module, databaseFactory) }
16 -> { var b = captured as MapperModule
var module = p1 as Module
var rootQualifier = StringQualifier("_root_")
var kind = Kind.Singleton
// Registers nine mapper singletons. binds adds each mapper's interface as a second type, so a
// lookup by interface or by implementation returns the same instance.
var loggedUserFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, LoggedUserMapperImpl::class, null, SingleDefinitions(22), kind, emptyList()))
module.indexPrimaryType(loggedUserFactory)
KoinDefinition(module, loggedUserFactory).binds(arrayOf(LoggedUserMapper::class))
var favoriteFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, FavoriteMapperImpl::class, null, SingleDefinitions(23), kind, emptyList()))
module.indexPrimaryType(favoriteFactory)
KoinDefinition(module, favoriteFactory).binds(arrayOf(FavoriteMapper::class))
var settingsFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, SettingsMapperImpl::class, null, SingleDefinitions(24), kind, emptyList()))
module.indexPrimaryType(settingsFactory)
KoinDefinition(module, settingsFactory).binds(arrayOf(SettingsMapper::class))
// The PlaylistItemMapperImpl factory is the only one here given the MapperModule instance; the
// others receive ids 22 to 29, or id 0 for the rating-event mapper.
var playlistItemFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, PlaylistItemMapperImpl::class, null, SingleDefinitions(b), kind, emptyList()))
module.indexPrimaryType(playlistItemFactory)
KoinDefinition(module, playlistItemFactory).binds(arrayOf(PlaylistItemMapper::class))
var userFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, UserMapperImpl::class, null, SingleDefinitions(26), kind, emptyList()))
module.indexPrimaryType(userFactory)
KoinDefinition(module, userFactory).binds(arrayOf(UserMapper::class))
var selectedStationFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, SelectedStationMapperImpl::class, null, SingleDefinitions(27), kind, emptyList()))
module.indexPrimaryType(selectedStationFactory)
KoinDefinition(module, selectedStationFactory).binds(arrayOf(SelectedStationMapper::class))
var audioProgressFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, AudioProgressMapperImpl::class, null, SingleDefinitions(28), kind, emptyList()))
module.indexPrimaryType(audioProgressFactory)
KoinDefinition(module, audioProgressFactory).binds(arrayOf(AudioProgressMapper::class))
var tooltipFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, TooltipMapperImpl::class, null, SingleDefinitions(29), kind, emptyList()))
module.indexPrimaryType(tooltipFactory)
KoinDefinition(module, tooltipFactory).binds(arrayOf(TooltipMapper::class))
var ratingEventFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, RatingEventMapperImpl::class, null, MapperDefinitions(0), kind, emptyList()))
module.indexPrimaryType(ratingEventFactory)
KoinDefinition(module, ratingEventFactory).binds(arrayOf(RatingEventMapper::class)) }
17 -> {val b = captured as TypeReference; var kvariance = p1 as KTypeProjection
// Returns the projection's text, such as "out kotlin.String" for a covariant projection of String.
return kvariance.toString()
}
18 -> { var b = captured as Mutex
// Unlocks with no owner. kotlinx Mutex.unlock throws IllegalStateException when the mutex is not
// locked, so this must follow a matching lock.
b.unlock(null) }
19 -> { var b = captured as PolymorphicSerializer<*>; var classSerialDescriptorBuilder = p1 as ClassSerialDescriptorBuilder
val stringSerialDescriptor = String.serializer().descriptor
// The polymorphic shape has two elements in order: "type", a String that names the concrete class,
// and "value", the object itself.
classSerialDescriptorBuilder.element("type", stringSerialDescriptor)
// The value descriptor is CONTEXTUAL and named after the base class, for example
// "kotlinx.serialization.Polymorphic<Shape>" for a base class Shape. A class with no simple name
// yields "Polymorphic<null>".
val elementDescriptor = buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + b.baseClass.simpleName + '>', SerialKind.CONTEXTUAL)
classSerialDescriptorBuilder.element("value", elementDescriptor)
val annotations = emptyList<Annotation>()
classSerialDescriptorBuilder.annotations = annotations }
20 -> { var b = captured as SerialDescriptor; var index = p1 as Int
// Formats one element as "name: serialName". For element 0 of the descriptor built in case 19 this
// gives "type: kotlin.String". The index must be within the descriptor's element count.
return b.getElementName(index) + ": " + b.getElementDescriptor(index).serialName
}
21 -> { var b = captured as KSerializer<*>; var classSerialDescriptorBuilder = p1 as ClassSerialDescriptorBuilder
// Gives the class descriptor an empty annotation list.
classSerialDescriptorBuilder.annotations = emptyList() }
22 -> {var b = captured as SerialDescriptor; var index = p1 as Int
// Same formatting as case 20: the element name, a colon, then the serial name of that element's
// descriptor.
return b.getElementName(index) + ": " + b.getElementDescriptor(index).serialName
}
// Does nothing and returns Unit.
23 -> { }
24 -> { var b = captured as KSerializer<*>
var list = p1 as List<*>
// Whatever list is passed, the result is the captured serializer itself.
return b }
25 -> { var b = captured as PeltaTraPresenterImpl
var unit = p1 as kotlin.Unit
 // The Unit argument only triggers the read; the result is the presenter's current
 // autoSignalPending value.
 return b.autoSignalPending }
26 -> { var b = captured as CustomLocationManager
var location = p1 as Location?
if (location != null) {
// A known location is stored and the waiting flag is cleared before the callback runs, so the
// callback sees an up-to-date manager.
b.lastLocation = location
b.waitingForLocation = false
(b.onLocationObtained as (Location) -> Any?).invoke(location)
} else {
// With no last location, updates are requested from GPS if it is enabled, otherwise from the
// network provider. If the context is null or neither provider is enabled, nothing is requested
// and waitingForLocation keeps its value.
val locationManager = b.context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
locationManager?.let {
if (it.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
// A minimum time of 0 ms and a minimum distance of 1000 m between updates; the manager itself
// receives the updates as the listener.
it.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 1_000f, b)
} else if (it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
it.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 1_000f, b)
}
}
} }
27 -> { var b = captured as SwitchFunction1
var location = p1 as Location?
var latitude = location?.latitude
var longitude = location?.longitude
Timber.Forest.d("LastLocation - latitude:$latitude - longitude:$longitude")
// Logs the coordinates, which print as null when there is no location, then passes the same
// possibly null location on to the captured function.
b.invoke(location) }
28 -> { var b = captured as androidx.lifecycle.c
b.invoke() }
        else -> { var b = captured as Function0<*>
var s = p1 as String
// The comScore configuration gets a publisher client, the application name and the auto-update
// mode before the captured callback is invoked.
val publisherHelper = Analytics.getConfiguration().apply {
    addClient(
        PublisherConfiguration.Builder()
            .publisherId("COMSCORE_PUBLISHER_ID")
            .persistentLabels(
                hashMapOf("cs_ucfr" to s)
            ).build()
    )
    setApplicationName("SampleRadio_Android")
    setUsagePropertiesAutoUpdateMode(20501)
}
// The callback runs only after the configuration above has been applied.
b.invoke() }
}
// Shared result for every branch that has no return of its own.
return kotlin.Unit
}
}
