package com.devbrackets.android.exomedia.plugins.vastreader

import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * The view the vast reader reports its ad events to (set by PluginManagerI3 for each item).
 */
class VastAdStatusListener(val videoView: EMVideoView)
