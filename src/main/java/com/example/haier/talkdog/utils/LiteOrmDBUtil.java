package com.example.haier.talkdog.utils;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

/**
 * Static access to the running application's one LiteOrm database. The first createDb(context,
 * "name") opens the file "name.db"; later calls keep that database whatever name they give, so
 * every screen and thread works on the same rows (the tables are distinct by class). A new
 * application opens its own.
 */
public class LiteOrmDBUtil {

    private static LiteOrm liteOrm;
    private static Context application;

    public LiteOrmDBUtil(Context context, String dbName) {
        createDb(context, dbName);
    }

    public static synchronized void createDb(Context context, String dbName) {
        if (liteOrm == null || application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            liteOrm = LiteOrm.newSingleInstance(context, dbName + ".db");
        }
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
