// Test classpath only: stands in for the comScore SDK class of this name (com.comscore:android-analytics), whose
// streaming part runs in native code the host JVM has not got (and Robolectric cannot instrument its bytecode).
// Only the members the app calls; nothing is measured.
package com.comscore.streaming;

public abstract class AssetMetadata {
}
