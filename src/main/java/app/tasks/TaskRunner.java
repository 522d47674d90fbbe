/*
 * Runs one of many small jobs, chosen by an integer kind, on a single target object, so that one
 * Runnable type can be posted to handlers, views and executors. Some jobs drive animations and
 * post themselves again: kind 0 works with SheetSettler through its posted and offset fields, and
 * kind 24 runs one auto-scroll frame at a time. Others start work, load ad pages, persist
 * preferences, check manifest setup or fetch the advertising id. initialize fills the experiment
 * bits, then posts a kind-19 runner that wraps this runner, and kind 19 reaches the context
 * through target.target. waitForDeadline blocks on the target's monitor until its timer queue
 * reports there is nothing left.
 */
package app.tasks;

import app.ads.ActivityClassFilter;
import app.ads.AdLayout;
import app.ads.AdScreen;
import app.ads.AdvertisingIdFetcher;
import app.ads.AdvertisingIdLoader;
import app.ads.AlertState;
import app.ads.AppBrainConfig;
import app.ads.CancellableTask;
import app.ads.ButtonFadeListener;
import app.ads.FullscreenAd;
import app.ads.InterstitialController;
import app.ads.TextHolder;
import app.ads.Languages;
import app.ads.LayoutCallback;
import app.ads.LayoutListener;
import app.ads.OfferwallUrlBuilder;
import app.ads.ParamSource;
import app.ads.PdnTracker;
import app.ads.ReportTask;
import app.ads.SessionTimer;
import app.ads.TextFadeListener;
import app.ads.Timeouts;
import app.ads.UrlBuilder;
import app.ads.UrlOpener;

import app.util.AppBrainContext;
import app.util.BackgroundExecutor;
import app.util.DeviceInfo;
import app.util.DisplayUtil;
import app.core.ExperimentBits;
import app.util.PackageUtil;
import app.core.PeriodicTask;
import app.util.PrefsAccess;
import app.util.PrefsEditor;
import app.util.PrefsEditorImpl;
import app.ads.ConfigStore;
import app.util.UiThread;
import app.core.UserAgentCallback;

import app.model.AdKind;
import app.proto.AppAlert;

import appset.DispatchHolder;

import checks.Flags;

import constraints.ConstraintsTracker;

import dispatch.TaskCallback;

import drag.DragHelper;

import fetch.FetchTask;

import futures.FutureResult;

import notices.SetupNotice;

import scroll.AutoScroller;
import scroll.ScrollState;

import text.ModeMapper;

import timers.TimerQueue;

import web.PageLoader;

import work.ResultFailure;
import work.ResultRetry;
import work.WorkLog;

import workdb.WorkRecord;

