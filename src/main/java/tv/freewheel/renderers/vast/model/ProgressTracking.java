/*
 * Tracking subtype that narrows cloning and text output. Both clone methods delegate to
 * Tracking.cloneTracking and cast the copy back to ProgressTracking.
 */
package tv.freewheel.renderers.vast.model;

public class ProgressTracking extends Tracking {

    @Override
    public final Tracking cloneTracking() throws CloneNotSupportedException {
        return (ProgressTracking) super.cloneTracking();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone() reuses cloneTracking rather than Object.clone, so both paths copy the same way.
        // The cast throws ClassCastException if the parent returns another type.
        return (ProgressTracking) super.cloneTracking();
    }

    @Override
    public final String toString() {
        StringBuilder progressTrackingStringBuilder = new StringBuilder();
        progressTrackingStringBuilder.append("[Tracking ").append(super.toString());
        // The event and skipoffset values are null Strings and print as the text null after the
        // parent's string.
        progressTrackingStringBuilder.append(" event=").append((String) null).append(" skipoffset=").append((String) null).append("]");

        return progressTrackingStringBuilder.toString();
    }
}
