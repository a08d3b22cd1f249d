// Stand-in for the Didomi SDK's ShowNoticeEvent (not served by the registry).
package io.didomi.sdk.events;

public class ShowNoticeEvent {
}
