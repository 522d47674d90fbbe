/*
 * Opens the named work database once on first use and keeps it in a static instance that every
 * later call returns.
 */
package workmanager;

import android.content.Context;

import db.Database;

/** The process's work database, opened on first use. */
public final class WorkManagerAccess {
    public static WorkManagerAccess instance;
    public final Database database;

    public WorkManagerAccess(Database database) {
        this.database = database;
    }

    /**
     * Synchronized, so two threads making the first call together still open the database only
     * once.
     */
    public static synchronized WorkManagerAccess getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManagerAccess(Database.open(context, "androidx.work.workdb"));
        }
        return instance;
    }
}
