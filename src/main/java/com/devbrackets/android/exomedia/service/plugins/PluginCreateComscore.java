/*
 * Carries a set of plugin creation settings (source id, autostart and ads flags, a metadata map
 * and a player type) across a Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR reads them back in that order into a new instance.
 */
package com.devbrackets.android.exomedia.service.plugins;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PluginCreateComscore extends PluginAbstractInfo {
    public HashMap metadata;
    public boolean autoStart;
    public boolean enableAds;
    public int playerType;
    public int sourceId;

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is sourceId, autoStart, enableAds, metadata, playerType. createFromParcel
     * must read in exactly this sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(sourceId);
        dest.writeByte(autoStart ? (byte) 1 : (byte) 0);
        dest.writeByte(enableAds ? (byte) 1 : (byte) 0);
        dest.writeMap(metadata);
        dest.writeInt(playerType);
    }

    public static final Parcelable.Creator<PluginCreateComscore> CREATOR = new Parcelable.Creator()
    {
        public PluginCreateComscore createFromParcel(Parcel parcel)
        {
            PluginCreateComscore data = new PluginCreateComscore();

            data.sourceId = parcel.readInt();
            data.autoStart = 0 != parcel.readByte();
            data.enableAds = 0 != parcel.readByte();
            // The map is rebuilt with the class loader of String.
            data.metadata = parcel.readHashMap(String.class.getClassLoader());
            data.playerType = parcel.readInt();

            return data;
        }

        @Override
        public PluginCreateComscore[] newArray(int size) {
            return new PluginCreateComscore[size];
        }
    };
}
