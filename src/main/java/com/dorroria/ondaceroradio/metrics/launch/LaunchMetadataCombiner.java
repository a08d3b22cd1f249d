/*
 * Reads the app name and version from launchMgr, and the consent from ConsentMgr, at each apply
 * call. It returns the builder itself, not a built object, so the caller finishes it.
 */
package com.dorroria.ondaceroradio.metrics.launch;

import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroLaunchMetadata;
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO;
import com.dorroria.shared.metrics.launch.ConsentMgr;

import io.reactivex.functions.BiFunction;

/**
 * Combines a launch flag and an advertising id into a launch metadata builder.
 */
public final class LaunchMetadataCombiner implements BiFunction {

    public final OndaCeroLaunchMgr launchMgr;

    public LaunchMetadataCombiner(OndaCeroLaunchMgr launchMgr) {
        this.launchMgr = launchMgr;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The first argument must be the Boolean flag and the second the AdvertisingIdBO. Unboxing
        // a null flag throws NullPointerException.
        boolean launchFlag = (Boolean) obj;
        AdvertisingIdBO advertisingIdBO = (AdvertisingIdBO) obj2;
        OndaceroLaunchMetadata.Builder builder =
                new OndaceroLaunchMetadata.Builder("Android", "radiounoApp", launchMgr.getAppName(),
                        launchMgr.getAppVersion(), "1.11.4", "APP Android");
        builder.setNew(launchFlag);
        builder.setAdvertisingId(advertisingIdBO.id);
        builder.updateDmpConsent(ConsentMgr.consent);
        return builder;
    }
}
