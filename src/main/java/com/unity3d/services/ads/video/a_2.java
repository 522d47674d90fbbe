package com.unity3d.services.ads.video;

import android.app.job.JobInfo;
import android.content.res.Configuration;
import android.media.AudioManager;

public abstract class a_2 {
    public static void i(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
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
