package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.usecase.entity.OblazoPushBO

interface OblazoPushMapper {
    /** Reads the push payload; null when it is absent or can't be read. */
    fun map(json: String?): OblazoPushBO?
}
