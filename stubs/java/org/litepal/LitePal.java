// Stand-in for LitePal 2.x (org.litepal.LitePal): the static calls the app makes, done on Android's SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;

import java.util.Collection;
import java.util.List;

/**
 * Covers only these calls, each one plain SQLite statement on the model's table; LitePal's class
 * offers many more, such as count, aggregates and find by id.
 */
public class LitePal {

    /** Keeps the context; the database named in assets/litepal.xml is opened on first use. */
    public static void initialize(Context context) {
        Tables.init(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.db(modelClass).delete(Tables.table(modelClass), Tables.clause(conditions), Tables.args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Tables.db(modelClass).update(Tables.table(modelClass), values, Tables.clause(conditions), Tables.args(conditions));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return updateAll(modelClass, values, "id = ?", String.valueOf(id));
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection.isEmpty()) return true;
        android.database.sqlite.SQLiteDatabase db = Tables.db(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T item : collection) {
                if (!item.save()) return false;
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}
