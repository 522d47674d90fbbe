/*
 * Exception for a failed review request. It keeps the Status and uses its message as the exception
 * message.
 */
package review;

import com.google.android.gms.common.api.Status;

public final class ReviewError extends Exception {
    public final Status status;

    public ReviewError(Status status) {
        super(status.getStatusMessage());
        this.status = status;
    }
}
