/*
 * Contract for fetching content links, with optional page and page size.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface ContentLinkDataSourceCloud {

    fun fetchContentLink(entity: String, page: Int?, pageSize: Int?): Single<NetworkContentLinkResponse>
}
