/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on the integer type each
 * constructor sets. Most methods cast the slots to the types they expect without checking type, so
 * each method works only on a holder from the matching constructor. The Database constructor
 * serves the query and insert methods, the ViewBoundsCheck.Callback constructor serves the bounds
 * checks, and the AppBrainContext constructor serves the runnable queue. onComplete and toString
 * switch on type to pick their behaviour, and a mismatched holder fails with a ClassCastException
 * at the first cast.
 */
package appset;

import futures.StateSink;

import app.view.ScreenSize;
import ui.ViewUtils;

import app.ads.ReferrerFetcher;
import ads.RemoteCallback;

import insets.OnApplyWindowInsetsListener;
import insets.WindowInsetsCompat;

import app.util.PrefsAccess;
import app.util.AppBrainContext;
import app.util.PrefsEditorImpl;
import app.util.PrefsEditor;
import prefs.PrefsCache;
import app.util.DisplayUtil;

import dispatch.DispatchListener;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ViewBoundsCheck;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.api.internal.TaskApiBuilder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import common.Availability;

import db.Database;
import db.QueryStatement;

import executor.ArchTaskExecutor;

import android.graphics.Insets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import logging.Logger;

import playcore.ServiceConnector;

import records.Record;
import records.RecordStore;

import referrer.ReferrerClient;
import referrer.ReferrerConnection;

import results.Result;

import signing.Builder;
import signing.Message;

import solver.Buffer;
import solver.GoalRow;
import text.ModeMapper;

import tasks.SheetHolder;

import util.Checks;

import operation.FailureState;
import operation.SuccessState;
import operation.StateListener;

public final class DispatchHolder implements AppSetIdClient, OnApplyWindowInsetsListener, OnCompleteListener, DispatchListener, StateListener {
    /**
     * Chooses the branch in onComplete and toString; it is set once by every constructor and never
     * changed.
     */
    public final int type;
    public Object primary;
    public Object secondary;

    /**
     * The copy and clear happen under the same monitor that enqueueIfNotFinished locks, so a
     * concurrently queued runnable lands either in this batch or the next one. The caller then
     * works on the copy outside the lock.
     */
    public static ArrayList drainQueue(DispatchHolder dispatchHolder) {
        ArrayList arrayList;
        synchronized (dispatchHolder) {
            arrayList = new ArrayList((ArrayList) dispatchHolder.primary);
            ((ArrayList) dispatchHolder.primary).clear();
        }
        return arrayList;
    }

    /** For a screen created without saved state: its ad starts with no timeout pending. */
    public static void clear() {
        app.ads.Timeouts.deadline = 0L;
    }

    /**
     * The value is read with a default of 0, so a missing key and a stored 0 both skip the edit
     * and nothing is written.
     */
    public static void removeLegacyTimestamp() {
        PrefsEditor prefs = PrefsAccess.awaitPrefs(AppBrainContext.instance.prefs);
        if (prefs.getLong("usrcmbtr_timestamp", 0L) != 0L) {
            PrefsEditorImpl editor = new PrefsEditorImpl(prefs);
            editor.remove("usrcmbtr_timestamp");
            AppBrainContext.applyEdits(editor);
        }
    }

    /**
     * The runnable is queued unless the AppBrainContext state is 3. A false return means it was not
     * queued.
     */
    public static boolean enqueueIfNotFinished(DispatchHolder dispatchHolder, Runnable runnable) {
        boolean added;
        synchronized (dispatchHolder) {
            // The state check and the add happen under one lock, so a runnable cannot slip in
            // between reading the state and appending to the queue.
            if (((AppBrainContext) dispatchHolder.secondary).state != 3) {
                ((ArrayList) dispatchHolder.primary).add(runnable);
                added = true;
            } else {
                added = false;
            }
        }
        return added;
    }

