/*
 * Operation result for a failure, carrying the error that ended the operation.
 */
package operation;

import results.Result;

public final class FailureState extends Result {
    public final Throwable error;

    public FailureState(Throwable error) {
        this.error = error;
    }
}
