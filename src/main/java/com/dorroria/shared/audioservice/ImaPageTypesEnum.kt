package com.dorroria.shared.audioservice

/**
 * Page type sent with ad requests: the home screen, or any other screen.
 */
enum class ImaPageTypesEnum(val value: String) {
    HOME_PAGE("home"),
    OTHER_PAGE("other")
}
