/*
 * Pairs a settings category with an enabled flag that stays mutable, and compares and hashes both
 * by value.
 */
package com.dorroria.ondaceroradio.entity

import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum

class SubSettingVO(val category: SettingsEnum, var enabled: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubSettingVO) return false

        // Both fields must match, so toggling enabled makes a formerly equal instance unequal and
        // changes its hash while it sits in a set or map.
        if (enabled != other.enabled) return false
        if (category != other.category) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + category.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubSettingVO(enabled=$enabled, category=$category)"
    }
}
