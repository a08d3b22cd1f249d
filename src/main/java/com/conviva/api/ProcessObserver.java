/*
 * Counts the activities that are currently started and calls the one registered callback when that
 * count goes from zero to one (foreground) or from one to zero (background). The shared instance
 * comes from getInstance and is hooked into the Application through register, after which callers
 * install or clear the callback. Reads and writes of the callback share a lock on the TAG
 * constant. The counter itself is changed outside that lock.
 */
package com.conviva.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Counts started activities to report when the app moves to the foreground or background.
 */
public final class ProcessObserver implements Application.ActivityLifecycleCallbacks {

    private Callback callback;
    private static ProcessObserver sInstance = null;
    /**
     * Activities started but not yet stopped. For example, A starts (1, foreground), B starts (2),
     * A stops (1), B stops (0, background).
     */
    private int mStartedCounter = 0;
    private static final String TAG = "ConvivaProcessObserver";

    public interface Callback {
        void onAppForeground();

        void onAppBackground();
    }

    private ProcessObserver() {

    }

    public static synchronized ProcessObserver getInstance() {
        if (null == sInstance) {
            sInstance = new ProcessObserver();
        }
        return sInstance;
    }

    /**
     * Only registers when the passed context is itself an Application. An Activity or other
     * context is silently ignored, and no transitions are reported.
     */
    public void register(@NonNull Context context) {
        try {
            if (context instanceof Application) {
                Application application = (Application) context.getApplicationContext();
                application.registerActivityLifecycleCallbacks(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCounter++;
        // Only the first started activity fires foreground, so moving between activities inside
        // the app does not re-report it.
        if (mStartedCounter == 1) {
            // Takes the same lock as setCallback and removeCallback, so the callback cannot be
            // swapped between the null check and the call.
            synchronized (TAG) {
                if (callback != null) {
                    callback.onAppForeground();
                }
            }
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCounter--;
        // The count reaches zero only once every started activity has stopped, so a single stop
        // during an activity switch does not report background.
        if (mStartedCounter == 0) {
            synchronized (TAG) {
                if (callback != null) {
                    callback.onAppBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Holds a single listener, so a new callback replaces any earlier one rather than being added
     * to it.
     */
    public void setCallback(Callback cb) {
        synchronized (TAG) {
            callback = cb;
        }
    }

    public void removeCallback() {
        synchronized (TAG) {
            callback = null;
        }
    }

}
