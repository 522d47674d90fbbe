// Stand-in for AndroidX's EmojiCompat (emoji2): the configured emoji set, whose metadata loads once.
package androidx.emoji2.text;

/** The emoji set: instance is the configured one, get() gets it, load() loads its metadata once. */
public final class EmojiCompat {
    public static volatile EmojiCompat instance;
    public final Runnable loader;
    public int loadState;

    public EmojiCompat(Runnable loader) {
        this.loader = loader;
    }

    public static EmojiCompat get() {
        return instance;
    }

    public void load() {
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
