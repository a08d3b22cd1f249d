/*
 * Creates the objects behind Koin definitions, one kind per matchIndex. Indices 0–16 resolve the
 * network API or database accessor they wrap from the given scope and build a cloud or local data
 * source around it. Indices 17–20 set up the Firestore and Firebase authentication objects, 21
 * yields nothing, and the rest construct mappers that have no dependencies. Every dependency comes
 * from the scope passed to invoke, so a definition for each requested type must be reachable there
 * when invoke runs. matchIndex is fixed at construction, so one instance always builds the same
 * kind of object.
 */
package app.di2

import com.dorroria.ondaceroradio.data.datasource.cloud.AudioDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.CallUrlHitsDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.CheckUrlSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.ContentLinkDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.NewsDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.ProgramDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.SearchDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.StationDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.local.FavoritesDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.LoggedUserDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.PlaylistDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.RatingEventsDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.SelectedStationDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.SettingsDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.UsersDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventApiDB
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationApiDB
import com.dorroria.ondaceroradio.data.db.settings.SettingsApiDB
import com.dorroria.ondaceroradio.data.db.users.UserApiDB
import com.dorroria.ondaceroradio.data.di.modules.MapperModule
import com.dorroria.ondaceroradio.data.firestore.FirestoreAuthentication
import com.dorroria.ondaceroradio.data.firestore.FirestoreManager
import com.dorroria.ondaceroradio.data.mapper.AudioProgressMapperImpl
import com.dorroria.ondaceroradio.data.mapper.FavoriteMapperImpl
import com.dorroria.ondaceroradio.data.mapper.LoggedUserMapperImpl
import com.dorroria.ondaceroradio.data.mapper.PlaylistItemMapperImpl
import com.dorroria.ondaceroradio.data.mapper.SelectedStationMapperImpl
import com.dorroria.ondaceroradio.data.mapper.SettingsMapperImpl
import com.dorroria.ondaceroradio.data.mapper.TooltipMapperImpl
import com.dorroria.ondaceroradio.data.mapper.UserMapperImpl
import com.dorroria.ondaceroradio.data.network.AudioApi
import com.dorroria.ondaceroradio.data.network.BaseApi
import com.dorroria.ondaceroradio.data.network.NewsApi
import com.dorroria.ondaceroradio.data.network.OndaCeroApi
import com.dorroria.ondaceroradio.data.network.ProgramApi
import com.dorroria.ondaceroradio.data.network.PropertyApi
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.ktx.Firebase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleDefinitions(val matchIndex: Int) : Function2<Scope, ParametersHolder, Any?> {

    // Selects the PlaylistItemMapperImpl definition.
    constructor(module: MapperModule) : this(25)

    override fun invoke(p1: Scope, p2: ParametersHolder): Any? = when(matchIndex) {
        // Each get resolves from p1 at call time. Koin throws if no matching definition exists, so
        // construction fails instead of receiving a missing dependency.
        0 -> p1.get<RatingEventApiDB>().let { RatingEventsDataSourceLocalImpl(it) }
        // Indices 1 and 9 share the OndaCeroApi dependency, and 13, 15 and 16 share BaseApi.
        // Whether they get the same instance depends on how those types are defined in the scope.
        1 -> p1.get<OndaCeroApi>().let { ContentLinkDataSourceCloudImpl(it) }
        2 -> p1.get<PropertyApi>().let { StationDataSourceCloudImpl(it) }
        3 -> p1.get<SelectedStationApiDB>().let { SelectedStationDataSourceLocalImpl(it) }
        4 -> p1.get<ProgramApi>().let { ProgramDataSourceCloudImpl(it) }
        5 -> p1.get<AudioApi>().let { AudioDataSourceCloudImpl(it) }
        6 -> p1.get<FavoritesApiDB>().let { FavoritesDataSourceLocalImpl(it) }
        7 -> p1.get<PlaylistItemsApiDB>().let { PlaylistDataSourceLocalImpl(it) }
        8 -> p1.get<SettingsApiDB>().let { SettingsDataSourceLocalImpl(it) }
        9 -> p1.get<OndaCeroApi>().let { CallUrlHitsDataSourceCloudImpl(it) }
        10 -> p1.get<UserApiDB>().let { UsersDataSourceLocalImpl(it) }
        11 -> p1.get<LoggedUserApiDB>().let { LoggedUserDataSourceLocalImpl(it) }
        // Firestore is resolved before authentication, and both are passed to the constructor in
        // that order.
        12 -> p1.get<FirebaseFirestore>().let { f1 -> p1.get<FirebaseAuth>().let { LiveFirestoreDataSourceCloudImpl(f1, it) } }
        13 -> p1.get<BaseApi>().let { LiveDataSourceCloudImpl(it) }
        14 -> p1.get<NewsApi>().let { NewsDataSourceCloudImpl(it) }
        15 -> p1.get<BaseApi>().let { CheckUrlSourceCloudImpl(it) }
        16 -> p1.get<BaseApi>().let { SearchDataSourceCloudImpl(it) }
        // A fresh object is built on every invoke. Reuse depends on how this function is
        // registered.
        17 -> FirestoreManager()
        18 -> {
            // The manager is resolved only so it exists before Firestore is configured, and the
            // returned value is dropped.
            p1.get<FirestoreManager>()
            // This changes the shared default Firestore instance, so disabling offline persistence
            // affects every user of it. Firestore accepts new settings only before the instance is
            // first used, and later assignment throws IllegalStateException.
            FirebaseFirestore.getInstance().apply {
                firestoreSettings = FirebaseFirestoreSettings.Builder().apply {
                    isPersistenceEnabled = false
                }.build()
            }
        }
        19 -> FirestoreAuthentication()
        20 -> {
            // This follows the same pattern as index 18. The authentication helper is resolved
            // first, then the shared default FirebaseAuth instance is returned.
            p1.get<FirestoreAuthentication>()
            Firebase.auth
        }
        // Index 21 produces no object, which the nullable Any? return type permits.
        21 -> null
        // Indices 22–28 are mappers with no dependencies, built directly without touching the
        // scope.
        22 -> LoggedUserMapperImpl()
        23 -> FavoriteMapperImpl()
        24 -> SettingsMapperImpl()
        25 -> PlaylistItemMapperImpl()
        26 -> UserMapperImpl()
        27 -> SelectedStationMapperImpl()
        // Index 28 is the last explicit case. Any other value, including negatives or numbers
        // above 28, falls through to the tooltip mapper.
        28 -> AudioProgressMapperImpl()
        else -> TooltipMapperImpl()
    }

}
