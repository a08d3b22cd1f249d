// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// A VAST tracking entry: the copy and text members the app's ProgressTracking builds on.
package tv.freewheel.renderers.vast.model;

public class Tracking implements Cloneable {
    public Tracking cloneTracking() throws CloneNotSupportedException {
        return (Tracking) super.clone();
    }

    @Override
    public String toString() {
        return "[Tracking]";
    }
}
