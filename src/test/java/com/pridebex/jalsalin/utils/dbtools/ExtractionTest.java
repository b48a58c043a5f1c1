/*
 * Tests reading cursor rows by column name. ExtractValue reads single typed values, and an
 * ExtractArray subclass turns each row into one String. Both run over in-memory MatrixCursors,
 * including an empty one.
 */
package com.pridebex.jalsalin.utils.dbtools;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtractionTest {

    /**
     * Columns are found by name, so their order in the cursor does not matter.
     */
    private static final ExtractValue NAME = new ExtractValue("name");
    private static final ExtractValue ACTIVE = new ExtractValue("active");
    private static final ExtractValue SINCE = new ExtractValue("since");

    /**
     * create(int) makes the result array, and create(Cursor) makes one element per row; for
     * example, row (1500, 1, "a") gives "a+".
     */
    private static final ExtractArray<String> NAMES = new ExtractArray<String>() {
        @Override
        protected String[] create(int size) {
            return new String[size];
        }

        @Override
        protected String create(Cursor cursor) {
            return NAME.asString(cursor) + (ACTIVE.asBoolean(cursor) ? "+" : "-");
        }
    };

    private static MatrixCursor rows() {
        // The column order differs from the order the readers are declared in, which exercises
        // lookup by name.
        final MatrixCursor cursor = new MatrixCursor(new String[]{"since", "active", "name"});
        // The integer 1 reads as true and 0 as false.
        cursor.addRow(new Object[]{1500L, 1, "a"});
        cursor.addRow(new Object[]{0L, 0, "b"});
        return cursor;
    }

    @Test
    public void everyRowBecomesOneElementInOrder() {
        final MatrixCursor cursor = rows();
        // The cursor starts at its last row, yet the result holds both rows from the first, so
        // extract does not depend on the cursor's position.
        cursor.moveToLast();
        assertArrayEquals(new String[]{"a+", "b-"}, NAMES.extract(cursor));
        cursor.close();
        final MatrixCursor empty = new MatrixCursor(new String[]{"name"});
        // An empty cursor yields a zero-length array.
        assertEquals(0, NAMES.extract(empty).length);
        empty.close();
    }

    @Test
    public void valuesAreReadByColumnName() {
        final MatrixCursor cursor = rows();
        cursor.moveToFirst();
        assertTrue(ACTIVE.asBoolean(cursor));
        // The long 1500 is read as a Date 1500 ms after the epoch.
        assertEquals(new Date(1500L), SINCE.asDate(cursor));
        cursor.moveToNext();
        assertFalse(ACTIVE.asBoolean(cursor));
        assertEquals("b", NAME.asString(cursor));
        cursor.close();
    }
}
