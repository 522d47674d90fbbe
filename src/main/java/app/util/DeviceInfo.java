/*
 * Lazily created singleton holding the device id, the installer package and the language. The
 * constructor reads all three once, and Updater.refresh() re-reads the last two.
 * DisplayUtil.context must be set before first use.
 */
package app.util;

import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;

/** Facts about the device and the app's install. */
public final class DeviceInfo {
    public static DeviceInfo instance;

    public String id;
    public String installer;
    public String language;
    public final Updater updater = new Updater();

    public static synchronized DeviceInfo get() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public DeviceInfo() {
        id = Settings.Secure.getString(DisplayUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null. The random UUID used instead is not stored, so each process
        // makes a new one.
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        updater.refresh();
    }

    /** Re-reads the values that can change while the process runs. */
    public final class Updater {
        @SuppressWarnings("deprecation")
        public void refresh() {
            installer = PackageUtil.getPackageManager().getInstallerPackageName(DisplayUtil.getContext().getPackageName());
            language = Locale.getDefault().getLanguage();
        }
    }
}
