/*
 * Strips known site origins from a link so that the repository checks the remaining path, then
 * maps the answer to a navigation BO together with the redirection value.
 */
package com.dorroria.ondaceroradio.usecase.usecase.checkurl

import com.dorroria.ondaceroradio.data.repository.CheckUrlRepository
import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO
import com.dorroria.ondaceroradio.usecase.mapper.CheckUrlMapper

import io.reactivex.Single

class CheckUrlUseCaseImpl(
    private val checkUrlRepository: CheckUrlRepository,
    internal val checkUrlMapper: CheckUrlMapper
) : CheckUrlUseCase {
    override fun checkUrl(href: String, redirection: String?): Single<NavigationHrefBO> {
        var urlToBeChecked = href
        val siteId = "2"
        val urlsToBeRemoved = mutableListOf<String>()
        when (siteId) {
            "2" -> urlsToBeRemoved.addAll(
                listOf(
                    "https://www.station-one.example",
                    "http://www.station-one.example"
                )
            )
            "3" -> urlsToBeRemoved.addAll(
                listOf(
                    "https://www.station-two.example",
                    "http://www.station-two.example"
                )
            )
        }
        urlsToBeRemoved.toTypedArray().forEach { urlToBeRemoved ->
            urlToBeChecked = urlToBeChecked.replace(urlToBeRemoved, "")
        }

        // The redirection is not sent to the repository; it goes only to the mapper.
        return checkUrlRepository.checkUrl(urlToBeChecked).map {
            checkUrlMapper.toCheckUrlBO(it, redirection)
        }
    }
}
