/*
 * Started service that acts only on intents with action "appalert". It parses the alert bytes from
 * the extra with AppAlert.PARSER, runs a TaskRunner with mode 14 on the result, then stops itself.
 */
package com.appbrain;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.ads.AppBrainConfig;
import app.proto.AppAlert;
import app.proto.base.ParseException;
import app.proto.base.ProtoParser;
import app.tasks.TaskRunner;

/** Runs the SDK's intents; "appalert" is a tap on an alert notification, which opens the alert. */
public class AppBrainService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK is initialised when the service is created, before any command arrives.
        AppBrainConfig.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is used only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "appalert".equals(intent.getAction())) {
            try {
                byte[] bytes = intent.getByteArrayExtra("appbrain.internal.AppAlertNotificationManager.Alert");
                new TaskRunner(ProtoParser.parse(AppAlert.PARSER, bytes), 14).run();
            } catch (ParseException e) {
                // A broken extra opens nothing.
            }
        }
        // Every command, matching or not, ends here. stopSelf(startId) stops the service only if
        // no newer start is pending.
        stopSelf(startId);
        // A killed service is not restarted to redeliver the intent.
        return START_NOT_STICKY;
    }
}
