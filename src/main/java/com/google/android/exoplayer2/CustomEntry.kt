package com.google.android.exoplayer2

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.metadata.Metadata

/**
 * A metadata entry the app builds itself from a stream's SCTE-35/date-range markers (MetadataParser): its
 * [value] is the marker prefix followed by the encoded GPI signal.
 */
class CustomEntry(val value: String) : Metadata.Entry {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    override fun toString(): String = "CustomEntry: $value"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomEntry> = object : Parcelable.Creator<CustomEntry> {
            override fun createFromParcel(source: Parcel): CustomEntry = CustomEntry(source.readString().orEmpty())
            override fun newArray(size: Int): Array<CustomEntry?> = arrayOfNulls(size)
        }
    }
}
