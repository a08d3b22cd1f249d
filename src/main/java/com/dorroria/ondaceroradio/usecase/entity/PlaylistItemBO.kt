/*
 * Describes one playlist entry with audio, download, program and progress data; type, programName,
 * position, userName and progressSeconds may change after construction.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class PlaylistItemBO(
    val audioId: String,
    val name: String,
    val description: String,
    val url: String,
    val downloadStatus: String,
    val downloadPath: String,
    val date: String,
    val duration: String,
    val audioType: String,
    val links: List<LinkBO>,
    val programId: String?,
    var type: String?,
    var programName: String?,
    val section: String?,
    var position: Int?,
    var userName: String?,
    val shareUrl: String?,
    var progressSeconds: Int?,
    val linkedNewsUrl: String?,
    val linkedNewsTitle: String?,
    ) {
    /** Set (null as "") before the item is stored (SelectStationActionFunction id 14). */
    var title: String? = null
    /**
     * Declared in the body like title, so equals, hashCode, toString and copy ignore it.
     */
    var subtitle: String? = null
}
