/*
 * Packs the heartbeat enable flag and its HeartbeatInitializationData into a Parcel and rebuilds
 * them through CREATOR. The flag travels as one byte, and the initialization data is nested as its
 * own Parcelable.
 */
package com.devbrackets.android.exomedia.service.plugins;

import android.os.Parcel;
import android.os.Parcelable;

import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatInitializationData;

public class PluginCreateHeartbeat extends PluginAbstractInfo {
    public boolean enableHeartbeat;
    public HeartbeatInitializationData initializationData;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeByte(enableHeartbeat ? (byte) 1 : (byte) 0);
        // The nested object is written together with its class name, so the read side can rebuild
        // it with the loader passed to readParcelable.
        dest.writeParcelable(initializationData, flags);
    }

    public static final Parcelable.Creator<PluginCreateHeartbeat> CREATOR = new Parcelable.Creator()
    {
        @Override
        public PluginCreateHeartbeat createFromParcel(Parcel parcel)
        {
            PluginCreateHeartbeat data = new PluginCreateHeartbeat();

            data.enableHeartbeat = 0 != parcel.readByte();
            // The flag byte has to be read before the nested object, matching the write order.
            data.initializationData = parcel.readParcelable(HeartbeatInitializationData.class.getClassLoader());

            return data;
        }

        @Override
        public PluginCreateHeartbeat[] newArray(int size) {
            return new PluginCreateHeartbeat[size];
        }
    };
}
