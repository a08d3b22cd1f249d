// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// Hears the bitrate measured for a track and each new format the player switches to.
package com.devbrackets.android.exomedia.core.listener;

import androidx.annotation.NonNull;
import com.google.android.exoplayer2.Format;

public interface BitrateListener {
    void onBitrate(int trackIndex, long elapsedMs, long bitrate);

    void onFormat(@NonNull Format format, boolean seamlessAdaptive);
}
