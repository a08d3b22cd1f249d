/*
 * Declares the loading of the cover urls as a single BO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO
import io.reactivex.Single

interface GetCoverUrlsUseCase {
    fun getCoverUrls(): Single<PropertyCoverBO>
}
