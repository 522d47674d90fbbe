package androidx.emoji2.text;

/** The emoji set: j is the configured one, a() gets it, c() loads its metadata once. */
public final class k_2 {
    public static volatile k_2 j;
    public final Runnable loader;
    public int loadState;

    public k_2(Runnable loader) {
        this.loader = loader;
    }

    public static k_2 a() {
        return j;
    }

    public void c() {
        synchronized (this) {
            // 0 not loaded, 1 loading, 2 loaded; a load already started is not repeated.
            if (loadState != 0) {
                return;
            }
            loadState = 1;
        }
        loader.run();
        loadState = 2;
    }
}
