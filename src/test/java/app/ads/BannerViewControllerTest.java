/*
 * Robolectric tests of banner display: the own-ad text and its click intent, ads sized for their
 * placement, visibility handling, pause and resume, logged adapter errors, load callbacks, a
 * per-key response cache with expiry, size choice and measuring. The recorder AdView appends each
 * setPaused argument to states, so tests can check the exact sequence of pause calls.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.appbrain.mediation.AppBrainBannerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.api.AdUnit;
import app.api.AdView;
import app.cache.PendingCache;
import app.mediation.AdLoadingQueue;
import app.mediation.BannerAd;
import app.proto.AdResponse;
import app.sdk.BannerContainer;
import app.tasks.BannerHolder;
import source.AdSource;

@RunWith(RobolectricTestRunner.class)
public class BannerViewControllerTest {
  private final AdUnit unit = new AdUnit(7, false);
  private final List<Boolean> states = new ArrayList<>();
  private final AdView recorder = new AdView() {
    @Override
    public void setPaused(boolean paused) {
      states.add(paused);
    }

    @Override
    public void pause() {
    }
  };
  private Activity activity;

  private boolean loaded;
  private HashMap<String, String> values;

  @Before
  public void setUp() {
    // Saves the config's flag and map for tearDown. The map is then replaced by a copy, so the
    // puts in these tests leave the saved one untouched.
    loaded = ConfigStore.instance.loaded;
    values = ConfigStore.instance.values;
    ConfigStore.instance.values = new HashMap<>(values);
    ConfigStore.instance.loaded = true;
    ConfigStore.instance.refreshing = true;
    // nbp defaults to 0 here; tests that need loaded ads set it to 1.
    ConfigStore.instance.values.put("nbp", "0");
    PendingCache.instance = null;
    AdLoadingQueue.instance = null;
    // AsyncTasks run inline, so banner work completes during idle().
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    activity = Robolectric.setupActivity(Activity.class);
    shadowOf(activity.getApplication()).grantPermissions("android.permission.INTERNET");
  }

  @After
  public void tearDown() {
    ConfigStore.instance.loaded = loaded;
    ConfigStore.instance.refreshing = false;
    ConfigStore.instance.values = values;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Builds a banner for unit 7 and tag "home" that reports to the recorder, then lays it out.
   */
  private BannerContainer showBanner() {
    BannerContainer banner = new BannerContainer(activity);
    banner.state.adapter = unit;
    banner.state.tag = "home";
    banner.state.service = recorder;
    activity.setContentView(banner);
    idle();
    return banner;
  }

  /**
   * Builds an AdController on the slot of a fresh, unattached container with the same unit, tag
   * and recorder.
   */
  private AdController controller() {
    BannerContainer view = new BannerContainer(activity);
    ConfigState state = new ConfigState();
    state.adapter = unit;
    state.tag = "home";
    state.service = recorder;
    AdController controller = new AdController(view.slot, new AdConfig2(state));
    view.controller = controller;
    return controller;
  }

  @Test
  public void bannerViewShowsOwnAdAndClickOpensInterstitial() {
    // Updating the inner controller shows the "More apps" own ad and records one pause (true).
    BannerContainer banner = showBanner();
    BannerContainer inner = (BannerContainer) banner.getChildAt(0);
    ((AdController) inner.controller).updateView();
    TextView ad = (TextView) inner.getChildAt(0);
    assertEquals("More apps", ad.getText().toString());
    assertEquals(Arrays.asList(true), states);

    // Clicking opens an interstitial whose intent carries the unit under intlop, the banner source
    // ordinal, bidx 1 and bclk true, and the controller ends paused.
    ad.performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    InterstitialOptions options = (InterstitialOptions) intent.getSerializableExtra("intlop");
    assertEquals(unit, options.adId);
    assertEquals(AdSource.BANNER.ordinal(), intent.getIntExtra("src", -1));
    assertEquals(1, intent.getIntExtra("bidx", -1));
    assertTrue(intent.getBooleanExtra("bclk", false));
    assertTrue(((AdController) inner.controller).paused);
  }

  @Test
  public void bannerAdIsForItsPlacementAndLaidOutSize() {
    // With nbp 1 and a 120 dp square container, the ad text names unit 43 and its tag and is
    // limited to 3 lines.
    ConfigStore.instance.values.put("nbp", "1");
    BannerContainer banner = new BannerContainer(activity);
    banner.state.adapter = new AdUnit(43, false);
    banner.state.tag = "game_over";
    int side = app.util.DisplayUtil.dpToPx(120f);
    activity.setContentView(banner, new android.view.ViewGroup.LayoutParams(side, side));
    idle();
    TextView ad = (TextView) ((BannerContainer) banner.getChildAt(0)).getChildAt(0);
    assertEquals("Ad 43 game_over", ad.getText().toString());
    assertEquals(3, ad.getMaxLines());
  }

  @Test
  public void readyContainerKeepsOneBannerHiddenOneLosesIt() {
    BannerContainer banner = showBanner();
    BannerViewController controller = (BannerViewController) banner.controller;
    BannerAd ad = controller.bannerView;
    BannerContainer inner = (BannerContainer) banner.getChildAt(0);
    // A second loadBanner on a ready container returns false and keeps the same banner.
    assertFalse(controller.loadBanner());
    assertSame(ad, controller.bannerView);

    // Hiding the container releases the banner and inner view, removes the child and records
    // false. Showing it again adds a child and records true.
    banner.setVisibility(View.GONE);
    assertNull(controller.bannerView);
    assertTrue(ad.released);
    assertTrue(inner.released);
    assertEquals(0, banner.getChildCount());
    assertEquals(Arrays.asList(true, false), states);

    banner.setVisibility(View.VISIBLE);
    idle();
    assertEquals(1, banner.getChildCount());
    assertEquals(Arrays.asList(true, false, true), states);
  }

  @Test
  public void resumeAndPauseReachAdapterAndAdapterErrorsAreLogged() {
    BannerContainer banner = showBanner();
    BannerViewController controller = (BannerViewController) banner.controller;
    AdController inner = (AdController) ((BannerContainer) banner.getChildAt(0)).controller;
    // Pausing reaches the inner controller. After refresh and resume it is unpaused, with shown at
    // 2.
    banner.onPause();
    assertTrue(inner.paused);
    inner.refresh();
    banner.onResume();
    assertFalse(inner.paused);
    assertEquals(2, inner.shown);

    // An adapter that never loaded has no view: each call fails inside it.
    controller.bannerView.holder = new BannerHolder(new AppBrainBannerAdapter(), unit);
    ShadowLog.clear();
    banner.onResume();
    banner.onPause();
    controller.destroyBanner();
    String logs = ShadowLog.getLogsForTag("AppBrain").toString();
    assertTrue(logs.contains("Error resuming banner"));
    assertTrue(logs.contains("Error pausing banner"));
    assertTrue(logs.contains("Error destroying banner"));
  }

  @Test
  public void decisionFalseClearsFactory() {
    AdController controller = controller();
    controller.factory = new BannerAdHost(controller.config, activity);
    controller.loading = true;
    // A false decision clears the factory and the loading flag, adds no child and records one
    // pause (false).
    new AdLoadCallback(controller, 0).accept(false);
    assertNull(controller.factory);
    assertFalse(controller.loading);
    assertEquals(0, controller.holder.view.getChildCount());
    assertEquals(Arrays.asList(false), states);
  }

  @Test
  public void cacheSharesOneLoadPerKeyAndKeepsAnswerSevenMinutes() {
    ConfigStore.instance.values.put("nbp", "1");
    AdController first = controller();
    AdController second = controller();
    // Both controllers use the same key, so they wait in one list of 2 behind a single load.
    new AdLoadCallback(first, 0).accept(true);
    new AdLoadCallback(second, 0).accept(true);
    CacheKey key = new CacheKey(7, "home");
    assertEquals(2, ((List) PendingCache.instance.waiting.get(key)).size());

    idle();
    assertEquals(Arrays.asList("Ad 7 home"), ((BannerAdHost) first.factory).ads);
    assertEquals(Arrays.asList("Ad 7 home"), ((BannerAdHost) second.factory).ads);
    CacheEntry entry = (CacheEntry) PendingCache.instance.entries.get(key);
    // The main looper clock does not move, so the entry expires exactly 420000 ms (seven minutes)
    // after now.
    assertEquals(SystemClock.elapsedRealtime() + 420000, entry.expiresAt);

    AdController third = controller();
    new AdLoadCallback(third, 0).accept(true);
    // A third controller is served from the cache and receives the very same ad list object.
    assertSame(entry.cachedResponse.response.ads, ((BannerAdHost) third.factory).ads);
  }

  @Test
  public void failureIsKeptTwoMinutesAndEmptyAnswerIsNotKept() {
    ConfigStore.instance.values.put("nbp", "1");
    PendingCache.instance = new PendingCache(2);
    CacheKey key = new CacheKey(7, "home");
    AdController controller = controller();
    PendingCache.instance.waiting.put(key, new ArrayList<>(Arrays.asList(
        new CacheLoadCallback(controller.factoryCallback, activity, controller.config))));
    // A null response is stored as a failure entry for 120000 ms (two minutes), and the waiting
    // controller gets an empty ad list.
    new AdCacheLoader(PendingCache.instance, key).onLoaded(null);
    CacheEntry entry = (CacheEntry) PendingCache.instance.entries.get(key);
    assertEquals(SystemClock.elapsedRealtime() + 120000, entry.expiresAt);
    assertTrue(((BannerAdHost) controller.factory).ads.isEmpty());

    List<Object> got = new ArrayList<>();
    PendingCache.instance.entries.clear();
    PendingCache.instance.waiting.put(key, new ArrayList<>(Arrays.asList(
        (app.util.ResultListener) got::add)));
    // An empty AdResponse makes no cache entry, but the waiting listener still receives a non-null
    // result.
    new AdCacheLoader(PendingCache.instance, key).onLoaded(new AdResponse());
    assertFalse(PendingCache.instance.entries.containsKey(key));
    assertNotNull(got.get(0));
  }

  @Test
  public void adSizeByDimensions() {
    // The expected sizes are 1 for 200 dp wide by 10 dp high, 2 for 199 dp wide by 50 dp high, and
    // 3 when the width is under 200 dp and the height is under 50 dp, or when the width is 0.
    int dp = app.util.DisplayUtil.dpToPx(1f);
    assertEquals(3, AdViewFactory2.chooseAdSize(0, 300 * dp));
    assertEquals(1, AdViewFactory2.chooseAdSize(200 * dp, 10 * dp));
    assertEquals(2, AdViewFactory2.chooseAdSize(199 * dp, 50 * dp));
    assertEquals(3, AdViewFactory2.chooseAdSize(199 * dp, 49 * dp));
  }

  @Test
  public void measureKeepsLastSizeWhenDimensionMeasuresZero() {
    BannerContainer banner = new BannerContainer(activity);
    banner.controller = new BannerViewController(banner.slot, new AdConfig2(banner.state), banner.slot);
    // A zero width keeps the earlier 320, while the later zero height keeps 50 as the width
    // updates to 300.
    banner.measure(exactly(320), exactly(50));
    banner.measure(exactly(0), exactly(50));
    assertEquals(320, banner.getMeasuredWidth());
    banner.measure(exactly(300), exactly(0));
    assertEquals(300, banner.getMeasuredWidth());
    assertEquals(50, banner.getMeasuredHeight());
  }

  private static int exactly(int size) {
    return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
  }
}
