package com.dorroria.ondaceroradio.usecase.entity

/**
 * [url] General url for navigation
 * [audioType] Type of audio for navigateTo url
 * */
data class NavigationHrefBO(
    val navigationType: NavigationType,
    val url: String,
    val audioType: String? = null,
    val oblazoPushBO: OblazoPushBO? = null,
    val programPath: String? = null,
    val map: ProgramTabBO? = null
)