import workmanager.WorkManagerAccess;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunner implements Runnable {
    /**
     * Selects the switch case in run; any value from 29 upward takes the default case.
     */
    public final int kind;
    /**
     * The object each case casts and acts on; its required type depends on kind, and a mismatch
     * fails with ClassCastException inside run.
     */
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                SheetSettler s = (SheetSettler) target;
                // posted is cleared first so that scheduleSettle below can queue the next frame.
                s.posted = false;

                BottomSheetBehavior behavior = (BottomSheetBehavior) s.behavior;
                DragHelper viewDragHelper = behavior.viewDragHelper;
                // While the drag helper reports the settle is still moving, the runner is posted
                // again with the same target state.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    s.scheduleSettle(s.offset);
                } else {
                    int state = behavior.state;
                    // Only a sheet still in the settling state is moved to the stored target state
                    // once movement has stopped.
                    if (state == BottomSheetBehavior.STATE_SETTLING) {
                        behavior.setStateInternal(s.offset);
                    }
                }
                return;
            }
            case 1: {
                ConstraintTrackingWorker w = (ConstraintTrackingWorker) target;

                // The delegate's class name comes from the worker's input data under this key; a
                // missing or non-string value counts as null.
                Object className = w.getInputData().values
                        .get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                String delegateClassName = className instanceof String ? (String) className : null;

                // Null and empty names both end the work as a failure, without retry.
                if (TextUtils.isEmpty(delegateClassName)) {
                    WorkLog.get().error(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
                    w.future.set(new ResultFailure());
                    return;
                }

                // Create delegate
                w.delegate = w.getWorkerFactory().createWorkerWithDefaultFallback(
                        w.getApplicationContext(),
                        delegateClassName,
                        w.workerParameters
                );

                // The factory may return null for a class it cannot build, which is also a
                // failure.
                if (w.delegate == null) {
                    WorkLog.get().debug(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
                    w.future.set(new ResultFailure());
                    return;
                }

                // The stored work record for this worker's id gives the constraints to check.
                WorkRecord workSpec = WorkManagerAccess.getInstance(w.getApplicationContext())
                        .database.workSpecDao()
                        .getWorkSpec(w.getId().toString());

                if (workSpec == null) {
                    w.future.set(new ResultFailure());
                    return;
                }

                ConstraintsTracker constraintsTracker = new ConstraintsTracker(
                        w.getApplicationContext(),
                        w.getTaskExecutor(),
                        w
                );
                // The tracker is loaded with this single record, then asked whether every
                // constraint on this id holds.
                constraintsTracker.replace(Collections.singletonList(workSpec));

                if (!constraintsTracker.areAllConstraintsMet(w.getId().toString())) {
                    WorkLog.get().debug(
                            ConstraintTrackingWorker.TAG,
                            "Constraints not met for delegate " + delegateClassName + ". Requesting retry."
                    );
                    // Unmet constraints give a retry result rather than a failure, so the work can
                    // run again later.
                    w.future.set(new ResultRetry());
                    return;
                }

                WorkLog.get().debug(
                        ConstraintTrackingWorker.TAG,
                        "Constraints met for delegate " + delegateClassName
                );

                try {
                    // The delegate's future is not copied here; the TaskCallback listener on the
                    // background executor handles its outcome.
                    FutureResult innerFuture = w.delegate.startWork();
                    innerFuture.addListener(
                            new TaskCallback(5, w, innerFuture, false),
                            w.getBackgroundExecutor()
                    );
                } catch (Throwable t) {
                    WorkLog.get().debug(
                            ConstraintTrackingWorker.TAG,
                            "Delegated worker " + delegateClassName + " threw exception in startWork.",
                            t
                    );
                    // The lock guards areConstraintsUnmet; if it was set while the delegate was
                    // starting, the exception becomes a retry, otherwise a failure.
                    synchronized (w.lock) {
                        if (w.areConstraintsUnmet) {
                            WorkLog.get().debug(ConstraintTrackingWorker.TAG, "Constraints were unmet, Retrying.");
                            w.future.set(new ResultRetry());
                        } else {
                            w.future.set(new ResultFailure());
                        }
                    }
                }
                return;
            }
            case 2: {
                ((CountDownLatch) target).countDown();
                return;
            }
            case 3: {
                AdScreen task = (AdScreen) target;
                // setUp runs before refresh.
                task.setUp();
                task.refresh();
                return;
            }
            case 4: {
                ButtonFadeListener holder = (ButtonFadeListener) target;
                TextView textView = (TextView) ((TextHolder) holder.parent).view;
                // The fade listener receives this runner, so it can tell which fade finished.
                TextFadeListener fadeListener = new TextFadeListener(this);
                // Fades the text from fully opaque to fully transparent over 200 ms, starting now.
                AlphaAnimation txtLogoAnimFade = new AlphaAnimation(1.0f, 0.0f);
                txtLogoAnimFade.setDuration(200L);
                txtLogoAnimFade.startNow();
                txtLogoAnimFade.setAnimationListener(fadeListener);
                textView.startAnimation(txtLogoAnimFade);
                return;
            }
            case 5: {
                // Nothing is reported when no pdn value is stored.
                String pdn = PrefsAccess.awaitPrefs(AppBrainContext.instance.globalPrefs).getString("pdn", null);
                if (pdn != null) {
                    PdnTracker callback = (PdnTracker) target;
                    // 480000 ms is eight minutes: the same value is reported again only after that
                    // long, and a changed value is reported at once, for example the first call
                    // when lastValue is still null.
                    if (!pdn.equals(callback.lastValue)
                            || SystemClock.elapsedRealtime() > callback.lastTime + 480000L) {
                        callback.lastValue = pdn;
                        callback.lastTime = SystemClock.elapsedRealtime();
                        // The report runs on the background executor; the time stamp is taken
                        // before it is sent.
                        BackgroundExecutor.execute(new ReportTask(pdn, 0));
                    }
                }
                return;
            }
            case 6: {
                UrlBuilder builder = new OfferwallUrlBuilder(2);
                String payload = AdLayout.encode(
                        builder.build(AdKind.OFFERWALL, "ow", ((ParamSource) builder.params).collect(null, false)));
                InterstitialController controller = (InterstitialController) target;
                PageLoader page = new PageLoader();
                // started begins as false so the loader can be started once; the page is stored on
                // the controller before load is called.
                page.started = new AtomicBoolean(false);
                page.path = "appbrain/interstitial.html";
                page.pathFlag = "inturl";
                page.payload = payload;
                controller.page = page;
                ((InterstitialController) target).page.load();
                return;
            }
            case 7: {
                ((PageLoader) target).load();
                return;
            }
            case 8: {
                AdLayout layout = ((LayoutCallback) target).layout;
                // The overlay is hidden only while the layout state is inactive; setVisibility is
                // skipped when it is already GONE.
                if (!layout.state.isActive() && layout.overlay.getVisibility() != View.GONE) {
                    layout.overlay.setVisibility(View.GONE);
                }
                return;
            }
            case 9: {
                AdLayout layout = ((LayoutListener) target).layout;
                if (!layout.state.isActive() && layout.overlay.getVisibility() != View.GONE) {
                    layout.overlay.setVisibility(View.GONE);
                }
                return;
            }
            case 10: {
                FullscreenAd ad = (FullscreenAd) target;
                ad.prepareContent();
                // contentReady is set whether or not the timeout passed, but the view is shown
                // only before it.
                ad.contentReady = true;
                if (!Timeouts.hasTimedOut()) {
                    ad.contentView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 11: {
                PrefsEditor prefs = PrefsAccess.awaitPrefs(AppBrainContext.instance.prefs);
                PrefsEditorImpl editor = new PrefsEditorImpl(prefs);
                // Saves the session's total time under sest_totta and applies the edit.
                editor.putLong("sest_totta", ((SessionTimer) target).totalTime);
                AppBrainContext.applyEdits(editor);
                return;
            }
            case 12: {
                // The cast of a null target succeeds, so a null bundle clears the holder and a
                // non-null one does nothing.
                if ((Bundle) target == null) {
                    DispatchHolder.clear();
                }
                return;
            }
            case 13: {
                AdvertisingIdFetcher fetcher = (AdvertisingIdFetcher) target;
                ActivityClassFilter advertisingInfo = null;
                // With a debugger attached the loader is skipped and only the fallback query below
                // runs.
                if (!Debug.isDebuggerConnected()) {
                    // Up to three attempts, pausing after each I/O failure
                    for (int i = 0; i < 3; i++) {
                        try {
                            try {
                                // A successful load breaks out of the loop at once.
                                advertisingInfo = AdvertisingIdLoader.loadAdvertisingInfo(DisplayUtil.getContext());
                                break;
                            } catch (IOException ignored) {
                                // An IOException pauses 500 ms before the next try; after three
                                // failures info stays null.
                                Thread.sleep(500L);
                            }
                        } catch (Throwable t) {
                            // Any other error, including an interrupt during the sleep, ends the
                            // loop early.
                            break;
                        }
                    }
                }
                // The fallback query runs only when the loader produced nothing; its exceptions
                // leave info null.
                if (advertisingInfo == null) {
                    try {
                        advertisingInfo = AdvertisingIdFetcher.queryAdvertisingInfo();
                    } catch (Exception ignored2) {
                        // ignored
                    }
                }
                fetcher.info = advertisingInfo;
                // The latch is released even when info is null, so waiters must allow for a
                // missing value.
                fetcher.readyLatch.countDown();
                return;
            }
            case 14: {
                AppAlert alert = (AppAlert) target;
                // The alert is dismissed before its URL is opened.
                AlertState.dismissAlert(alert, true);

                String content_url = alert.url;
                int category = alert.type;

                // Maps the alert type to the opener's category: 0 to 1, 1 to 2, 3 to 3 and 4 to 4;
                // any other type gives 0, which becomes 1, so type 2 opens with category 1.
                int categoryValue;
                if (category == 0) {
                    categoryValue = 1;
                } else if (category == 1) {
                    categoryValue = 2;
                } else if (category != 3) {
                    categoryValue = category == 4 ? 4 : 0;
                } else {
                    categoryValue = 3;
                }
                if (categoryValue == 0) {
                    categoryValue = 1;
                }
                UrlOpener.open(null, content_url, categoryValue);
                return;
            }
            case 15: {
                ((CancellableTask) target).cancel();
                return;
            }
            case 16: {
                AppBrainConfig appBrainConfig = (AppBrainConfig) target;
                // The initializer is started and the default language set before any setup check,
                // so both happen even on the early return.
                appBrainConfig.initializer.start();
                Languages.setDefault(0, "en");
                String mkt = DeviceInfo.get().installer;
                // For this installer package or device brand the manifest checks are skipped.
                if ("com.android.vending".equals(mkt) || Build.BRAND.contains("GeneralMobile")) {
                    return;
                }
                Context context = DisplayUtil.getContext();
                PackageManager pm = PackageUtil.getPackageManager();
                try {
                    try {
                        // Checks run in order: the activity, then the service, then the job
                        // service, then the INTERNET permission, and the first one missing throws.
                        pm.getActivityInfo(
                                new ComponentName(context, "com.appbrain.AppBrainActivity"), 0);
                        try {
                            pm.getServiceInfo(
                                    new ComponentName(context, "com.appbrain.AppBrainService"), 0);
                            try {
                                pm.getServiceInfo(
                                        new ComponentName(context,
                                                "com.appbrain.AppBrainJobService"),
                                        0);
                                // A result other than 0, PackageManager.PERMISSION_GRANTED, means
                                // the permission is absent.
                                if (context.checkCallingOrSelfPermission(
                                        "android.permission.INTERNET") != 0) {
                                    throw new IllegalStateException(
                                            "Add the INTERNET permission to your Android manifest!");
                                }
                                // A failed ProGuard check is not fatal: it logs an error and posts
                                // a notice to the UI thread.
                                appBrainConfig.proguardConfigured = AppBrainConfig.checkProguard();
                                if (!appBrainConfig.proguardConfigured) {
                                    Log.println(Log.ERROR, "AppBrain",
                                            "The AppBrain SDK requires changes to your ProGuard config!"
                                                    + " Please check https://sdk-setup.example/guide for the"
                                                    + " correct AppBrain SDK setup.");
                                    UiThread.post(new SetupNotice(context, 1));
                                }
                                return;
                            } catch (PackageManager.NameNotFoundException ex) {
                                // Each nested catch turns a NameNotFoundException into an
                                // IllegalStateException naming the missing component.
                                throw new IllegalStateException(
                                        "No AppBrainJobService defined in the manifest!");
                            }
                        } catch (PackageManager.NameNotFoundException ex) {
                            throw new IllegalStateException(
                                    "No AppBrainService defined in the manifest!");
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                        throw new IllegalStateException("No AppBrainActivity defined in the manifest!");
                    }
                } catch (RuntimeException ex) {
                    // Priority 6 is Log.ERROR; every runtime failure above is logged once here and
                    // rethrown to the caller.
                    Log.println(6, "AppBrain",
                            "Please check https://sdk-setup.example/guide for the correct AppBrain SDK setup.");
                    // Every path in this case returns or throws, so control never reaches case 17.
                    throw ex;
                }
            }
            case 17: {
                ((PeriodicTask) target).execute();
                return;
            }
            case 18: {
                refreshConfig();
                return;
            }
            case 19: {
                // Here the target is the kind-20 runner posted by initialize, and its own target
                // is the context.
                AppBrainContext context = (AppBrainContext) ((TaskRunner) target).target;
                // The pending UI callbacks are drained and then run one by one on this thread.
                for (Runnable r : (ArrayList<Runnable>) DispatchHolder.drainQueue(context.uiCallbacks)) {
                    r.run();
                }
                return;
            }
            case 20: {
                initialize();
                return;
            }
            case 21: {
                DeviceInfo info = (DeviceInfo) target;
                info.updater.refresh();
                return;
            }
            case 22: {
                // The user agent is computed on the thread running this runner and then handed to
                // the callback.
                String userAgent = DisplayUtil.getInstance().getUserAgent(DisplayUtil.getContext());
                ((UserAgentCallback) target).accept(userAgent);
                return;
            }
            case 23: {
                Runnable r = (Runnable) target;
                // Moves the target runnable onto the background executor.
                BackgroundExecutor.execute(r);
                return;
            }
            case 24: {
                AutoScroller scroller = (AutoScroller) target;
                // Each run is one frame; when animating is false the runner stops and does not
                // post again.
                if (scroller.animating) {
                    boolean needsReset = scroller.needsReset;
                    ScrollState scroll = scroller.scrollState;
                    // A reset restarts the ramp: start and last time become now, stopTime -1 means
                    // no stop requested, and stopValue is 0.5.
                    if (needsReset) {
                        scroller.needsReset = false;
                        long l1 = AnimationUtils.currentAnimationTimeMillis();
                        scroll.startTime = l1;
                        scroll.stopTime = -1L;
                        scroll.lastTime = l1;
                        scroll.stopValue = 0.5f;
                    }
                    // The animation ends when a stop was requested and its ramp-down time has
                    // passed, or when shouldAnimate returns false.
                    if (scroll.stopTime > 0L
                            && AnimationUtils.currentAnimationTimeMillis() > scroll.stopTime + scroll.rampDownDuration
                            || !scroller.shouldAnimate()) {
                        scroller.animating = false;
                    } else {
                        View view = scroller.targetView;
                        // The cancel is sent at most once per request: action 3 is
                        // MotionEvent.ACTION_CANCEL, which ends the touch the view was tracking.
                        if (scroller.needsCancel) {
                            scroller.needsCancel = false;
                            long l2 = SystemClock.uptimeMillis();
                            // Cancel the touch gesture in progress on the target view
                            MotionEvent obtain = MotionEvent.obtain(l2, l2, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // lastTime 0 means the ramp was never started, so no elapsed time can be
                        // computed.
                        if (scroll.lastTime == 0L) {
                            throw new RuntimeException(
                                    "Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float sd = scroll.getValueAt(currentTime);
                        long elapsed = currentTime - scroll.lastTime;
                        scroll.lastTime = currentTime;
                        // The factor 4sd(1 - sd) peaks at 1 when sd is 0.5, so 16 ms at velocity 2
                        // scrolls 16 * 1 * 2 = 32 pixels; it is 0 when sd is 0 or 1, and the int
                        // cast truncates.
                        int deltaY = (int) (elapsed * (sd * 4.0f + -4.0f * sd * sd) * scroll.velocity);
                        scroller.listView.scrollListBy(deltaY);
                        // Posts itself for the next frame while the animation continues.
                        view.postOnAnimation(this);
                    }
                }
                return;
            }
            case 25: {
                TextInputLayout textInputLayout = (TextInputLayout) target;
                View endIconView =
                        textInputLayout.endLayout.endIconView;
                // The click is followed by jumpDrawablesToCurrentState, so the icon shows its new
                // state without a transition.
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            }
            case 26: {
                DragHelper helper = (DragHelper) target;
                // Sets the helper's drag state to 0.
                helper.setDragState(0);
                return;
            }
            case 27: {
                waitForDeadline();
                return;
            }
            case 28: {
                try {
                    // Only the two exceptions with exactly these messages are swallowed; any other
                    // message is rethrown.
                    ComponentActivity.access$001((ComponentActivity) target);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(
                            e.getMessage(),
                            "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException npe) {
                    if (!TextUtils.equals(
                            npe.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw npe;
                    }
                }
                return;
            }
            default: {
                // Ends the view transition on the parent group, then completes the effect.
                ButtonFadeListener fadeListener = (ButtonFadeListener) target;
                ((ViewGroup) fadeListener.text).endViewTransition((View) fadeListener.view);
                ((androidx.fragment.app.SpecialEffect) fadeListener.parent).complete();
                return;
            }
        }
    }

    /**
     * Loads the stored values on first use and starts a refresh when the saved timestamp is stale.
     */
    private void refreshConfig() {
        ConfigStore config = (ConfigStore) target;
        // Holding the config's monitor keeps loaded and refreshing consistent when two runners
        // race.
        synchronized (config) {
            // Values are read from preferences only once per config object.
            if (!config.loaded) {
                config.loaded = true;
                config.values = config.readFrom(PrefsAccess.awaitPrefs(AppBrainContext.instance.prefs));
            }
            if (!config.refreshing) {
                long lastRefresh = PrefsAccess.awaitPrefs(AppBrainContext.instance.prefs)
                        .getLong(config.timestampKey, 0L);
                long currentTime = System.currentTimeMillis();
                // A timestamp in the future counts as stale, like one older than the interval:
                // with a 3,600,000 ms interval, one from 4,000,000 ms ago triggers a fetch, and a
                // missing key reads as 0 and triggers one too.
                if (lastRefresh > currentTime || lastRefresh < currentTime - config.refreshInterval) {
                    // refreshing is set before scheduling, so later calls skip the fetch while
                    // this flag stays set.
                    config.refreshing = true;
                    config.schedule(new FetchTask(config, 2));
                }
            }
        }
    }

    /**
     * Sets up the experiment bits and the UI handler, marks the context ready, then releases its
     * queued callbacks.
     */
    private void initialize() {
        AppBrainContext context = (AppBrainContext) target;
        // Preferences must be loaded before the store is read below.
        PrefsAccess.await(context.prefs);
        PrefsEditor prefs = context.prefs.store;
        String packageName = DisplayUtil.getContext().getPackageName();
        CountDownLatch latch = ExperimentBits.readyLatch;

        boolean stored;
        // The seed counts as present if it is saved or only pending, checked under the store's
        // lock.
        synchronized (prefs) {
            stored = prefs.entries.containsKey("expbits") || prefs.pendingEntries.containsKey("expbits");
        }
        if (!stored) {
            SecureRandom random = new SecureRandom();
            long nextLong = random.nextLong();
            String nextLongHex = Long.toHexString(nextLong);
            // A new seed hashes the package name followed by the hex of a random long, and is
            // saved so later starts reuse it.
            ExperimentBits.seed = DisplayUtil.hash(
                    ModeMapper.newBuilder(packageName)
                            .append(nextLongHex)
                            .toString()
            );
            PrefsEditorImpl prefsEditor = new PrefsEditorImpl(prefs);
            prefsEditor.putLong("expbits", ExperimentBits.seed);
            prefsEditor.apply();
        } else {
            // A stored seed is read back, with -1 as the default.
            ExperimentBits.seed = prefs.getLong("expbits", -1L);
        }

        // One slot per mode; slots whose flag is not set stay 0.
        ExperimentBits.bits = new long[ModeMapper.modes(8).length];
        String expBitsHex = Long.toHexString(ExperimentBits.seed);

        for (int index = 0; index < ExperimentBits.bits.length; index++) {
            // Each enabled slot holds the hash of the seed's hex followed by its index, so the
            // bits stay the same across starts.
            if (Flags.isSet(ModeMapper.modes(8)[index])) {
                ExperimentBits.bits[index] = DisplayUtil.hash(
                        ModeMapper.newBuilder(expBitsHex)
                                .append(Integer.toString(index))
                                .toString()
                );
            }
        }

        // Waiters on the latch are released only after every slot is filled.
        ExperimentBits.readyLatch.countDown();

        // Unsigned remainder of the eighth value divided by 2
        long lastBits = ExperimentBits.bits[7];
        // Reads slot 7, so the mode list needs at least eight entries; an odd value installs a new
        // main-looper handler for UiThread.
        if ((int) ((lastBits < 0L ? lastBits ^ 0x8000000000000000L : lastBits) % 2L) == 1) {
            UiThread.handler = DisplayUtil.getInstance().createHandler(Looper.getMainLooper());
        }

        PrefsAccess.await(context.globalPrefs);
        PrefsAccess.await(context.cachePrefs);
        // The state is set to 3 only after the global and cache preferences have loaded.
        context.state = 3;
        // UI callbacks are handed to the main thread, while ready callbacks run directly on this
        // thread.
        UiThread.post(new TaskRunner(this, 19));
        for (Runnable r : (ArrayList<Runnable>) DispatchHolder.drainQueue(context.readyCallbacks)) {
            r.run();
        }
    }

    /**
     * Runs due timers until the queue returns -1, sleeping between rounds.
     */
    private void waitForDeadline() {
        while (true) {
            // The return value is the time to wait in nanoseconds, or -1 to stop.
            long waitTime = ((TimerQueue) target).runDueTasks(System.nanoTime());
            if (waitTime == -1) {
                return;
            }
            // A zero wait starts the next round at once.
            if (waitTime > 0L) {
                // Splits the wait into milliseconds and nanoseconds: 2,500,000 ns gives 2 ms and
                // 500,000 ns.
                long millis = waitTime / 1_000_000L;
                long nanos = waitTime - millis * 1_000_000L;
                // Waits on the target's monitor, so a notify on the target ends the wait early.
                synchronized (target) {
                    try {
                        // An interrupt is ignored and the loop simply runs the due tasks again.
                        target.wait(millis, (int) nanos);
                    } catch (InterruptedException ignored) {
                        // ignored
                    }
                }
            }
        }
    }
}
