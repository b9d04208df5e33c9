package com.ixderio.common.orm.db.assit;

import com.ixderio.common.orm.db.TableManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A select over the table of one bean class: where clause, selected columns, order and paging.
 */
public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private final WhereBuilder whereBuilder;
    private boolean distinct;
    private String[] columns;
    private final List<String> orders = new ArrayList<>();
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        this.whereBuilder = new WhereBuilder(queryClass);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /**
     * Joins the condition to the where clause with AND; its values are bound to its ?
     * placeholders.
     */
    public QueryBuilder<T> whereAnd(String where, Object... whereArgs) {
        whereBuilder.and(where, whereArgs);
        return this;
    }

    /**
     * Appends text to the where clause as it is, with no operator before it.
     */
    public QueryBuilder<T> whereAppend(String where, Object... whereArgs) {
        whereBuilder.where(where, whereArgs);
        return this;
    }

    public QueryBuilder<T> distinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    /**
     * Selects only these columns; the bean's other fields keep their defaults.
     */
    public QueryBuilder<T> columns(String[] columns) {
        this.columns = columns;
        return this;
    }

    /**
     * Sorts by the column, largest first, after any sort added before. An empty name adds
     * nothing.
     */
    public QueryBuilder<T> appendOrderDescBy(String column) {
        if (column != null && column.length() > 0) {
            orders.add(column + " DESC");
        }
        return this;
    }

    /**
     * Skips start rows and returns at most length rows.
     */
    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public String[] getWhereArgs() {
        return whereBuilder.getWhereArgs();
    }

    /**
     * The select statement with ? placeholders for the where values.
     */
    public String createSql() {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (distinct) {
            sql.append("DISTINCT ");
        }
        if (columns != null && columns.length > 0) {
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(columns[i]);
            }
        } else {
            sql.append('*');
        }
        sql.append(" FROM ").append(TableManager.getTableName(queryClass)).append(whereBuilder.createWhereString());
        if (!orders.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orders.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append(orders.get(i));
            }
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    /**
     * Counts the rows the where clause selects, ignoring columns, order and paging.
     */
    public String createCountSql() {
        return "SELECT COUNT(*) FROM " + TableManager.getTableName(queryClass) + whereBuilder.createWhereString();
    }
}
