// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// The SDK's logger, writing to android.util.Log. g = get a logger for a tag, b = debug
// (names as the app's code calls them).
package tv.freewheel.utils;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger g(String tag, boolean verbose) {
        return new Logger(tag);
    }

    public void b(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
