// Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer:extension-cast:2.19.1), which the registry
// does not serve. The app names the class only; no cast device is ever available here.
package com.google.android.exoplayer2.ext.cast;

public final class CastPlayer {
    private CastPlayer() {
    }

    /** No cast session can exist: there is no cast device. */
    public boolean isCastSessionAvailable() {
        return false;
    }
}
