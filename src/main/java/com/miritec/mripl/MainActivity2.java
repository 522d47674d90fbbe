/*
 * Hosts the game as a local HTML page in a WebView, alongside a banner ad, Unity Ads and AppLovin
 * initialization, and an in-app review request. onCreate does everything in order: window setup,
 * the review request, SDK initialization, loading and hiding the banner, starting EntryLoadTask,
 * and then configuring the WebView and loading the asset page. The review request yields a Task
 * that has either already failed or will complete later through a service connector, and
 * ReviewCompleteListener receives it in both cases. Unity Ads reports back through this activity's
 * listener methods, which load the interstitial after a successful initialization. A back press
 * steps through page history before it offers an exit dialog.
 */
package com.miritec.mripl;

import app.ads.DialogActionListener;
import app.ads.WebViewHandler;

import review.ReviewClient;
import review.ReviewData;
import review.ReviewError;
import review.ReviewTask;

import playcore.PlayLogger;
import playcore.ServiceConnector;

import errors.ReviewErrorCodes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import handlers.ExitClickListener;
import handlers.SdkInitListener;
import handlers.WebAppInterface;

import appset.AppSetApi;
import appset.DispatchHolder;

import callbacks.ReviewCompleteListener;

import dialog.DialogBuilder;

import preload.EntryLoadTask;

import compat.CompatActivity;
import compat.DecorActionBar;
import compat.DialogParams;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class MainActivity2 extends CompatActivity implements
         IUnityAdsInitializationListener{

    public WebView webView;
    public Dialog dialog;
    public MaxAdView adView;
    public ReviewData playCoreHelper;
    public ProgressBar progressBar;
    public static final int defaultFlag = 0;
    public AppSetApi reviewManager;

    /**
     * Passed to UnityAds.initialize as the game ID, while interstitialPlacementId names the
     * placement that is loaded once initialization completes.
     */
    public final String unityGameId = "UNITY_GAME_ID";
    public final String interstitialPlacementId = "Interstitial_Android";

@Override
    public final void onBackPressed() {
        // Both conditions must hold: an unfocused WebView shows the exit dialog even when it has
        // history to go back to.
        if (webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
        } else {
            // Ask before leaving the game
            DialogBuilder builder = new DialogBuilder(this);
            DialogParams params = builder.params;
            params.title = "EXIT";
            params.iconId = 2131755010;
            params.message = "Are you sure. You want to exit the game?";
            ExitClickListener exitListener = new ExitClickListener(this);
            params.positiveText = "Yes";
            // Only Yes gets ExitClickListener; No has no listener of its own, and More Games goes
            // to a DialogActionListener built with this activity and the code 2.
            params.positiveListener = exitListener;
            params.negativeText = "No";
            params.negativeListener = null;
            DialogActionListener moreGamesListener = new DialogActionListener(this, 2);
            params.neutralText = "More Games";
            params.neutralListener = moreGamesListener;
            builder.create().show();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android refuses feature
        // requests after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DecorActionBar actionBar = getDecorBar();
        Objects.requireNonNull(actionBar);
        if (!actionBar.hidden) {
            actionBar.hidden = true;
            actionBar.applyVisibility(false);
        }

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_main);

        Context appContext = getApplicationContext();
        // Falls back to the activity itself, so ReviewClient is always built with a non-null
        // context.
        if (appContext == null) {
            appContext = this;
        }
        
        // Request a review flow
    reviewManager = new AppSetApi(new ReviewClient(appContext));
        ReviewClient reviewClient = (ReviewClient) reviewManager.client;
        PlayLogger logger = ReviewClient.LOGGER;
        logger.log("requestInAppReview (%s)", reviewClient.packageName);
        Task task;
        // With no service connector the request cannot be sent, so it fails at once with a Task
        // that already holds a ReviewError and never reaches a connector.
        if (reviewClient.service == null) {
            Object[] args = new Object[0];
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", PlayLogger.format(logger.prefix, "Play Store app is either not installed or not the official version", args));
            }
            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap messages = ReviewErrorCodes.messages;
            Integer lookupCode = -1;
            // The code -1 serves as both the status code and the lookup key. If
            // ReviewErrorCodes.messages has no entry for -1, the text ends as "Review Error(-1): "
            // with nothing after it; otherwise the stored message is followed by a reference that
            // includes the name from ReviewErrorCodes.names.
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !messages.containsKey(lookupCode) ? ""
                    : (String) messages.get(lookupCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) ReviewErrorCodes.names.get(lookupCode) + ")");
            Status status = new Status(-1, message);
            task = Tasks.forException(new ReviewError(status));
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            ServiceConnector connector = reviewClient.service;
            ReviewTask requestTask = new ReviewTask(reviewClient, source, source, 0);
            // Adding the source and attaching DispatchHolder as its completion listener both
            // happen under connector.lock, so any other code that synchronizes on that lock sees
            // both steps or neither.
            synchronized (connector.lock) {
                connector.pendingSources.add(source);
                source.getTask().addOnCompleteListener(new DispatchHolder(connector, 9, source));
            }
            synchronized (connector.lock) {
                // getAndIncrement returns the old count, so the debug line is logged only when an
                // earlier request has already raised it. A first request, at 0, logs nothing but
                // still raises the count to 1.
                if (connector.connectionCount.getAndIncrement() > 0) {
                    PlayLogger connectorLogger = connector.logger;
                    Object[] args = new Object[0];
                    if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                        Log.d("PlayCore", PlayLogger.format(connectorLogger.prefix, "Already connected to the service.", args));
                    }
                }
            }
            // connectTask wraps requestTask and is posted to the connector's handler instead of
            // running here, so onCreate carries on at once with the still-pending Task taken from
            // source.
            ReviewTask connectTask = new ReviewTask(connector, source, requestTask, 1);
            connector.handler().post(connectTask);
            task = source.getTask();
        }
      
        // Handle the result of the review request
    task.addOnCompleteListener(new ReviewCompleteListener(this));
        
        // Initialize the ads SDKs
        UnityAds.initialize(this, unityGameId, false, this);
        // The mediation provider is set on the instance before initializeSdk runs.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new SdkInitListener());

        // Load the Ad
        adView = findViewById(R.id.ad_view);
        adView.loadAd();
        // The banner starts loading but is kept out of the layout with GONE, and nothing in this
        // class makes it visible again.
        adView.setVisibility(View.GONE); // hide the ad initially 

        // Java code to load local html on WebView
        webView = (WebView) findViewById(R.id.webView);
        
        new EntryLoadTask(this).execute(new Void[0]);

        // WebViewSettings from enabling JS to setting WebView Cache mode toggle zoom options etc.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Cache mode is set twice in this method, and the later LOAD_CACHE_ELSE_NETWORK call is
        // the value left in place when onCreate ends.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The asset page is loaded before the remaining settings and the WebViewHandler client are
        // applied, all within this same onCreate call.
        webView.loadUrl("file:///android_asset/index.html");
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.clearCache(true);
        webView.setWebViewClient(new WebViewHandler(this, 1));
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // This turns zoom support off again after it was enabled above, so page zoom ends up
        // disabled even though the built-in controls flag stays true.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setEnableSmoothTransition(true);
        webView.getSettings().setSavePassword(true);
        // Page scripts reach the WebAppInterface object under the global name Android.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Progress values for this bar run from 0 to 100.
        progressBar.setMax(100);  
    }

    @Override
    public final void onInitializationComplete() {
     // Load interstitial ad
        UnityAds.load(interstitialPlacementId, null);
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
        // Log the initialization failure
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + unityAdsInitializationError + "] " + s);
    }
}
