// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// Only the logger the app's topics receiver writes to.
package tv.freewheel.utils;

public class TopicsManager {
    public static final Logger logger = Logger.g("TopicsManager", false);
}
