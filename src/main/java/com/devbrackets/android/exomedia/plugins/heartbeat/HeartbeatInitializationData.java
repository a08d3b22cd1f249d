/*
 * Holds the values a heartbeat session starts from, a map of analytics variables plus media
 * fields, and carries them across a Parcel. CREATOR reads the fields back in the same order
 * writeToParcel writes them. A new instance starts with an empty map, null strings, a zero length
 * and live false.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * What the Adobe heartbeat session of an item starts from (CreateHeartbeatData.create): the analytics
 * variables (evarNN/propNN) and the media context values.
 */
public class HeartbeatInitializationData implements Parcelable {
    public HashMap<String, Object> variables = new HashMap<>();
    public String digitalDate;
    public String evar146;
    public String airDate;
    public String rating;
    public String assetId;
    public long length;
    public boolean live;

    public HeartbeatInitializationData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads fields in exactly this order, so both sides must change together.
        // The map is written as a Serializable, so its values must be Serializable too.
        dest.writeSerializable(variables);
        dest.writeString(digitalDate);
        dest.writeString(evar146);
        dest.writeString(airDate);
        dest.writeString(rating);
        dest.writeString(assetId);
        dest.writeLong(length);
        // live travels as a single byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(live ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<HeartbeatInitializationData> CREATOR = new Parcelable.Creator<HeartbeatInitializationData>() {
        @Override
        @SuppressWarnings("unchecked")
        public HeartbeatInitializationData createFromParcel(Parcel in) {
            HeartbeatInitializationData data = new HeartbeatInitializationData();
            // If the map reads back null, the empty map from the constructor stays, so variables
            // is never null after unparceling.
            HashMap<String, Object> variables = (HashMap<String, Object>) in.readSerializable();
            if (variables != null) {
                data.variables = variables;
            }
            data.digitalDate = in.readString();
            data.evar146 = in.readString();
            data.airDate = in.readString();
            data.rating = in.readString();
            data.assetId = in.readString();
            data.length = in.readLong();
            data.live = in.readByte() != 0;
            return data;
        }

        @Override
        public HeartbeatInitializationData[] newArray(int size) {
            return new HeartbeatInitializationData[size];
        }
    };
}
