package com.dorroria.shared.entity

/**
 * Transport of the active network, as read from its capabilities.
 */
enum class ConnectionTypeEnum {
    WIFI,
    CELLULAR,
    ETHERNET
}
