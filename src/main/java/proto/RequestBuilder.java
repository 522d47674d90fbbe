/*
 * Builder whose starting message is a fresh, empty Request.
 */
package proto;

import signing.Builder;

public final class RequestBuilder extends Builder {
    public RequestBuilder() {
        super(new Request());
    }
}
