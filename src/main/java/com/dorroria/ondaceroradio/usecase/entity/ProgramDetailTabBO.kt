/*
 * Mutable tab descriptor whose four nullable fields all count for equality, while hashing uses tab
 * alone.
 */
package com.dorroria.ondaceroradio.usecase.entity

class ProgramDetailTabBO{
    var url: String?= null
    var href: String?= null
    var pageType: String?= null
    var tab: Int?=null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgramDetailTabBO) return false

        if (url != other.url) return false
        if (href != other.href) return false
        if (pageType != other.pageType) return false
        if (tab != other.tab) return false
        return true
    }

    /**
     * Consistent with equals since equal objects share tab; two objects with tab=2 but different
     * url collide, and a null tab hashes to 0.
     */
    override fun hashCode(): Int {
        return tab?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ProgramDetailTabBO(url=$url, href=$href, pageType=$pageType, tab=$tab)"
    }
}
