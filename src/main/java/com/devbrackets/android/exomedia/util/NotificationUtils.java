/*
 * Builds and configures the ExoPlayer PlayerNotificationManager used by the audio service. It
 * creates a low-importance channel, then wires in a PlayerNotificationAdapter for title, text, art
 * and tap intent, a listener that records the posted notification in the binder and promotes the
 * service to the foreground, and the given CustomActionsReceiver for buttons. All built-in
 * transport actions are then switched off, so only the receiver's custom actions supply buttons.
 * Color, priority, badge and small icon are taken from the config or fixed here.
 */
package com.devbrackets.android.exomedia.util;

import android.app.Notification;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.devbrackets.android.exomedia.R;
import com.devbrackets.android.exomedia.service.AudioService;
import com.devbrackets.android.exomedia.service.AudioServiceBinder;
import com.devbrackets.android.exomedia.service.AudioServiceConfig;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.util.NotificationUtil;

/**
 * Utility class to initialize player notification manager.
 */
public final class NotificationUtils {

    /**
     * Same value as in CustomActionsReceiver; passed to the builder and reported back to the
     * listener as notificationId.
     */
    private static final int PLAYER_NOTIFICATION_ID = 3425;

    /**
     * service is used for the channel, builder, adapter and color lookup, and audioService only
     * for startForeground; binder may be null, which the cancel callback checks.
     */
    public static PlayerNotificationManager createNotificationManager(
            final CustomActionsReceiver ca,
            final AudioService service,
            final AudioServiceConfig config,
            final AudioServiceBinder binder, AudioService audioService) {

        // channel creation
        final String PLAYBACK_CHANNEL_ID = "ReproductorChannelV3";
        // The channel must exist before the manager posts to PLAYBACK_CHANNEL_ID; low importance
        // means the notification makes no sound.
        NotificationUtil.createNotificationChannel(service, PLAYBACK_CHANNEL_ID,
                R.string.exomedia_notification_channel_name,
                R.string.exomedia_notification_channel_description,
                NotificationManagerCompat.IMPORTANCE_LOW);

        // Create the notification manager
        final PlayerNotificationManager.Builder builder = new PlayerNotificationManager.Builder(
                service,
                PLAYER_NOTIFICATION_ID,
                PLAYBACK_CHANNEL_ID);

        PlayerNotificationManager notificationManager = builder
                // Handle player controls and display
                .setMediaDescriptionAdapter(new PlayerNotificationAdapter(
                        service, config.getMediaItem(), null))
                .setNotificationListener(new PlayerNotificationManager.NotificationListener() {
                    @Override
                    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                        if (binder == null) {
                            return;
                        }

                        // playbackState holds the id of the last posted ongoing notification; both
                        // binder fields are cleared only when the cancelled id matches, so a
                        // cancel for another id leaves them set.
                        Integer currentId = binder.playbackState;
                        if (currentId != null && currentId == notificationId) {
                            binder.playbackState = null;
                            binder.notification = null;
                        }
                    }

                    @Override
                    public void onNotificationPosted(
                            int notificationId, @NonNull Notification notification, boolean ongoing) {
                        // Only ongoing postings are recorded and promoted to the foreground;
                        // non-ongoing ones leave the binder fields and the service state
                        // unchanged.
                        if (!ongoing) {
                            return;
                        }
                        binder.notification = notification;
                        binder.playbackState = notificationId;
                        // Ties the service's foreground state to this notification, with the same
                        // id the manager posted it under.
                        audioService.startForeground(notificationId, notification);
                    }
                })
                // Handle custom actions
                .setCustomActionReceiver(ca)
                .build();

        // Custom color, icon and actions
        int color = Color.RED;
        // A resource id of 0 means none is configured, so the red default stays; otherwise the
        // resource is resolved against service.
        if (config.getNotificationColorRes() != 0) {
            color = ContextCompat.getColor(service, config.getNotificationColorRes());
        }

        int smallIcon = config.getSmallIcon();

        // With play/pause, stop, rewind, fast-forward, previous and next all off, in both full and
        // compact views, the notification's buttons come only from the custom action receiver.
        notificationManager.setUsePlayPauseActions(false);
        notificationManager.setUseStopAction(false);
        notificationManager.setUseRewindAction(false);
        notificationManager.setUseRewindActionInCompactView(false);
        notificationManager.setUseFastForwardAction(false);
        notificationManager.setUseFastForwardActionInCompactView(false);
        notificationManager.setUsePreviousAction(false);
        notificationManager.setUsePreviousActionInCompactView(false);
        notificationManager.setUseNextAction(false);
        notificationManager.setUseNextActionInCompactView(false);
        // Not colorized, so color only tints the notification instead of filling its background.
        notificationManager.setColorized(false);
        notificationManager.setColor(color);
        // Priority applies on versions before notification channels, matching the channel's low
        // importance.
        notificationManager.setPriority(Notification.PRIORITY_LOW);
        notificationManager.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);

        // 0 means no icon configured, so the manager keeps its default small icon.
        if (smallIcon != 0) {
            notificationManager.setSmallIcon(smallIcon);
        }

        return notificationManager;
    }
}
