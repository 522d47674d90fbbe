package app.core;

import java.util.concurrent.CountDownLatch;

/** The install's experiment seed and the bits derived from it; readyLatch opens once they are set. */
public final class ExperimentBits {
    public static final CountDownLatch readyLatch = new CountDownLatch(1);
    public static long seed;
    public static long[] bits;
}
