// Stand-in for greenDAO 2.2 (de.greenrobot.dao.database.StandardDatabase): Database over Android's SQLiteDatabase.
package de.greenrobot.dao.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class StandardDatabase implements Database {

    private final SQLiteDatabase delegate;

    public StandardDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return delegate.rawQuery(sql, selectionArgs);
    }

    @Override
    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        delegate.execSQL(sql, bindArgs);
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        return new StandardDatabaseStatement(delegate.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        delegate.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        delegate.endTransaction();
    }
}
