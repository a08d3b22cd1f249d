// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// Holds audio focus for the fork's audio service: requests and abandons it through the AudioManager and tracks
// the current focus. The player itself pauses on a focus loss (EMVideoView's AudioFocusHelper), so this class
// only keeps the focus state; the owner and player it is built with are not used.
package com.devbrackets.android.exomedia.util;

import android.content.Context;
import android.media.AudioManager;
import androidx.annotation.NonNull;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager audioManager;
    private int currentFocus = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusManager(@NonNull Context context, Object owner, Object player) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        currentFocus = focusChange;
    }

    /** Asks for focus; true when held. */
    public boolean requestAudioFocus() {
        if (currentFocus == AudioManager.AUDIOFOCUS_GAIN) {
            return true;
        }
        if (audioManager == null) {
            return false;
        }
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            currentFocus = AudioManager.AUDIOFOCUS_GAIN;
            return true;
        }
        return false;
    }

    public boolean requestFocus() {
        return requestAudioFocus();
    }

    /** Gives focus back; true when the AudioManager accepted. */
    public boolean abandonFocus() {
        if (audioManager == null) {
            return false;
        }
        currentFocus = AudioManager.AUDIOFOCUS_NONE;
        return audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Audio is closed: focus is given back. */
    public void closeAudio() {
        abandonFocus();
    }
}
