package com.dorroria.ondaceroradio.data.entity

/**
 * Super highlights read from the cover's highlights url.
 */
typealias SuperHighlightsPropertyDTO = List<SuperHighlightDTO>
