/*
 * Static wrappers that each make one platform call: audio focus on a video view, battery and
 * storage requirements on a JobInfo.Builder, and a Configuration's color mode.
 */
package com.unity3d.services.ads.video;

import android.app.job.JobInfo;
import android.content.res.Configuration;
import android.media.AudioManager;

public abstract class VideoApiCalls {
    public static void setAudioFocusRequest(VideoPlayerView videoPlayerView) {
        // Always asks for AUDIOFOCUS_GAIN_TRANSIENT; callers cannot pick another kind of focus.
        videoPlayerView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }
}
