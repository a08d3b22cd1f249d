/*
 * Serves as one shared two-argument function whose integer selector, fixed at construction,
 * chooses which body `invoke` runs. The bodies are Koin definitions that build mappers, services
 * and a connection presenter from the `Scope` passed as the first argument, plus small combining
 * lambdas over strings, coroutine contexts, counters and serializers. Koin bodies resolve their
 * dependencies with `scope.get`, so those definitions must be registered in the same Koin graph
 * before the object is requested. Arguments are cast without checks, so passing the wrong types
 * for a selector throws `ClassCastException`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di.definitions2

import android.app.Application

import com.dorroria.ondaceroradio.data.datasource.shop.HMSServices
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServicesImpl
import com.dorroria.shared.mapper.AdsControlMapperImpl
import com.dorroria.shared.mapper.BaseAudioMapper
import com.dorroria.shared.mapper.BaseAudioMapperImpl
import com.dorroria.shared.mapper.ContactDataMapper
import com.dorroria.shared.mapper.ContactItemMapperImpl
import com.dorroria.shared.mapper.DateMapper
import com.dorroria.shared.mapper.ImageLinkMapper
import com.dorroria.shared.mapper.ImageLinkMapperImpl
import com.dorroria.shared.mapper.LinkMapper
import com.dorroria.shared.mapper.LinkMapperImpl
import com.dorroria.shared.mapper.LiveItemMapper
import com.dorroria.shared.mapper.LiveMapperImpl
import com.dorroria.shared.mapper.LoggedUserMapperImpl
import com.dorroria.shared.mapper.MediaMetadataMapperImpl
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapperImpl
import com.dorroria.shared.mapper.PaginationMapperImpl
import com.dorroria.shared.mapper.ProgramMapperImpl
import com.dorroria.shared.mapper.ProgramSectionMapperImpl
import com.dorroria.shared.mapper.ProgramTabMapper
import com.dorroria.shared.mapper.PropertyMapperImpl
import com.dorroria.shared.mapper.SettingsMapperImpl
import com.dorroria.shared.mapper.UserMapperImpl
import com.dorroria.shared.ui.base.ConnectionPresenterImpl
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.velrilix.controlversion.data.di.modules.createOkHttpClient
import com.velrilix.controlversion.data.di.modules.createVersionControlApi
import com.velrilix.controlversion.data.di.modules.createVersionControlDatasourceCloudImpl

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.coroutines.CopyableThreadContextElement

import org.koin.android.error.MissingAndroidContextException
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters

/**
 * Shared body for Koin definitions and other two-argument lambdas; [selector] picks the one to run.
 */
