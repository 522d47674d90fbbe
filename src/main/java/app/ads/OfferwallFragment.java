/*
 * Hosts an offerwall page in a WebView, with a progress overlay built alongside it. createView
 * reads the interstitial options and source from the arguments, starts a background LoadRunnable,
 * configures the WebView with a JavaScript bridge, and wraps the WebView with the overlay. Content
 * loading goes through loadContent, which runs the load at once when the completion flag is done
 * and otherwise starts a ContentLoadTask. The lifecycle callbacks forward pause, resume and back
 * navigation to the WebView. encodeData turns a request builder into a gzip-compressed, Base64
 * form parameter.
 */
package app.ads;

import appset.DispatchHolder;

import proto.Request;
import proto.RequestBuilder;

import source.AdSource;

import util.CompletionFlag;
import app.util.DeviceInfo;
import app.util.DisplayUtil;
import app.util.PrefsAccess;
import util.PrefsFlushTask;
import app.util.PrefsEditor;
import app.util.AppBrainContext;
import app.util.BackgroundExecutor;
import app.util.UiThread;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public final class OfferwallFragment extends OfferwallPageBase {
   /**
    * This executor is shared by all instances, and encodeData marks each request builder through
    * it before building.
    */
   public static final DispatchHolder sharedExecutor;
   public static final Set excludedSources;
   public com.appbrain.JsBridge jsBridge;
   public LinearLayout container;
   public AdSource source;
   public final CompletionFlag loader;
   public InterstitialOptions options;
   public String url;
   public WebView webView;
   public Bundle arguments;
   /**
    * The elapsed-realtime timestamp is taken at construction, so wall-clock changes do not affect
    * it.
    */
   public final long startTime;
   /**
    * This flag is set only when loadContent runs the load synchronously, and once set, later calls
    * do nothing.
    */
   public boolean contentLoaded;
   public final ListenerHolder callbacks;

   static {
      sharedExecutor = new DispatchHolder(new ads.RemoteCallback(5));
      // These are the sources for which isExcludedSource returns true; the set is unmodifiable.
      excludedSources = Collections.unmodifiableSet(new HashSet(Arrays.asList(new AdSource[]{AdSource.SKIPPED_INTERSTITIAL, AdSource.DIRECT, AdSource.USER_COMEBACK_INTERSTITIAL_EVENT, AdSource.ACTIVITY_STARTED_INTERSTITIAL_EVENT})));
   }

   public OfferwallFragment(OfferwallHost host) {
      super(host);
      this.startTime = SystemClock.elapsedRealtime();
      this.contentLoaded = false;
      // The JS bridge in createView gets another callback of the same type.
      this.loader = new CompletionFlag(new OfferwallCallback(this));
      Double.parseDouble(PrefsAccess.awaitPrefs(AppBrainContext.instance.prefs).getString("log_offerwall_chance", "0.0"));
      this.callbacks = new ListenerHolder(2);
   }

   /**
    * The request is built after sharedExecutor marks it, its bytes are gzipped, and the result is
    * returned Base64-encoded as a form field named data.
    */
   public static String encodeData(RequestBuilder builder) {
      sharedExecutor.markAsSigned(builder);
      byte[] bytes = ((Request)builder.build()).toByteArray();
      ByteArrayOutputStream output = new ByteArrayOutputStream();

      try {
         OutputStream gzip = new GZIPOutputStream(output);
         gzip.write(bytes);
         gzip.flush();
         gzip.close();
      } catch (Exception ignored) {
      }

      return "data=" + Base64.encodeToString(output.toByteArray(), 11);
   }

   /**
    * With show false, this acts only when the loader is already done. With show true and the
    * loader still pending, a ContentLoadTask runs the same LoadRunnable later. createView calls it
    * both ways: once before the overlay is filled in, and again after wrapping.
    */
   public final void loadContent(boolean show) {
      if(!this.contentLoaded) {
         LoadRunnable task = new LoadRunnable(this, 1);
         if(this.loader.done) {
            task.run();
            this.contentLoaded = true;
         } else if(show) {
            (new ContentLoadTask(this, task)).start(new Void[0]);
         }

      }
   }

   @Override
   public final View createView(Bundle arguments, Bundle savedState) {
      this.arguments = arguments;
      // If this is null, for example because the key is missing, createView logs and returns null,
      // and no view is built.
      this.options = (InterstitialOptions)arguments.getSerializable("intlop");
      if(this.options == null) {
         DisplayUtil.log("Can't show offerwall without options");
         return null;
      } else {
         this.source = AdSource.fromValue(arguments.getInt("src", -1));
         AdSource noPlayStore = AdSource.NO_PLAY_STORE;
         Object offerwallUrl;
         if(this.source == noPlayStore) {
            offerwallUrl = OfferwallUrls.noPlayStore;
         } else {
            offerwallUrl = OfferwallUrls.standard;
         }

         this.url = offerwallUrl.toString();
         // The mode-0 load starts on a background thread before the WebView exists.
         BackgroundExecutor.execute(new LoadRunnable(this, 0));
         this.webView = DisplayUtil.createWebView(this.context);
         // createWebView can return null. Returning here also leaves jsBridge null, which onPause
         // checks.
         if(this.webView == null) {
            return null;
         } else {
            this.jsBridge = new com.appbrain.JsBridge(this.host.getActivity(), true, new OfferwallCallback(this), this.options.customAnalytics);
            if(this.source == noPlayStore) {
               // NO_PLAY_STORE pages get both the alternate URL chosen above and a bridge with
               // tracking turned off.
               this.jsBridge.setNoTracking();
            }

            WebView view = this.webView;
            PrefsEditor prefs = PrefsAccess.awaitPrefs(AppBrainContext.instance.cachePrefs);
            long now = System.currentTimeMillis();
            long lastClear = prefs.getLong("last_cache_clear", 0L);
            // Clear the WebView cache once the last clear is more than three days old
            if(lastClear != 0L && now >= lastClear) {
               // Trace: a lastClear of 0 skips this block, so now is stored without clearing the
               // cache. If lastClear was one hour ago, now becomes lastClear and nothing is
               // written. If the clock is behind lastClear, the current time is also stored.
               if(now > 259200000L + lastClear) {
                  view.clearCache(true);
               } else {
                  now = lastClear;
               }
            }

            // Writes are batched: the entry goes into pendingEntries under the editor's lock, and
            // compareAndSet lets only the first writer post a flush 100 ms later.
            if(now != lastClear) {
               synchronized(prefs) {
                  prefs.pendingEntries.put("last_cache_clear", now);
               }
               prefs.pendingWrites.incrementAndGet();
               if(prefs.flushScheduled.compareAndSet(false, true)) {
                  UiThread.postDelayed(new PrefsFlushTask(prefs, 1), 100L);
               }
            }

            DisplayUtil.configureWebView(view);
            WebSettings settings = view.getSettings();
            settings.setSupportZoom(false);
            settings.setSavePassword(false);
            settings.setSaveFormData(false);
            settings.setBlockNetworkImage(false);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("UTF-8");
            // Page scripts reach the bridge under the name adApi.
            this.webView.addJavascriptInterface(this.jsBridge, "adApi");
            this.webView.setWebChromeClient(new WebChromeHandler(this));
            this.webView.setBackgroundColor(Color.TRANSPARENT);
            this.webView.setWebViewClient(new WebViewHandler(this, 0));
            this.webView.setVerticalScrollBarEnabled(true);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.container = new LinearLayout(this.context);
            // This first call loads only if the loader has already finished; the overlay contents
            // are added after it.
            this.loadContent(false);
            LinearLayout layout = this.container;
            int padding = DisplayUtil.dpToPx(16.0F);
            GradientDrawable background = new GradientDrawable();
            background.setColor(-2013265920);
            background.setCornerRadius((float)padding);
            ProgressBar progressBar = new ProgressBar(this.context);
            progressBar.setIndeterminate(true);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.LTGRAY));
            TextView label = new TextView(this.context);
            // The label text comes from KeyBuilder entry 25 for the device language.
            label.setText(KeyBuilder.build(25, DeviceInfo.get().language));
            label.setTextColor(Color.LTGRAY);
            label.setPadding(0, padding, 0, 0);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setBackground(background);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(progressBar, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(label, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The root returned to the host holds the WebView together with the loading container.
            RelativeLayout root = AdViewFactory.wrap(this.webView, this.container);
            this.loadContent(true);
            return root;
         }
      }
   }

   @Override
   public final boolean isExcludedSource() {
      // This is a membership test against the four sources listed in the static block. A null
      // source is not in the set, so it gives false.
      return excludedSources.contains(this.source);
   }

   @Override
   public final boolean onBackPressed() {
      // Back walks the WebView history first; returning false leaves the back press to the host.
      if(this.webView.canGoBack()) {
         this.webView.goBack();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void onDestroy() {
      this.webView.getSettings().setJavaScriptEnabled(false);
   }

   @Override
   public final void onPause() {
      this.webView.onPause();
      if(this.jsBridge != null) {
         // Pending bridge events are reported on each pause, but only once the bridge exists.
         this.jsBridge.reportEvents();
      }

   }

   @Override
   public final void onResume() {
      this.webView.onResume();
   }
}
