package com.unity3d.services.ads.video;

import android.app.job.JobInfo;
import android.content.res.Configuration;

public abstract class a_2 {
    public static void i(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(2);
    }

    public static void f(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void g(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void l(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }
}
