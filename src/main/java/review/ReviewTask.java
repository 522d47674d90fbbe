/*
 * One Runnable serves two roles. In mode 1 it hands its target request to the ServiceConnector,
 * which runs that request once the service is bound. In mode 0 it is that request: it calls the
 * bound review API and is also the callback that receives the answer. Any runtime failure while
 * running fails the task's source.
 */
package review;

import android.app.PendingIntent;
import android.os.Bundle;

import com.android.vending.ReviewService;
import com.google.android.gms.tasks.TaskCompletionSource;

import playcore.ServiceConnector;

// Mode 0 asks the bound service (owner ReviewClient, target the source to complete); mode 1 hands it to the connector.
public final class ReviewTask implements Runnable, ReviewService.Callback {
    public final Object owner;
    public final TaskCompletionSource source;
    public final Object target;
    public final int mode;

    public ReviewTask(Object owner, TaskCompletionSource source, Object target, int mode) {
        this.owner = owner;
        this.source = source;
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            if (mode == 1) {
                ((ServiceConnector) owner).connect((Runnable) target);
                return;
            }
            ReviewClient client = (ReviewClient) owner;
            // Reads the binder held by the connector. In mode 0 the connector runs this only once
            // it is bound. A null binder here throws a NullPointerException, which the catch turns
            // into a failed task.
            ReviewService.Api api = (ReviewService.Api) client.service.binder.queryLocalInterface(ReviewService.DESCRIPTOR);
            api.requestReview(client.packageName, new Bundle(), this);
        } catch (RuntimeException e) {
            // trySetException does nothing if the task has already completed.
            source.trySetException(e);
        }
    }

    /**
     * The answer first releases the connector, then completes target with the confirmation intent
     * from the result bundle. target is cast to the completion source here.
     */
    @Override
    public final void onResult(Bundle result) {
        ((ReviewClient) owner).service.release();
        ((TaskCompletionSource) target).trySetResult(new ReviewData((PendingIntent) result.getParcelable("confirmation_intent")));
    }
}
