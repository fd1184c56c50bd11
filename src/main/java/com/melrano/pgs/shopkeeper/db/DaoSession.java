/*
 * Wraps one opened database and builds a single ShoppingCartDao on it in the constructor. Every
 * caller of getShoppingCartDao shares that Dao and this session's database.
 */
package com.melrano.pgs.shopkeeper.db;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO 会话：持有购物车表的 Dao
 */
public class DaoSession extends AbstractDaoSession {

    private final ShoppingCartDao shoppingCartDao;

    public DaoSession(Database db) {
        super(db);
        shoppingCartDao = new ShoppingCartDao(new DaoConfig(db, ShoppingCartDao.class), this);
    }

    public ShoppingCartDao getShoppingCartDao() {
        return shoppingCartDao;
    }
}
