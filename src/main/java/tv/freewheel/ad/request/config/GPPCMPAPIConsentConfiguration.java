/*
 * Its static initializer calls Logger.g with the class name; toString always gives "gpp: null,
 * gpp_sid: null".
 */
package tv.freewheel.ad.request.config;

import tv.freewheel.utils.Logger;

class GPPCMPAPIConsentConfiguration {
    static {
        Logger.g("GPPCMPAPIConsentConfiguration", false);
    }

    @Override
    public final String toString() {
        return "gpp: " + null + ", gpp_sid: " + null;
    }
}
