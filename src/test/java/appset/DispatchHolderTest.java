/*
 * Tests the roles of DispatchHolder, each chosen by its constructor arguments: App Set ID lookup
 * and service binding, install-referrer replies, database queries and inserts, LiveData state
 * updates, window insets on a bottom sheet, span and child-range lookups, and toString forms. Each
 * test checks the effect through Robolectric shadows or plain fields.
 */
package appset;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteException;
import android.graphics.Insets;
import android.os.*;
import android.view.*;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ViewBoundsCheck;
import api.ApiException;
import app.ads.ReferrerFetcher;
import com.google.android.gms.appset.AppSetIdService;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import common.Availability;
import db.Database;
import futures.StateSink;
import java.util.*;
import java.util.concurrent.Executors;
import operation.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import records.Record;
import referrer.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchHolderTest {
    android.app.Application app = RuntimeEnvironment.getApplication();

    String id(Task task) {
        // Lets the main looper deliver the task result before the id is read from its Bundle.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Bundle) task.getResult()).getString("id");
    }

    @Test
    public void appSetIdFromServiceOnlyWhenAvailable() {
        Task failed = new AppSetIdClientImpl(app, Availability.INSTANCE).getAppSetIdInfo();
        // This client fails with status code 17 and binds no service.
        assertEquals(17, ((ApiException) failed.getException()).getStatusCode());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        // Clearing the static API instance lets the next lookup start over; with no Play services
        // package installed it still returns an id.
        AppSetApi.instance = null;
        assertNotNull(id(new DispatchHolder(app).getAppSetIdInfo()));
        var gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.setLongVersionCode(212800000);
        shadowOf(app.getPackageManager()).installPackage(gms);
        var intent = new Intent("com.google.android.gms.appset.service.START").setPackage(gms.packageName);
        var service = new AppSetIdService();
        // Once the package is installed and the start intent binds to the service, the id comes
        // from that service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, null, service.onBind(intent));
        assertEquals(service.id, id(new DispatchHolder(app).getAppSetIdInfo()));
    }

    @Test
    public void serviceInterfaceIsLocalObjectProxyOrNull() {
        var client = new AppSetServiceClient(app, null, 1, null, null, null);
        var local = new Binder();
        var own = new AppSetServiceProxy(local);
        local.attachInterface(own, client.getServiceDescriptor());
        // A binder holding a local interface under the client's descriptor returns that object;
        // other binders get a proxy wrapping them, and null gives null.
        assertSame(own, client.createServiceInterface(local));
        var remote = new Binder();
        assertSame(remote, client.createServiceInterface(remote).asBinder());
        assertNull(client.createServiceInterface(null));
    }

    ReferrerClient connected(ReferrerFetcher fetcher) {
        var client = new ReferrerClient(app);
        // A null fetcher gets a listener that ignores the code. The connection then gets a binder
        // that replies with from plus the string it was sent.
        var connection = new ReferrerConnection(client, fetcher == null ? code -> { } : new DispatchHolder(fetcher, app, client));
        client.connection = connection;
        connection.onServiceConnected(null, new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeString("from " + data.readString());
                return true;
            }
        });
        return client;
    }

    @Test
    public void referrerReplyFetchesOnZeroAndAlwaysCloses() {
        var fetcher = new ReferrerFetcher();
        var clients = List.of(connected(fetcher), new ReferrerClient(app), connected(null), connected(null));
        // The connected fetcher receives the reply, which shows that the request carries the app's
        // package name.
        assertEquals("from " + app.getPackageName(), fetcher.referrer);
        for (int i = 1; i < 4; i++) {
            // i*i-1 gives codes 0, 3 and 8, and each code releases the fetcher's connected latch.
            new DispatchHolder(fetcher = new ReferrerFetcher(), app, clients.get(i)).onReferrerResponse(i * i - 1);
            assertEquals(0, fetcher.connectedLatch.getCount());
        }
        for (var client : clients) {
            // Every client ends in state 3 with its service and connection cleared, including the
            // one that was never connected.
            assertTrue(client.state == 3 && client.service == null && client.connection == null);
        }
        assertEquals(2, org.robolectric.shadows.ShadowLog.getLogsForTag("SDK").size());
    }

    @Test
    public void queriesAndOneTransactionInsert() throws Exception {
        var db = Database.open(app, "work.db");
        var prefs = new DispatchHolder(db, 3);
        var tags = new DispatchHolder(db, 1);
        // Queries run on a worker thread, and get surfaces any failure from it here.
        Executors.newSingleThreadExecutor().submit(() -> {
            assertNull(prefs.getLongValue("k"));
            prefs.insertRecord(new Record("k", 5L));
            prefs.insertRecord(new Record("n", null));
            assertEquals(Arrays.asList(5L, null), Arrays.asList(prefs.getLongValue("k"), prefs.getLongValue("n")));
            assertTrue(tags.getTagsByWorkSpecId("w").isEmpty());
            for (String tag : new String[]{"a", "b", "a"}) {
                tags.insertRecord(new Record(tag, "w"));
            }
            // The duplicate a is stored only once.
            assertEquals(List.of("a", "b"), tags.getTagsByWorkSpecId("w"));
            assertTrue(tags.getTagsByWorkSpecId(null).isEmpty());
            // A null key makes the insert throw SQLiteException.
            return assertThrows(SQLiteException.class, () -> prefs.insertRecord(new Record(null, 1L)));
        }).get();
        // The failed insert must still end its transaction.
        assertFalse(db.db.inTransaction());
        db.db.close();
    }

    @Test
    public void updateStatePostsOncePerPendingValueAndForwards() {
        var op = new DispatchHolder(19);
        var ok = new SuccessState();
        op.updateState(new results.Result());
        // Two updates before the looper runs leave the LiveData holding the last value at version
        // 1, while the sink holds that value too.
        op.updateState(ok);
        shadowOf(Looper.getMainLooper()).idle();
        var live = (MutableLiveData) op.primary;
        assertEquals(List.of(ok, 1, ok), List.of(live.getValue(), live.mVersion, ((StateSink) op.secondary).value));
        var error = new Throwable();
        op.secondary = new StateSink();
        // A failure passes its Throwable to the sink as the sink's error.
        op.updateState(new FailureState(error));
        assertSame(error, ((StateSink) op.secondary).error);
    }

    @Test
    public void insetsPadAndMarginByFlags() {
        var sheet = new BottomSheetBehavior();
        // Only the bottom and left padding flags and the top margin flag are on, so right padding
        // stays 3 and left margin stays 0.
        sheet.paddingBottomSystemWindowInsets = sheet.paddingLeftSystemWindowInsets = sheet.marginTopSystemWindowInsets = true;
        var start = new app.view.ScreenSize();
        start.widthDp = 4;
        start.densityDpi = 8;
        var view = new View(app);
        var margins = new ViewGroup.MarginLayoutParams(1, 1);
        view.setLayoutParams(margins);
        view.setPadding(1, 2, 3, 4);
        var insets = new WindowInsets.Builder().setInsets(7, Insets.of(10, 20, 30, 40)).setInsets(32, Insets.of(0, 0, 0, 50)).build();
        new DispatchHolder(new tasks.SheetHolder(sheet, true), 6, start).onApplyWindowInsets(view, new insets.WindowInsetsCompat(insets));
        // Left 14 and bottom 48 are 4+10 and 8+40, the start values plus the insets, not the
        // view's own padding of 1 and 4. The top margin and insetTop take the top inset 20, and
        // the type-32 bottom inset 50 sets both the gesture inset and the peek height.
        assertEquals(List.of(14, 3, 48, 0, 20, 20, 50, 50), List.of(view.getPaddingLeft(), view.getPaddingRight(), view.getPaddingBottom(),
                margins.leftMargin, margins.topMargin, sheet.insetTop, sheet.gestureInsetBottom, sheet.calculatedPeekHeight));
    }

    @Test
    public void spanGroupsRangeWalkAndIndices() {
        // The results match position divided by span count, truncated: 1/2 = 0, 2/2 = 1, 5/2 = 2
        // and 3/1 = 3.
        assertEquals(List.of(0, 1, 2, 3), List.of(DispatchHolder.getSpanGroupIndex(1, 2), DispatchHolder.getSpanGroupIndex(2, 2),
                DispatchHolder.getSpanGroupIndex(5, 2), DispatchHolder.getSpanGroupIndex(3, 1)));
        View[] kids = new View[4];
        for (int i = 0; i < 4; i++) {
            kids[i] = new View(app);
            // Children span 0-10, 10-20, 20-30 and 30-40 against a parent of 0-25, so child 2
            // crosses the parent's end and child 3 lies outside it.
            kids[i].layout(i * 10, 0, i * 10 + 10, 1);
        }
        // findViewInRange walks from start toward end with the end excluded. From 0 it returns
        // child 0, backward from 3 it passes child 2 to reach child 1, and from 3 to 1 only child
        // 2 remains.
        var range = new DispatchHolder(new ViewBoundsCheck.Callback() {
            public View getChildAt(int index) { return kids[index]; }
            public int getParentStart() { return 0; }
            public int getParentEnd() { return 25; }
            public int getChildStart(View view) { return view.getLeft(); }
            public int getChildEnd(View view) { return view.getRight(); }
        });
        // 24579: inside the parent; 0x140: overlapping it.
        assertEquals(List.of(kids[0], kids[1], kids[2], kids[2]), List.of(range.findViewInRange(0, 4, 24579, 0x140),
                range.findViewInRange(3, -1, 24579, 0x140), range.findViewInRange(3, 1, 24579, 0x140), range.findViewInRange(0, 4, 0, 0x140)));
        assertTrue(range.isPartiallyVisible(kids[1]) && !range.isPartiallyVisible(kids[2]));
        var indices = new DispatchHolder(11);
        ((android.util.SparseIntArray) indices.primary).put(1, 2);
        indices.clearIndices();
        assertEquals(0, ((android.util.SparseIntArray) indices.primary).size());
    }

    @Test
    public void toStringForms() {
        var described = new DispatchHolder((Object) "x");
        // Pairs print as name=value after the wrapped object's simple class name, null values
        // included.
        described.addEntry(1, "a");
        described.addEntry(null, "b");
        var row = new DispatchHolder(new solver.GoalRow());
        assertEquals(List.of("String{a=1, b=null}", "[ ] null", "ads.RemoteCallback"),
                List.of(described.toString(), row.toString(), new DispatchHolder(new ads.RemoteCallback(5)).toString()));
        var buffer = new solver.Buffer();
        buffer.values[0] = 1;
        row.primary = buffer;
        // With a buffer set, the row prints its nine values followed by the buffer's own toString.
        assertEquals("[ 1.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 ] " + buffer, row.toString());
    }
}
