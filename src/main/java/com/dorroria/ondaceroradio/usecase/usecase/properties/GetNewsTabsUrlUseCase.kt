/*
 * Declares the loading of the property that holds the news tabs url.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import io.reactivex.Single

interface GetNewsTabsUrlUseCase {
    fun getNewsTabsUrl(): Single<PropertyBO>
}
