/*
 * Static helpers for null-tolerant equality and ordering: one single-object check, one
 * element-by-element list check that the comparator-based list check builds on, and two
 * comparators for station types.
 */
package com.pridebex.jalsalin.utils;

import com.annimon.stream.function.BiFunction;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.jalsalin.error.Validate;

import java.util.Comparator;
import java.util.List;

public class Comparsion {

    /**
     * Value that compare() returns for equal items; the station comparator uses it both as its
     * result and to test the id comparison.
     */
    public static final int EQUALS = 0;

    public static boolean isNullableEquals(Object left, Object right) {
        if (left == right) {
            return true;
        }

        // Reached only when the references differ, so a null on either side means unequal;
        // otherwise equals decides.
        return null == left || null == right ? false : left.equals(right);
    }

    /**
     * Lists match when they are the same reference, or when they have equal size and isEqual holds
     * at every index in order; a null on only one side gives false.
     */
    public static <T> boolean isListsEqualP(List<T> left, List<T> right, BiFunction<T, T, Boolean> isEqual) {
        Validate.argNotNull(isEqual, "isEqual");

        if (left == right) {
            return true;
        }

        if (null == left || null == right) {
            return false;
        }

        final int count = left.size();
        if (count != right.size()) {
            return false;
        }

        for (int i = 0; i < count; i += 1) {
            boolean isEqualResult = isEqual.apply(left.get(i), right.get(i));
            if (!isEqualResult) {
                return false;
            }
        }

        return true;
    }

    public static <T> boolean isListsEqual(List<T> left, List<T> right, Comparator<T> comparator) {
        // Adapts the comparator to a predicate: two elements count as equal exactly when compare
        // returns 0.
        return isListsEqualP(left, right, (T l, T r) -> comparator.compare(l, r) == 0);
    }

    public static final Comparator<LiveStation> Compare_LiveStations_By_Ids = new Comparator<LiveStation>() {

        @Override
        public int compare(LiveStation left, LiveStation right) {
            Validate.argNotNull(left, "left");
            Validate.argNotNull(left.getId(), "left.getId()");
            Validate.argNotNull(right, "right");
            Validate.argNotNull(right.getId(), "right.getId()");
            return left.getId().compareTo(right.getId());
        }

    };

    /**
     * Nulls sort first, then ids decide, and equal ids fall back to the last played date; for
     * example, the same id with dates 100 and 200 gives a negative result.
     */
    public static Comparator<Station> sCompareStationsByIdAndPlayedDate = new Comparator<Station>() {
        @Override
        public int compare(Station lhs, Station rhs) {
            if (lhs == rhs) {
                return EQUALS;
            }
            if (null == lhs) {
                return -1;
            }
            if (null == rhs) {
                return 1;
            }
            final int compareId = lhs.getId().compareTo(rhs.getId());
            if (compareId != EQUALS) {
                return compareId;
            }
            return Long.valueOf(lhs.getLastPlayedDate()).compareTo(rhs.getLastPlayedDate());
        }
    };
}