class DefinitionDispatcher(@JvmField val selector: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch reads only the arguments it needs; selectors 0 to 6, 10 to 12 and 15 ignore both
     * and build a fresh instance on every call.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (selector) {
            0 ->
                AdsControlMapperImpl()
            1 ->
                MediaMetadataMapperImpl()
            2 ->
                PropertyMapperImpl()
            3 ->
                ContactItemMapperImpl()
            4 ->
                PaginationMapperImpl()
            5 ->
                ImageLinkMapperImpl()
            6 ->
                LinkMapperImpl()
            // Each `get` throws `NoDefinitionFoundException` if that mapper is not registered, so
            // `ProgramMapperImpl` is built only after all four resolve.
            7 -> {
                val scope = p1 as Scope
                val contactDataMapper = scope.get<ContactDataMapper>()
                val imageLinkMapper = scope.get<ImageLinkMapper>()
                val linkMapper = scope.get<LinkMapper>()
                val programTabMapper = scope.get<ProgramTabMapper>()
                ProgramMapperImpl(contactDataMapper, imageLinkMapper, linkMapper, programTabMapper)
            }
            8 -> {
                val scope = p1 as Scope
                val imageLinkMapper = scope.get<ImageLinkMapper>()
                val dateMapper = scope.get<DateMapper>()
                val linkMapper = scope.get<LinkMapper>()
                // The constructor takes the image, date and link mappers in that order, which
                // differs from nothing else here, so keep argument order in sync if the
                // constructor changes.
                BaseAudioMapperImpl(imageLinkMapper, dateMapper, linkMapper)
            }
            9 -> {
                val scope = p1 as Scope
                PaginatedListBaseAudioMapperImpl(scope.get<BaseAudioMapper>())
            }
            10 ->
                UserMapperImpl()
            11 ->
                LoggedUserMapperImpl()
            12 ->
                SettingsMapperImpl()
            13 -> {
                val scope = p1 as Scope
                val linkMapper = scope.get<LinkMapper>()
                val imageLinkMapper = scope.get<ImageLinkMapper>()
                // The link mapper is resolved first, but the image mapper is passed first,
                // matching the constructor's parameter order.
                ProgramSectionMapperImpl(imageLinkMapper, linkMapper)
            }
            14 -> {
                val scope = p1 as Scope
                LiveMapperImpl(scope.get<LiveItemMapper>())
            }
            15 ->
                HMSServicesImpl()
            16 -> {
                val scope = p1 as Scope
                val services = scope.get<HMSServices>()
                // `androidContext()` fails if the Koin application was started without an Android
                // context.
                val context = scope.androidContext()
                // HMS services are set up when Google Play services are unavailable or the check fails.
                val googleServicesAvailable = try {
                    // Any result other than `SUCCESS`, such as a missing or outdated services
                    // package, counts as unavailable.
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                } catch (e: Exception) {
                    false
                }
                if (!googleServicesAvailable) {
                    services.initialize(context)
                }
                // This definition is run for its side effect, and the value it yields is always
                // `false` whichever path was taken.
                false
            }
            17 -> {
                val scope = p1 as Scope
                val application = try {
                    // A missing `Application` is rethrown as the Android-context error, so the
                    // message points at the missing `androidContext()` setup.
                    scope.get<Application>()
                } catch (e: NoDefinitionFoundException) {
                    throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
                }
                ConnectionPresenterImpl(application)
            }
            18 ->
                (p1 as String).let { acc -> if (acc.isEmpty()) p2.toString() else "$acc, $p2" }
            19 ->
                (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            20 ->
                (p1 as Boolean || p2 is CopyableThreadContextElement<*>)
            21 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Copyable elements are added through `copyForChild()`, so the child context
                // receives its own copy instead of sharing the parent's element.
                if (element is CopyableThreadContextElement<*>) context.plus(element.copyForChild()) else context.plus(element)
            }
            22 ->
                p1 == p2
            23 ->
                (p1 as Int) + 1
            24 -> {
                val clazz = p1 as KClass<Any>
                val types = p2 as List<KType>
                // The `!!` throws `NullPointerException` if no serializer list is returned for the
                // type arguments.
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // The lambda reads `types[0]` only when it is invoked, so an empty type list fails
                // only if the lambda runs.
                clazz.parametrizedSerializerOrNull(serializers) { types[0].classifier }
            }
            25 -> {
                val clazz = p1 as KClass<Any>
                val types = p2 as List<KType>
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // Same lookup as selector 24, but a found serializer is wrapped with `nullable`,
                // while a null result stays null.
                clazz.parametrizedSerializerOrNull(serializers) { types[0].classifier }
                    ?.let { it.nullable }
            }
            // 26 to else: the version-check library's data definitions (no caller here uses these
            // ids), through the library's own builder functions.
            26 ->
                (p1 as Scope).createVersionControlApi()
            27 ->
                (p1 as Scope).createVersionControlDatasourceCloudImpl()
            // Selector 28 and every value outside 0 to 28, such as 40 or -1, build the HTTP client
            // the same way.
            28 ->
                (p1 as Scope).createOkHttpClient()
            else ->
                (p1 as Scope).createOkHttpClient()
        }
    }
}
