package com.ixderio.common.orm.db.assit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A where clause over the table of one bean class. Conditions are SQL text with ? placeholders;
 * their values are kept apart and bound as arguments.
 */
public class WhereBuilder {

    private final Class tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();

    public WhereBuilder(Class tableClass) {
        this.tableClass = tableClass;
    }

    /**
     * Appends the condition as it is, with no AND or OR before it.
     */
    public WhereBuilder where(String where, Object... whereArgs) {
        return append(null, where, whereArgs);
    }

    /**
     * Joins the condition with AND; the first condition gets no operator.
     */
    public WhereBuilder and(String where, Object... whereArgs) {
        return append(" AND ", where, whereArgs);
    }

    /**
     * Joins the condition with OR; the first condition gets no operator.
     */
    public WhereBuilder or(String where, Object... whereArgs) {
        return append(" OR ", where, whereArgs);
    }

    WhereBuilder append(String operator, String condition, Object... args) {
        if (operator != null && where.length() > 0) {
            where.append(operator);
        }
        where.append(condition);
        if (args != null) {
            Collections.addAll(whereArgs, args);
        }
        return this;
    }

    public Class getTableClass() {
        return tableClass;
    }

    /**
     * The clause text without the WHERE keyword; empty when no condition was added.
     */
    public String getWhere() {
        return where.toString();
    }

    /**
     * The values for the clause's placeholders, in order, as text.
     */
    public String[] getWhereArgs() {
        String[] args = new String[whereArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = whereArgs.get(i);
            args[i] = arg == null ? null : String.valueOf(arg);
        }
        return args;
    }

    /**
     * " WHERE clause", or "" when no condition was added.
     */
    public String createWhereString() {
        return where.length() > 0 ? " WHERE " + where : "";
    }
}
