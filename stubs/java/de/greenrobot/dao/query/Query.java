// Stand-in for greenDAO 2.2 (de.greenrobot.dao.query.Query): a built query; list() runs it.
package de.greenrobot.dao.query;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public class Query<T> {

    private final AbstractDao<T, ?> dao;
    private final String sql;
    private final String[] args;

    Query(AbstractDao<T, ?> dao, String sql, List<Object> values) {
        this.dao = dao;
        this.sql = sql;
        this.args = toArgs(values);
    }

    /**
     * Any thread works here, but greenDAO throws when this runs off the query's owner thread.
     */
    public List<T> list() {
        return dao.loadAllAndCloseCursor(dao.getDatabase().rawQuery(sql, args));
    }

    static String[] toArgs(List<Object> values) {
        String[] args = new String[values.size()];
        for (int i = 0; i < args.length; i++) args[i] = values.get(i) == null ? null : values.get(i).toString();
        return args;
    }
}
