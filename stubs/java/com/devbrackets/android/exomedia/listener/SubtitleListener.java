// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// Receives the subtitle cues the player renders.
package com.devbrackets.android.exomedia.listener;

import androidx.annotation.NonNull;
import com.google.android.exoplayer2.text.Cue;
import java.util.List;

public interface SubtitleListener {
    void onCues(@NonNull List<Cue> cues);
}
