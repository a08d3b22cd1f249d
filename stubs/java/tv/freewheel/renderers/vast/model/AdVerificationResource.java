// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// Base of the VAST ad-verification resources the app's model classes extend.
package tv.freewheel.renderers.vast.model;

public class AdVerificationResource {
}
