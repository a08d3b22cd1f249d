// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// The renderer's ad listener. a = its logger (name as the app's code reads it).
package tv.freewheel.renderers.temporal;

import tv.freewheel.utils.Logger;

public interface AdListener {
    Logger a = Logger.g("AdListener", false);
}
