/*
 * Base type for requests passed to a BridgeHandler; it has no members.
 */
package store;

public class BridgeRequest {
}
