// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// The constants the app's FreeWheel plugin compares and passes.
package tv.freewheel.ad.interfaces;

public interface IConstants {
    enum VideoState {
        PLAYING,
        PAUSED,
        STOPPED,
        COMPLETED
    }

    enum TimePositionClass {
        PREROLL,
        MIDROLL,
        POSTROLL,
        PAUSE_MIDROLL
    }

    enum ActivityState {
        STARTED,
        RESTARTED,
        RESUMED,
        PAUSED,
        STOPPED
    }
}
