/*
 * Offers a due check and two ways to wake the SDK's service after a delay. The first schedules a
 * job with a minimum latency that needs any network. The second sets a one-shot elapsed-realtime
 * alarm that starts the service. Both read their context from DisplayUtil on each call.
 */
package app.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.appbrain.AppBrainJobService;
import com.appbrain.AppBrainService;

import app.util.DisplayUtil;

/** Wakes the SDK's service after delay ms, by a job or by an alarm. */
public final class JobScheduling {
    /**
     * Shared instance; the class keeps no fields, so no setup is needed before use.
     */
    public static final JobScheduling instance = new JobScheduling();

    /** True once the settings' interval has passed since the given time, or without settings. */
    public boolean isDue(app.proto.AdSettings settings, long since) {
        // Example: with interval 60000 and since ten seconds ago, 10000 >= 60000 is false; a
        // minute later it turns true.
        return settings == null || System.currentTimeMillis() - since >= settings.interval;
    }

    public static void scheduleWithJob(long delay) {
        Context context = DisplayUtil.getContext();
        // Job id 1 is fixed, so scheduling again replaces the pending job instead of adding a
        // second one.
        JobInfo job = new JobInfo.Builder(1, new ComponentName(context, AppBrainJobService.class))
                .setMinimumLatency(delay)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    public static void scheduleWithAlarm(long delay) {
        Context context = DisplayUtil.getContext();
        // The same request code and intent give the same pending intent each time, so a new alarm
        // replaces the earlier one.
        PendingIntent intent = PendingIntent.getService(context, 0,
                new Intent(context, AppBrainService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, intent);
    }
}