    // Index of the span group holding the given position when every item spans one column.
    public static int getSpanGroupIndex(int position, int spanCount) {
        int span = 0;
        int group = 0;
        // Walks the positions before this one, counting how many fill the current group. For
        // position 5 and spanCount 2, span runs 1,0,1,0,1 and group ends at 2, which matches items
        // 4 and 5 sharing group 2.
        for (int i = 0; i < position; i++) {
            if (++span == spanCount) {
                group++;
                span = 0;
            } else if (span > spanCount) {
                group++;
                span = 1;
            }
        }
        // This adds a group only when span + 1 exceeds spanCount. For spanCount of one or more,
        // span always ends below spanCount, so no group is added there.
        return span + 1 > spanCount ? group + 1 : group;
    }

    public final void markAsSigned(Builder builder) {
        ((RemoteCallback) this.primary).getClass();
        Message current = builder.instance;
        // The check rejects only a message that has both bit 16 and bit 32 set. A message with
        // only one of them passes and has both fields overwritten.
        if ((current.flags & 16) == 16 && (current.flags & 32) == 32) {
            throw new IllegalArgumentException("Already signed");
        }
        // The signed timestamp comes from the time value of a freshly built message, converted by
        // RemoteCallback.toTimestamp.
        long timestamp = RemoteCallback.toTimestamp(builder.build().getTimeValue());
        // Each write follows copyOnWrite and re-reads builder.instance instead of reusing current,
        // so the writes go to whatever instance the builder holds after the copy.
        builder.copyOnWrite();
        Message message = builder.instance;
        message.flags |= 16;
        message.signedTimestamp = timestamp;
        builder.copyOnWrite();
        Message message2 = builder.instance;
        message2.flags |= 32;
        message2.signedVersion = 1;
    }

    /**
     * Stores the pair as text. For example, addEntry(3, "count") adds "count=3", which toString
     * later joins for type 16.
     */
    public final void addEntry(Object obj, String str) {
        ((ArrayList) this.primary).add(str + "=" + obj);
    }

    /**
     * Scans children from fromIndex toward toIndex, excluding toIndex, in whichever direction step
     * gives. For example, from 4 to 0 it checks 4, 3, 2 and 1. A child that matches preferredFlags
     * is returned at once. Otherwise the last child that matched acceptableFlags is returned, or
     * null if none matched or the range was empty.
     */
    public final View findViewInRange(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        ViewBoundsCheck.Callback layoutHelper = (ViewBoundsCheck.Callback) this.primary;
        int parentStart = layoutHelper.getParentStart();
        int parentEnd = layoutHelper.getParentEnd();
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        while (fromIndex != toIndex) {
            View child = layoutHelper.getChildAt(fromIndex);
            int childStart = layoutHelper.getChildStart(child);
            int childEnd = layoutHelper.getChildEnd(child);
            // The single BoundFlags object in secondary is overwritten for every child, so its
            // fields reflect only the child being tested.
            ViewBoundsCheck.BoundFlags viewBounds = (ViewBoundsCheck.BoundFlags) this.secondary;
            viewBounds.mRvStart = parentStart;
            viewBounds.mRvEnd = parentEnd;
            viewBounds.mChildStart = childStart;
            viewBounds.mChildEnd = childEnd;
            // A flag value of 0 turns that test off; it is not treated as a mask that matches
            // everything.
            if (preferredFlags != 0) {
                viewBounds.mBoundFlags = preferredFlags;
                if (viewBounds.boundsMatch()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                viewBounds.mBoundFlags = acceptableFlags;
                if (viewBounds.boundsMatch()) {
                    view = child;
                }
            }
            fromIndex += step;
        }
        return view;
    }

    public final Long getLongValue(String str) {
        // Looks up one preference by key and returns null both when no row exists and when the
        // stored column is NULL.
        QueryStatement query = QueryStatement.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, str);
        Database database = (Database) this.primary;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            Long value = null;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = Long.valueOf(cursor.getLong(0));
            }
            return value;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.google.android.gms.appset.AppSetIdClient
    public final Task getAppSetIdInfo() {
        return ((AppSetIdClientImpl) this.primary).getAppSetIdInfo().continueWithTask(new TaskApiBuilder(this, 12));
    }

