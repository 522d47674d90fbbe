/*
 * Hosts one offerwall page per activity. onCreate builds an OfferwallFragment from the intent
 * extras and the saved state, and keeps it only if it returns a view. The lifecycle and back-press
 * callbacks are then forwarded to that page. The page reaches the activity through the
 * OfferwallHost methods, which report loading until a page exists and visible between onResume and
 * onPause.
 */
package com.appbrain;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.ads.AdViewFactory;
import app.ads.BannerRequest;
import app.ads.InterstitialOptions;
import app.ads.OfferwallFragment;
import app.ads.OfferwallHost;
import app.ads.OfferwallPageBase;
import app.api.InterstitialBuilder;
import app.ads.AppBrainConfig;

import source.AdSource;

/**
 * The SDK's activity: it shows the offerwall page and hands it the activity's events. It is
 * opened by AdViewFactory.show, or by showOfferwall (the app's More Games). A page that gives
 * no view closes the activity.
 */
public class AppBrainActivity extends Activity implements OfferwallHost {
    public OfferwallPageBase page;
    public boolean visible;

    /** Opens the offerwall straight from the app, with default options. */
    public static void showOfferwall(Activity activity) {
        // A null builder gives default interstitial options, and the request is tagged with the
        // DIRECT source.
        AdViewFactory.show(activity, new BannerRequest(new InterstitialOptions((InterstitialBuilder) null), AdSource.DIRECT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the page is built, so it is ready before any page code
        // runs.
        AppBrainConfig.init(this);
        OfferwallPageBase created = new OfferwallFragment(this);
        View view = created.createView(getArguments(), savedInstanceState);
        // Without a view, page stays null and the activity finishes, so isLoading turns false and
        // every lifecycle forward does nothing.
        if (view == null) {
            finish();
            return;
        }
        // page is assigned only after the view check, so a non-null page always has its view set
        // as content.
        page = created;
        setContentView(view);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        Bundle extras = getIntent().getExtras();
        // An intent without extras yields an empty Bundle, so the page never receives null
        // arguments.
        return extras != null ? extras : new Bundle();
    }

    @Override
    public boolean isLoading() {
        // True only while there is no page and the activity is not finishing. For example, an
        // activity that finished for lack of a view reports neither loading nor ready.
        return page == null && !isFinishing();
    }

    @Override
    public boolean isReady() {
        return page != null;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The page sees the back press first; default handling runs only when there is no page or
        // the page returns false.
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // visible is set after super.onResume and cleared before super.onPause, so isVisible holds
        // only between the two.
        visible = true;
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        visible = false;
        if (page != null) {
            page.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before the activity's own onDestroy runs.
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }
}
