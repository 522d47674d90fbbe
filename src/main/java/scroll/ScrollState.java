package scroll;

/**
 * The auto-scroll ramp: the value climbs from 0 to 0.5 over rampUpDuration after startTime, and
 * from stopValue to 1 over rampDownDuration after stopTime (-1 until a stop is asked for).
 */
public final class ScrollState {
    public long startTime;
    public long stopTime = -1L;
    public long lastTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    public float getValueAt(long time) {
        if (time < startTime) {
            return 0f;
        }
        if (stopTime < 0L || time < stopTime) {
            return 0.5f * Math.min(1f, (time - startTime) / (float) rampUpDuration);
        }
        float down = Math.min(1f, (time - stopTime) / (float) rampDownDuration);
        return stopValue + (1f - stopValue) * down;
    }
}
