/*
 * toString is declared final, so subclasses cannot override it.
 */
package tv.freewheel.extension.openmeasurement;

public class FWOMSDKFriendlyObstructionConfiguration {
    @Override
    public final String toString() {
        throw null;
    }
}
