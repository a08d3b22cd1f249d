package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface NewsDataSourceCloud {
    /**
     * The news items of a section.
     */
    fun getNewsList(url: String): Single<NetworkNewsList>

    /**
     * The news menu: the sections to show as tabs.
     */
    fun getNewsDetail(url: String): Single<NetworkNewsDetail>

    /**
     * The blocks of a news section.
     */
    fun getNewsSection(url: String): Single<NetworkNewsSection>
}
