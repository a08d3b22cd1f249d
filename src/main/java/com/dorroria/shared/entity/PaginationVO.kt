/*
 * Describes a page window by offset, size and totalElements, with value equality written by hand
 * because this is a plain class.
 */
package com.dorroria.shared.entity

/**
 * offset is mutable and part of hashCode, so changing it while the object sits in a hash-based
 * collection leaves it under a stale hash.
 */
class PaginationVO(var offset: Int = 0, val size: Int = 10, val totalElements: Long = 0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaginationVO) return false

        if (offset != other.offset) return false
        if (size != other.size) return false
        if (totalElements != other.totalElements) return false

        return true
    }

    override fun hashCode(): Int {
        // With the defaults, the hash is 31 * (31 * 0 + 10) + 0 = 310.
        var result = offset
        result = 31 * result + size
        result = 31 * result + totalElements.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaginationVO(offset=$offset, size=$size, totalElements=$totalElements)"
    }


}
