// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// Runs a listener repeatedly on a Handler (the creating thread's looper, or the main looper) every delay ms while
// started. b() stops it (the name the fork calls it by).
package com.devbrackets.android.exomedia.util;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

public class Repeater {
    public interface RepeatListener {
        void onRepeat();
    }

    private static final int DEFAULT_REPEAT_DELAY = 33;

    private final Handler handler;
    private volatile boolean repeaterRunning;
    private int repeatDelay = DEFAULT_REPEAT_DELAY;
    @Nullable private RepeatListener listener;

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!repeaterRunning) {
                return;
            }
            if (listener != null) {
                listener.onRepeat();
            }
            handler.postDelayed(this, repeatDelay);
        }
    };

    public Repeater() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setRepeaterDelay(int milliSeconds) {
        repeatDelay = milliSeconds;
    }

    public void setRepeatListener(@Nullable RepeatListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return repeaterRunning;
    }

    public void start() {
        if (!repeaterRunning) {
            repeaterRunning = true;
            handler.post(pollRunnable);
        }
    }

    /** Stops repeating. */
    public void b() {
        repeaterRunning = false;
        handler.removeCallbacks(pollRunnable);
    }
}
