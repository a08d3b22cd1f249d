// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// Measures elapsed time: while running, a tick on its Handler every 33 ms updates the time since start.
// The fork reads and drives its fields by these names: a = running, b = handler, c = own handler thread,
// d = tick on an own thread, e = the tick, f = start time (ms), g = time since start, h = time stored from
// earlier runs; a() stops it (elapsed total = g + h).
package com.devbrackets.android.exomedia.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class StopWatch {
    static final int TICK_DELAY = 33;

    public volatile boolean a;
    public Handler b;
    public HandlerThread c;
    public boolean d;
    public final Runnable e = new Runnable() {
        @Override
        public void run() {
            if (!a) {
                return;
            }
            g = System.currentTimeMillis() - f;
            b.postDelayed(this, TICK_DELAY);
        }
    };
    public long f;
    public volatile long g;
    public long h;

    public StopWatch() {
        this(true);
    }

    /** processOnStartingThread: tick on the creating thread's looper; otherwise on an own HandlerThread. */
    public StopWatch(boolean processOnStartingThread) {
        if (processOnStartingThread) {
            Looper looper = Looper.myLooper();
            b = new Handler(looper != null ? looper : Looper.getMainLooper());
        } else {
            d = true;
        }
    }

    /** Stops the watch, adding this run's time to the stored time. */
    public void a() {
        if (!a) {
            return;
        }
        b.removeCallbacksAndMessages(null);
        if (c != null) {
            c.quit();
            c = null;
        }
        h = g + h;
        a = false;
        g = 0;
    }
}
