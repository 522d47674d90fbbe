/*
 * Schedules a bottom or side sheet to keep settling on later animation frames. A constructor picks
 * the sheet kind and builds the matching runnable, which is bound to this object. scheduleSettle
 * records the requested state in offset and posts that runnable to the sheet's view, at most once
 * until it runs. The bottom-sheet runnable clears posted and either calls scheduleSettle again or
 * applies offset as the final state.
 */
package app.tasks;

import dispatch.ActionRunnable;

import common.Feature;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SheetSettler {
    /**
     * Chooses the branch in scheduleSettle: 0 means bottom sheet and any other value takes the
     * side-sheet branch; each constructor sets it.
     */
    public final int behaviorType;

    /**
     * The sheet behavior, or a TaskApiBuilder for the third constructor; scheduleSettle casts it
     * according to behaviorType.
     */
    public final Object behavior;

    /**
     * Runnable posted to the sheet view; its type matches behaviorType.
     */
    public final Object callback;

    /**
     * True while a callback is queued; it stops a second post on the same frame, and the
     * bottom-sheet runnable clears it before it runs.
     */
    public boolean posted;

    /**
     * Requested target state, overwritten by each accepted scheduleSettle call so the newest
     * request wins.
     */
    public int offset;

    /**
     * Does nothing when the sheet has no attached view; offset then keeps its previous value.
     */
    public void scheduleSettle(int targetState) {
        Object callback = this.callback;
        Object sheet = behavior;
        switch (behaviorType) {
            case 0 -> {
                Object behavior = sheet;
                Reference viewRef = ((BottomSheetBehavior) behavior).viewRef;
                // viewRef is dereferenced twice, so the view must still be set when it is read
                // again below.
                if (viewRef != null && viewRef.get() != null) {
                    this.offset = targetState;
                    // Calls made before the queued callback runs only update offset.
                    if (!posted) {
                        View view = (View) ((BottomSheetBehavior) behavior).viewRef.get();
                        view.postOnAnimation((TaskRunner) callback);
                        posted = true;
                    }
                }
            }
            // Same steps as the bottom-sheet branch, for a SideSheetBehavior.
            default -> {
                Object sheetState = sheet;
                Reference viewRef = ((SideSheetBehavior) sheetState).viewRef;
                if (viewRef != null && viewRef.get() != null) {
                    this.offset = targetState;
                    if (!posted) {
                        View view = (View) ((SideSheetBehavior) sheetState).viewRef.get();
                        view.postOnAnimation((ActionRunnable) callback);
                        posted = true;
                    }
                }
            }
        }
    }

    /**
     * Stores its arguments in the same fields under behaviorType 2, with posted true only when
     * clientFeatures is non-null and isFirstEvent is set.
     */
    public SheetSettler(com.google.android.gms.common.api.internal.TaskApiBuilder nullableBehavior, Feature[] clientFeatures,
                        boolean isFirstEvent, int requestCode) {
        behaviorType = 2;
        behavior = nullableBehavior;
        callback = clientFeatures;
        posted = clientFeatures != null && isFirstEvent;
        offset = requestCode;
    }

    /**
     * The ActionRunnable receives this object as its target.
     */
    public SheetSettler(SideSheetBehavior sheetBehavior) {
        behaviorType = 1;
        behavior = sheetBehavior;
        callback = new ActionRunnable(this, 3);
    }

    /**
     * TaskRunner kind 0 settles this bottom sheet frame by frame.
     */
    public SheetSettler(BottomSheetBehavior behavior) {
        behaviorType = 0;
        this.behavior = behavior;
        callback = new TaskRunner(this, 0);
    }
}
