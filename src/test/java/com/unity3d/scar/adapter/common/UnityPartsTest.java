package com.unity3d.scar.adapter.common;

import static org.junit.Assert.*;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.res.Configuration;

import adinfo.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPartsTest {
    @Test
    public void errorBuildersNameKindPlacementAndParams() {
        AdInfo info = new AdInfo("Inter", "req-7");
        a_2 missing = a_2.b(info);
        a_2 notLoaded = a_2.a(info);
        assertEquals("GMA", missing.getDomain());
        assertEquals(b_2.QUERY_NOT_FOUND_ERROR, missing.errorType);
        assertEquals(b_2.AD_NOT_LOADED_ERROR, notLoaded.errorType);
        assertTrue(missing.message.endsWith(" Inter"));
        assertTrue(notLoaded.message.endsWith(" Inter"));
        assertArrayEquals(new Object[]{"Inter", "req-7", notLoaded.message}, notLoaded.params);
    }

    @Test
    public void videoHelpersSetWhatTheyName() {
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName("p", "Job"));
        com.unity3d.services.ads.video.a_2.f(builder, true);
        com.unity3d.services.ads.video.a_2.l(builder, true);
        JobInfo job = builder.build();
        assertTrue(job.isRequireBatteryNotLow());
        assertTrue(job.isRequireStorageNotLow());
        Configuration configuration = new Configuration();
        com.unity3d.services.ads.video.a_2.g(configuration, Configuration.COLOR_MODE_HDR_YES);
        assertEquals(Configuration.COLOR_MODE_HDR_YES, configuration.colorMode);
    }
}
