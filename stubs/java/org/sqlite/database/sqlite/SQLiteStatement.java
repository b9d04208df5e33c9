// Stand-in for sqlite.org's Android bindings (org.sqlite.database.sqlite.SQLiteStatement), which no
// registry serves. It runs on a statement compiled by Android's own android.database.sqlite.
package org.sqlite.database.sqlite;

public final class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * Binds value to the ? placeholder at index, counting from 1.
     */
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    /**
     * Runs the statement and returns the first column of the first row as a long.
     */
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    /**
     * Runs the statement and returns the first column of the first row as text.
     */
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }
}
