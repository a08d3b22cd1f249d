package com.devbrackets.android.exomedia.plugins.video

/**
 * The video a tracking plugin reports on, as [com.devbrackets.android.exomedia.ui.widget.EMVideoView.getVideo]
 * gives it for the current media item.
 */
class Video
