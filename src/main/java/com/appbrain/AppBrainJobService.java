package com.appbrain;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.ads.AppBrainConfig;

/** The job DeferredInitTask schedules: it starts the SDK in the app's process. */
public final class AppBrainJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        AppBrainConfig.init(getApplicationContext());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
