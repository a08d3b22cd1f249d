/*
 * Strips a template placeholder from the URL, then asks OndaCeroApi for that entity's content
 * links, passing page values through and null for the four remaining arguments.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.OndaCeroApi
import io.reactivex.Single

class ContentLinkDataSourceCloudImpl(private val ondaCeroApi: OndaCeroApi) :
    ContentLinkDataSourceCloud {

    override fun fetchContentLink(url: String, page: Int?, pageSize: Int?): Single<NetworkContentLinkResponse> {
        // Strips a "{...}" template placeholder from the url
        val parsedEntity =
            if (url.contains('{') && url.contains('}'))
                // Removes the first '{' through the first '}' inclusive, so "list{page}" becomes
                // "list"; any later placeholder stays in.
                url.removeRange(url.indexOf('{'), url.indexOf('}') + 1)
            else
                url
        return ondaCeroApi.fetchContentLink(parsedEntity, page, pageSize, null, null, null, null)
    }
}
