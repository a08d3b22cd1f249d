/*
 * Pairs a string resource id with an untyped, mutable item list, with value equality, hashing and
 * text written by hand.
 */
package com.dorroria.ondaceroradio.entity

class ScheduleBlockVO {
    var blockStringRes: Int = -1
    val items: ArrayList<Any> = arrayListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ScheduleBlockVO) {
            // Lists compare element by element in order, so two blocks with equal items match.
            return (blockStringRes == other.blockStringRes && items == other.items)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = blockStringRes
        // Adding to items after storing the block in a hash-based collection changes this hash.
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScheduleBlockVO(blockStringRes=$blockStringRes, items=$items)"
    }

    companion object
}
