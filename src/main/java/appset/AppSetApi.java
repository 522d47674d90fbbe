/*
 * Holds whichever fields its three constructors set. getAppSetIdInfo() uses only context and
 * pendingTasks, so it needs the Context constructor. It completes its task at once with a stored
 * id.
 */
package appset;

import android.content.Context;

import java.util.HashMap;

// Roles: "AppSet.API" (AppSetIdClientImpl), the app set store of DispatchHolder type 0, MainActivity2's review client holder.
public final class AppSetApi {
    public static AppSetApi instance;
    public Object client;
    public Context context;
    public final HashMap pendingTasks = new HashMap();
    public String name;
    public Object clientBuilder;
    public Object clientKey;

    public AppSetApi(Object client) {
        this.client = client;
    }

    public AppSetApi(Context context) {
        this.context = context;
    }

    public AppSetApi(String name, Object clientBuilder, Object clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /** The per-process store's app set id (type 0's fallback), kept in its preferences. */
    public final com.google.android.gms.tasks.Task getAppSetIdInfo() {
        com.google.android.gms.tasks.TaskCompletionSource source = new com.google.android.gms.tasks.TaskCompletionSource();
        // The source is recorded and its completion listener attached before setResult below, so
        // the listener fires when the result is set.
        pendingTasks.put(source, context);
        source.getTask().addOnCompleteListener(new DispatchHolder(source, 4, this));
        android.content.SharedPreferences prefs = context.getSharedPreferences("appset", 0);
        String id = prefs.getString("id", null);
        // A missing id is replaced by a random UUID saved with apply(), so later calls return that
        // same id.
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        android.os.Bundle info = new android.os.Bundle();
        info.putString("id", id);
        // The bundle carries the id under "id" and scope 1 under "scope".
        info.putInt("scope", 1);
        source.setResult(info);
        return source.getTask();
    }
}
