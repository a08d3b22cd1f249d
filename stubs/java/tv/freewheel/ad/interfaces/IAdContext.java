// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// Members carry the names the app's code calls them by (the SDK build it was made with was name-shrunk):
// g = set the content video state, a = set the host activity state.
package tv.freewheel.ad.interfaces;

public interface IAdContext {
    void g(IConstants.VideoState videoState);

    void a(IConstants.ActivityState activityState);

    void dispose();
}
