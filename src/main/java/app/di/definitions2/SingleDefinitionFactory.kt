/*
 * Creates one dependency instance per call, choosing which one by the index fixed at construction.
 * Koin calls invoke with a scope and a parameter holder. Each scope.get() takes its type from the
 * constructor parameter it fills. The index is the only state kept, so one factory always yields
 * the same kind of object.
 */
package app.di.definitions2

import com.dorroria.shared.mapper.AudioPlayerMapperImpl
import com.dorroria.shared.mapper.BroadcastMapperImpl
import com.dorroria.shared.mapper.ComscoreMapperImpl
import com.dorroria.shared.mapper.ConvivaMapperImpl
import com.dorroria.shared.mapper.DateMapperImpl
import com.dorroria.shared.mapper.EventMapperImpl
import com.dorroria.shared.mapper.FreewheelMapperImpl
import com.dorroria.shared.mapper.LiveItemMapperImpl
import com.dorroria.shared.mapper.NewsBlockBaseMapperImpl
import com.dorroria.shared.mapper.NewsBlockItemMapperImpl
import com.dorroria.shared.mapper.NewsItemBaseMapperImpl
import com.dorroria.shared.mapper.NewsItemMapperImpl
import com.dorroria.shared.mapper.NewsMenuBaseMapperImpl
import com.dorroria.shared.mapper.NewsMenuItemMapperImpl
import com.dorroria.shared.mapper.NewsSpecialMapperImpl
import com.dorroria.shared.mapper.OmnitureMapperImpl
import com.dorroria.shared.mapper.PlayerRrssMapperImpl
import com.dorroria.shared.mapper.ProgramTabMapperImpl
import com.dorroria.shared.mapper.PropertySearchMapperImpl
import com.dorroria.shared.mapper.RatingConfigMapperImpl
import com.dorroria.shared.mapper.RatingEventMapperImpl
import com.dorroria.shared.mapper.ScheduleMapperImpl
import com.dorroria.shared.mapper.SearchMapperImpl
import com.dorroria.shared.mapper.SearchResultMapperImpl
import com.dorroria.shared.mapper.SourceMapperImpl
import com.dorroria.shared.mapper.SpecialMapperImpl
import com.dorroria.shared.mapper.StationDetailMapperImpl
import com.dorroria.shared.mapper.UbicationMapperImpl
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import com.dorroria.shared.utils.CustomConnectionManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin single definitions of the manager and mapper modules, selected by index.
// Dependencies are resolved from the scope by the constructor parameter types.
class SingleDefinitionFactory(private val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * The when maps the index to a constructor. Any index outside 0 to 28, such as 29 or -1, falls
     * to the else branch and yields EventMapperImpl, so a wrong index gives a wrong object rather
     * than an error.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any = when(definitionIndex) {
        // androidContext() reads the Android context registered with Koin at startup, so that
        // context must be set before this definition is resolved.
        0 -> CustomConnectionManager(scope.androidContext())
        // AdobeConsentUtils is returned as an object reference, not constructed, so every call
        // hands back the same instance.
        1 -> AdobeConsentUtils
        // Each of the seven get() calls resolves the type of the parameter in its position, so
        // every one of those types must already be registered in the scope.
        2 -> LiveItemMapperImpl(scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get())
        3 -> AudioPlayerMapperImpl(scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get())
        4 -> SearchResultMapperImpl(scope.get(),scope.get(),scope.get())
        // Mappers built with empty parentheses need no lookups in the scope.
        5 -> SourceMapperImpl()
        6 -> OmnitureMapperImpl()
        7 -> ComscoreMapperImpl()
        8 -> FreewheelMapperImpl()
        9 -> PlayerRrssMapperImpl()
        10 -> ProgramTabMapperImpl()
        // This mapper depends on exactly one resolved dependency, whose type is inferred from its
        // constructor.
        11 -> NewsMenuBaseMapperImpl(scope.get())
        12 -> StationDetailMapperImpl(scope.get())
        13 -> NewsMenuItemMapperImpl()
        14 -> NewsBlockBaseMapperImpl(scope.get())
        15 -> NewsBlockItemMapperImpl(scope.get())
        16 -> SearchMapperImpl(scope.get(),scope.get(),scope.get())
        17 -> NewsItemBaseMapperImpl(scope.get(),scope.get())
        18 -> NewsSpecialMapperImpl()
        19 -> NewsItemMapperImpl(scope.get())
        20 -> ScheduleMapperImpl(scope.get(),scope.get())
        21 -> SpecialMapperImpl(scope.get())
        22 -> BroadcastMapperImpl(scope.get(),scope.get(),scope.get())
        23 -> DateMapperImpl()
        24 -> ConvivaMapperImpl()
        25 -> PropertySearchMapperImpl()
        26 -> RatingConfigMapperImpl()
        27 -> RatingEventMapperImpl()
        28 -> UbicationMapperImpl()
        else -> EventMapperImpl(scope.get(),scope.get())
    }
}
