/*
 * Advances a side sheet's settle by one step. It clears the settler's posted flag, reschedules
 * while the drag helper keeps settling, and otherwise sets the sheet's state to the settler's
 * target.
 */
package dispatch;

import app.tasks.SheetSettler;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Mode 3: the side sheet's settle step, as TaskRunner 0 is the bottom sheet's. */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ActionRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        SheetSettler settler = (SheetSettler) target;
        settler.posted = false;
        SideSheetBehavior behavior = (SideSheetBehavior) settler.behavior;
        if (behavior.dragHelper != null && behavior.dragHelper.continueSettling()) {
            settler.scheduleSettle(settler.offset);
        } else if (behavior.state == 2) {
            behavior.setStateInternal(settler.offset);
        }
    }
}
