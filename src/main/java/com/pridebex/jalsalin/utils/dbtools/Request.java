package com.pridebex.jalsalin.utils.dbtools;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * One SQL statement, compiled against the database it is prepared on.
 */
public class Request {
    private final String mSql;

    public Request(final String sql) {
        mSql = sql;
    }

    public SQLiteStatement prepare(final SQLiteDatabase base) {
        return base.compileStatement(mSql);
    }

    @Override
    public String toString() {
        return mSql;
    }
}
