// Stand-in for Material's SideSheetBehavior: the sheet's view, drag helper and state.
package com.google.android.material.sidesheet;

import drag.DragHelper;

import java.lang.ref.Reference;

public class SideSheetBehavior {
    public Reference viewRef;
    public DragHelper dragHelper;
    // State: 2 is settling.
    public int state;

    public void setStateInternal(int state) {
        this.state = state;
    }
}
