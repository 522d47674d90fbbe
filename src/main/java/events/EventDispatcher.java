/*
 * One shared instance, created when the class loads.
 */
package events;

public final class EventDispatcher {
    public static final EventDispatcher instance = new EventDispatcher();
}
