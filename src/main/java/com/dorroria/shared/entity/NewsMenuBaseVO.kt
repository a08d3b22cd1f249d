package com.dorroria.shared.entity

/** VO representation of the layer to generate the menu bar **/
class NewsMenuBaseVO(
    /** Menu items **/
    val menu: ArrayList<NewsMenuItemVO>
) {
    /**
     * Equal only when both menus hold equal items in the same order.
     */
    override fun equals(other: Any?) = this === other || (other is NewsMenuBaseVO && menu == other.menu)

    override fun hashCode() = menu.hashCode()
    override fun toString(): String {
        return "NewsMenuBaseVO(menu=$menu)"
    }
}
