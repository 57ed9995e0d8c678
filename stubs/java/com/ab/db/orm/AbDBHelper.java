// Replacement of AndBase (com.ab) ORM: a SQLiteOpenHelper that creates one table per entity class
// from its @Table/@Column/@Id annotations, and reads that mapping for the DAOs.
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class AbDBHelper extends SQLiteOpenHelper {

    private final Class<?>[] tables;

    public AbDBHelper(Context context, String name, CursorFactory factory, int version,
            Class<?>[] tables) {
        super(context, name, factory, version);
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> clazz : tables) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName(clazz)).append(" (");
            List<Field> fields = mappedFields(clazz);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(columnName(f)).append(' ');
                if (f.isAnnotationPresent(Id.class)) {
                    sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    Column c = f.getAnnotation(Column.class);
                    sql.append(c != null ? c.type() : "TEXT");
                }
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    /** A new version drops the tables of the entity classes and creates them again. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> clazz : tables) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(clazz));
        }
        onCreate(db);
    }

    public static String tableName(Class<?> clazz) {
        Table t = clazz.getAnnotation(Table.class);
        return t != null ? t.name() : clazz.getSimpleName();
    }

    public static String columnName(Field f) {
        Column c = f.getAnnotation(Column.class);
        return c != null && c.name().length() > 0 ? c.name() : f.getName();
    }

    /** The non-static fields of the class and its superclasses that carry @Column or @Id. */
    public static List<Field> mappedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && (f.isAnnotationPresent(Column.class)
                        || f.isAnnotationPresent(Id.class))) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