    /**
     * The list is sized from the cursor's row count, and DISTINCT keeps duplicate tags out.
     */
    public final ArrayList getTagsByWorkSpecId(String str) {
        QueryStatement query = QueryStatement.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            // A null id binds SQL NULL. Because work_spec_id=NULL is never true in SQL, this
            // returns an empty list.
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        Database database = (Database) this.primary;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final void insertRecord(Record record) {
        Database database = (Database) this.primary;
        database.assertNotMainThread();
        // setTransactionSuccessful runs only if insert returns normally; endTransaction runs in
        // every case.
        database.beginTransaction();
        try {
            ((RecordStore) this.secondary).insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Only the primary array is cleared; the secondary SparseIntArray built for type 11 keeps its
     * entries.
     */
    public final void clearIndices() {
        ((SparseIntArray) this.primary).clear();
    }

    /**
     * Uses the same BoundFlags reuse as findViewInRange, but tests a single view against the fixed
     * flag mask 24579.
     */
    public final boolean isPartiallyVisible(View view) {
        ViewBoundsCheck.Callback layoutHelper = (ViewBoundsCheck.Callback) this.primary;
        int parentStart = layoutHelper.getParentStart();
        int parentEnd = layoutHelper.getParentEnd();
        int childStart = layoutHelper.getChildStart(view);
        int childEnd = layoutHelper.getChildEnd(view);
        ViewBoundsCheck.BoundFlags viewBounds = (ViewBoundsCheck.BoundFlags) this.secondary;
        viewBounds.mRvStart = parentStart;
        viewBounds.mRvEnd = parentEnd;
        viewBounds.mChildStart = childStart;
        viewBounds.mChildEnd = childEnd;
        viewBounds.mBoundFlags = 24579;
        return viewBounds.boundsMatch();
    }

    /**
     * A response of 0 fetches the referrer, and any exception from that is reported rather than
     * rethrown. A response of 3 reports an error. Other codes report nothing. Whatever the code,
     * the client is then marked state 3 and torn down, and the latch is counted down so a waiting
     * thread is released on every outcome.
     */
    public final void onReferrerResponse(int responseCode) {
        ReferrerClient referrerClient = (ReferrerClient) this.primary;
        ReferrerFetcher referrerFetcher = (ReferrerFetcher) this.secondary;
        if (responseCode == 0) {
            try {
                ReferrerFetcher.fetchReferrer(referrerFetcher, referrerClient);
            } catch (Exception e) {
                DisplayUtil.reportException("handle_referrer_resp", e);
            }
        } else {
            if (responseCode == 3) {
                DisplayUtil.reportError("developer error");
            }
        }
        referrerClient.state = 3;
        if (((ReferrerConnection) referrerClient.connection) != null) {
            Logger.debug("Unbinding from service.");
            ((Context) referrerClient.context).unbindService((ReferrerConnection) referrerClient.connection);
            // The connection is cleared after unbinding, so a later call skips unbindService.
            referrerClient.connection = null;
        }
        referrerClient.service = null;
        referrerFetcher.connectedLatch.countDown();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ScreenSize screenSize = (ScreenSize) this.secondary;
        int widthDp = screenSize.widthDp;
        int densityDpi = screenSize.densityDpi;
        int heightDp = screenSize.heightDp;
        SheetHolder sheetHolder = (SheetHolder) this.primary;
        sheetHolder.getClass();
        Insets systemInsets = windowInsetsCompat.insetsCompat.getInsets(7);
        Insets gestureInsets = windowInsetsCompat.insetsCompat.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetHolder.behavior;
        bottomSheetBehavior.insetTop = systemInsets.top;
        boolean isLayoutRtl = ViewUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean padBottom = bottomSheetBehavior.paddingBottomSystemWindowInsets;
        if (padBottom) {
            bottomSheetBehavior.insetBottom = windowInsetsCompat.getBottomInset();
            paddingBottom = bottomSheetBehavior.insetBottom + densityDpi;
        }
        if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
            paddingLeft = (isLayoutRtl ? heightDp : widthDp) + systemInsets.left;
        }
        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            paddingRight = (!isLayoutRtl ? heightDp : widthDp) + systemInsets.right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginLeft = bottomSheetBehavior.marginLeftSystemWindowInsets;
        boolean marginsChanged = false;
        if (marginLeft && marginLayoutParams.leftMargin != systemInsets.left) {
            marginLayoutParams.leftMargin = systemInsets.left;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != systemInsets.right) {
            marginLayoutParams.rightMargin = systemInsets.right;
            marginsChanged = true;
        }
        // When the top margin changes, setLayoutParams runs in that branch. Otherwise it runs only
        // if the left or right margin changed, so the layout params are applied at most once per
        // pass.
        if (!bottomSheetBehavior.marginTopSystemWindowInsets || marginLayoutParams.topMargin == systemInsets.top) {
            if (marginsChanged) {
                view.setLayoutParams(marginLayoutParams);
            }
        } else {
            marginLayoutParams.topMargin = systemInsets.top;
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (sheetHolder.pending) {
            bottomSheetBehavior.gestureInsetBottom = gestureInsets.bottom;
        }
        // The peek height is recomputed only when the bottom inset or the gesture inset may have
        // changed.
        if (padBottom || sheetHolder.pending) {
            bottomSheetBehavior.updatePeekHeight();
        }
        return windowInsetsCompat;
    }

    /**
     * Works like a LiveData post. The pending value is replaced under the data lock, and the
     * main-thread runnable is posted only when nothing was pending. Several updates before the
     * main thread runs therefore collapse into one delivery of the latest result. After that,
     * success or failure results also complete the StateSink; other results update only the
     * LiveData.
     */
    public final void updateState(Result result) {
        MutableLiveData stateHolder = (MutableLiveData) this.primary;
        boolean wasUnset = false;
        synchronized (stateHolder.mDataLock) {
            if (stateHolder.mPendingData == MutableLiveData.NOT_SET) {
                wasUnset = true;
            }
            stateHolder.mPendingData = result;
        }
        if (wasUnset) {
            ArchTaskExecutor.getInstance().postToMainThread(stateHolder.mPostValueRunnable);
        }
        if (result instanceof SuccessState) {
            ((StateSink) this.secondary).set((SuccessState) result);
        } else if (result instanceof FailureState) {
            FailureState failureState = (FailureState) result;
            ((StateSink) this.secondary).setException(failureState.error);
        }
    }

    public DispatchHolder(Object obj) {
        this.type = 16;
        // secondary must be non-null, because toString prints its simple class name ahead of the
        // entries from addEntry.
        Checks.checkNotNull(obj);
        this.secondary = obj;
        this.primary = new ArrayList();
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Type 9 removes the completion source from the connector's pending set under the
        // connector's lock. Every other type treats primary as a TaskCompletionSource and removes
        // it from the AppSetApi's pendingTasks map without a lock.
        switch (this.type) {
            case 9:
                ServiceConnector taskMonitor = (ServiceConnector) this.primary;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondary;
                synchronized (taskMonitor.lock) {
                    taskMonitor.pendingSources.remove(taskCompletionSource);
                }
                return;
            default:
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) this.primary;
                Map map = (Map) ((AppSetApi) this.secondary).pendingTasks;
                map.remove(taskCompletionSource2);
                return;
        }
    }

    public DispatchHolder(Context context) {
        this.type = 0;
        this.primary = new AppSetIdClientImpl(context, Availability.INSTANCE);
        // The single AppSetApi is created lazily under the class lock, from the application
        // context rather than the context passed in, and every type-0 holder shares it.
        synchronized (AppSetApi.class) {
            if (AppSetApi.instance == null) {
                AppSetApi.instance = new AppSetApi(context.getApplicationContext());
            }
            this.secondary = AppSetApi.instance;
        }
    }

    public DispatchHolder(Object obj, int i, Object obj2) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    public DispatchHolder(int i) {
        this.type = i;
        // Type 11 gets two SparseIntArrays, type 17 a HashMap, and type 19 a LiveData with a
        // StateSink. Type 19 immediately pushes StateListener.DEFAULT so the LiveData starts from
        // a value. Any other type falls through to a PrefsCache and a HashSet.
        switch (i) {
            case 11:
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                return;
            case 17:
                this.primary = new HashMap();
                this.secondary = null;
                return;
            case 19:
                this.primary = new MutableLiveData();
                this.secondary = new StateSink();
                updateState(StateListener.DEFAULT);
                return;
            default:
                this.primary = new PrefsCache();
                this.secondary = new HashSet();
                return;
        }
    }

    /**
     * flag is ignored. The first object goes into secondary and the second into primary, the
     * reverse of the three-argument constructor.
     */
    public DispatchHolder(int i, Object obj, Object obj2, boolean flag) {
        this.type = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    public DispatchHolder(ReferrerFetcher referrerFetcher, Context context, ReferrerClient referrerClient) {
        this.type = 5;
        this.secondary = referrerFetcher;
        this.primary = referrerClient;
    }

    public DispatchHolder(RemoteCallback remoteCallback) {
        this.type = 8;
        this.primary = remoteCallback;
        this.secondary = new RemoteCallback(5);
    }

    public DispatchHolder(AppBrainContext sdkContext) {
        this.type = 7;
        this.secondary = sdkContext;
        this.primary = new ArrayList();
    }

    /**
     * Both branches keep the database in primary for insertRecord. Type 3 builds its RecordStore
     * with 6, and every other type uses 1.
     */
    public DispatchHolder(Database database, int i) {
        this.type = i;
        switch (i) {
            case 3:
                this.primary = database;
                this.secondary = new RecordStore(database, 6);
                return;
            default:
                this.primary = database;
                this.secondary = new RecordStore(database, 1);
                return;
        }
    }

    /**
     * Only secondary is set, so primary stays null and toString for type 18 returns "[ ] null".
     */
    public DispatchHolder(GoalRow goalRow) {
        this.type = 18;
        this.secondary = goalRow;
    }

    public DispatchHolder(ViewBoundsCheck.Callback callback) {
        this.type = 12;
        this.primary = callback;
        ViewBoundsCheck.BoundFlags boundFlags = new ViewBoundsCheck.BoundFlags();
        boundFlags.mBoundFlags = 0;
        this.secondary = boundFlags;
    }

    /**
     * Builds parallel arrays of equal length from the two lists. floatList must have at least as
     * many elements as intList, and a null element throws when unboxed.
     */
    public DispatchHolder(ArrayList intList, ArrayList floatList) {
        this.type = 1;
        int size = intList.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = (Integer) intList.get(i);
            ((float[]) this.secondary)[i] = (Float) floatList.get(i);
        }
    }

    public DispatchHolder(int first, int second) {
        this.type = 1;
        // Two values are placed at positions 0 and 1.
        this.primary = new int[]{first, second};
        this.secondary = new float[]{0.0F, 1.0F};
    }

    public DispatchHolder(int first, int second, int third) {
        this.type = 1;
        // Three values are spaced evenly at 0, 0.5 and 1.
        this.primary = new int[]{first, second, third};
        this.secondary = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Type 10 holds either an Animation in primary or an Animator in secondary, and leaves the
     * other slot null.
     */
    public DispatchHolder(Animation animation) {
        this.type = 10;
        this.primary = animation;
        this.secondary = null;
    }

    public DispatchHolder(Animator animator) {
        this.type = 10;
        this.primary = null;
        this.secondary = animator;
    }

    @Override
    public String toString() {
        // Type 8 gives the class name of the wrapped callback. Type 16 gives, for example,
        // "Name{a=1, b=2}", with commas only between entries. Type 18 lists the first nine buffer
        // values and then the buffer itself. Other types fall back to Object.toString.
        switch (this.type) {
            case 8:
                return ((RemoteCallback) this.primary).getClass().getName();
            case 16:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.secondary.getClass().getSimpleName());
                sb.append('{');
                ArrayList arrayList = (ArrayList) this.primary;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) arrayList.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            case 18:
                String str = "[ ";
                if (((Buffer) this.primary) != null) {
                    for (int i2 = 0; i2 < 9; i2++) {
                        StringBuilder builder = ModeMapper.newBuilder(str);
                        builder.append(((Buffer) this.primary).values[i2]);
                        builder.append(" ");
                        str = builder.toString();
                    }
                }
                return str + "] " + ((Buffer) this.primary);
            default:
                return super.toString();
        }
    }
}
