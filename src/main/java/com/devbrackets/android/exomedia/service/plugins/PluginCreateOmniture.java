/*
 * Packs the Omniture enable flag and an OmnitureData into a Parcel and rebuilds them through
 * CREATOR. The flag is read back first and then the nested OmnitureData, in the same order they
 * were written.
 */
package com.devbrackets.android.exomedia.service.plugins;

import android.os.Parcel;
import android.os.Parcelable;

import com.devbrackets.android.exomedia.plugins.omniture.OmnitureData;

@Deprecated
public class PluginCreateOmniture extends PluginAbstractInfo {
    public boolean enableOmniture;
    public OmnitureData omnitureData;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeByte(enableOmniture ? (byte) 1 : (byte) 0);
        // OmnitureData is nested as a Parcelable, so its own field order decides the rest of the
        // parcel's contents.
        dest.writeParcelable(omnitureData, flags);
    }

    public static final Parcelable.Creator<PluginCreateOmniture> CREATOR = new Parcelable.Creator()
    {
        @Override
        public PluginCreateOmniture createFromParcel(Parcel parcel)
        {
            PluginCreateOmniture data = new PluginCreateOmniture();

            data.enableOmniture = 0 != parcel.readByte();
            // OmnitureData's class loader is used to locate its CREATOR while reading.
            data.omnitureData = parcel.readParcelable(OmnitureData.class.getClassLoader());

            return data;
        }

        @Override
        public PluginCreateOmniture[] newArray(int size) {
            return new PluginCreateOmniture[size];
        }
    };
}
