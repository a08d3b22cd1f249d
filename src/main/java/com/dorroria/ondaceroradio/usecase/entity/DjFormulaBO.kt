/*
 * Holds an optional url and title plus an enabled flag, with hand-written equality.
 */
package com.dorroria.ondaceroradio.usecase.entity

/* -------------------------------------------------------------------------------------------------
       DjFormulaBO
       -----------------------------------------------------------------------------------------------*/
class DjFormulaBO (val url: String?, val title: String?, val enabled: Boolean ) {


    /**
     * Equality uses url and title only, so two instances that differ just in enabled are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DjFormulaBO) return false
        if (this.url != other.url) return false
        if (this.title != other.title) return false
        return true

    }

    /**
     * Hashes url alone (0 when null), which stays consistent with equals because equal instances
     * share url.
     */
    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "DjFormulaBO(url=$url, title=$title, enabled=$enabled)"
    }
}
