/*
 * Lets a LaunchData value cross a Parcel boundary as a PluginAbstractInfo subclass. The single
 * parcelable written by writeToParcel is read back at the same position by the Parcel constructor.
 * The CREATOR companion is what Android calls to rebuild instances and typed arrays.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.devbrackets.android.exomedia.plugins.launch.LaunchData

class PluginCreateLaunch(val launchData: LaunchData) : PluginAbstractInfo(),
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(launchData, flags)
    }

    /**
     * API 33 and later use the type-checked readParcelable overload, and earlier releases cast
     * with as?. A missing or mismatched value yields null, which !! turns into a
     * NullPointerException.
     */
    constructor(input: Parcel): this (
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                input.readParcelable(LaunchData::class.java.classLoader, LaunchData::class.java)
            } else {
                @Suppress("DEPRECATION")
                input.readParcelable(LaunchData::class.java.classLoader) as? LaunchData
            }
        )!!
    )

    companion object CREATOR : Parcelable.Creator<PluginCreateLaunch> {
        override fun createFromParcel(parcel: Parcel): PluginCreateLaunch {
            return PluginCreateLaunch(parcel)
        }

        override fun newArray(size: Int): Array<PluginCreateLaunch?> {
            return arrayOfNulls(size)
        }
    }
}
