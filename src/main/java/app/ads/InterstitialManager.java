/*
 * Runs a state machine for one interstitial builder: preload fetches or schedules an ad, showAd
 * shows what is preloaded or settles a preload on the spot, and onDismissed returns to idle and
 * runs any preload requested meanwhile. The state field and the preload runnable on the main
 * handler are shared by all paths, and every state change goes through setState, which cancels any
 * scheduled preload. Two delay policies gate both preloading and showing per ad id, and the first
 * activity passed in is the only one allowed afterwards.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.ads.bridge.MultiTypeWrapper;
import app.format.FormatUtil;
import app.mediation.AdConfig;
import app.mediation.InterstitialAd;
import app.mediation.InterstitialLoadTask;
import app.mediation.InterstitialPolicy;
import app.prefs.Prefs;
import app.proto.AdFormat;
import app.proto.AdSettings;
import app.api.AdUnit;
import app.sdk.InterstitialListener;
import app.util.DisplayUtil;
import app.util.UiThread;

public final class InterstitialManager {

  /**
   * Per ad unit delay, consulted before preloading or showing an interstitial.
   */
  public static final MultiTypeWrapper preloadDelayPolicy =
      new MultiTypeWrapper(5);

  /**
   * Second per ad unit delay, consulted together with the preload delay.
   */
  public static final MultiTypeWrapper showDelayPolicy =
      new MultiTypeWrapper(5);

  /**
   * IDLE waits; PRELOADING fetches an ad; PRELOADED holds a result; PRELOAD_SCHEDULED waits on the
   * delayed runnable; the three SHOWING states differ by whether the shown ad was preloaded and
   * whether a preload waits for dismissal.
   */
  public static final int STATE_IDLE = 1;
  public static final int STATE_PRELOADING = 2;
  public static final int STATE_PRELOADED = 3;
  private static final int STATE_PRELOAD_SCHEDULED = 4;
  private static final int STATE_SHOWING_PRELOADED = 5;
  private static final int STATE_SHOWING = 6;
  private static final int STATE_SHOWING_PRELOAD_PENDING = 7;

  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Posted with a delay while a preload is scheduled; setState removes it, so any state change
   * cancels that pending preload.
   */
  public final PreloadTask preloadRunnable = new PreloadTask(this, 0);
  public final InterstitialOptions adRequest;
  public final AdSettings adOptions;
  public final InterstitialListener listener;
  public final Runnable dismissCallback;
  public final boolean preloadEnabled;

  public InterstitialAd pendingAd;
  public MultiTypeWrapper wrappedListener;
  public InterstitialOptions preloadRequest;
  public Activity activity;
  public long lastShowTime;
  public int state = STATE_IDLE;
  /**
   * Set by each preload call; onDismissed uses it to preload again after an ad that was shown
   * without preloading.
   */
  public boolean preloadRequested;

  public InterstitialManager(InterstitialOptions adRequest, AdSettings adOptions,
      InterstitialListener listener, boolean preloadEnabled) {
    this.adRequest = adRequest;
    this.preloadRequest = adRequest;
    this.adOptions = adOptions;
    this.dismissCallback = null;
    this.listener = listener;
    this.preloadEnabled = preloadEnabled;
  }

  public void preload() {
    preloadRequested = true;
    // A preload during showing is deferred: STATE_SHOWING_PRELOAD_PENDING makes onDismissed call
    // preload again.
    switch (state) {
      case STATE_PRELOADING:
      case STATE_PRELOADED:
      case STATE_PRELOAD_SCHEDULED:
      case STATE_SHOWING_PRELOAD_PENDING:
        Log.println(Log.WARN, "AppBrain", "Interstitial already preloaded, ignoring preload");
        return;
      case STATE_SHOWING_PRELOADED:
      case STATE_SHOWING:
        Log.println(Log.INFO, "AppBrain",
            "Interstitial is showing, preload is scheduled for when interstitial is closed.");
        setState(STATE_SHOWING_PRELOAD_PENDING);
        return;
      default:
    }
    // The wait is the longer of the two remaining delays; for example 3000 ms and 0 ms give 3000
    // ms, logged as 3.0 sec.
    long delay = Math.max(
        preloadDelayPolicy.getRemainingTime(preloadRequest.adId),
        showDelayPolicy.getRemainingTime(preloadRequest.adId));
    if (delay > 0) {
      Log.println(Log.INFO, "AppBrain", "Scheduling preload in " + delay / 1000.0 + " sec.");
      setState(STATE_PRELOAD_SCHEDULED);
      mainHandler.postDelayed(preloadRunnable, delay);
      return;
    }

    // Preload the interstitial in the background, but only if needed.
    lastShowTime = System.currentTimeMillis();
    AdUnit adUnit = InterstitialOptions.validateAdId(preloadRequest.adId);
    // The request resets to the original options, dropping any analytics extras added by an
    // earlier resolvePreload.
    preloadRequest = adRequest;
    Activity context = activity;
    // With preloading disabled or denied by policy, no ad is fetched and resolvePreload decides
    // the result right away with no extra name.
    if (!preloadEnabled) {
      // Disabled interstitial preloading
    } else if (!InterstitialPolicy.instance.allows(adUnit)) {
      // Preloading of this ad unit has been disabled through policy
    } else {
      setState(STATE_PRELOADING);
      resetListener();
      // The ad gets the fresh wrapped listener created by resetListener, and its loading is
      // started on the UI thread.
      InterstitialAd ad = new InterstitialAd(context, adUnit,
          AdConfig.getInstance().buildUrl(adUnit, 1), wrappedListener);
      pendingAd = ad;
      UiThread.post(new InterstitialLoadTask(ad, 0));
      return;
    }
    resolvePreload(null);
  }

  public void setState(int state) {
    mainHandler.removeCallbacks(preloadRunnable);
    this.state = state;
  }

  public synchronized void show(Context context) {
    Activity toActivity = UiThread.getActivity(context);
    // The first activity seen binds this manager; a later call with a different activity fails the
    // requirement.
    DisplayUtil.require(activity == null || activity == toActivity,
        "InterstitialBuilder used with multiple activities");
    activity = toActivity;

    preload();
  }

  public synchronized boolean showAd(Context context, AdSettings options, double bgRatio, AdFormat newFormat) {
    Activity toActivity = UiThread.getActivity(context);
    DisplayUtil.require(activity == null || activity == toActivity,
        "InterstitialBuilder used with multiple activities");
    activity = toActivity;
    switch (state) {
      case STATE_PRELOADING:
      case STATE_PRELOAD_SCHEDULED:
        Log.println(Log.INFO, "AppBrain", "Interstitial is still preloading.");
        break;
      case STATE_SHOWING_PRELOADED:
      case STATE_SHOWING:
      case STATE_SHOWING_PRELOAD_PENDING:
        Log.println(Log.INFO, "AppBrain", "Interstitial is already showing.");
        break;
      default:
        long delay = Math.max(
            preloadDelayPolicy.getRemainingTime(preloadRequest.adId),
            showDelayPolicy.getRemainingTime(preloadRequest.adId));
        if (delay > 0) {
          Log.println(Log.INFO, "AppBrain",
              "Interstitial will be ready again in " + delay / 1000.0 + " sec.");
          break;
        }
        // Whether it was preloaded is decided before preloading now changes the state.
        boolean wasPreloaded = state == STATE_PRELOADED;
        if (!wasPreloaded) {
          Log.println(Log.INFO, "AppBrain", "Interstitial is not yet preloaded. Preloading now.");
          preloadRequest = adRequest;
          lastShowTime = 0;
          // Without a preload, resolvePreload settles the state now and appends not_preloaded to
          // the analytics; a false result leaves the state IDLE and nothing is shown.
          if (!resolvePreload("not_preloaded")) {
            break;
          }
        }
        DisplayUtil.require(wrappedListener != null, "Wrapped listener should always be initialized");

        // A pending ad allows showing; otherwise JobScheduling decides from the options and
        // lastShowTime, which is set to 0 above when nothing was preloaded.
        boolean shouldShow = pendingAd != null || JobScheduling.instance.isDue(options, lastShowTime);
        if (shouldShow) {
          // The showing state records whether the ad was preloaded, which onDismissed later uses
          // to decide whether to preload again.
          setState(wasPreloaded ? STATE_SHOWING_PRELOADED : STATE_SHOWING);
          UiThread.post(new ShowAdTask(activity, options != null, preloadRequest, wrappedListener, pendingAd, bgRatio, newFormat));
          return true;
        }
    }
    if (dismissCallback != null) {
      UiThread.post(dismissCallback);
    }
    return false;
  }

  /**
   * On success the state becomes PRELOADED and name is appended to the extras once. For example,
   * "a=1" with "not_preloaded" gives "a=1&not_preloaded". The check is a substring match. On
   * failure the state becomes IDLE and the request is recorded in preloadDelayPolicy.
   */
  public boolean resolvePreload(String name) {
    // Whether the preload succeeds depends only on Prefs.isExpired for the last_intload_time key
    // and the ad settings.
    boolean shouldPreload = Prefs.isExpired("last_intload_time", adOptions);
    InterstitialListener listener = this.listener;
    if (shouldPreload) {
      setState(STATE_PRELOADED);
      resetListener();
      String extras = preloadRequest.customAnalytics;
      if (!TextUtils.isEmpty(name)
          && (extras == null || !extras.contains(name))) {
        if (!TextUtils.isEmpty(preloadRequest.customAnalytics)) {
          extras += "&" + name;
        } else {
          extras = name;
        }
        preloadRequest = new InterstitialOptions(preloadRequest, extras);
      }
      preloadDelayPolicy.removeEntry(preloadRequest.adId);
      if (listener != null) {
        // The listener is notified on the UI thread, as task kind 1 for success and kind 2 below
        // for failure, and only when a listener is set.
        UiThread.post(new PreloadTask(this, 1));
      }
      return true;
    } else {
      setState(STATE_IDLE);
      resetListener();
      preloadDelayPolicy.recordRequest(preloadRequest.adId);
      if (listener != null) {
        UiThread.post(new PreloadTask(this, 2));
      }
      return false;
    }
  }

  public boolean isShowing() {
    return state == STATE_SHOWING_PRELOADED || state == STATE_SHOWING
        || state == STATE_SHOWING_PRELOAD_PENDING;
  }

  public synchronized boolean onDismissed(InterstitialListener dismissListener) {
    // Only the current wrapper is accepted, so a dismissal from a wrapper that resetListener has
    // replaced returns false.
    if (dismissListener != wrappedListener) {
      return false;
    }
    if (!isShowing()) {
      DisplayUtil.warn("Unexpected state in onInterstitialDismissed: "
          .concat(FormatUtil.stateName(state)));
      return false;
    }
    // The state is read before setState resets it to IDLE, since the next step depends on it.
    int nextState = state;
    setState(STATE_IDLE);
    if (nextState == STATE_SHOWING_PRELOAD_PENDING) {
      preload();
    } else if (nextState == STATE_SHOWING) {
      // An ad shown without preloading by a builder that preload was called on is followed by a
      // forced preload.
      if (preloadRequested) {
        Log.println(Log.WARN, "AppBrain", "Preloaded InterstitialBuilder is being reused unpreloaded, "
            + "forcing preload now.");
        preload();
      }
    }
    return true;
  }

  public void resetListener() {
    // A new wrapper on each reset makes earlier wrappers fail the identity check in onDismissed;
    // any pending ad is released and dropped.
    this.wrappedListener = new MultiTypeWrapper(this, 9);
    if (pendingAd != null) {
      pendingAd.release();
      pendingAd = null;
    }
  }
}
