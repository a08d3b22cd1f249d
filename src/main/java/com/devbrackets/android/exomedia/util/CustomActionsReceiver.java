/*
 * Supplies the custom buttons for an ExoPlayer PlayerNotificationManager and turns their clicks
 * into commands for AudioService. The constructor builds five actions, each backed by a broadcast
 * PendingIntent whose action is one of the string constants. createCustomActions fills the shared
 * actions map, getCustomActions lists its keys, and onCustomAction debounces clicks on the
 * main-thread handler before DelayedActionRunnable sends a start-service command and swaps entries
 * in the map. Which pair of buttons is used is fixed at construction by isPlaying.
 */
package com.devbrackets.android.exomedia.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.devbrackets.android.exomedia.service.AudioService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomActionsReceiver implements PlayerNotificationManager.CustomActionReceiver {
    /**
     * Keyed by the action strings; createCustomActions returns this same map, so the runnable's
     * later puts and removes change what getCustomActions reports.
     */
    public final HashMap<String, NotificationCompat.Action> actions = new HashMap<>();
    /**
     * Bound to the main looper, so delayed actions run on the main thread and
     * removeCallbacksAndMessages(null) can drop every pending one.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    /**
     * Fixed at construction: true selects the PLAY/STOP pair, false the PAUSE/RESUME pair, in
     * every method that edits the map.
     */
    public final boolean isPlaying;
    public final boolean showClose;

    public final NotificationCompat.Action playAction;
    public final NotificationCompat.Action resumeAction;
    public final NotificationCompat.Action pauseAction;
    public final NotificationCompat.Action stopAction;
    public final NotificationCompat.Action closeAction;

    public CustomActionsReceiver(AudioService service, boolean showClose, boolean isPlaying) {
        this.context = service;
        this.isPlaying = isPlaying;
        this.showClose = showClose;

        // The play, resume, pause and stop actions use ExoPlayer UI drawables and strings, while
        // the close action takes its icon and label from this module's own resources.
        playAction = new NotificationCompat.Action(
                R.drawable.exo_notification_play,
                service.getString(R.string.exo_controls_play_description),
                createBroadcastIntent(PLAY, service, PLAYER_NOTIFICATION_ID)
        );

        resumeAction = new NotificationCompat.Action(
                R.drawable.exo_notification_play,
                service.getString(R.string.exo_controls_play_description),
                createBroadcastIntent(RESUME, service, PLAYER_NOTIFICATION_ID)
        );

        pauseAction = new NotificationCompat.Action(
                R.drawable.exo_notification_pause,
                service.getString(R.string.exo_controls_pause_description),
                createBroadcastIntent(PAUSE, service, PLAYER_NOTIFICATION_ID)
        );

        stopAction = new NotificationCompat.Action(
                R.drawable.exo_notification_stop,
                service.getString(R.string.exo_controls_stop_description),
                createBroadcastIntent(STOP, service, PLAYER_NOTIFICATION_ID)
        );

        closeAction = new NotificationCompat.Action(
                com.devbrackets.android.exomedia.R.drawable.default_art,
                context.getString(com.devbrackets.android.exomedia.R.string.exomedia_notification_close_paused),
                createBroadcastIntent(CLOSE, service, PLAYER_NOTIFICATION_ID)
        );
    }

    /**
     * The intent carries only the action string and is limited to this app's package.
     * FLAG_CANCEL_CURRENT cancels a matching existing PendingIntent before a new one is made; from
     * Android 12 (S) FLAG_IMMUTABLE is added, since apps targeting it must declare mutability.
     */
    public static PendingIntent createBroadcastIntent(String action, Context context, int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        int flag = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }

        return PendingIntent.getBroadcast(context, requestCode, intent, flag);
    }

    /**
     * Only the pair chosen by isPlaying is touched. With true, the playing layout drops PLAY and
     * shows STOP and the paused layout drops RESUME and shows PAUSE; false reverses each swap.
     * Example: isPlaying true, map {STOP, PLAY}, updateActions(true) leaves {STOP}.
     */
    public final void updateActions(boolean onCustomAction) {
        if (onCustomAction) {
            if (isPlaying) {
                actions.remove(PLAY);
                actions.put(STOP, stopAction);
            } else {
                actions.remove(RESUME);
                actions.put(PAUSE, pauseAction);
            }
        } else {
            if (isPlaying) {
                actions.put(PLAY, playAction);
                actions.remove(STOP);
            } else {
                actions.put(RESUME, resumeAction);
                actions.remove(PAUSE);
            }
        }
    }

    @Override
    public Map<String, NotificationCompat.Action> createCustomActions(Context context, int i) {
        // CLOSE is added only when showClose is set and no path in this class removes it.
        if (showClose) {
            actions.put(CustomActionsReceiver.CLOSE, closeAction);
        }

        // Both buttons of the pair are put here, so right after this call the map holds, for
        // example, STOP and PLAY together; the runnable later removes one.
        if (isPlaying) {
            actions.put(CustomActionsReceiver.STOP, stopAction);
            actions.put(PLAY, playAction);
        } else {
            actions.put(PAUSE, pauseAction);
            actions.put(RESUME, resumeAction);
        }


        return actions;
    }

    @Override
    public List<String> getCustomActions(Player player) {
        // A copy of the keys, so later edits to the map do not change this list; order follows
        // HashMap iteration, not insertion.
        return new ArrayList<>(actions.keySet());
    }

    @Override
    public void onCustomAction(Player player, String action, Intent intent) {
        Log.d("CustomActionsReceiver", "onCustomAction :: " + player + " | " + action);

        // Only the last action posted within the delay is handled
        handler.removeCallbacksAndMessages(null);
        // Example: clicks at 0 ms and 200 ms leave only the second runnable, which runs at 700 ms.
        handler.postDelayed(new DelayedActionRunnable(action), 500);
    }

    private class DelayedActionRunnable implements Runnable {
        String action;

        public DelayedActionRunnable(String action) {
            this.action = action;
        }

        @Override
        public void run() {
            // Runs before every action, including CLOSE and strings that match no case.
            updateActions(true);

            // An action string that matches no case gets only the updateActions(true) swap.
            switch (action) {
                case CustomActionsReceiver.CLOSE:
                    // Below Lollipop, CLOSE sends no command and changes only the map.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        context.stopService(new Intent(context, AudioService.class));
                    }
                    break;

                case CustomActionsReceiver.PAUSE:
                    // Sends the pause command, then shows RESUME in place of PAUSE.
                    sendToService("AudioService.ACTION_PAUSE");
                    actions.remove(PAUSE);
                    actions.put(RESUME, resumeAction);
                    break;

                case CustomActionsReceiver.RESUME:
                case CustomActionsReceiver.PLAY:
                    // RESUME and PLAY share this case; the ternary picks the matching service
                    // command, so PLAY sends "AudioService.ACTION_PLAY" and then STOP replaces
                    // PLAY in the map.
                    sendToService(RESUME.equals(action) ? "AudioService.ACTION_RESUME" : "AudioService.ACTION_PLAY");
                    if (RESUME.equals(action)) {
                        actions.remove(RESUME);
                        actions.put(PAUSE, pauseAction);
                    } else {
                        actions.remove(PLAY);
                        actions.put(STOP, stopAction);
                    }
                    break;

                case CustomActionsReceiver.STOP:
                    // Sends the stop command, then PLAY replaces STOP.
                    sendToService("AudioService.ACTION_STOP");
                    actions.remove(STOP);
                    actions.put(PLAY, playAction);
                    break;
            }
        }

        /** The player itself is driven by the service's own command for the action. */
        private void sendToService(String serviceAction) {
            // An explicit intent to AudioService with the command as its action, delivered through
            // startService.
            context.startService(new Intent(context, AudioService.class).setAction(serviceAction));
        }
    }

    /**
     * Each constant is both the broadcast action of a button's PendingIntent and its key in the
     * actions map.
     */
    public static final String PLAY = "CustomActionsReceiver.PLAY";
    public static final String RESUME = "CustomActionsReceiver.RESUME";
    public static final String PAUSE = "CustomActionsReceiver.PAUSE";
    public static final String STOP = "CustomActionsReceiver.STOP";
    public static final String CLOSE = "CustomActionsReceiver.CLOSE";

    /**
     * Request code given to all five broadcast PendingIntents.
     */
    private static final int PLAYER_NOTIFICATION_ID = 3425;

}
