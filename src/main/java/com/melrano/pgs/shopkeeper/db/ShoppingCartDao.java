/*
 * Maps ShoppingCart entities to the SHOPPING_CART table through greenDAO's AbstractDao, with Long
 * as the key type. Column positions 0 to 5 are shared by the Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indexes in bindValues and the cursor offsets in both readEntity
 * methods, so all four must change together. On insert, greenDAO calls bindValues to fill the
 * statement and then updateKeyAfterInsert to write the new row id back into the entity.
 */
package com.melrano.pgs.shopkeeper.db;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseStatement;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Reads and writes cart rows; each row holds one SKU entry for one store with its requested count,
 * selected flag and type.
 */
public class ShoppingCartDao extends AbstractDao<ShoppingCart, Long> {

    /**
     * Same name as the quoted table name in the create and drop statements.
     */
    public static final String TABLENAME = "SHOPPING_CART";

    // 表中字段对应的属性
    public static class Properties {
        /**
         * The first argument is the column ordinal used for cursor reads; Id is the only
         * primary-key property and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelSkuId = new Property(1, String.class, "channelSkuId", false, "CHANNEL_SKU_ID");
        public final static Property StoreId = new Property(2, String.class, "storeId", false, "STORE_ID");
        public final static Property OrderRequireCount = new Property(3, int.class, "orderRequireCount", false, "ORDER_REQUIRE_COUNT");
        public final static Property SelectStatus = new Property(4, boolean.class, "selectStatus", false, "SELECT_STATUS");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }

    public ShoppingCartDao(DaoConfig config) {
        super(config);
    }

    public ShoppingCartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primary key is AUTOINCREMENT, so a row inserted with a NULL id gets a new rowid;
        // every other column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_CART\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANNEL_SKU_ID\" TEXT NOT NULL ," + // 1: channelSkuId
                "\"STORE_ID\" TEXT NOT NULL ," + // 2: storeId
                "\"ORDER_REQUIRE_COUNT\" INTEGER NOT NULL ," + // 3: orderRequireCount
                "\"SELECT_STATUS\" INTEGER NOT NULL ," + // 4: selectStatus
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_CART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoppingCart entity) {
        // Clears values left from the previous entity, because greenDAO reuses this statement
        // across inserts.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound (NULL), so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind index is the property ordinal plus one, e.g. channelSkuId at ordinal 1 goes to slot
        // 2.
        stmt.bindString(2, entity.getChannelSkuId());
        stmt.bindString(3, entity.getStoreId());
        stmt.bindLong(4, entity.getOrderRequireCount());
        // The boolean is stored as an INTEGER: true becomes 1, false becomes 0.
        stmt.bindLong(5, entity.getSelectStatus() ? 1L: 0L);
        stmt.bindLong(6, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL; offset is where this entity's columns start in
        // the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    // 根据数据库游标（查询结果）参数构造实体对象
    @Override
    public ShoppingCart readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+5, in the same order as the
        // constructor parameters.
        ShoppingCart entity = new ShoppingCart( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // channelSkuId
                cursor.getString(offset + 2), // storeId
                cursor.getInt(offset + 3), // orderRequireCount
                cursor.getShort(offset + 4) != 0, // selectStatus
                cursor.getInt(offset + 5) // type
        );
        // A stored SELECT_STATUS of 1 was read above as true, and 0 as false.
        return entity;
    }

    // 将数据库游标（查询结果）参数内容复制到实体对象中
    @Override
    public void readEntity(Cursor cursor, ShoppingCart entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelSkuId(cursor.getString(offset + 1));
        entity.setStoreId(cursor.getString(offset + 2));
        entity.setOrderRequireCount(cursor.getInt(offset + 3));
        // Any non-zero stored value reads as selected.
        entity.setSelectStatus(cursor.getShort(offset + 4) != 0);
        entity.setType(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShoppingCart entity, long rowId) {
        // Writing the rowid back lets later update or delete calls on this same object target its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    // 返回实体对象的主键
    @Override
    public Long getKey(ShoppingCart entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update and refresh entities of this DAO.
        return true;
    }

}
