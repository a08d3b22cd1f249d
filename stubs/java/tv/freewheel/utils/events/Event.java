// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
package tv.freewheel.utils.events;

public class Event {
    private final String type;

    public Event(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Event(" + type + ")";
    }
}
