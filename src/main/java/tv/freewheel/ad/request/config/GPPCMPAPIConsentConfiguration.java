package tv.freewheel.ad.request.config;

import androidx.datastore.preferences.core.a_2;

import tv.freewheel.utils.Logger;

class GPPCMPAPIConsentConfiguration {
    static {
        // Runs once, when the class is initialised, with the class name as tag.
        Logger.g("GPPCMPAPIConsentConfiguration", false);
    }

    @Override
    public final String toString() {
        return a_2.n("gpp: ", null, ", gpp_sid: ", null);
    }
}
