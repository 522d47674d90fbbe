/*
 * Inserts key-value rows through compiled statements on the wrapped database, and looks up a work
 * spec by id. The SQL is chosen on each call from mode, and each statement is closed after its
 * single use.
 */
package records;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import db.Database;

import workdb.WorkRecord;

/** Writes records to the table of its mode (6 Preference, any other WorkTag) and reads work specs. */
public final class RecordStore {
    public final Database database;
    public final int mode;

    public RecordStore(Database database, int mode) {
        this.database = database;
        this.mode = mode;
    }

    public final void insert(Record record) {
        // A Preference row replaces any existing row with the same key. A WorkTag row that already
        // exists is skipped, so inserting a duplicate tag pair leaves the table unchanged.
        SQLiteStatement statement = database.db.compileStatement(mode == 6
                ? "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
                : "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)");
        try {
            DatabaseUtils.bindObjectToProgram(statement, 1, record.key);
            // bindObjectToProgram picks the bind type from the value's class, so a Long binds as
            // an integer and a String as text.
            DatabaseUtils.bindObjectToProgram(statement, 2, record.value);
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public final WorkRecord getWorkSpec(String id) {
        // Only the id and requires_network columns are read; an unknown id returns no row.
        Cursor cursor = database.db.rawQuery("SELECT `id`, `requires_network` FROM `WorkSpec` WHERE `id`=?", new String[]{id});
        try {
            // requires_network is read as an integer, and any non-zero value maps to true. The
            // method returns null when no row matches.
            return cursor.moveToFirst() ? new WorkRecord(cursor.getString(0), cursor.getInt(1) != 0) : null;
        } finally {
            cursor.close();
        }
    }
}
