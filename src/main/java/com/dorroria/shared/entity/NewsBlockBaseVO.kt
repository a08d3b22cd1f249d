package com.dorroria.shared.entity

/** VO representation of the response for the blocks of the news content. **/
class NewsBlockBaseVO(
    /** Content identifier **/
    val id: String,
    /** Front identifier **/
    val frontId: String,
    /** List of block items **/
    val blockItems: ArrayList<NewsBlockItemVO>,
    /** Url of the block **/
    val url: String
) {
    /**
     * All four fields must match. blockItems is compared element by element and in order.
     */
    override fun equals(other: Any?) = this === other || (other is NewsBlockBaseVO && id == other.id && frontId == other.frontId && blockItems == other.blockItems && url == other.url)

    /**
     * Combines the same fields as equals with the multiplier 31. None is nullable, so no null
     * checks are needed.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + frontId.hashCode()
        result = 31 * result + blockItems.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }
    override fun toString(): String {
        return "NewsBlockBaseVO(id=$id, frontId=$frontId, blockItems=$blockItems, url=$url)"
    }
}
