package com.dorroria.ondaceroradio.data.entity

/**
 * Type of a live item or event; Gson matches the JSON string to the entry name.
 */
enum class LiveTypeEnum {
    DEFAULT,
    LIVE,
    NATIONAL_EVENT,
    LOCAL_EVENT
}
