/*
 * Opens shopping_cart.db once and gives every caller the same DaoSession. Because the getter is
 * synchronized, concurrent first calls still open the database only once.
 */
package com.melrano.pgs.shopkeeper.db;

import com.zenvelix.common_base.base.BaseApplication;

import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseOpenHelper;

/**
 * Description: 打开业务员购物车数据库（首次时建表），全局共用一个会话
 */
public class DBUtil {

    private static final String DB_NAME = "shopping_cart.db";
    private static DaoSession daoSession;

    /**
     * The first call builds the open helper with schema version 1, opens a writable database and
     * wraps it in a session. Later calls return that cached session.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            Database db = new DatabaseOpenHelper(BaseApplication.mBaseContext, DB_NAME, 1) {
                @Override
                public void onCreate(Database db) {
                    // onCreate runs only when the database file is new, so the table is made once.
                    // The false argument omits an IF NOT EXISTS guard.
                    ShoppingCartDao.createTable(db, false);
                }
            }.getWritableDb();
            daoSession = new DaoSession(db);
        }
        return daoSession;
    }
}
