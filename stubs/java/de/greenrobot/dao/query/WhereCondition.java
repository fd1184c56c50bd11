// Stand-in for greenDAO 2.2 (de.greenrobot.dao.query.WhereCondition): one SQL condition with its values.
package de.greenrobot.dao.query;

import de.greenrobot.dao.Property;

import java.util.Date;
import java.util.List;

public interface WhereCondition {

    void appendTo(StringBuilder builder, String tableAlias);

    void appendValuesTo(List<Object> values);

    class PropertyCondition implements WhereCondition {

        public final Property property;
        public final String op;
        public final Object value;

        public PropertyCondition(Property property, String op, Object value) {
            this.property = property;
            this.op = op;
            // stored as the DAO stores them: booleans as 1/0, dates as milliseconds
            if (value instanceof Boolean) value = (Boolean) value ? 1 : 0;
            else if (value instanceof Date) value = ((Date) value).getTime();
            // Unlike greenDAO, the value is not checked against the property's type here, so a
            // mismatched value is passed on unchanged.
            this.value = value;
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            if (tableAlias != null) builder.append(tableAlias).append('.');
            builder.append('"').append(property.columnName).append('"').append(op);
        }

        @Override
        public void appendValuesTo(List<Object> values) {
            values.add(value);
        }
    }
}
