// Stand-in for the LiteOrm library (com.litesuits.orm): builds the WHERE part of a SELECT on one
// entity class; values always go in as "?" parameters.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final ArrayList<Object> whereArgs = new ArrayList<Object>();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /** Appends "column=?" with value as its parameter. */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.append(column).append("=?");
        whereArgs.add(value);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    /** Appends a clause with "?" placeholders and their values. */
    public QueryBuilder<T> where(String clause, Object... args) {
        where.append(clause);
        if (args != null) {
            whereArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where.toString();
    }

    public Object[] getWhereArgs() {
        return whereArgs.toArray();
    }
}
