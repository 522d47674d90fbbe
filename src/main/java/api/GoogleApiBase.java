/*
 * Queues API calls and runs them on one client, which is built on first use. execute() appends a
 * call and its TaskCompletionSource as two adjacent entries in pending, builds and connects the
 * client if there is none, and returns the source's task. onConnected drains the pairs by running
 * each call's runner against the client. onConnectionFailed drops the client and drains the pairs
 * by failing each source with an ApiException that carries the error code. onConnectionSuspended
 * also drops the client, so the next execute builds a new one.
 */
package api;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import app.tasks.SheetSettler;

import appset.AppSetApi;

import client.ClientSettings;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiBuilder;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import converters.ResultConverter;

import java.util.ArrayList;

/** Runs an API's calls on one client; calls wait in `pending` (call, source) until it connects. */
public class GoogleApiBase implements ConnectionCallbacks, ConnectionFailedListener {
    public final Context context;
    public final AppSetApi api;
    public final ArrayList pending = new ArrayList();
    public GmsClient client;

    public GoogleApiBase(Context context, AppSetApi api, Object options, Settings settings) {
        this.context = context;
        this.api = api;
    }

    public final Task execute(int method, SheetSettler call) {
        TaskCompletionSource source = new TaskCompletionSource();
        // The call and its source must stay adjacent, because both drain loops remove entries two
        // at a time.
        pending.add(call);
        pending.add(source);
        if (client == null) {
            client = ((ResultConverter) api.clientBuilder).buildClient(context, Looper.getMainLooper(), new ClientSettings(), this, this);
            client.connect();
        } else if (client.getService() != null) {
            onConnected(null);
        }
        return source.getTask();
    }

    @Override
    public final void onConnected(Bundle hint) {
        while (!pending.isEmpty()) {
            SheetSettler call = (SheetSettler) pending.remove(0);
            ((TaskApiBuilder) call.behavior).runner.run(client, (TaskCompletionSource) pending.remove(0));
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        client = null;
    }

    @Override
    public final void onConnectionFailed(int errorCode) {
        client = null;
        while (!pending.isEmpty()) {
            pending.remove(0);
            ((TaskCompletionSource) pending.remove(0)).setException(new ApiException(new Status(errorCode, null)));
        }
    }
}
