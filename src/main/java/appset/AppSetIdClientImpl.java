/*
 * Builds the client that asks for the app set ID. A static AppSetApi descriptor is built once from
 * a ResultConverter and a ClientFactory, and each instance passes it to GoogleApiBase with no
 * options and default settings. getAppSetIdInfo first checks availability against the version
 * 212800000, the same value AppSetServiceClient reports as its minimum. Only a result of 0 leads
 * to a remote task built from a RemoteCallback runner and the feature list. Any other result gives
 * back a task that has already failed.
 */
package appset;

import android.content.Context;

import ads.RemoteCallback;

import api.ApiException;
import api.ApiKeys;
import api.GoogleApiBase;
import api.Settings;

import common.Availability;
import common.Feature;

import converters.ResultConverter;

import factory.ClientFactory;

import app.tasks.SheetSettler;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiBuilder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppSetIdClientImpl extends GoogleApiBase implements AppSetIdClient {
    public static final AppSetApi API;
    public final Context context;
    public final Availability availability;

    static {
        ClientFactory clientFactory = new ClientFactory();
        ResultConverter resultConverter = new ResultConverter(1);
        // The descriptor is shared by every instance, since the constructor passes this same
        // static API to the superclass.
        API = new AppSetApi("AppSet.API", resultConverter, clientFactory);
    }

    public AppSetIdClientImpl(Context context, Availability availability) {
        super(context, API, ApiKeys.NO_OPTIONS, Settings.DEFAULT);
        this.context = context;
        this.availability = availability;
    }

    @Override // com.google.android.gms.appset.AppSetIdClient
    public final Task getAppSetIdInfo() {
        // A non-zero check result skips execute entirely, so no remote work starts when the check
        // fails.
        if (this.availability.checkAvailability(this.context, 212800000) == 0) {
            TaskApiBuilder taskApiBuilder = new TaskApiBuilder(0, false);
            Feature[] featureArr = {zze.zza};
            taskApiBuilder.runner = new RemoteCallback(this, 13);
            return execute(0, new SheetSettler(taskApiBuilder, featureArr, false, 27601));
        }
        // The failure comes back as a task, so callers see it through the task's failure path
        // rather than as a thrown exception.
        return Tasks.forException(new ApiException(new Status(17, null)));
    }
}
