/*
 * Holds the tracking settings for one media item and carries them through an Android Parcel or
 * Java serialization. writeToParcel writes the fields in a fixed order and CREATOR reads them back
 * in that same order into a new instance. Booleans travel as single bytes, and the metadata map is
 * written and read as a generic map.
 */
package com.devbrackets.android.exomedia.plugins.omniture;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

@Deprecated
public class OmnitureData implements Parcelable, Serializable {
    public int mediaLength;
    public String mediaId;
    public String mediaName;
    public String playerName;
    public boolean isLive;
    public boolean isAutoPlay;
    public boolean skipTracking;
    public boolean isAdPlayback;

    /**
     * A raw map, so any keys and values can be stored. Writing it to a parcel needs values that
     * Parcel.writeMap can handle.
     */
    public HashMap metadata;

    public static class Builder {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This field order must match createFromParcel exactly, because the parcel has no field
        // names and is read back by position.
        dest.writeInt(this.mediaLength);
        dest.writeString(this.mediaId);
        dest.writeString(this.mediaName);
        dest.writeString(this.playerName);
        // Each boolean is written as byte 1 or 0. Reading treats any non-zero byte as true.
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAutoPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.skipTracking ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdPlayback ? (byte) 1 : (byte) 0);
        dest.writeMap(this.metadata);
    }

    public static final Parcelable.Creator<OmnitureData> CREATOR = new Parcelable.Creator()
    {
        @Override
        public OmnitureData createFromParcel(Parcel parcel)
        {
            OmnitureData data = new OmnitureData();

            data.mediaLength = parcel.readInt();
            data.mediaId = parcel.readString();
            data.mediaName = parcel.readString();
            data.playerName = parcel.readString();
            data.isLive = 0 != parcel.readByte();
            data.isAutoPlay = 0 != parcel.readByte();
            data.skipTracking = 0 != parcel.readByte();
            data.isAdPlayback = 0 != parcel.readByte();
            // Map values are read with the class loader of Object.
            data.metadata = parcel.readHashMap(Object.class.getClassLoader());

            return data;
        }

        @Override
        public OmnitureData[] newArray(int i)
        {
            return new OmnitureData[i];
        }
    };

}
