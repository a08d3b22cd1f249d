package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "search" property: one entry per search tab.
 */
typealias SearchTabsPropertyDTO = List<PropertySearchDTO>
