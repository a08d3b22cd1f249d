package com.dorroria.ondaceroradio;

/** The build's constants (the Android build would generate this class); the code reads these two. */
public final class BuildConfig {
    public static final String ADOBE_APP_ID = "launch-ondacero-development";
    public static final String GATEWAY_URL = "https://conviva.broadcaster.example";

    private BuildConfig() {
    }
}
