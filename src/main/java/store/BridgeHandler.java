/*
 * Handler that takes a BridgeRequest and returns an untyped result.
 */
package store;

public interface BridgeHandler {
    Object invokeWith(BridgeRequest request);
}
