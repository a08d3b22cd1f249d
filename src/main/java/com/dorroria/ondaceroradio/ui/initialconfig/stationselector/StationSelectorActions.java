/*
 * Runs one of several station selector fragment callbacks as a no-argument Kotlin function, picked
 * by the type fixed at construction. Type 0 builds and returns a CustomLocationManager for the
 * fragment. Type 1 puts the fragment into its error state. Type 2 or any other value asks the
 * presenter to navigate to the startup audio configuration. Only type 0 returns something other
 * than Unit.
 */
package com.dorroria.ondaceroradio.ui.initialconfig.stationselector;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigPresenterImpl;
import com.dorroria.shared.utils.CustomLocationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action container used for initialization of different callbacks.
 */
public final class StationSelectorActions implements Function0 {
    public final int type;
    public final InitialConfigStationSelectorFragment fragment;

    public StationSelectorActions(InitialConfigStationSelectorFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Object result;
        // The switch names 0 to 2 explicitly; a type of, say, 5 falls to the default branch and
        // behaves exactly like 2.
        switch (type) {
            case 0:
                Context context = fragment.getContext();
                Lifecycle lifecycle = fragment.getLifecycle();
                // The manager is bound to the fragment's lifecycle, and each location it obtains
                // goes to the fragment's LocationObtainedHandler.
                result = new CustomLocationManager(
                        context,
                        lifecycle,
                        new LocationObtainedHandler(fragment)
                );
                break;
            case 1:
                fragment.setErrorState(true);
                result = Unit.INSTANCE;
                break;
            case 2:
                fragment.getPresenter().navigateTo(InitialConfigPresenterImpl.InitialConfigNavigationEnum.STARTUP_AUDIO_CONFIG);
                result = Unit.INSTANCE;
                break;
            default:
                fragment.getPresenter().navigateTo(InitialConfigPresenterImpl.InitialConfigNavigationEnum.STARTUP_AUDIO_CONFIG);
                result = Unit.INSTANCE;
        }

        return result;
    }
}
