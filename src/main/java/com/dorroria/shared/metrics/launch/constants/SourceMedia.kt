package com.dorroria.shared.metrics.launch.constants

/**
 * How the user reached the content, sent as the launch metric 17 ("modo de consumo"). The code
 * names only ORGANIC, the default of OndaCeroLaunchMgr and of the metadata builder. Its label is
 * not in the tree; it is the constant's name in lower case.
 */
enum class SourceMedia(private val value: String) {
    ORGANIC("organic");

    fun getValue(): String {
        return value
    }
}
