// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// An ad slot. m = its time position class (name as the app's code calls it).
package tv.freewheel.ad.interfaces;

public interface ISlot {
    IConstants.TimePositionClass m();

    void stop();

    void pause();

    void resume();
}
