package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.util.DisplayUtil;

import com.google.android.gms.ads.identifier.AdvertisingIdService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdFetcherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DisplayUtil.context = app;
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "IdService"), new AdvertisingIdService("id-42", true));
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static AdvertisingIdFetcher fetch() throws InterruptedException {
        AdvertisingIdFetcher fetcher = new AdvertisingIdFetcher();
        assertTrue(fetcher.readyLatch.await(10, TimeUnit.SECONDS));
        return fetcher;
    }

    @Test
    public void directLookupGivesTheServiceId() throws Exception {
        install("com.google.android.gms");
        ActivityClassFilter info = fetch().info;
        assertEquals("id-42", info.name);
        assertTrue(info.flag);
    }

    @Test
    public void withoutPlayServicesTriesThreeTimesThenAsksTheStoreBinder() throws Exception {
        install("com.android.vending");
        long start = System.nanoTime();
        ActivityClassFilter info = fetch().info;
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(1500));
        assertEquals("id-42", info.name);
    }

    @Test
    public void latchOpensWhenBothLookupsFail() throws Exception {
        assertNull(fetch().info);
    }
}
