// Replacement of AndBase (com.ab) ORM: a DAO of one entity class over the tables of an
// AbDBHelper; rows are mapped to and from objects by reflection, SQL values go as parameters.
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.annotation.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AbDBDaoImpl<T> {

    private final SQLiteOpenHelper helper;
    private final Class<T> clazz;
    private final String tableName;
    private final List<Field> fields;
    private SQLiteDatabase db;

    public AbDBDaoImpl(SQLiteOpenHelper helper, Class<T> clazz) {
        this.helper = helper;
        this.clazz = clazz;
        this.tableName = AbDBHelper.tableName(clazz);
        this.fields = AbDBHelper.mappedFields(clazz);
    }

    /** Opens the database; callers read and write after this call, so it is opened for writing. */
    public void startReadableDatabase() {
        db = helper.getWritableDatabase();
    }

    public void closeDatabase() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        db = null;
    }

    private SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            startReadableDatabase();
        }
        return db;
    }

    public List<T> queryList() {
        return queryList(null, null);
    }

    public List<T> queryList(String selection, String[] selectionArgs) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db().query(tableName, null, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int queryCount(String selection, String[] selectionArgs) {
        String sql = "SELECT COUNT(*) FROM " + tableName
                + (selection != null && selection.length() > 0 ? " WHERE " + selection : "");
        Cursor cursor = db().rawQuery(sql, selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Inserts the object and returns the row id; an unset @Id is given by the database. */
    public long insert(T entity) {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field f : fields) {
                Object value = f.get(entity);
                if (f.isAnnotationPresent(Id.class)) {
                    idField = f;
                    if (value == null
                            || (value instanceof Number && ((Number) value).longValue() == 0)) {
                        continue;
                    }
                }
                put(values, AbDBHelper.columnName(f), value);
            }
            long rowId = db().insert(tableName, null, values);
            if (idField != null && rowId != -1) {
                setValue(entity, idField, rowId);
            }
            return rowId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete(String whereClause, String[] whereArgs) {
        return db().delete(tableName, whereClause, whereArgs);
    }

    public int deleteAll() {
        return db().delete(tableName, null, null);
    }

    public void execSql(String sql, Object[] bindArgs) {
        if (bindArgs == null) {
            db().execSQL(sql);
        } else {
            db().execSQL(sql, bindArgs);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else {
            values.put(column, value.toString());
        }
    }

    private T fromCursor(Cursor cursor) {
        try {
            Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            for (Field f : fields) {
                int index = cursor.getColumnIndex(AbDBHelper.columnName(f));
                if (index >= 0 && !cursor.isNull(index)) {
                    Class<?> type = f.getType();
                    if (type == String.class) {
                        f.set(entity, cursor.getString(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        f.set(entity, cursor.getInt(index) != 0);
                    } else if (type == double.class || type == Double.class
                            || type == float.class || type == Float.class) {
                        setValue(entity, f, cursor.getDouble(index));
                    } else {
                        setValue(entity, f, cursor.getLong(index));
                    }
                }
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException("cannot map a row of " + tableName, e);
        }
    }

    /** Sets a numeric field (or a String one) from a number of the database. */
    private static void setValue(Object entity, Field f, Number n) throws IllegalAccessException {
        Class<?> type = f.getType();
        if (type == int.class || type == Integer.class) {
            f.set(entity, n.intValue());
        } else if (type == long.class || type == Long.class) {
            f.set(entity, n.longValue());
        } else if (type == double.class || type == Double.class) {
            f.set(entity, n.doubleValue());
        } else if (type == float.class || type == Float.class) {
            f.set(entity, n.floatValue());
        } else if (type == short.class || type == Short.class) {
            f.set(entity, n.shortValue());
        } else if (type == String.class) {
            f.set(entity, n.toString());
        }
    }
}
