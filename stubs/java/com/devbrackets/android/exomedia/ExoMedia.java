// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// Only the renderer types the fork selects tracks by.
package com.devbrackets.android.exomedia;

public class ExoMedia {
    public enum RendererType {
        AUDIO,
        VIDEO,
        CLOSED_CAPTION,
        METADATA
    }
}
