package solver;

/** A solver variable's goal strengths. */
public class Buffer {
    public final float[] values = new float[9];
}
