package com.devbrackets.android.exomedia.plugins.launch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Context data the Launch (Adobe) plugin sends with every playback and ad event.
 */
@Parcelize
data class LaunchData(
    val contextData: HashMap<String, String>,
) : Parcelable
