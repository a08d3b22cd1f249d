package com.dorroria.ondaceroradio.data.db.playlistitems

/**
 * Download state of a playlist item; Room stores the entry name.
 */
enum class DownloadStatusEnum {
    IDLE
}
