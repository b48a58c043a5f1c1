package com.pridebex.jalsalin.utils.dbtools;

import android.database.Cursor;

import java.util.Date;

/**
 * Reads one named column of the cursor's current row. Booleans and dates are stored as longs
 * (0 or 1, and epoch milliseconds).
 */
public class ExtractValue {
    private final String mColumn;

    public ExtractValue(final String column) {
        mColumn = column;
    }

    private int index(final Cursor cursor) {
        return cursor.getColumnIndexOrThrow(mColumn);
    }

    public String asString(final Cursor cursor) {
        return cursor.getString(index(cursor));
    }

    public int asInt(final Cursor cursor) {
        return cursor.getInt(index(cursor));
    }

    public long asLong(final Cursor cursor) {
        return cursor.getLong(index(cursor));
    }

    public boolean asBoolean(final Cursor cursor) {
        return cursor.getLong(index(cursor)) != 0;
    }

    public Date asDate(final Cursor cursor) {
        return new Date(cursor.getLong(index(cursor)));
    }
}
