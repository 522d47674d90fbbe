/*
 * Static helpers shared across the SDK: the application context set at init, screen density from
 * the system resources, SHA-256 based hashing, WebView creation and setup, and logging at fixed
 * levels under the SDK tag.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.webkit.WebView;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.DisplayUtilCompat;

/** The SDK's application context, display metrics, hashing, logging and API-level helpers. */
public final class DisplayUtil {
    public static final String TAG = "SDK";
    public static Context context;
    /**
     * Read from Resources.getSystem() when the class loads, so it needs no app context.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    public static final DisplayUtilCompat instance = new DisplayUtilCompat();

    public static Context getContext() {
        return context;
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel; for example, 48 dp at density 2.75 gives 132.
        return Math.round(dp * density);
    }

    /** First eight bytes of the text's SHA-256 digest. */
    public static long hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            // ByteBuffer reads big-endian, so the first digest byte becomes the most significant
            // byte of the long, and the result can be negative.
            return ByteBuffer.wrap(digest).getLong();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static DisplayUtilCompat getInstance() {
        return instance;
    }

    /** Null when the system has no working WebView. */
    public static WebView createWebView(Context context) {
        try {
            return new WebView(context);
        } catch (RuntimeException e) {
            reportException("create_webview", e);
            return null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView view) {
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
    }

    public static void log(String message) {
        Log.println(Log.INFO, TAG, message);
    }

    public static void warn(String message) {
        Log.println(Log.WARN, TAG, message);
    }

    public static void reportError(String message) {
        Log.println(Log.ERROR, TAG, message);
    }

    public static void reportException(String where, Throwable throwable) {
        Log.println(Log.ERROR, TAG, where + ": " + Log.getStackTraceString(throwable));
    }

    /** Refuses a broken expectation: throws IllegalStateException with the message. */
    public static void require(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
