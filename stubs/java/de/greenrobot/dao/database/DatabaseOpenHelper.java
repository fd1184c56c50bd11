// Stand-in for greenDAO 2.2 (de.greenrobot.dao.database.DatabaseOpenHelper): an SQLiteOpenHelper handing out Database.
package de.greenrobot.dao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public Database getWritableDb() {
        return new StandardDatabase(getWritableDatabase());
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        onCreate(new StandardDatabase(db));
    }

    public void onCreate(Database db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
