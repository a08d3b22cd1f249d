/*
 * Packages VastReaderData as a parcelable PluginAbstractInfo. writeToParcel stores the data as one
 * nested parcelable, and the Parcel constructor restores it from that same slot, so both sides
 * must keep the same order. CREATOR is the companion Android calls to recreate the object.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData

class PluginCreateVastReader(val vastReaderData: VastReaderData) : PluginAbstractInfo(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(vastReaderData, flags)
    }

    /**
     * From API 33 on, the class-checked readParcelable overload is used; before that the result is
     * cast with as?. A null or wrong type makes the !! throw NullPointerException.
     */
    constructor(input: Parcel) : this (
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                input.readParcelable(VastReaderData::class.java.classLoader, VastReaderData::class.java)
            } else {
                @Suppress("DEPRECATION")
                input.readParcelable(VastReaderData::class.java.classLoader) as? VastReaderData
            }
        )!!
    )

    companion object CREATOR : Parcelable.Creator<PluginCreateVastReader> {
        override fun createFromParcel(parcel: Parcel): PluginCreateVastReader {
            return PluginCreateVastReader(parcel)
        }

        override fun newArray(size: Int): Array<PluginCreateVastReader?> {
            return arrayOfNulls(size)
        }
    }
}
