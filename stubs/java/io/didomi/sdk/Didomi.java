// Stand-in for the Didomi consent SDK (io.didomi.sdk:android), which the registry does not serve.
// Holds the calls the app makes: initialize, onReady/onError, the notice and preferences screens, event listeners
// and the user's consent status. Initialization succeeds locally (no remote configuration): onReady callbacks run
// on the main looper once initialize has been called. There is no consent UI, so showNotice/showPreferences show
// nothing and no notice events are sent; the notice is never visible (preference requests are only counted).
// Consent starts as not given (no vendor or purpose enabled, empty consent string) and nothing the app calls
// changes it.
package io.didomi.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.models.CurrentUserStatus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Didomi {
    private static Didomi instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    /** Consent recorded per vendor and per purpose; empty = nothing given. */
    private final Map<String, Boolean> vendorConsent = new HashMap<>();
    private final Map<String, Boolean> purposeConsent = new HashMap<>();
    private boolean initializeCalled;
    private boolean ready;
    private int preferencesRequests;

    Didomi() {
    }

    @NonNull
    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    public void initialize(@NonNull Application application, @NonNull DidomiInitializeParameters parameters) throws Exception {
        synchronized (this) {
            if (initializeCalled) {
                return;
            }
            initializeCalled = true;
        }
        main.post(() -> {
            List<DidomiCallable> callbacks;
            synchronized (this) {
                ready = true;
                callbacks = new ArrayList<>(readyCallbacks);
                readyCallbacks.clear();
            }
            for (DidomiCallable callable : callbacks) {
                run(callable);
            }
        });
    }

    /** Runs now when the SDK is ready, otherwise once it becomes ready. */
    public void onReady(@NonNull DidomiCallable callable) throws Exception {
        synchronized (this) {
            if (!ready) {
                readyCallbacks.add(callable);
                return;
            }
        }
        callable.call();
    }

    /** Runs if initialization fails; the stand-in's initialization does not fail, so it never runs. */
    public void onError(@NonNull DidomiCallable callable) throws Exception {
    }

    public void addEventListener(@NonNull EventListener listener) {
        eventListeners.add(listener);
    }

    public void removeEventListener(@NonNull EventListener listener) {
        eventListeners.remove(listener);
    }

    /** No consent UI in the stand-in: nothing is shown. */
    public void showNotice(@Nullable FragmentActivity activity) {
    }

    /** No consent UI in the stand-in: nothing is shown; the request is counted (getPreferencesRequests). */
    public synchronized void showPreferences(@Nullable FragmentActivity activity) {
        preferencesRequests++;
    }

    /** How many times the preferences screen was asked for (the stand-in shows none). */
    public synchronized int getPreferencesRequests() {
        return preferencesRequests;
    }

    public boolean isNoticeVisible() {
        return false;
    }

    public boolean isPreferencesVisible() {
        return false;
    }

    @NonNull
    public synchronized CurrentUserStatus getCurrentUserStatus() {
        Map<String, CurrentUserStatus.VendorStatus> vendors = new HashMap<>();
        for (Map.Entry<String, Boolean> e : vendorConsent.entrySet()) {
            vendors.put(e.getKey(), new CurrentUserStatus.VendorStatus(e.getKey(), e.getValue()));
        }
        Map<String, CurrentUserStatus.PurposeStatus> purposes = new HashMap<>();
        for (Map.Entry<String, Boolean> e : purposeConsent.entrySet()) {
            purposes.put(e.getKey(), new CurrentUserStatus.PurposeStatus(e.getKey(), e.getValue()));
        }
        return new CurrentUserStatus(Collections.unmodifiableMap(purposes), Collections.unmodifiableMap(vendors), "");
    }

    /** The consent recorded for one vendor; its status is null while the user has not decided. */
    @Nullable
    public synchronized VendorUserStatus getUserConsentStatusForVendor(@NonNull String vendorId) {
        return new VendorUserStatus(new VendorUserStatus.Consent(vendorConsent.get(vendorId)));
    }

    private static void run(DidomiCallable callable) {
        try {
            callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Per-vendor status as the app reads it: getConsent().getStatus(). */
    public static final class VendorUserStatus {
        private final Consent consent;

        VendorUserStatus(Consent consent) {
            this.consent = consent;
        }

        @NonNull
        public Consent getConsent() {
            return consent;
        }

        public static final class Consent {
            @Nullable
            private final Boolean status;

            Consent(@Nullable Boolean status) {
                this.status = status;
            }

            @Nullable
            public Boolean getStatus() {
                return status;
            }
        }
    }
}
