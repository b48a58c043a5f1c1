package com.pridebex.jalsalin.utils.dbtools;

import android.database.Cursor;

/**
 * Turns every row of a cursor, from the first, into one element of an array.
 */
public abstract class ExtractArray<T> {

    protected abstract T[] create(int size);

    protected abstract T create(Cursor cursor);

    public T[] extract(final Cursor cursor) {
        final T[] result = create(cursor.getCount());
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                result[i++] = create(cursor);
            } while (cursor.moveToNext());
        }
        return result;
    }
}
