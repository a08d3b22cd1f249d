// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// The ad context. No ad server exists here: the context never requests or plays ads, so no slot ever has an ad,
// and no event is ever dispatched to listeners. c/h = add/remove an event listener, k = the constants
// (names as the app's code calls them).
package tv.freewheel.ad;

import java.util.ArrayList;
import java.util.List;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEventListener;

public class AdContext implements IAdContext {
    private static final IConstants CONSTANTS = new IConstants() {
    };

    private final List<Object[]> listeners = new ArrayList<>();
    private IConstants.VideoState videoState;
    private IConstants.ActivityState activityState;

    public void c(String eventName, IEventListener listener) {
        listeners.add(new Object[] {eventName, listener});
    }

    public void h(String eventName, IEventListener listener) {
        listeners.removeIf(entry -> entry[0].equals(eventName) && entry[1] == listener);
    }

    public IConstants k() {
        return CONSTANTS;
    }

    @Override
    public void g(IConstants.VideoState videoState) {
        this.videoState = videoState;
    }

    @Override
    public void a(IConstants.ActivityState activityState) {
        this.activityState = activityState;
    }

    @Override
    public void dispose() {
        listeners.clear();
    }
}
