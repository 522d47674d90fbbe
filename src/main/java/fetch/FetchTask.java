package fetch;

import adserver.SettingsServer;

import app.ads.ConfigStore;
import app.util.DisplayUtil;

/** Mode 2 fetches the remote settings and hands them to the config; a failure ends the refresh. */
public final class FetchTask implements Runnable {
    public final ConfigStore config;
    public final int mode;

    public FetchTask(ConfigStore config, int mode) {
        this.config = config;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            config.update(SettingsServer.settings(DisplayUtil.getContext().getPackageName()));
        } catch (RuntimeException e) {
            synchronized (config) {
                config.refreshing = false;
            }
        }
    }
}
