// Stand-in for the LiteOrm library (com.litesuits.orm): a small reflection ORM over
// android.database.sqlite. Each entity class gets one table (its full name with '.' and '$' turned
// into '_'), created on first use, with one column per non-static, non-transient field of a simple
// type (the class's and its superclasses'). Every value goes to SQLite as a "?" parameter.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private static final HashMap<String, LiteOrm> INSTANCES = new HashMap<String, LiteOrm>();
    private static final HashMap<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

    private final String dbFileName;
    private final Context appContext;
    private final SQLiteOpenHelper helper;
    private final HashSet<String> createdTables = new HashSet<String>();
    private boolean debugged;

    private LiteOrm(Context appContext, String dbFileName) {
        this.dbFileName = dbFileName;
        this.appContext = appContext;
        helper = new SQLiteOpenHelper(appContext, dbFileName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on the first use of each entity class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Opens (creating if needed) the database file of that name; one instance per file name and
     * application.
     */
    public static synchronized LiteOrm newSingleInstance(Context context, String dbFileName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LiteOrm orm = INSTANCES.get(dbFileName);
        if (orm == null || orm.appContext != app) {
            if (orm != null) {
                orm.helper.close();
            }
            orm = new LiteOrm(app, dbFileName);
            INSTANCES.put(dbFileName, orm);
        }
        return orm;
    }

    /** When true, every SQL statement is logged with its parameters. */
    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** INSERT OR REPLACE; an unset auto-increment key is assigned by the database and written back. */
    public long save(Object entity) {
        return write(entity, "INSERT OR REPLACE");
    }

    /** Plain INSERT; an unset auto-increment key is assigned by the database and written back. */
    public long insert(Object entity) {
        return write(entity, "INSERT");
    }

    /** Inserts every object in one transaction and returns how many rows went in. */
    public int insert(Collection<?> entities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (write(entity, "INSERT") != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public <T> ArrayList<T> query(Class<T> type) {
        return query(new QueryBuilder<T>(type));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> type = builder.getQueryClass();
        Table table = table(type);
        SQLiteDatabase db = open(table);
        String where = builder.getWhere();
        String sql = "SELECT * FROM " + table.name + (where.length() > 0 ? " WHERE " + where : "");
        Object[] args = builder.getWhereArgs();
        log(sql, args);
        String[] stringArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Boolean) {
                stringArgs[i] = ((Boolean) arg) ? "1" : "0";
            } else {
                stringArgs[i] = arg == null ? null : arg.toString();
            }
        }
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, stringArgs);
        try {
            while (cursor.moveToNext()) {
                list.add(read(table, type, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Updates the row with the object's primary key; returns the number of rows changed. */
    public int update(Object entity) {
        Table table = table(entity.getClass());
        if (table.key == null) {
            return 0;
        }
        SQLiteDatabase db = open(table);
        ArrayList<Object> args = new ArrayList<Object>();
        StringBuilder sets = new StringBuilder();
        for (Field field : table.columns) {
            if (field == table.key) {
                continue;
            }
            if (sets.length() > 0) {
                sets.append(',');
            }
            sets.append('"').append(field.getName()).append("\"=?");
            args.add(get(field, entity));
        }
        if (sets.length() == 0) {
            return 0;
        }
        args.add(get(table.key, entity));
        String sql = "UPDATE " + table.name + " SET " + sets + " WHERE \"" + table.key.getName() + "\"=?";
        return execute(db, sql, args.toArray());
    }

    /** Updates every object by its primary key in one transaction; returns the rows changed. */
    public int update(Collection<?> entities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                count += update(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Deletes the row with the object's primary key. */
    public int delete(Object entity) {
        Table table = table(entity.getClass());
        if (table.key == null) {
            return 0;
        }
        SQLiteDatabase db = open(table);
        String sql = "DELETE FROM " + table.name + " WHERE \"" + table.key.getName() + "\"=?";
        return execute(db, sql, new Object[]{get(table.key, entity)});
    }

    public int delete(WhereBuilder where) {
        Table table = table(where.getTableClass());
        SQLiteDatabase db = open(table);
        String clause = where.getWhere();
        String sql = "DELETE FROM " + table.name + (clause.length() > 0 ? " WHERE " + clause : "");
        return execute(db, sql, where.getWhereArgs());
    }

    public int deleteAll(Class<?> type) {
        Table table = table(type);
        SQLiteDatabase db = open(table);
        return execute(db, "DELETE FROM " + table.name, new Object[0]);
    }

    public void close() {
        synchronized (LiteOrm.class) {
            if (INSTANCES.get(dbFileName) == this) {
                INSTANCES.remove(dbFileName);
            }
        }
        helper.close();
    }

    private long write(Object entity, String verb) {
        Table table = table(entity.getClass());
        SQLiteDatabase db = open(table);
        boolean assignKey = table.autoIncrement && isUnset(get(table.key, entity));
        ArrayList<Object> args = new ArrayList<Object>();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : table.columns) {
            if (assignKey && field == table.key) {
                continue;
            }
            if (names.length() > 0) {
                names.append(',');
                marks.append(',');
            }
            names.append('"').append(field.getName()).append('"');
            marks.append('?');
            args.add(get(field, entity));
        }
        String sql = verb + " INTO " + table.name
                + (args.isEmpty() ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
        Object[] values = args.toArray();
        log(sql, values);
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, values);
            long rowId = statement.executeInsert();
            if (assignKey && rowId != -1) {
                setKey(table.key, entity, rowId);
            }
            return rowId;
        } catch (SQLException e) {
            Log.e(TAG, "insert failed: " + sql, e);
            return -1;
        } finally {
            statement.close();
        }
    }

    private int execute(SQLiteDatabase db, String sql, Object[] args) {
        log(sql, args);
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private synchronized SQLiteDatabase open(Table table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!createdTables.contains(table.name)) {
            String sql = table.createSql();
            log(sql, null);
            db.execSQL(sql);
            createdTables.add(table.name);
        }
        return db;
    }

    private void log(String sql, Object[] args) {
        if (debugged) {
            Log.d(TAG, args == null || args.length == 0 ? sql : sql + " " + Arrays.toString(args));
        }
    }

    private static void bind(SQLiteStatement statement, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                statement.bindNull(i + 1);
            } else if (arg instanceof Boolean) {
                statement.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
            } else if (arg instanceof Float || arg instanceof Double) {
                statement.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                statement.bindLong(i + 1, ((Number) arg).longValue());
            } else {
                statement.bindString(i + 1, arg.toString());
            }
        }
    }

    private static <T> T read(Table table, Class<T> type, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : table.columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(entity, null);
                    }
                    continue;
                }
                Object value;
                if (t == int.class || t == Integer.class) {
                    value = cursor.getInt(index);
                } else if (t == long.class || t == Long.class) {
                    value = cursor.getLong(index);
                } else if (t == short.class || t == Short.class) {
                    value = cursor.getShort(index);
                } else if (t == byte.class || t == Byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (t == boolean.class || t == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (t == float.class || t == Float.class) {
                    value = cursor.getFloat(index);
                } else if (t == double.class || t == Double.class) {
                    value = cursor.getDouble(index);
                } else {
                    value = cursor.getString(index);
                }
                field.set(entity, value);
            }
            return entity;
        } catch (Exception e) {
            throw new RuntimeException("cannot build " + type.getName() + " from a row", e);
        }
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isUnset(Object key) {
        return key == null || ((Number) key).longValue() == 0;
    }

    private static void setKey(Field field, Object entity, long id) {
        Class<?> t = field.getType();
        Object value;
        if (t == int.class || t == Integer.class) {
            value = (int) id;
        } else if (t == short.class || t == Short.class) {
            value = (short) id;
        } else if (t == byte.class || t == Byte.class) {
            value = (byte) id;
        } else {
            value = id;
        }
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
    }

    private static String sqlType(Class<?> t) {
        if (isInteger(t) || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static synchronized Table table(Class<?> type) {
        Table table = TABLES.get(type);
        if (table == null) {
            table = new Table(type);
            TABLES.put(type, table);
        }
        return table;
    }

    /** How one entity class maps to its table. */
    private static final class Table {
        final String name;
        final ArrayList<Field> columns = new ArrayList<Field>();
        Field key;
        boolean autoIncrement;

        Table(Class<?> type) {
            // The name always comes from the class here, while LiteOrm itself takes the table name
            // from an @Table annotation when the class has one.
            name = type.getName().replace('.', '_').replace('$', '_');
            HashSet<String> seen = new HashSet<String>();
            Field idField = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Only these modifiers and the field type decide which fields are left out, so
                    // a field marked @Ignore, which LiteOrm leaves out of the table, still becomes
                    // a column here when its type is a simple one.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || sqlType(field.getType()) == null || !seen.add(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.add(field);
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    if (primaryKey != null && key == null) {
                        key = field;
                        autoIncrement = primaryKey.value() == AssignType.AUTO_INCREMENT && isInteger(field.getType());
                    } else if (idField == null && isInteger(field.getType())
                            && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        idField = field;
                    }
                }
            }
            if (key == null && idField != null) {
                key = idField;
                autoIncrement = true;
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                Field field = columns.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                // Columns are always named after their fields here, while LiteOrm uses the name
                // given by an @Column annotation when the field has one.
                sql.append('"').append(field.getName()).append("\" ");
                if (field == key) {
                    sql.append(autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()) + " PRIMARY KEY");
                } else {
                    sql.append(sqlType(field.getType()));
                }
            }
            return sql.append(')').toString();
        }
    }
}
