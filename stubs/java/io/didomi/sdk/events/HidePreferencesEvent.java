// Stand-in for the Didomi SDK's HidePreferencesEvent (not served by the registry).
package io.didomi.sdk.events;

public class HidePreferencesEvent {
}
