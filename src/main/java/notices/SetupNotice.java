package notices;

import android.content.Context;
import android.widget.Toast;

/** Tells the developer on screen that the SDK's setup is incomplete; kind 1: the ProGuard config. */
public final class SetupNotice implements Runnable {
    public final Context context;
    public final int kind;

    public SetupNotice(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(context, "The ad SDK needs changes to your ProGuard config.", Toast.LENGTH_LONG).show();
    }
}
