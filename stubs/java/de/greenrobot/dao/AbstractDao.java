// Stand-in for greenDAO 2.2 (de.greenrobot.dao.AbstractDao): the base of the generated DAOs, writing and
// reading entities through the subclass's bindValues/readEntity.
package de.greenrobot.dao;

import android.database.Cursor;

import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseStatement;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDao<T, K> {

    protected final DaoConfig config;
    protected final Database db;

    public AbstractDao(DaoConfig config) {
        this(config, null);
    }

    public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        // The session argument is dropped here, while greenDAO keeps it on the DAO.
        this.config = config;
        this.db = config.db;
    }

    protected abstract void bindValues(DatabaseStatement stmt, T entity);

    public abstract K readKey(Cursor cursor, int offset);

    public abstract T readEntity(Cursor cursor, int offset);

    public abstract void readEntity(Cursor cursor, T entity, int offset);

    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    public abstract K getKey(T entity);

    protected abstract boolean isEntityUpdateable();

    public String getTablename() {
        return config.tablename;
    }

    public String[] getAllColumns() {
        return config.allColumns;
    }

    public Database getDatabase() {
        return db;
    }

    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<>(this);
    }

    /** Inserts the entity, replacing the row with the same key; returns the row id. */
    public long insertOrReplace(T entity) {
        StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO \"").append(config.tablename).append("\" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < config.allColumns.length; i++) {
            if (i > 0) {
                sql.append(',');
                marks.append(',');
            }
            sql.append('"').append(config.allColumns[i]).append('"');
            marks.append('?');
        }
        sql.append(") VALUES (").append(marks).append(')');
        DatabaseStatement stmt = db.compileStatement(sql.toString());
        try {
            bindValues(stmt, entity);
            long rowId = stmt.executeInsert();
            // Unlike greenDAO, this stub also hands a row id of -1 to the key update, and it keeps
            // no identity scope of loaded entities.
            updateKeyAfterInsert(entity, rowId);
            return rowId;
        } finally {
            stmt.close();
        }
    }

    public void delete(T entity) {
        K key = getKey(entity);
        // A keyless entity throws IllegalArgumentException here, while greenDAO throws its own
        // DaoException.
        if (key == null) throw new IllegalArgumentException("entity has no key");
        db.execSQL("DELETE FROM \"" + config.tablename + "\" WHERE \"" + config.pkProperty.columnName + "\"=?",
                new Object[]{key});
    }

    public void deleteInTx(Iterable<T> entities) {
        db.beginTransaction();
        try {
            for (T entity : entities) delete(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The entities of every row the cursor holds; closes the cursor. */
    public List<T> loadAllAndCloseCursor(Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) list.add(readEntity(cursor, 0));
        } finally {
            cursor.close();
        }
        return list;
    }
}
