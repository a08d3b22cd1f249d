/*
 * Copies slices of an audio list into new ArrayLists: the first ten items, or a short run of
 * recent items ending at a chosen one.
 */
package com.dorroria.shared.utils

import com.dorroria.shared.entity.BaseAudioVO

private const val FOURTH_FUNCTIONAL_INDEX = 9
object AudioUtils {


    fun firstTenItems(list: List<BaseAudioVO>): ArrayList<BaseAudioVO> {
        return ArrayList(
            if (list.size > 10)
                list.subList(0, 10)
            else
                list
        )
    }

    /**
     * With the selected item at index 12 (above the constant 9), indices 2..12 are copied, 11
     * items in all. At index 4, indices 0..4 are copied. If the item is absent, indexOf gives -1
     * and the result is empty.
     */
    fun recentItemsEndingAt(selected: BaseAudioVO, list: List<BaseAudioVO>): ArrayList<BaseAudioVO> {
        return ArrayList(
            if (list.indexOf(selected) > FOURTH_FUNCTIONAL_INDEX)
                list.subList(list.indexOf(selected) - 10, list.indexOf(selected) + 1).toMutableList()
            else
                list.subList(0, list.indexOf(selected) + 1).toMutableList()
        )
    }
}
