// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// An SDK extension. a = init with the ad context (name as the app's code implements it).
package tv.freewheel.extension;

import tv.freewheel.ad.AdContext;

public interface IExtension {
    void a(AdContext adContext);

    void stop();
}
