// Stand-in for the LiteOrm library (com.litesuits.orm): the WHERE part of a DELETE on one entity
// class; values always go in as "?" parameters.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;

public class WhereBuilder {
    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final ArrayList<Object> whereArgs = new ArrayList<Object>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    /** Appends a clause with "?" placeholders and their values. */
    public WhereBuilder where(String clause, Object... args) {
        where.append(clause);
        if (args != null) {
            whereArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where.toString();
    }

    public Object[] getWhereArgs() {
        return whereArgs.toArray();
    }
}
