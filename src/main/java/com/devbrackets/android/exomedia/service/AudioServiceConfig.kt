package com.devbrackets.android.exomedia.service

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.plugins.PluginAbstractInfo
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import java.io.Serializable

/**
 * What the audio service plays and shows: the item, its plugins, the notification texts and the
 * activity the notification opens. It travels as a Parcelable in the service intents and is kept
 * serialized (without the plugins, the playlist and the session objects) to restore the service
 * after a restart.
 */
class AudioServiceConfig(
    val mediaItem: MediaItemBasic,
    val deviceId: String,
    val title: String?,
    val subtitle: String?,
    val smallIcon: Int,
    val notificationColorRes: Int,
    val activityClassName: String?,
    pluginsAbstractInfos: List<PluginAbstractInfo>,
) : Parcelable, Serializable {

    // Transient fields come back null from the serialized form, so they are read through getters.
    @Transient
    private val plugins: List<PluginAbstractInfo>? = pluginsAbstractInfos

    val pluginsAbstractInfos: List<PluginAbstractInfo> get() = plugins ?: emptyList()

    /** Items of the playlist shown in the session (Android Auto); empty for a single item. */
    @Transient
    private var playlist: List<MediaMetadataCompat>? = null

    var stationList: List<MediaMetadataCompat>
        get() = playlist ?: emptyList()
        set(value) {
            playlist = value
        }

    val currentPlaylistItems: List<MediaMetadataCompat> get() = stationList

    @Transient
    var mediaSessionConnector: MediaSessionConnector? = null

    @Transient
    var playbackPreparer: MediaSessionConnector.PlaybackPreparer? = null

    val preparer: MediaSessionConnector.PlaybackPreparer? get() = playbackPreparer

    val icon: Int get() = smallIcon

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(mediaItem, flags)
        dest.writeString(deviceId)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(smallIcon)
        dest.writeInt(notificationColorRes)
        dest.writeString(activityClassName)
        dest.writeList(pluginsAbstractInfos)
        dest.writeTypedList(stationList)
    }

    /** Builder the app fills: the item first, then plugins and activity. */
    class Builder(
        var mediaItem: MediaItemBasic,
        var deviceId: String,
        var title: String?,
    ) {
        var subtitle: String? = null
        var smallIcon: Int = 0
        var notificationColorRes: Int = 0
        var activityClassName: String? = null
        var pluginsAbstractInfos: List<Any> = emptyList()

        fun build() = AudioServiceConfig(
            mediaItem, deviceId, title, subtitle, smallIcon, notificationColorRes, activityClassName,
            pluginsAbstractInfos.filterIsInstance<PluginAbstractInfo>()
        )
    }

    companion object CREATOR : Parcelable.Creator<AudioServiceConfig> {
        private const val serialVersionUID = 1L

        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): AudioServiceConfig {
            val loader = AudioServiceConfig::class.java.classLoader
            val mediaItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(loader, MediaItemBasic::class.java)
            } else {
                parcel.readParcelable(loader)
            }
            val deviceId = parcel.readString() ?: ""
            val title = parcel.readString()
            val subtitle = parcel.readString()
            val smallIcon = parcel.readInt()
            val color = parcel.readInt()
            val activity = parcel.readString()
            val plugins = ArrayList<PluginAbstractInfo>()
            parcel.readList(plugins, loader)
            val stations = parcel.createTypedArrayList(MediaMetadataCompat.CREATOR) ?: emptyList()
            return AudioServiceConfig(mediaItem!!, deviceId, title, subtitle, smallIcon, color, activity, plugins).apply {
                stationList = stations
            }
        }

        override fun newArray(size: Int): Array<AudioServiceConfig?> = arrayOfNulls(size)
    }
}
