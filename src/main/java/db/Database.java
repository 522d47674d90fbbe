/*
 * Wraps an SQLite database for work data. open creates the three tables if they are missing and
 * wraps the handle. query runs a QueryStatement whose arguments are bound as the cursor is made.
 * The transaction methods pass straight to SQLite, so callers pair begin with end.
 */
package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import records.RecordStore;

/** The work database over SQLite: preferences, work tags and work specs. */
public final class Database {
    public final SQLiteDatabase db;

    public Database(SQLiteDatabase db) {
        this.db = db;
    }

    public static Database open(Context context, String name) {
        SQLiteDatabase db = context.openOrCreateDatabase(name, 0, null);
        // IF NOT EXISTS lets open run again on an existing file without losing its rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL PRIMARY KEY, `long_value` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL PRIMARY KEY, `requires_network` INTEGER NOT NULL)");
        return new Database(db);
    }

    public final void assertNotMainThread() {
        // Comparing loopers detects the main thread; calling this from there throws.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    public final Cursor query(QueryStatement statement) {
        // The cursor factory binds the statement's arguments to the compiled query, which is why
        // selectionArgs is null.
        return db.rawQueryWithFactory((database, driver, table, query) -> {
            statement.bindTo(query);
            return new SQLiteCursor(driver, table, query);
        }, statement.sql, null, null);
    }

    public final void beginTransaction() {
        db.beginTransaction();
    }

    public final void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public final void endTransaction() {
        // Commits only if setTransactionSuccessful ran after beginTransaction; otherwise it rolls
        // back.
        db.endTransaction();
    }

    public final RecordStore workSpecDao() {
        // Each call makes a new RecordStore over this database.
        return new RecordStore(this, 0);
    }
}
