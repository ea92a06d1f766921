package com.example.haier.talkdog.utils;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

/**
 * Static access to one LiteOrm database at a time. createDb(context, "name") makes the file
 * "name.db" the current database for every later call, until the next createDb. LiteOrm keeps one
 * instance per file, so switching back and forth neither reopens nor closes a database.
 */
public class LiteOrmDBUtil {

    private static LiteOrm liteOrm;

    public LiteOrmDBUtil(Context context, String dbName) {
        createDb(context, dbName);
    }

    public static void createDb(Context context, String dbName) {
        liteOrm = LiteOrm.newSingleInstance(context, dbName + ".db");
    }

    public static LiteOrm getLiteOrm() {
        return liteOrm;
    }

    public static <T> void insert(T t) {
        liteOrm.insert(t);
    }

    public static <T> void insertAll(List<T> list) {
        liteOrm.insert(list);
    }

    public static <T> List<T> getQueryAll(Class<T> cla) {
        return liteOrm.query(cla);
    }

    /**
     * Rows whose column equals the value, e.g. getQueryByWhere(RemindLei.class, "id", new String[]{"3"}).
     */
    public static <T> List<T> getQueryByWhere(Class<T> cla, String column, String[] values) {
        QueryBuilder<T> queryBuilder = new QueryBuilder<T>(cla);
        queryBuilder.where(column + "=?", (Object[]) values);
        return liteOrm.query(queryBuilder);
    }

    /**
     * Deletes the rows matching a whole clause with ? parameters, e.g. "id=?".
     */
    public static <T> void deleteWhere(Class<T> cla, String clause, String[] values) {
        WhereBuilder whereBuilder = new WhereBuilder(cla);
        whereBuilder.where(clause, (Object[]) values);
        liteOrm.delete(whereBuilder);
    }

    public static <T> void deleteAll(Class<T> cla) {
        liteOrm.deleteAll(cla);
    }

    public static <T> void updateALL(List<T> list) {
        liteOrm.update(list);
    }
}
