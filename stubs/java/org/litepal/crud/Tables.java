// Part of the LitePal 2.x stand-in: maps entity classes to tables (one column a field) on Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Tables {

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final List<String> mappings = new ArrayList<>();
    private static final Set<Class<?>> ready = new HashSet<>();

    private Tables() {
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        helper = null;
        ready.clear();
    }

    /** The database, with the table of modelClass created or given its missing columns. */
    public static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (helper == null) open();
        SQLiteDatabase db = helper.getWritableDatabase();
        if (ready.add(modelClass)) ensureTable(db, modelClass);
        return db;
    }

    private static void open() {
        if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        String name = "litepal";
        int version = 1;
        mappings.clear();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value");
                else if ("version".equals(parser.getName())) version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                else if ("mapping".equals(parser.getName())) mappings.add(parser.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
        if (!name.endsWith(".db")) name = name + ".db";
        // Schema changes here come only from ensureTable, which creates a missing table and adds
        // missing columns whatever the version number; onCreate and onUpgrade do nothing, so a
        // field that is removed or retyped keeps its old column. LitePal instead updates its
        // tables when the version rises, dropping the columns of removed fields.
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (String className : mappings) {
                    try {
                        Class<?> c = Class.forName(className);
                        if (ready.add(c)) ensureTable(db, c);
                    } catch (ClassNotFoundException ignored) {
                        // a mapped class that is not in this build gets no table
                    }
                }
            }
        };
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    public static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) return null;
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    /** The stored fields of the class and its superclasses below LitePalSupport, by lower-case column name. */
    static Map<String, Field> fields(Class<?> modelClass) {
        Map<String, Field> map = new LinkedHashMap<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // A field of any type that sqlType does not list, such as another model class or a
                // collection, gets no column and is never stored or read in this stub. LitePal
                // maps such fields as associations between tables.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                String column = f.getName().toLowerCase(Locale.ROOT);
                if (!map.containsKey(column)) {
                    f.setAccessible(true);
                    map.put(column, f);
                }
            }
        }
        return map;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == byte[].class) return "blob";
        return null;
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = table(modelClass);
        Map<String, Field> fields = fields(modelClass);
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                .append(" (id integer primary key autoincrement");
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            if (!e.getKey().equals("id")) sql.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
        }
        db.execSQL(sql.append(')').toString());
        // a field added since the table was made gets its column
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (c.moveToNext()) existing.add(c.getString(1).toLowerCase(Locale.ROOT));
        }
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            if (!existing.contains(e.getKey())) {
                db.execSQL("alter table " + table + " add column " + e.getKey() + ' ' + sqlType(e.getValue().getType()));
            }
        }
    }

    static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : fields(entity.getClass()).entrySet()) {
                if (e.getKey().equals("id")) continue;
                Object v = e.getValue().get(entity);
                String key = e.getKey();
                if (v == null) values.putNull(key);
                else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) values.put(key, ((Date) v).getTime());
                else if (v instanceof Character) values.put(key, v.toString());
                else if (v instanceof byte[]) values.put(key, (byte[]) v);
                else if (v instanceof Double || v instanceof Float) values.put(key, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(key, ((Number) v).longValue());
                else values.put(key, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static void setId(Object entity, long id) {
        Field f = fields(entity.getClass()).get("id");
        if (f == null) return;
        try {
            Class<?> t = f.getType();
            if (t == long.class || t == Long.class) f.set(entity, id);
            else if (t == int.class || t == Integer.class) f.set(entity, (int) id);
        } catch (IllegalAccessException ignored) {
        }
    }

    /** A new entity filled from the cursor's current row (only the columns the cursor holds). */
    public static <T> T read(Cursor cursor, Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            Map<String, Field> fields = fields(modelClass);
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String column = cursor.getColumnName(i).toLowerCase(Locale.ROOT);
                if (column.equals("id") && entity instanceof LitePalSupport) {
                    ((LitePalSupport) entity).baseObjId = cursor.getLong(i);
                }
                Field f = fields.get(column);
                if (f == null || cursor.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) f.set(entity, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(entity, cursor.getLong(i));
                else if (t == short.class || t == Short.class) f.set(entity, cursor.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(entity, (byte) cursor.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(entity, cursor.getInt(i) != 0);
                else if (t == Date.class) f.set(entity, new Date(cursor.getLong(i)));
                else if (t == float.class || t == Float.class) f.set(entity, cursor.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(entity, cursor.getDouble(i));
                else if (t == String.class) f.set(entity, cursor.getString(i));
                else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(i);
                    if (!s.isEmpty()) f.set(entity, s.charAt(0));
                } else if (t == byte[].class) f.set(entity, cursor.getBlob(i));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
    }
}
