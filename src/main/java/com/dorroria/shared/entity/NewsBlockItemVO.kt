package com.dorroria.shared.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/** VO representation of the News Item. **/
@Parcelize
class NewsBlockItemVO(
    /** Item identifier **/
    val id: String,
    /** Item title **/
    val title: String,
    /** Item type **/
    val type: String,
    /** Number of items it contains **/
    val count: Int,
    /** Links of the item **/
    val links: ArrayList<LinkVO>,
    /** News of the item **/
    var news: List<NewsVO>?
) : Parcelable {
    /**
     * news is a var, so changing it after the item sits in a hash-based collection changes its
     * equality and hash code.
     */
    override fun equals(other: Any?) = this === other || (other is NewsBlockItemVO && id == other.id && title == other.title && type == other.type &&
        count == other.count &&
        links == other.links &&
        news == other.news)

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + count
        result = 31 * result + links.hashCode()
        // A null news hashes to 0 and an empty list hashes to 1, and null never equals an empty
        // list here.
        result = 31 * result + (news?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "NewsBlockItemVO(id=$id, title=$title, type=$type, count=$count, links=$links, news=$news)"
    }
}
