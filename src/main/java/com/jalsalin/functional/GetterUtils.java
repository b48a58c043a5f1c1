/*
 * Static factories and helpers for Getter: fixed-value and null getters, null-to-getter wrapping,
 * and first-non-null lookup across several getters.
 */
package com.jalsalin.functional;

public final class GetterUtils {

    public static <T> Getter<T> valueGetter(final T value) {
        return new Getter<T>() {
            @Override
            public T get() {
                return value;
            }
        };
    }

    public static <T> Getter<T> nullGetter() {
        return new Getter<T>() {
            @Override
            public T get() {
                return null;
            }
        };
    }

    /**
     * Replaces a null getter with one returning null, so callers can call get without a null
     * check.
     */
    public static <T> Getter<T> wrapIfNull(Getter<T> getter) {
        if (getter == null) {
            return nullGetter();
        } else {
            return getter;
        }
    }

    /**
     * Tries the getters in order, skipping null getters and null results, and stops at the first
     * non-null value so later getters are never called. A null or empty array, or all nulls, gives
     * null.
     */
    @SafeVarargs
    public static <T> T getFirstNonNull(Getter<T>... getters) {
        if (getters != null) {
            for (Getter<T> getter : getters) {
                if (getter != null) {
                    T value = getter.get();
                    if (value != null) {
                        return value;
                    }
                }
            }
        }
        return null;
    }
}
