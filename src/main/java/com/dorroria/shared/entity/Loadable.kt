package com.dorroria.shared.entity

import android.os.Parcelable

/** An object with an id and a loaded flag.  **/
interface Loadable : Parcelable {

    /** Content identifier **/
    val id: String

    /**
     * No getter is declared, so each implementer holds the loaded flag itself.
     */
    fun setLoaded(isLoaded: Boolean)
}
