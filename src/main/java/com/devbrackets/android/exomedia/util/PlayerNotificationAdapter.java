/*
 * Supplies the title, text, large icon and tap intent for ExoPlayer's player notification from one
 * MediaItemBasic fixed at construction. The context is held weakly. createCurrentContentIntent
 * rebuilds the intent on each call, from the Activity's own class or from the activity class name
 * the AudioService binder reports, and wraps it as an activity PendingIntent. getCurrentLargeIcon
 * returns the cached bitmap and, while none is cached, starts a Glide load whose result is cached
 * and pushed to the manager through its callback.
 */
package com.devbrackets.android.exomedia.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.service.AudioService;
import com.devbrackets.android.exomedia.service.AudioServiceBinder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import java.lang.ref.WeakReference;

public class PlayerNotificationAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {
    /**
     * getContext returns null once the context has been garbage-collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * Overwritten on each createCurrentContentIntent call when the context is an Activity or
     * AudioService; for any other context the constructor's value is kept.
     */
    public Intent contentIntent;
    public MediaItemBasic mediaItem;
    /**
     * Set once a load succeeds and not cleared in this class, so later calls return it without
     * loading again.
     */
    public Bitmap largeIcon;

    public PlayerNotificationAdapter(Context context, MediaItemBasic mediaItem, Intent contentIntent) {
        this.mediaItem = mediaItem;
        this.contentIntent = contentIntent;
        this.contextRef = new WeakReference<>(context);
    }

    public final Context getContext() {
        return contextRef.get();
    }

    @Nullable
    @Override
    public PendingIntent createCurrentContentIntent(Player player) {
        if (getContext() instanceof Activity) {
            // Tapping the notification reopens the activity's own class.
            contentIntent = new Intent(getContext(), getContext().getClass());
        } else if (getContext() instanceof AudioService) {
            Intent i = null;
            try {
                AudioService audioService = (AudioService) getContext();
                AudioServiceBinder localBinder = audioService.getAudioServiceBinder();
                // If the binder or its class name is missing, i stays null, contentIntent becomes
                // null and no tap intent is returned.
                String mainActivity = localBinder != null ? localBinder.getActivityClassName() : null;
                if (localBinder != null && mainActivity != null) {
                    Class<?> activityClass = Class.forName(mainActivity);
                    i = new Intent(audioService, activityClass);
                }
            } catch (ClassNotFoundException cnfe) {
                // A name that does not resolve to a class is logged and leaves i null, giving a
                // null PendingIntent.
                Log.e(AudioService.Companion.getTAG(), "ClassNotFoundException");
                cnfe.printStackTrace();
            }

            contentIntent = i;
        }

        PendingIntent contentPendingIntent = null;
        if (contentIntent != null) {
            // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the activity and removes
            // activities above it, instead of stacking a new copy.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // UPDATE_CURRENT keeps a matching PendingIntent and replaces its extras; from Android
            // 12 (S) FLAG_IMMUTABLE is added as that version requires a mutability flag.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag |= PendingIntent.FLAG_IMMUTABLE;
            }

            contentPendingIntent = PendingIntent.getActivity(
                    getContext(),
                    321,
                    contentIntent,
                    flag
            );
        }

        return contentPendingIntent;
    }

    @Nullable
    @Override
    public CharSequence getCurrentContentText(Player player) {
        // Text and title come straight from the media item and may be null, which the Nullable
        // contract allows.
        return mediaItem.description;
    }

    @Nullable
    @Override
    public CharSequence getCurrentContentTitle(Player player) {
        return mediaItem.title;
    }

    @Nullable
    @Override
    public Bitmap getCurrentLargeIcon(Player player,
                                      PlayerNotificationManager.BitmapCallback callback) {
        // A load starts only when nothing is cached and a URL exists; the call itself returns
        // null, and a call made before the load finishes starts another one.
        if (largeIcon == null && mediaItem.imageUrl != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(new ColorDrawable(Color.BLACK))
                    .error(new ColorDrawable(Color.BLACK))
                    .override(256);

            Glide.with(getContext())
                    .asBitmap()
                    .apply(options)
                    .load(mediaItem.imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // Caching before the callback means the manager's refresh, triggered
                            // by onBitmap, finds the bitmap on its next getCurrentLargeIcon call.
                            largeIcon = resource;
                            callback.onBitmap(largeIcon);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

        return largeIcon;
    }

    @Nullable
    @Override
    public CharSequence getCurrentSubText(Player player) {
        // Uses the interface's default sub text.
        return PlayerNotificationManager.MediaDescriptionAdapter.super.getCurrentSubText(player);
    }
}
