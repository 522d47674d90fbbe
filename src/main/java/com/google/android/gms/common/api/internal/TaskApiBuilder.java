/*
 * Continuation for a task call. then() passes the incoming task through unless it failed with an
 * ApiException whose status code is 17. In that case it returns the getAppSetIdInfo task of the
 * AppSetApi held as secondary by the owner, a DispatchHolder.
 */
package com.google.android.gms.common.api.internal;

import ads.RemoteCallback;

import api.ApiException;

import appset.AppSetApi;
import appset.DispatchHolder;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** A task call's runner; mode 12 continues a type 0 holder's task with its store on status 17. */
public final class TaskApiBuilder implements Continuation {
    public final Object owner;
    public final int mode;
    public RemoteCallback runner;

    public TaskApiBuilder(int mode, boolean autoResolve) {
        // This constructor does not keep autoResolve and leaves owner null.
        this(null, mode);
    }

    public TaskApiBuilder(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final Object then(Task task) {
        Exception e = task.getException();
        // Success and any other failure return the original task unchanged.
        if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 17) {
            return ((AppSetApi) ((DispatchHolder) owner).secondary).getAppSetIdInfo();
        }
        return task;
    }
}
