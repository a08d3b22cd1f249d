/*
 * Callable whose kind selects what call() runs on target with argument. Kind 0 maps a StationBO
 * with the use case's station mapper, saves the mapped value through the selected-station
 * repository and returns what the save returns. Kinds 1 to 4, and the default, pass target and
 * argument to static methods of FirestoreClient, FirebaseRemoteConfig and ConfigCacheClient. The
 * creator must pair each kind with target and argument of the matching types.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station;

import com.dorroria.ondaceroradio.usecase.entity.StationBO;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.remoteconfig.CustomSignals;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Callable;

public final class SaveSelectedStationCallable implements Callable {
    /**
     * Kind decides the casts in call(), so a mismatch with the runtime types of target and
     * argument surfaces as ClassCastException only when call() runs, not at construction.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public SaveSelectedStationCallable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                SaveSelectedStationUseCaseImpl useCase = (SaveSelectedStationUseCaseImpl) target;
                StationBO selectedStation = (StationBO) argument;
                // Mapping happens first, so the repository receives the mapper's output rather
                // than the StationBO itself.
                return useCase.getSelectedStationRepository().saveSelectedStation(useCase.getStationMapper().map(selectedStation));
            }
            case 1:
                return FirestoreClient.g((FirestoreClient) target, (Query) argument);
            case 2:
                return FirestoreClient.w((FirestoreClient) target, (DocumentKey) argument);
            case 3:
                return FirebaseRemoteConfig.c((FirebaseRemoteConfig) target, (CustomSignals) argument);
            case 4:
                return FirebaseRemoteConfig.a((FirebaseRemoteConfig) target, (FirebaseRemoteConfigSettings) argument);
            // Any kind above 4, or below 0, reaches this branch and needs a ConfigCacheClient and
            // a ConfigContainer.
            default:
                return ConfigCacheClient.b((ConfigCacheClient) target, (ConfigContainer) argument);
        }
    }
}
