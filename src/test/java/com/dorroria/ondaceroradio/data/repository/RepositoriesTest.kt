package com.dorroria.ondaceroradio.data.repository

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.usecase.favorites.AddFavoriteUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import retrofit2.HttpException
import stubserver.ContentServer

/**
 * The repositories as the app's Koin (started by the manifest's Application) joins them under its use cases:
 * Retrofit against the stand-in server, Room for favourites, and the mappers to business objects.
 */
@RunWith(AndroidJUnit4::class)
class RepositoriesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        const val PROGRAMS = "https://content.radio-station.example/cmsradios/v1/programs/"
    }

    @After fun reset() { stopKoin() }

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Off the main thread, as the presenters subscribe (Room refuses the main thread). */
    private fun <T : Any> Single<T>.await(): T = subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun stationsOfTheStationsPropertyAndNewsMenuOfTheNewsProperty() {
        val stationsUrl = get<GetStationsUrlUseCase>().getStationsUrl().await().url
        val stations = get<GetStationsUseCase>().getStations(stationsUrl, null, null).await()
        assertEquals(listOf("Radio Central", "Radio Norte"), stations.take(2).map { it.name })
        assertEquals("89.6 FM", stations[0].frequencies?.single()?.frequency)

        val newsUrl = get<GetNewsTabsUrlUseCase>().getNewsTabsUrl().await().url
        val menu = get<GetNewsMenuItemsUseCase>().getMenuItems(newsUrl).await().menu
        assertEquals(listOf("home" to "TYPE_NEWS_LIST", "local" to "TYPE_NEWS_LOCAL_LIST"), menu.map { it.id to it.type })
    }

    /** A program-level favourite written to Room marks the program detail read from the server. */
    @Test
    fun favouriteStoredInRoomMarksTheProgramDetail() {
        val detail = get<GetProgramDetailUseCase>()
        assertEquals(false, (detail.getProgramDetail(PROGRAMS + "p1").await() as ProgramBO).isFavorite)
        val favourite = FavoriteBO("La Mañana", "", null, PROGRAMS + "p1", "", "", null, "p1", "", 0)
        get<AddFavoriteUseCase>().addFavorite(favourite).subscribeOn(Schedulers.io()).blockingAwait()
        val program = detail.getProgramDetail(PROGRAMS + "p1").await() as ProgramBO
        assertEquals("La Mañana" to listOf("Ana Pérez", "Luis Gómez"), program.name to program.presenters)
        assertTrue(program.isFavorite)
    }

    /** A program the data files don't cover: the use case's error callback gets Retrofit's HTTP 404. */
    @Test
    fun uncoveredRequestReachesTheErrorCallbackAsHttp404() {
        val observer = get<GetProgramDetailUseCase>().getProgramDetail(PROGRAMS + "unknown").subscribeOn(Schedulers.io()).test()
        assertTrue(observer.awaitTerminalEvent(20, TimeUnit.SECONDS))
        observer.assertError { it is HttpException && it.code() == 404 }
    }
}
