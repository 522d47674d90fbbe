// Stand-in for Play services' Task: completes once and calls its listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final ArrayList<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public final synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public final synchronized Exception getException() {
        return exception;
    }

    /**
     * Before completion this returns null; Play services throws IllegalStateException then, and
     * wraps a failure in RuntimeExecutionException rather than RuntimeException.
     */
    public final synchronized TResult getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    /**
     * Listeners run on the calling or completing thread here; Play services runs them on the main
     * thread.
     */
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public final <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        addOnCompleteListener(task -> {
            try {
                continuation.then(task).addOnCompleteListener(inner -> {
                    if (inner.isSuccessful()) {
                        next.trySetResult(inner.getResult());
                    } else {
                        next.trySetException(inner.getException());
                    }
                });
            } catch (Exception e) {
                next.trySetException(e);
            }
        });
        return next.getTask();
    }

    final boolean complete(TResult value, Exception error) {
        ArrayList<OnCompleteListener<TResult>> toCall;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : toCall) {
            listener.onComplete(this);
        }
        return true;
    }
}
