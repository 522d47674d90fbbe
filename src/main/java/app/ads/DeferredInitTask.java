/*
 * Runs one of two deferred startup jobs chosen by mode. Mode 0 schedules the job-service work,
 * through JobScheduler unless the alarm path is required. Any other mode loads EmojiCompat inside
 * a trace section when an instance already exists.
 */
package app.ads;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;

import androidx.emoji2.text.EmojiCompat;

import com.appbrain.AppBrainJobService;

import app.util.DisplayUtil;

import java.util.Iterator;

public final class DeferredInitTask implements Runnable {
   public final int mode;

   public DeferredInitTask(int mode) {
      this.mode = mode;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         // The alarm path is used below API level 24, or on newer levels when the config value
         // "forcealm" is 1.
         boolean useAlarm = true;
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if(ConfigStore.getInt("forcealm", 0) != 1) {
               useAlarm = false;
            }
         }

         if(!useAlarm) {
            Iterator<JobInfo> pendingJobs = ((JobScheduler)DisplayUtil.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().iterator();

            // Schedule only when no job for the job service is pending yet
            while(true) {
               if(!pendingJobs.hasNext()) {
                  JobScheduling.scheduleWithJob(0L);
                  return;
               }

               // A pending job for AppBrainJobService ends the scan without scheduling, so the
               // work is not queued twice.
               if(TextUtils.equals(pendingJobs.next().getService().getClassName(), AppBrainJobService.class.getName())) {
                  return;
               }
            }
         }

         JobScheduling.scheduleWithAlarm(0L);
         return;
      default:
         try {
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            if(EmojiCompat.instance != null) {
               EmojiCompat.get().load();
            }
         } finally {
            Trace.endSection();
         }
      }
   }
}
