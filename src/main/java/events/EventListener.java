/*
 * Empty interface that declares no methods.
 */
package events;

public interface EventListener {
}
