// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// The SurfaceView the video is drawn on.
package com.devbrackets.android.exomedia.core.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizingSurfaceView extends SurfaceView {
    public ResizingSurfaceView(Context context) {
        super(context);
    }

    public ResizingSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
