// Stand-in for greenDAO 2.2 (de.greenrobot.dao.database.Database): the database the DAOs work on.
package de.greenrobot.dao.database;

import android.database.Cursor;

public interface Database {

    Cursor rawQuery(String sql, String[] selectionArgs);

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    DatabaseStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
