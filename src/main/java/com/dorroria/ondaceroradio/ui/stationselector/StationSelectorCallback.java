/*
 * Zero-argument function bound to a StationSelectorActivity, where kind picks one of three jobs.
 * Kind 0 builds and returns a CustomLocationManager tied to the activity's lifecycle. Kind 1 stops
 * the audio service through the activity's AudioServiceManager. Any other kind shows the audio
 * service error with true. Kind 1 and the error kind both return Unit, so only kind 0 yields a
 * usable object.
 */
package com.dorroria.ondaceroradio.ui.stationselector;

import androidx.activity.ComponentActivity;

import com.dorroria.shared.audioservice.AudioServiceManager;
import com.dorroria.shared.utils.CustomLocationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StationSelectorCallback implements Function0 {
    public final int kind;
    public final StationSelectorActivity activity;

    public StationSelectorCallback(StationSelectorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                int flags = StationSelectorActivity.NO_FLAGS;
                ComponentActivity act = activity;
                // The location manager receives the activity, its lifecycle, and a function object
                // that names the activity's onLocationObtained(Location) method by name and JVM
                // signature.
                return new CustomLocationManager(act, act.getLifecycle(),
                    new StationSelectorActivity$customLocationManager$2$1(
                        1, act,
                        StationSelectorActivity.class,
                        "onLocationObtained",
                        "onLocationObtained(Landroid/location/Location;)V", 0));
            }
            case 1: {
                int flags = StationSelectorActivity.NO_FLAGS;
                AudioServiceManager.stopWithDefaults(activity.getAudioServiceManager(), false, null, null, 7);
                return Unit.INSTANCE;
            }
            default: {
                int flags = StationSelectorActivity.NO_FLAGS;
                activity.showAudioServiceError(true);
                return Unit.INSTANCE;
            }
        }
    }
}
