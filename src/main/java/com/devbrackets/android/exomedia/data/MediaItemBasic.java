/*
 * Mutable description of a playable item (ids, display text, URLs, state flags, offline and DRM
 * data, resume point) with public fields. It travels between components as a Parcel or through
 * Java serialisation. writeToParcel and CREATOR must keep exactly the same field order and types.
 * getDuration turns the string duration into seconds, and the remaining getters back the
 * OmnitureTrackableMedia contract.
 */
package com.devbrackets.android.exomedia.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.devbrackets.android.exomedia.plugins.omniture.OmnitureTrackableMedia;

import java.io.Serializable;

public class MediaItemBasic implements Parcelable, Serializable, OmnitureTrackableMedia {
    private static final String TAG = "MediaItemBasic";

    public String videoId;

    public String title;
    public String subtitle;
    public String description;
    public String url;
    public String imageUrl;
    public boolean favorite;
    public boolean downloaded;
    public boolean locked;
    public boolean muted;
    public boolean tracked;
    public String category;
    public String channel;
    /**
     * Kept as text. getDuration parses it and falls back to 0.
     */
    public String duration;
    public String genre;
    public boolean hasAds;
    public float volume;
    /**
     * May be null in memory; writeToParcel turns null into an empty array.
     */
    public byte[] thumbnail;
    public boolean ready;
    /** Live content (a live stream rather than an on-demand audio). */
    public boolean isLive;
    /** Audio rather than video: the player shows the artwork. */
    public boolean isAudio;
    /** A metadata-only item: it has no playback position. */
    public boolean metadata;
    public String downloadId;
    public String offLineCacheDir;
    public boolean playFromOffline;
    public String drmProvider;
    /**
     * May be null, and a null value survives a Parcel round trip as null.
     */
    public byte[] drmLicense;
    /** Where playback resumes, in seconds; 0 starts from the beginning. */
    public float resumePosition;

    /**
     * Sets tracked to true. The no-argument constructor leaves tracked at its default of false.
     */
    public MediaItemBasic(String videoId, String url, String imageUrl) {
        this.videoId = videoId;
        this.url = url;
        this.imageUrl = imageUrl;
        this.muted = false;
        this.tracked = true;
    }

    public MediaItemBasic(String videoId, String title, String url, String imageUrl, String duration) {
        this.videoId = videoId;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.muted = false;
        this.tracked = true;
    }

    /**
     * Used by CREATOR, which then fills every field from the Parcel.
     */
    public MediaItemBasic() {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format: adding, removing or reordering a field requires the
     * same change in createFromParcel, or every later field is misread.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(imageUrl);
        // Booleans travel as one byte each, 1 or 0, and are read back as true for any non-zero
        // byte.
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (tracked ? 1 : 0));
        dest.writeString(category);
        dest.writeString(channel);
        dest.writeString(duration);
        dest.writeString(genre);
        dest.writeByte((byte) (hasAds ? 1 : 0));
        dest.writeFloat(volume);
        // Writing mutates the object: a null thumbnail becomes a zero-length array, so it comes
        // back as empty, not null.
        if (thumbnail == null) thumbnail = new byte[0];
        // Length is written separately because the reader first allocates an array of this size.
        // readByteArray then needs the array to match the length that writeByteArray stores, so 3
        // bytes go out as 3, then 3 and the bytes.
        dest.writeInt(thumbnail.length);
        dest.writeByteArray(thumbnail);
        dest.writeByte((byte) (ready ? 1 : 0));
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeByte((byte) (isAudio ? 1 : 0));
        dest.writeByte((byte) (metadata ? 1 : 0));
        dest.writeString(downloadId);
        dest.writeString(offLineCacheDir);
        dest.writeByte((byte) (playFromOffline ? 1 : 0));
        dest.writeString(drmProvider);
        dest.writeByteArray(drmLicense);
        dest.writeFloat(resumePosition);
    }

    public static final Creator<MediaItemBasic> CREATOR = new Creator<MediaItemBasic>() {
        @Override
        public MediaItemBasic createFromParcel(Parcel in) {
            MediaItemBasic mediaItemBasic = new MediaItemBasic();

            mediaItemBasic.videoId = in.readString();
            mediaItemBasic.title = in.readString();
            mediaItemBasic.subtitle = in.readString();
            mediaItemBasic.description = in.readString();
            mediaItemBasic.url = in.readString();
            mediaItemBasic.imageUrl = in.readString();
            mediaItemBasic.favorite = in.readByte() != 0;
            mediaItemBasic.downloaded = in.readByte() != 0;
            mediaItemBasic.locked = in.readByte() != 0;
            mediaItemBasic.muted = in.readByte() != 0;
            mediaItemBasic.tracked = in.readByte() != 0;
            mediaItemBasic.category = in.readString();
            mediaItemBasic.channel = in.readString();
            mediaItemBasic.duration = in.readString();
            mediaItemBasic.genre = in.readString();
            mediaItemBasic.hasAds = in.readByte() != 0;
            mediaItemBasic.volume = in.readFloat();
            // Allocates from the explicit count so the following readByteArray finds an array of
            // the matching size.
            mediaItemBasic.thumbnail = new byte[in.readInt()];
            in.readByteArray(mediaItemBasic.thumbnail);
            mediaItemBasic.ready = in.readByte() != 0;
            mediaItemBasic.isLive = in.readByte() != 0;
            mediaItemBasic.isAudio = in.readByte() != 0;
            mediaItemBasic.metadata = in.readByte() != 0;
            mediaItemBasic.downloadId = in.readString();
            mediaItemBasic.offLineCacheDir = in.readString();
            mediaItemBasic.playFromOffline = in.readByte() != 0;
            mediaItemBasic.drmProvider = in.readString();
            // createByteArray reads the length written by writeByteArray itself, so a null license
            // comes back as null.
            mediaItemBasic.drmLicense = in.createByteArray();
            mediaItemBasic.resumePosition = in.readFloat();

            return mediaItemBasic;
        }

        @Override
        public MediaItemBasic[] newArray(int size) {
            return new MediaItemBasic[size];
        }
    };

    /**
     * Parses the duration string as a float. For example "90.5" gives 90.5; null gives 0 without
     * logging; "1:30" fails to parse, is logged with the videoId and gives 0.
     */
    public final float getDuration() {
        float duration = 0;
        if (this.duration != null) {
            try {
                duration = Float.valueOf(this.duration);
            } catch (Exception e) {
                Log.e(TAG, "Duration value not valid: " + this.duration + " for videoId: " + videoId, e);
                duration = 0;
            }
        }

        return duration;
    }

    public boolean isMetadata() {
        return metadata;
    }

    public String getUri() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitleText() {
        return subtitle;
    }

    public String getImgpreview() {
        return imageUrl;
    }
}
