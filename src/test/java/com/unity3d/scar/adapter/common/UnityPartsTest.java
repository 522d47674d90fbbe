/*
 * Checks two groups of helpers. The GMAAdsError builders tag each error with the GMA domain and an
 * error kind and name the placement. The VideoApiCalls setters must set the battery, storage and
 * HDR color-mode values they name.
 */
package com.unity3d.scar.adapter.common;

import static org.junit.Assert.*;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.res.Configuration;

import adinfo.AdInfo;
import com.unity3d.services.ads.video.VideoApiCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPartsTest {
    @Test
    public void errorBuildersNameKindPlacementAndParams() {
        AdInfo info = new AdInfo("Inter", "req-7");
        GMAAdsError missing = GMAAdsError.queryNotFoundError(info);
        GMAAdsError notLoaded = GMAAdsError.adNotLoadedError(info);
        assertEquals("GMA", missing.getDomain());
        assertEquals(GMAErrorType.QUERY_NOT_FOUND_ERROR, missing.errorType);
        assertEquals(GMAErrorType.AD_NOT_LOADED_ERROR, notLoaded.errorType);
        assertTrue(missing.message.endsWith(" Inter"));
        assertTrue(notLoaded.message.endsWith(" Inter"));
        // For the not-loaded error, params hold the placement, then the request id, then the
        // message.
        assertArrayEquals(new Object[]{"Inter", "req-7", notLoaded.message}, notLoaded.params);
    }

    @Test
    public void videoHelpersSetWhatTheyName() {
        // The job id and component can be any values, since the job is only built and read back,
        // never scheduled.
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName("p", "Job"));
        VideoApiCalls.setRequiresBatteryNotLow(builder, true);
        VideoApiCalls.setRequiresStorageNotLow(builder, true);
        JobInfo job = builder.build();
        assertTrue(job.isRequireBatteryNotLow());
        assertTrue(job.isRequireStorageNotLow());
        Configuration configuration = new Configuration();
        VideoApiCalls.setColorMode(configuration, Configuration.COLOR_MODE_HDR_YES);
        assertEquals(Configuration.COLOR_MODE_HDR_YES, configuration.colorMode);
    }
}
