package com.dorroria.shared.metrics.launch.entity

data class RadioPageMetrics(val url: String, val pageTitle: String) {

    var previousEvent = null as String?
    var previousAction = null as String?
    var tracked = false
    /** Whether the page is shown on Android Auto; the launch metadata reports the platform from it. */
    var isAndroidAuto = false

    /**
     * Equality and hashCode use only url and pageTitle. The mutable previousEvent, previousAction
     * and tracked are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadioPageMetrics) return false

        if (url != other.url) return false
        if (pageTitle != other.pageTitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + pageTitle.hashCode()
        return result
    }
}
