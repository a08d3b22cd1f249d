// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// The Leanback variant of the controls: the layout it is given (none by default).
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public class VideoControlsLeanback extends VideoControls {
    public VideoControlsLeanback(@NonNull Context context) {
        this(context, 0);
    }

    public VideoControlsLeanback(@NonNull Context context, @LayoutRes int layoutResource) {
        super(context, layoutResource);
    }
}
