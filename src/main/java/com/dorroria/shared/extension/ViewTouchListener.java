/*
 * On each finger lift over the view, schedules one of two actions to run 500 ms later, chosen by
 * whether the hosting BaseConnectionActivity reports a connection. Any action still pending from
 * an earlier lift is cancelled first, so rapid taps run only the last one. The connected action
 * goes through DelayedInvoke mode 0 and receives the view. The disconnected action goes through
 * mode 1, receives null and has its exceptions logged.
 */
package com.dorroria.shared.extension;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dorroria.shared.ui.base.BaseConnectionActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewTouchListener implements View.OnTouchListener {
    public final View view;
    public final Function1<? super View, Unit> connectedAction;
    public final Function1<? super View, Unit> disconnectedAction;
    private Runnable pendingRunnable;

    public ViewTouchListener(View view, Function1<? super View, Unit> connectedAction, Function1<? super View, Unit> disconnectedAction) {
        this.view = view;
        this.connectedAction = connectedAction;
        this.disconnectedAction = disconnectedAction;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motion) {
        View view = this.view;
        // Every non-UP event is consumed (returns true) so the gesture stays with this listener
        // and the UP event is delivered.
        if (motion.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }

        Context context = view.getContext();
        BaseConnectionActivity connectionBaseActivity = null;
        // A context that is not a BaseConnectionActivity (for example a wrapped context) counts as
        // disconnected.
        if (context instanceof BaseConnectionActivity) {
            connectionBaseActivity = (BaseConnectionActivity) context;
        }

        boolean isConnected = connectionBaseActivity != null && connectionBaseActivity.isConnected();

        if (isConnected) {
            // Drops the previous pending action, so two taps 200 ms apart run only the second
            // action, 500 ms after it.
            view.removeCallbacks(pendingRunnable);
            Runnable runnable = new DelayedInvoke(this.connectedAction, view, 0);
            view.postDelayed(runnable, 500);
            pendingRunnable = runnable;
            return true;
        }

        view.removeCallbacks(pendingRunnable);
        Runnable runnable = new DelayedInvoke(this.disconnectedAction, view, 1);
        view.postDelayed(runnable, 500);
        pendingRunnable = runnable;
        // The disconnected path reports the UP event as not consumed, while the connected path
        // returns true.
        return false;
    }
}
