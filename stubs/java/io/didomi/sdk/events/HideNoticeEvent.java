// Stand-in for the Didomi SDK's HideNoticeEvent (not served by the registry).
package io.didomi.sdk.events;

public class HideNoticeEvent {
}
