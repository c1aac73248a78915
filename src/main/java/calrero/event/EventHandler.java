package calrero.event;

/**
 * A vendor engine that reports its room events to a listener.
 */
public interface EventHandler {

    void addEventListener(EventListener eventListener);
}
