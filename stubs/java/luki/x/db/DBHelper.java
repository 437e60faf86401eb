package luki.x.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import luki.x.base.IDBHelper;
import luki.x.db.annotation.DbIgnore;
import luki.x.db.annotation.PrimaryKey;
import luki.x.db.annotation.Table;

/**
 * SQLite store of beans: one table per class, a column per stored field (numbers, booleans and
 * strings as they are, anything else as gson text). Each table's version (@Table) is kept in
 * TableInfo; a new version makes the table anew. Values always go in as bound parameters.
 */
public class DBHelper implements IDBHelper {

    private static final String DB_NAME = "luki_x.db";
    private static final Gson GSON = new Gson();

    private final SQLiteOpenHelper mOpenHelper;
    private final Set<Class<?>> mReady = new HashSet<Class<?>>();

    public DBHelper(Context context) {
        mOpenHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public synchronized <T> T findByBean(T bean) {
        Class<?> cls = bean.getClass();
        SQLiteDatabase db = open(cls);
        Field key = primaryKey(cls);
        String where = key == null ? null : quote(key.getName()) + "=?";
        String[] args = key == null ? null : new String[]{String.valueOf(get(key, bean))};
        Cursor c = db.query(tableName(cls), null, where, args, null, null, null, "1");
        try {
            return c.moveToFirst() ? this.<T>read(cls, c) : null;
        } finally {
            c.close();
        }
    }

    @Override
    public synchronized <T> void save(T bean) {
        SQLiteDatabase db = open(bean.getClass());
        db.insertWithOnConflict(tableName(bean.getClass()), null, values(bean), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public synchronized <T> void save(List<T> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        SQLiteDatabase db = open(beans.get(0).getClass());
        db.beginTransaction();
        try {
            for (T bean : beans) {
                save(bean);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized <T> void delete(T bean) {
        Class<?> cls = bean.getClass();
        SQLiteDatabase db = open(cls);
        Field key = primaryKey(cls);
        if (key == null) {
            db.delete(tableName(cls), null, null);
        } else {
            db.delete(tableName(cls), quote(key.getName()) + "=?", new String[]{String.valueOf(get(key, bean))});
        }
    }

    /**
     * The database, with the class's table made for its current version.
     */
    private SQLiteDatabase open(Class<?> cls) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (mReady.contains(cls)) {
            return db;
        }
        if (mReady.isEmpty()) {
            db.execSQL(createSql(TableInfo.class));
            mReady.add(TableInfo.class);
        }
        if (!mReady.contains(cls)) {
            String name = tableName(cls);
            Table table = cls.getAnnotation(Table.class);
            int version = table == null ? 1 : table.version();
            TableInfo info = new TableInfo();
            info.tableName = name;
            TableInfo stored = findByBean(info);
            if (stored == null || stored.tableVersion != version) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(name));
                info.tableClass = cls.getName();
                info.tableVersion = version;
                db.insertWithOnConflict(tableName(TableInfo.class), null, values(info), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.execSQL(createSql(cls));
            mReady.add(cls);
        }
        return db;
    }

    private static String createSql(Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(cls))).append(" (");
        boolean first = true;
        for (Field f : fields(cls)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(f.getName())).append(' ').append(columnType(f.getType()));
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                sql.append(" PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    private static String columnType(Class<?> type) {
        if (type == long.class || type == int.class || type == short.class || type == byte.class || type == boolean.class
                || type == Long.class || type == Integer.class || type == Short.class || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static ContentValues values(Object bean) {
        ContentValues cv = new ContentValues();
        for (Field f : fields(bean.getClass())) {
            Object v = get(f, bean);
            String col = f.getName();
            if (v == null) {
                cv.putNull(col);
            } else if (v instanceof Boolean) {
                cv.put(col, (Boolean) v ? 1 : 0);
            } else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
                cv.put(col, ((Number) v).longValue());
            } else if (v instanceof Double || v instanceof Float) {
                cv.put(col, ((Number) v).doubleValue());
            } else if (v instanceof String) {
                cv.put(col, (String) v);
            } else {
                cv.put(col, GSON.toJson(v));
            }
        }
        return cv;
    }

    @SuppressWarnings("unchecked")
    private <T> T read(Class<?> cls, Cursor c) {
        try {
            Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            for (Field f : fields(cls)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                Object v;
                if (t == long.class || t == Long.class) {
                    v = c.getLong(i);
                } else if (t == int.class || t == Integer.class) {
                    v = c.getInt(i);
                } else if (t == short.class || t == Short.class) {
                    v = c.getShort(i);
                } else if (t == byte.class || t == Byte.class) {
                    v = (byte) c.getInt(i);
                } else if (t == boolean.class || t == Boolean.class) {
                    v = c.getInt(i) != 0;
                } else if (t == double.class || t == Double.class) {
                    v = c.getDouble(i);
                } else if (t == float.class || t == Float.class) {
                    v = c.getFloat(i);
                } else if (t == String.class) {
                    v = c.getString(i);
                } else {
                    v = GSON.fromJson(c.getString(i), f.getGenericType());
                }
                f.set(bean, v);
            }
            return (T) bean;
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + cls.getName(), e);
        }
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(DbIgnore.class)) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field primaryKey(Class<?> cls) {
        for (Field f : fields(cls)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static Object get(Field f, Object bean) {
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static String tableName(Class<?> cls) {
        return cls.getName().replace('.', '_').replace('$', '_');
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
