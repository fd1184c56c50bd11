// Stand-in for greenDAO 2.2 (de.greenrobot.dao.AbstractDaoSession): the base of a generated DaoSession.
package de.greenrobot.dao;

import de.greenrobot.dao.database.Database;

import java.util.HashMap;
import java.util.Map;

public class AbstractDaoSession {

    private final Database db;
    private final Map<Class<?>, AbstractDao<?, ?>> daos = new HashMap<>();

    public AbstractDaoSession(Database db) {
        this.db = db;
    }

    protected <T> void registerDao(Class<T> entityClass, AbstractDao<T, ?> dao) {
        daos.put(entityClass, dao);
    }

    public AbstractDao<?, ?> getDao(Class<?> entityClass) {
        return daos.get(entityClass);
    }

    public Database getDatabase() {
        return db;
    }
}
