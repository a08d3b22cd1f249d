// Stand-in for the Didomi SDK's ShowPreferencesEvent (not served by the registry).
package io.didomi.sdk.events;

public class ShowPreferencesEvent {
}
