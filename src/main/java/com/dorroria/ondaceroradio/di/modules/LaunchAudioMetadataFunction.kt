/*
 * Turns an AudioDataMetrics record into a string map of launch audio metadata, seeded with the
 * shared LaunchMgr evars.
 */
package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroLaunchAudioMetadata
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.metrics.launch.entity.AudioDataMetrics

internal class LaunchAudioMetadataFunction (`receiver`: OndaCeroLaunchMgr) : Function1<AudioDataMetrics, HashMap<String,
        String>> {
  private val receiver: OndaCeroLaunchMgr

  init {
    this.receiver = `receiver`
  }

  override fun invoke(p1: AudioDataMetrics): HashMap<String, String> {
// Nothing is built unless evars is set; it becomes the builder's initial metadata.
LaunchMgr.evars?.run {
    val data =
    OndaceroLaunchAudioMetadata.Builder(initialMetadata = this, p1.audioTitle,p1.autoplay,p1.isLive,p1.audioType)
    // Some fields change name, e.g. station goes to programName and playButtonClicked to
    // programId.
    data.liveOrder = p1.liveOrder
        data.section = p1.backendAudioType
        data.programTitle =p1.program
        data.sectionTitle =p1.section
        data.channel =p1.creator
        data.category =p1.property
        data.duration =p1.duration
        data.endTime =p1.lastModifiedDate
        data.startTime =p1.publishDate
        data.programName =p1.station
        data.programId =p1.playButtonClicked

    OndaceroLaunchAudioMetadata(data).metadata?.let { return it }

}
    // Reached when evars or the built metadata is null, so callers get an empty map, never null.
    return hashMapOf()
    }
}
