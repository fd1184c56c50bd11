// Stand-in for greenDAO 2.2 (de.greenrobot.dao.database.DatabaseStatement): a compiled statement.
package de.greenrobot.dao.database;

public interface DatabaseStatement {

    long executeInsert();

    void bindLong(int index, long value);

    void bindString(int index, String value);

    void clearBindings();

    void close();
}
