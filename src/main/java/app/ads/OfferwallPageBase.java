package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A page shown in the SDK's activity: the host gives it its activity and hands on the activity's
 * events.
 */
public abstract class OfferwallPageBase {
    public final OfferwallHost host;
    public final Context context;

    public OfferwallPageBase(OfferwallHost host) {
        this.host = host;
        this.context = host.getActivity();
    }

    /** The page's view, or null when there is nothing to show. */
    public abstract View createView(Bundle arguments, Bundle savedState);

    public abstract boolean isExcludedSource();

    /** True when the page used the press. */
    public abstract boolean onBackPressed();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();
}
