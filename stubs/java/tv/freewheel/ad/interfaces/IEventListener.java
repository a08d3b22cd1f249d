// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// a = the event callback (name as the app's code implements it).
package tv.freewheel.ad.interfaces;

import tv.freewheel.utils.events.Event;

public interface IEventListener {
    void a(Event event);
}
