/*
 * Builds a new ArrayList holding the source elements that pass a test, in source order. The source
 * list itself is not changed.
 */
package com.pridebex.jalsalin.utils.functional;

import com.jalsalin.functional.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters that return a new list, keeping the source order.
 */
public final class Filter {

    private Filter() {
    }

    public static <T> List<T> keepIf(Function<Boolean, ? super T> condition, List<T> source) {
        final List<T> result = new ArrayList<>();
        for (T element : source) {
            // The condition's Boolean result is unboxed here, so a condition that returns null
            // throws NullPointerException.
            if (condition.call(element)) {
                result.add(element);
            }
        }
        return result;
    }

    public static <T> List<T> keepNonNull(List<T> source) {
        return keepIf(element -> element != null, source);
    }
}
