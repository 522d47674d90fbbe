/*
 * Callback for the AppLovin SDK's initialization. When it completes, it only writes an info line
 * to the log and ignores the configuration.
 */
package handlers;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Log.i("AppLovin", "AppLovin SDK initialized");
    }
}
