/*
 * Loads the news tab categories in two chained requests. First the news-tabs property is fetched
 * on the IO scheduler and mapped to a PropertyVO. Then the selected station and the menu items at
 * that property's URL are combined and mapped with the station name. The resulting menu is posted
 * to categoriesData on the main thread, and the view observes it through categories. Each
 * subscription is handed to addDisposable.
 */
package com.dorroria.ondaceroradio.ui.main.news

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.entity.NewsMenuItemVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.mapper.NewsMenuBaseMapper
import com.dorroria.shared.mapper.PropertyMapper
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class NewsPresenterImpl(
    val getNewsMenuItemsUseCase: GetNewsMenuItemsUseCase,
    private val getNewsTabUseCase: GetNewsTabsUrlUseCase,
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    internal val menuBaseMapper: NewsMenuBaseMapper,
    private val propertyMapper: PropertyMapper
) : BasePresenter(), NewsPresenter {
    private val categoriesData = MutableLiveData<List<NewsMenuItemVO>>()
    override val categories: MutableLiveData<List<NewsMenuItemVO>>
        get() = categoriesData

    private val initialized = false

    /**
     * Fetches when not initialized or when force is true. The fragment passes false on resume and
     * the caller's flag on a station change.
     */
    override fun loadCategories(force: Boolean) {
        if (!initialized || force) {
            getNewsViewPagerCategories()
        }
    }

    private fun getNewsViewPagerCategories() {
        // Attached to errors to point at where this chain was built
        val sharperException = RxSharperException()
        // Throwing inside onErrorResumeNext becomes the downstream error, so the logger receives a
        // CompositeException that holds both the original failure and the build-site marker.
        val disposable = getNewsTabUseCase.getNewsTabsUrl()
            .subscribeOn(Schedulers.io())
            .map(propertyMapper::map)
            .onErrorResumeNext { error: Throwable ->
                throw CompositeException(error, sharperException)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { property -> getMenuItems(property) },
                { e -> logWithContext(e) }
            )
        addDisposable(disposable)
    }

    private fun getMenuItems(property: PropertyVO) {
        // Attached to errors to point at where this chain was built
        val sharperException = RxSharperException()
        // flatMap waits for the selected station, then requests the menu at property.url and keeps
        // only the mapped menu, labelled with that station's name.
        val disposable = getSelectedStationUseCase.getSelectedStation()
            .flatMap { station ->
                getNewsMenuItemsUseCase.getMenuItems(property.url)
                    .map { menuBaseMapper.map(it, station.name).menu }
            }
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable ->
                throw CompositeException(error, sharperException)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { menu -> categoriesData.value = menu },
                { e -> logWithContext(e) }
            )
        addDisposable(disposable)
    }
}
