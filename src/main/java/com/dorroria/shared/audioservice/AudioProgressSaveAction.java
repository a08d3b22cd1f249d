/*
 * RxJava Action that logs, at info level, a message reporting a saved local progress entry with
 * the audio id and progress captured at construction.
 */
package com.dorroria.shared.audioservice;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class AudioProgressSaveAction implements Action {
    public final String audioId;
    public final long progress;

    public AudioProgressSaveAction(String audioId, long progress) {
        this.audioId = audioId;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // The values are fixed at construction, so the log shows the id and progress as they were
        // when the Action was created, not when it runs.
        Timber.Forest.i("Audio Progress saved in local DB: AudioId: " + audioId + " - Progress: " + progress);
    }
}
