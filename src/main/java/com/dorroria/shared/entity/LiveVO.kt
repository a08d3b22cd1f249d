package com.dorroria.shared.entity

import android.os.Parcelable

import java.util.Objects

import kotlinx.parcelize.Parcelize

/** VO representation of the response for live. **/
@Parcelize
class LiveVO(
    /** Current live list of items **/
    val current: List<LiveItemVO>,
    /** Next live list of items, can be null if the next is not defined **/
    val next: List<LiveItemVO>?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else {
            // A null next counts as an empty list, so a value with no next items equals one whose
            // next list is empty.
            this === other || (other is LiveVO && other.run { this@LiveVO.current == current && (this@LiveVO.next ?: emptyList<LiveItemVO>()) == (next ?: emptyList<LiveItemVO>()) })
        }
    }

    /**
     * Only the first current item and the list sizes feed the hash. A null next counts as size 0,
     * matching equals.
     */
    override fun hashCode(): Int = Objects.hash(
        current.getOrNull(0)?.hashCode() ?: 0,
        current.size,
        next?.size ?: 0
    )

    override fun toString(): String {
        return "LiveVO(current=$current, next=$next)"
    }
}
