// Stand-in for Material's BottomSheetBehavior: the sheet's view, drag helper, state and insets.
package com.google.android.material.bottomsheet;

import drag.DragHelper;

import java.lang.ref.Reference;

public class BottomSheetBehavior {
    public Reference viewRef;
    public DragHelper viewDragHelper;
    public static final int STATE_SETTLING = 2;
    public int state;
    public int insetTop, insetBottom, gestureInsetBottom, peekHeight, calculatedPeekHeight;
    public boolean paddingBottomSystemWindowInsets, paddingLeftSystemWindowInsets, paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets, marginRightSystemWindowInsets, marginTopSystemWindowInsets;

    /**
     * This only stores the state; Material's version also notifies the registered sheet callbacks.
     */
    public void setStateInternal(int state) {
        this.state = state;
    }

    public void updatePeekHeight() {
        calculatedPeekHeight = Math.max(peekHeight + insetBottom, gestureInsetBottom);
    }
}
