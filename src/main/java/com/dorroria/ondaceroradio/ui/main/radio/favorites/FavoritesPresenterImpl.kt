/*
 * Adds and removes favorite programs and sections through use cases that run on the IO scheduler,
 * with results handled on the main thread, and exposes LiveData streams for the view. The three
 * toggle methods share one shape. If the item is already a favorite, they call confirmRemoval.
 * Otherwise they set isFavorite to true at once, build a FavoriteVO, map it with favoriteMapper
 * and call addFavoriteUseCase, and on error they clear the flag and report false. refreshFavorites
 * loads every favorite, maps each back to a FavoriteVO and posts the list to refreshEvents. Every
 * subscription is handed to addDisposable.
 */
package com.dorroria.ondaceroradio.ui.main.radio.favorites

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.favorites.AddFavoriteUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.RemoveFavoriteUseCase
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class FavoritesPresenterImpl(
    private val getAllFavoritesUseCase: GetAllFavoritesUseCase,
    private val removeFavoriteUseCase: RemoveFavoriteUseCase,
    private val addFavoriteUseCase: AddFavoriteUseCase,
    val favoriteMapper: FavoriteMapper,
    private val launchMgr: OndaCeroLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(), FavoritesPresenter {

    /**
     * The two click streams carry Event wrappers, which the handler reads through
     * getContentIfNotHandled; the scroll-to-top and refresh streams carry plain values.
     */
    private val programClickEvents: MutableLiveData<Event<String>> = MutableLiveData()
    private val sectionClickEvents: MutableLiveData<Event<Pair<String, String>>> = MutableLiveData()
    private val scrollToTopEvents: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Renaming the property getter on the JVM avoids a signature clash with the explicit
     * getRefreshEvents() override below, which would otherwise have the same JVM name.
     */
    @get:JvmName("refreshEventsValue")
    val refreshEvents: MutableLiveData<List<FavoriteVO>> = MutableLiveData()

    /**
     * Uses callback code 0 for removal and 1 for adding; removal passes the section id, so only
     * that section is targeted.
     */
    override fun addToSchedule(section: ProgramSectionVO, programUrl: String, listener: ScheduleDayActionFunction) {
        val currentState: Boolean = section.isFavorite
        val programId: String = section.programId

        if (currentState) {
            confirmRemoval(programId, section.sectionId, ScheduleDayToggleCallback(listener, 0))
        } else {
            // The flag is set before the write starts. The error branch clears it again, passes
            // false to the listener and prints the trace.
            section.isFavorite = true
            val callback = ScheduleDayToggleCallback(listener, 1)

            val title = section.name
            val text = section.description
            // The section URL comes only from the link with rel "self". If there is no such link,
            // or its href is null, the URL is an empty string.
            val link = section.links.firstOrNull { it.rel == "self" }
            val url = link?.href ?: ""
            val programImage = section.image?.url ?: ""
            val sectionId = section.sectionId

            // The arguments are positional: title, text, presenters (null for this path), program
            // URL, section URL, image, program id, section id.
            val favoriteVO = FavoriteVO(
                title,
                text,
                null,
                programUrl,
                url,
                programImage,
                programId,
                sectionId
            )

            val favorite = favoriteMapper.toFavoriteBO(favoriteVO)

            // subscribeOn moves the write to IO, and observeOn brings both result lambdas back to
            // the main thread, where they change the section flag and call the listener.
            addFavoriteUseCase.addFavorite(favorite)
                .subscribeOn(Schedulers.io())
                // Keeps the subscription-site trace next to the original error
                .onErrorResumeNext(RxSharperException().let { error ->
                    { throwable: Throwable ->
                        throw CompositeException(throwable, error)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callback.invoke() },
                    { error ->
                        section.isFavorite = false
                        // On failure the listener gets false directly rather than through the
                        // toggle callback.
                        listener(false)
                        error.printStackTrace()
                    })
                .apply { addDisposable(this) }
        }
    }

    /**
     * Removal passes a null section id. An added program favorite stores empty strings for the
     * section URL and section id.
     */
    override fun toggleProgramFavorite(program: ProgramVO, callback: (isFavorite: Boolean) -> Unit) {
        if (program.isFavorite) {

            confirmRemoval(program.programId, null, FavoritesBooleanCallback(0, callback))

        } else {
            program.isFavorite = true
            val booleanCallback = FavoritesBooleanCallback(1, callback)

            val title = program.name
            val text = program.description ?: ""
            val presenters = program.presenters
            // Needs at least one link; the first link's href is the program URL, and null becomes
            // an empty string.
            val programUrl = program.links[0].href ?: ""
            val url = ""
            val programImage = program.image?.url ?: ""
            val programId = program.programId
            val sectionId = ""

            val favoriteVO = FavoriteVO(
                title,
                text,
                presenters,
                programUrl,
                url,
                programImage,
                programId,
                sectionId
            )

            val favorite = favoriteMapper.toFavoriteBO(favoriteVO)

            addFavoriteUseCase.addFavorite(favorite)
                .subscribeOn(Schedulers.io())
                // Keeps the subscription-site trace next to the original error
                .onErrorResumeNext(RxSharperException().let { error ->
                    { throwable: Throwable ->
                        throw CompositeException(throwable, error)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { booleanCallback() },
                    { error ->
                        program.isFavorite = false
                        callback(false)
                        error.printStackTrace()
                    })
                .apply { addDisposable(this) }
        }
    }

    /**
     * Unlike addToSchedule, the presenters and program URL come from the program, and the callback
     * codes are 2 (remove) and 3 (add).
     */
    override fun followOptionClicked(section: ProgramSectionVO, program: ProgramVO, listener: (isFavorite: Boolean) -> Unit) {
        val currentState: Boolean = section.isFavorite
        val programId: String = section.programId

        if (currentState) {
            confirmRemoval(programId, section.sectionId, FavoritesBooleanCallback(2, listener))
        } else {
            section.isFavorite = true
            val callback = FavoritesBooleanCallback(3, listener)

            val title = section.name
            val text = section.description
            val presenters = program.presenters
            val programUrl = program.links[0].href ?: ""
            // Takes the section URL from the first link, whatever its rel, so the section must
            // have at least one link.
            val url = section.links[0].href ?: ""
            val programImage = section.image?.url ?: ""
            val sectionId = section.sectionId

            val favoriteVO = FavoriteVO(
                title,
                text,
                presenters,
                programUrl,
                url,
                programImage,
                programId,
                sectionId
            )

            val favorite = favoriteMapper.toFavoriteBO(favoriteVO)

            addFavoriteUseCase.addFavorite(favorite)
                .subscribeOn(Schedulers.io())
                // Keeps the subscription-site trace next to the original error
                .onErrorResumeNext(RxSharperException().let { error ->
                    { throwable: Throwable ->
                        throw CompositeException(throwable, error)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callback() },
                    { error ->
                        section.isFavorite = false
                        listener(false)
                        error.printStackTrace()
                    })
                .apply { addDisposable(this) }
        }
    }

    /**
     * The mapping to FavoriteVO sits before observeOn, so it runs on the IO thread. Errors are
     * only printed, and refreshEvents keeps its previous value.
     */
    override fun refreshFavorites() {

        getAllFavoritesUseCase.fetchAllFavorites()
            .subscribeOn(Schedulers.io())
            .map(
                { favorites -> favorites.map(favoriteMapper::toFavoriteVO) }
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FavoritesCallback(),
                ErrorCallback
            )
            .apply { addDisposable(this) }
    }

    /**
     * The callback runs only when removal succeeds. A failure is printed and nothing else is
     * notified.
     */
    override fun confirmRemoval(programId: String, sectionId: String?, callback: () -> Unit) {

        removeFavoriteUseCase.removeFavorite(programId, sectionId)
            .subscribeOn(Schedulers.io())
            // Keeps the subscription-site trace next to the original error
            .onErrorResumeNext(RxSharperException().let { error ->
                { throwable: Throwable ->
                    throw CompositeException(throwable, error)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback() },
                { error: Throwable -> error.printStackTrace() })
            .apply { addDisposable(this) }
    }

    override fun clearFavorites() {
        // LiveData.setValue must be called on the main thread.
        scrollToTopEvents.setValue(true)
    }

    override fun onTrackingVisibilityChanged(visible: Boolean) {
        // The tracked flag is copied from loaded at call time; the page path and title are fixed
        // strings.
        launchMgr.trackPage(RadioPageMetrics("/miradio/misprogramas", "Mis Programas").apply { tracked = loaded }, visible)
        comscoreManager.notifyViewEvent()
    }

    override fun getProgramClickEvents(): MutableLiveData<Event<String>> {
        return programClickEvents
    }

    override fun getProgramSectionClickEvents(): MutableLiveData<Event<Pair<String, String>>> {
        return sectionClickEvents
    }

    override fun getRefreshEvents(): MutableLiveData<List<FavoriteVO>> {
        return refreshEvents
    }

    override fun getScrollToTopEvents(): MutableLiveData<Boolean> {
        return scrollToTopEvents
    }

    override fun openProgram(favorite: FavoriteVO) {
        programClickEvents.setValue(Event(favorite.programUrl))
    }

    override fun openProgramSection(favorite: FavoriteVO) {
        // The Pair order (program URL, section URL) is what the event handler destructures.
        sectionClickEvents.setValue(Event(Pair(favorite.programUrl, favorite.sectionUrl)))
    }

    /**
     * It is an inner class so it can reach the presenter's refreshEvents.
     */
    private inner class FavoritesCallback : (List<FavoriteVO>) -> Unit {

        override fun invoke(favorites: List<FavoriteVO>) {
            refreshEvents.setValue(favorites)
        }
    }

    companion object {

        /**
         * Shared by every refreshFavorites subscription, so a load failure only prints its stack
         * trace.
         */
        private val ErrorCallback: (Throwable) -> Unit = { error: Throwable -> error.printStackTrace() }
    }
}
