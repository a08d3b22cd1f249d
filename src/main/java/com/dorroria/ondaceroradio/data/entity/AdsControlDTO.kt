/*
 * Gson-mapped response whose JSON gap field fills gap.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class AdsControlDTO (
    @SerializedName("gap")
    val gap: Int
)
