// Stand-in for the Didomi SDK's EventListener (not served by the registry): the notice and preferences events the
// app overrides, each a no-op by default.
package io.didomi.sdk.events;

import androidx.annotation.NonNull;

public class EventListener {
    public void showNotice(@NonNull ShowNoticeEvent event) {
    }

    public void hideNotice(@NonNull HideNoticeEvent event) {
    }

    public void showPreferences(@NonNull ShowPreferencesEvent event) {
    }

    public void hidePreferences(@NonNull HidePreferencesEvent event) {
    }
}
