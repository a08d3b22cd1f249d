/*
 * Switches an image view between an animated playing icon and a still icon; it is posted to the
 * view, so the change runs on the view's thread. When playing, it loads the animated resource and
 * restarts its animation. Otherwise it stops any running animation and then loads the still image.
 * The type field picks a branch, but both branches take the same steps.
 */
package com.dorroria.ondaceroradio.ui.player.audio;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class PlayingIconAnimator implements Runnable {
    public final int type;
    public final ImageView icon;
    public final boolean playing;

    public PlayingIconAnimator(boolean z, ImageView imageView, int i) {
        this.type = i;
        this.playing = z;
        this.icon = imageView;
    }

    @Override
    public final void run() {
        int i = this.type;
        boolean z = this.playing;
        ImageView imageView = this.icon;
        switch (i) {
            case 0:
                // The resource is set first so that getDrawable returns the newly loaded drawable;
                // if that drawable is not an AnimationDrawable, the icon is shown without
                // animation.
                if (z) {
                    imageView.setImageResource(2131231659);
                    Drawable drawable = imageView.getDrawable();
                    AnimationDrawable animationDrawable = null;
                    if (drawable instanceof AnimationDrawable) {
                        animationDrawable = (AnimationDrawable) drawable;
                    }
                    if (animationDrawable != null) {
                        // AnimationDrawable.start does nothing while the animation is already
                        // running, so stopping first makes it begin again from its first frame.
                        animationDrawable.stop();
                        animationDrawable.start();
                        break;
                    }
                } else {
                    // The running animation is stopped while it is still the view's drawable,
                    // before the still image replaces it.
                    Drawable drawable2 = imageView.getDrawable();
                    AnimationDrawable animationDrawable2 = null;
                    if (drawable2 instanceof AnimationDrawable) {
                        animationDrawable2 = (AnimationDrawable) drawable2;
                    }
                    if (animationDrawable2 != null) {
                        animationDrawable2.stop();
                    }
                    imageView.setImageResource(2131231660);
                    break;
                }
                break;
            // Every type other than 0 ends here and behaves exactly like type 0.
            default:
                if (z) {
                    imageView.setImageResource(2131231659);
                    Drawable drawable3 = imageView.getDrawable();
                    AnimationDrawable animationDrawable3 = null;
                    if (drawable3 instanceof AnimationDrawable) {
                        animationDrawable3 = (AnimationDrawable) drawable3;
                    }
                    if (animationDrawable3 != null) {
                        animationDrawable3.stop();
                        animationDrawable3.start();
                        break;
                    }
                } else {
                    Drawable drawable4 = imageView.getDrawable();
                    AnimationDrawable animationDrawable4 = null;
                    if (drawable4 instanceof AnimationDrawable) {
                        animationDrawable4 = (AnimationDrawable) drawable4;
                    }
                    if (animationDrawable4 != null) {
                        animationDrawable4.stop();
                    }
                    imageView.setImageResource(2131231660);
                    break;
                }
                break;
        }
    }
}
