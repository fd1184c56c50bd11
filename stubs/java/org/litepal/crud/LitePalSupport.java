// Stand-in for LitePal 2.x (org.litepal.crud.LitePalSupport): the entities' superclass; save() writes the row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class LitePalSupport {

    /** The row id; 0 until the object was saved or read from the table. */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the object, or updates its row once it has one; false if the database refused. */
    public boolean save() {
        try {
            SQLiteDatabase db = Tables.db(getClass());
            ContentValues values = Tables.values(this);
            String table = Tables.table(getClass());
            if (baseObjId > 0) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insertOrThrow(table, null, values);
                if (id <= 0) return false;
                baseObjId = id;
                Tables.setId(this, id);
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
