/*
 * Wraps a ConvivaConfig in a PluginAbstractInfo subclass that can travel through a Parcel.
 * writeToParcel stores the config as its only value, and the Parcel constructor reads that same
 * value back. Android rebuilds instances through the CREATOR companion.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig

class PluginCreateConviva(val convivaConfig: ConvivaConfig): PluginAbstractInfo(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(convivaConfig, flags)
    }

    /**
     * On API 33 and later the type-checked readParcelable overload is used; older releases cast
     * the result. An absent or wrongly typed value becomes null, and the !! then throws
     * NullPointerException.
     */
    constructor(input: Parcel): this (
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                input.readParcelable(ConvivaConfig::class.java.classLoader, ConvivaConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                input.readParcelable(ConvivaConfig::class.java.classLoader) as? ConvivaConfig
            }
        )!!
    )

    companion object CREATOR : Parcelable.Creator<PluginCreateConviva> {
        override fun createFromParcel(parcel: Parcel): PluginCreateConviva {
            return PluginCreateConviva(parcel)
        }

        override fun newArray(size: Int): Array<PluginCreateConviva?> {
            return arrayOfNulls(size)
        }
    }
}
