package com.dorroria.shared.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/** VO representation of the response for a menu item. **/
@Parcelize
class NewsMenuItemVO(
    /** Identifier of the menu item **/
    val id: String,
    /** Name of the menu item **/
    val name: String,
    /** Link to trigger when tapped  **/
    val link: String?,
    /** The type of the menu item **/
    val type: NewsMenuTypeEnum
) : Parcelable {

    /**
     * All four fields must match, and a null link only equals another null link.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsMenuItemVO) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (link != other.link) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (link?.hashCode() ?: 0)
        // An enum's hash code is its identity hash, so this value can differ between process runs
        // and should not be stored.
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewsMenuItemVO(id=$id, name=$name, link=$link, type=$type)"
    }
}
