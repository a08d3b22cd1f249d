// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// The playback controls overlay: a RelativeLayout inflated from the layout it is given, holding the show/hide,
// loading and playback state the fork's EMVideoView drives. The text and image views it exposes are null unless a
// subclass finds them in its layout; progress drawing is left to such a subclass. The fork's AudioServiceBinder
// also sets pauseWhenIsSeeking, separatorTimeSymbol, fullMediaView and registerListenersExtra(title, image).
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VideoControls extends RelativeLayout {
    protected final Handler visibilityHandler = new Handler(Looper.getMainLooper());
    @Nullable protected View videoView;
    @Nullable protected ImageView placeholderImageView;
    @Nullable protected TextView subTitleTextView;
    @Nullable protected View textContainer;
    @Nullable protected View controlsContainer;
    @Nullable protected TextView currentTime;
    @Nullable protected TextView endTime;
    @Nullable protected View extraImagePlaceholder;
    protected long hideDelay = -1;
    protected boolean canViewHide = true;
    protected boolean isVisible = true;
    protected boolean isLoading;
    protected boolean isPlaying;
    protected long duration;
    protected boolean updateOnSeekComplete;
    public boolean pauseWhenIsSeeking = true;
    public String separatorTimeSymbol;
    public boolean fullMediaView;
    @Nullable protected String extraTitle;
    @Nullable protected String extraImageUrl;

    protected VideoControls(@NonNull Context context, @LayoutRes int layoutResource) {
        super(context);
        if (layoutResource != 0) {
            LayoutInflater.from(context).inflate(layoutResource, this);
        }
    }

    /** The title and image the controls show beside the playback state. */
    public void registerListenersExtra(@Nullable String title, @Nullable String imageUrl) {
        this.extraTitle = title;
        this.extraImageUrl = imageUrl;
    }

    public void setVideoView(@Nullable View videoView) {
        this.videoView = videoView;
    }

    @Nullable
    public ImageView getPlaceholderImageView() {
        return placeholderImageView;
    }

    @Nullable
    public TextView getSubTitleTextView() {
        return subTitleTextView;
    }

    @Nullable
    public View getTextContainer() {
        return textContainer;
    }

    @Nullable
    public View getControlsContainer() {
        return controlsContainer;
    }

    @Nullable
    public TextView getCurrentTime() {
        return currentTime;
    }

    @Nullable
    public TextView getEndTime() {
        return endTime;
    }

    public long getHideDelay() {
        return hideDelay;
    }

    public boolean getCanViewHide() {
        return canViewHide;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void show() {
        visibilityHandler.removeCallbacksAndMessages(null);
        animateShowHideVideoControls(true);
    }

    /** Hides the controls after delay ms, when they may hide. */
    public void hideDelayed(long delay) {
        hideDelay = delay;
        if (delay < 0 || !canViewHide || isLoading) {
            return;
        }
        visibilityHandler.removeCallbacksAndMessages(null);
        visibilityHandler.postDelayed(() -> animateShowHideVideoControls(false), delay);
    }

    public void animateShowHideVideoControls(boolean toVisible) {
        isVisible = toVisible;
        setVisibility(toVisible ? View.VISIBLE : View.GONE);
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        if (loading) {
            visibilityHandler.removeCallbacksAndMessages(null);
        }
    }

    public void showLoading(boolean initialLoad) {
        setLoading(true);
        if (initialLoad) {
            show();
        }
    }

    public void finishLoading() {
        setLoading(false);
    }

    public void updatePlaybackState(boolean isPlaying) {
        updatePlayPauseImage(isPlaying);
        if (isPlaying) {
            hideDelayed(hideDelay);
        } else {
            show();
        }
    }

    public void updatePlayPauseImage(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Redraws the position; the base controls draw none. */
    public void updateProgress() {
    }

    public void setUpdateOnSeekCompleteAttributes(boolean isPlaying) {
        updateOnSeekComplete = isPlaying;
    }

    public void showSystemUI() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void addExtraImagePlaceholderVideoControl(@Nullable View view) {
        extraImagePlaceholder = view;
    }
}
