// Stand-in for LitePal 2.x (org.litepal.FluentQuery): where/select/order, then find or findFirst.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.Tables;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers only where, select and order, then find or findFirst; LitePal's class also has limit,
 * offset, counts and aggregates.
 */
public class FluentQuery {

    private String[] conditions;
    private String[] columns;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        String[] cols = null;
        if (columns != null) {
            // the id always comes along, so that a found row can be saved or updated again
            cols = new String[columns.length + 1];
            System.arraycopy(columns, 0, cols, 0, columns.length);
            cols[columns.length] = "id";
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = Tables.db(modelClass).query(Tables.table(modelClass), cols,
                Tables.clause(conditions), Tables.args(conditions), null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(Tables.read(cursor, modelClass));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
