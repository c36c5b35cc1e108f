/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport (LitePal is not served by a registry): the base
 * of the model classes, which are stored on Android's SQLite through Connector. A class is a table
 * of its simple name; each non-static field of a supported type (primitives, their boxes, String,
 * Date) that @Column(ignore = true) does not skip is a column of its own name. The row key is the
 * "id" column; a field named id (any case) holds it too.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {

    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the object, or writes all its fields to its row when it was saved before. */
    public synchronized boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        ContentValues values = values(this, false);
        String table = getClass().getSimpleName();
        if (isSaved()) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) return false;
        assignId(this, id);
        return true;
    }

    /** Writes the fields that hold other than their default value to the row with this id. */
    public synchronized int update(long id) {
        // Primitive fields at 0, false or '\0' are left out, and this stub has no setToDefault,
        // which LitePal offers for writing such a value anyway, so a primitive column can't be set
        // back to zero through update.
        ContentValues values = values(this, true);
        if (values.size() == 0) return 0;
        return Connector.getDatabase().update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** As update(id), for every row that the conditions (a where clause, then its arguments) select. */
    public synchronized int updateAll(String... conditions) {
        ContentValues values = values(this, true);
        if (values.size() == 0) return 0;
        return Connector.getDatabase().update(getClass().getSimpleName(), values, clause(conditions), args(conditions));
    }

    /** Saves the object over every row that the conditions select, or as a new row when none does. */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        List<? extends DataSupport> found = where(conditions).find(getClass());
        if (found.isEmpty()) return save();
        for (DataSupport row : found) {
            baseObjId = row.baseObjId;
            save();
        }
        return true;
    }

    /**
     * Removes only this row, whereas LitePal also deletes the rows of associated models that hold
     * this one's foreign key; no association is kept here.
     */
    public synchronized int delete() {
        if (!isSaved()) return 0;
        int rows = Connector.getDatabase().delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    public static ClusterQuery offset(int value) {
        return new ClusterQuery().offset(value);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return new ClusterQuery().where("id = ?", String.valueOf(id)).findFirst(modelClass);
    }

    /** The rows with the given ids, or all rows when none is given. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        ClusterQuery query = new ClusterQuery();
        if (ids != null && ids.length > 0) {
            StringBuilder in = new StringBuilder();
            for (long id : ids) in.append(in.length() == 0 ? "" : ",").append(id);
            query.where("id in (" + in + ")");
        }
        return query.find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new ClusterQuery().findFirst(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return new ClusterQuery().count(modelClass);
    }

    /** Runs a query: sql[0] is the statement, the rest its arguments. */
    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) return null;
        return Connector.getDatabase().rawQuery(sql[0], args(sql));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return deleteAll(modelClass.getSimpleName(), conditions);
    }

    public static synchronized int deleteAll(String tableName, String... conditions) {
        return Connector.getDatabase().delete(tableName, clause(conditions), args(conditions));
    }

    /** Saves every object in one transaction. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- mapping between fields and columns ----

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static boolean isIdName(String name) {
        return "id".equalsIgnoreCase(name) || "_id".equalsIgnoreCase(name);
    }

    /** The stored fields of a model class, the id field left out, from the class up to DataSupport. */
    static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || isIdName(f.getName())) continue;
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.ignore()) continue;
                if (sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    static Field idField(Class<?> type) {
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && isIdName(f.getName())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class || t == Date.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == String.class || t == char.class || t == Character.class) return "text";
        return null;
    }

    /** Column name to SQL type, for Connector's table creation. */
    public static Map<String, String> columnTypes(Class<?> type) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Field f : fields(type)) out.put(f.getName(), sqlType(f.getType()));
        return out;
    }

    private static boolean isDefault(Object v) {
        if (v == null) return true;
        if (v instanceof Boolean) return !(Boolean) v;
        if (v instanceof Character) return (Character) v == 0;
        if (v instanceof Number) return ((Number) v).doubleValue() == 0;
        return false;
    }

    static ContentValues values(Object model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        for (Field f : fields(model.getClass())) {
            Object v;
            try {
                v = f.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            boolean primitive = f.getType().isPrimitive();
            if (skipDefaults && (primitive ? isDefault(v) : v == null)) continue;
            String k = f.getName();
            if (v == null) values.putNull(k);
            else if (v instanceof Boolean) values.put(k, (Boolean) v ? 1 : 0);
            else if (v instanceof Date) values.put(k, ((Date) v).getTime());
            else if (v instanceof Character) values.put(k, v.toString());
            else if (v instanceof Integer) values.put(k, (Integer) v);
            else if (v instanceof Long) values.put(k, (Long) v);
            else if (v instanceof Short) values.put(k, (Short) v);
            else if (v instanceof Float) values.put(k, (Float) v);
            else if (v instanceof Double) values.put(k, (Double) v);
            else values.put(k, v.toString());
        }
        return values;
    }

    static void assignId(Object model, long id) {
        if (model instanceof DataSupport) ((DataSupport) model).baseObjId = id;
        Field f = idField(model.getClass());
        if (f == null) return;
        try {
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(model, (int) id);
            else if (t == long.class || t == Long.class) f.set(model, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds a model object from the cursor's current row. */
    static <T> T read(Class<T> type, Cursor cursor) {
        try {
            // This needs a no-argument constructor and throws IllegalStateException without one,
            // whereas LitePal picks the constructor with the fewest parameters and passes default
            // values to it.
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            int idIndex = cursor.getColumnIndex("id");
            if (idIndex >= 0) assignId(model, cursor.getLong(idIndex));
            for (Field f : fields(type)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || cursor.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(model, cursor.getDouble(i));
                else if (t == Date.class) f.set(model, new Date(cursor.getLong(i)));
                else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(i);
                    if (!s.isEmpty()) f.set(model, s.charAt(0));
                } else f.set(model, cursor.getString(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
    }
}
