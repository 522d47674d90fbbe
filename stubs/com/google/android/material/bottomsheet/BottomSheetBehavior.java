// Stand-in for Material's BottomSheetBehavior: the sheet's view, drag helper, state and insets.
package com.google.android.material.bottomsheet;

import drag.DragHelper;

import java.lang.ref.Reference;

public class BottomSheetBehavior {
    public Reference U;
    public DragHelper M_3;
    // State: 2 is settling.
    public int L_3;
    public int insetTop, insetBottom, gestureInsetBottom, peekHeight, calculatedPeekHeight;
    public boolean paddingBottomSystemWindowInsets, paddingLeftSystemWindowInsets, paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets, marginRightSystemWindowInsets, marginTopSystemWindowInsets;

    public void C(int state) {
        L_3 = state;
    }

    public void updatePeekHeight() {
        calculatedPeekHeight = Math.max(peekHeight + insetBottom, gestureInsetBottom);
    }
}
