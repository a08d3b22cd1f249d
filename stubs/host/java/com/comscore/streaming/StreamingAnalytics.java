// Test classpath only: stands in for the comScore SDK class of this name (com.comscore:android-analytics), whose
// streaming part runs in native code the host JVM has not got (and Robolectric cannot instrument its bytecode).
// Only the members the app calls; nothing is measured.
package com.comscore.streaming;

public class StreamingAnalytics {
    public void createPlaybackSession() {
    }

    public void notifyPlay() {
    }

    public void notifyPause() {
    }

    public void notifyEnd() {
    }

    public void notifySeekStart() {
    }

    public void notifyBufferStart() {
    }

    public void notifyBufferStop() {
    }

    public void startFromPosition(long position) {
    }

    public void setMetadata(AssetMetadata metadata) {
    }
}
