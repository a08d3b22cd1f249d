// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// The renderer that drives a CustomPlayer; never created here, since no ad is ever served.
package tv.freewheel.renderers.temporal;

public class CustomPlayerRenderer {
}
