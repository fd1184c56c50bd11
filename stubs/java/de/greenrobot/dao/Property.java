// Stand-in for greenDAO 2.2 (de.greenrobot.dao.Property): a mapped column; eq() makes a where condition.
package de.greenrobot.dao;

import de.greenrobot.dao.query.WhereCondition;

public class Property {

    public final int ordinal;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String columnName;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }

    public WhereCondition eq(Object value) {
        return new WhereCondition.PropertyCondition(this, "=?", value);
    }
}
