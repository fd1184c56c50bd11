// Stand-in for greenDAO 2.2 (de.greenrobot.dao.internal.DaoConfig): a DAO's table, columns and database,
// read from the DAO class's TABLENAME and Properties.
package de.greenrobot.dao.internal;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.database.Database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class DaoConfig {

    public final Database db;
    public final String tablename;
    public final Property[] properties;
    public final String[] allColumns;
    public final Property pkProperty;

    public DaoConfig(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this.db = db;
        try {
            this.tablename = (String) daoClass.getField("TABLENAME").get(null);
            Class<?> propertiesClass = Class.forName(daoClass.getName() + "$Properties");
            List<Property> list = new ArrayList<>();
            for (Field f : propertiesClass.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == Property.class) {
                    list.add((Property) f.get(null));
                }
            }
            properties = new Property[list.size()];
            // A repeated ordinal silently replaces the earlier property here, where greenDAO
            // throws.
            for (Property p : list) properties[p.ordinal] = p;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read the DAO class " + daoClass.getName(), e);
        }
        allColumns = new String[properties.length];
        Property pk = null;
        for (int i = 0; i < properties.length; i++) {
            allColumns[i] = properties[i].columnName;
            if (properties[i].primaryKey) pk = properties[i];
        }
        // With several key columns this keeps the last one, while greenDAO then sets no single key
        // property.
        pkProperty = pk;
    }

}
