// Stand-in for greenDAO 2.2 (de.greenrobot.dao.query.QueryBuilder): where conditions joined by AND, then list/count/build.
package de.greenrobot.dao.query;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryBuilder<T> {

    private final AbstractDao<T, ?> dao;
    private final List<WhereCondition> conditions = new ArrayList<>();

    public QueryBuilder(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public QueryBuilder<T> where(WhereCondition cond, WhereCondition... condMore) {
        // Conditions are not checked against this DAO's properties here, while greenDAO rejects a
        // property of another entity.
        conditions.add(cond);
        Collections.addAll(conditions, condMore);
        return this;
    }

    public Query<T> build() {
        StringBuilder sql = new StringBuilder("SELECT ");
        String[] columns = dao.getAllColumns();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) sql.append(',');
            sql.append("T.\"").append(columns[i]).append('"');
        }
        sql.append(" FROM \"").append(dao.getTablename()).append("\" T");
        List<Object> values = appendWhere(sql);
        return new Query<>(dao, sql.toString(), values);
    }

    public List<T> list() {
        return build().list();
    }

    public long count() {
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM \"").append(dao.getTablename()).append("\" T");
        List<Object> values = appendWhere(sql);
        Cursor cursor = dao.getDatabase().rawQuery(sql.toString(), Query.toArgs(values));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private List<Object> appendWhere(StringBuilder sql) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendTo(sql, "T");
            conditions.get(i).appendValuesTo(values);
        }
        return values;
    }
}
