// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER,
    FIT_XY,
    NONE
}
