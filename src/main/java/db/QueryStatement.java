/*
 * Holds a query's SQL and a fixed-size array of argument values. The values are bound by index
 * when Database.query compiles the statement.
 */
package db;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteProgram;

import java.util.Arrays;

/** A query's SQL and its argument values, bound when it runs. */
public final class QueryStatement {
    public final String sql;
    public final Object[] args;

    public QueryStatement(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static QueryStatement acquire(int argCount, String sql) {
        return new QueryStatement(sql, argCount);
    }

    public final void bindString(int index, String value) {
        // Indexes are 1-based, as in SQLite: bindString(1, x) fills args[0].
        args[index - 1] = value;
    }

    public final void bindNull(int index) {
        args[index - 1] = null;
    }

    public final void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            // Every slot is bound, so slots that were never set bind as null.
            DatabaseUtils.bindObjectToProgram(program, i + 1, args[i]);
        }
    }

    public final void release() {
        // Clears the values but keeps the array length, so the same count of arguments can be
        // bound again.
        Arrays.fill(args, null);
    }
}
