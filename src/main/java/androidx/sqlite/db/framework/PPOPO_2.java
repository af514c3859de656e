/*
 * Supplies cursors to SQLiteDatabase by forwarding each newCursor request to a stored callback.
 * The callback receives the database, driver, edit table and query unchanged, and its result is
 * returned as the cursor.
 */
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class PPOPO_2 implements SQLiteDatabase.CursorFactory {
    public final PP_2 PP;

    public PPOPO_2(PP_2 callback) {
        this.PP = callback;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // Reading this static field makes FrameworkSQLiteDatabase initialize before the callback
        // runs.
        FrameworkSQLiteDatabase.Companion companion = FrameworkSQLiteDatabase.OOPP9;
        // A result that is not a Cursor throws ClassCastException, and a null result is returned
        // as null.
        return (Cursor) this.PP.invoke(database, driver, editTable, query);
    }
}
