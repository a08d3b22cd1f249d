// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// A host-supplied player for temporal ads, with the members the app's player implements.
package tv.freewheel.renderers.temporal;

import android.view.View;
import java.util.List;
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;

public interface CustomPlayer {
    View getAdView();

    double getDuration();

    List<FWOMSDKFriendlyObstructionConfiguration> getFriendlyObstructions();

    Object getPlayer();

    double getPlayheadTime();

    void setVolume(float volume);
}
