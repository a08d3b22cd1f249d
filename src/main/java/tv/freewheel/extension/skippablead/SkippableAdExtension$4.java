/*
 * Event listener that, on each event, first passes "onAdEnded" to the extension's shared static
 * logger through b.
 */
package tv.freewheel.extension.skippablead;

import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.utils.events.Event;

class SkippableAdExtension$4 implements IEventListener {
    @Override
    public void a(Event event) {
        SkippableAdExtension.logger.b("onAdEnded");
        throw null;
    }
}
