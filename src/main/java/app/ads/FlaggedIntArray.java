/*
 * Int array with a bitmask recording which slots were set through setValue.
 */
package app.ads;

import app.view.ScreenSize;

public final class FlaggedIntArray {
    public final int[] values;
    public int flags;

    public FlaggedIntArray() {
        values = new int[10];
    }

    public FlaggedIntArray(final ScreenSize dc) {
        this.values = new int[] { dc.widthDp, dc.heightDp, dc.densityDpi };
    }

    public int getFlaggedValue() {
        // Returns slot 7 only when bit 7 is set; otherwise it returns 32767 * 2 + 1 = 65535.
        return (flags & 0x80) != 0 ? values[7] : Short.MAX_VALUE * 2 + 1;
    }

    public void setValue(final int flag, final int value) {
        // Out-of-range indexes are ignored, so with the three-slot constructor only indexes 0 to 2
        // can be set.
        if (flag >= 0 && flag < values.length) {
            flags |= (1 << flag);
            values[flag] = value;
        }
    }
}
