/*
 * Null-aware equality helpers that share one rule: the same reference, including two nulls, is
 * equal, and exactly one null is not. Beyond that, isEqualsAs needs both objects to have the same
 * runtime class before it calls the given Compare. isEquals(a).with(b) instead defers to
 * a.equals(b).
 */
package com.pridebex.jalsalin.utils;

public class Equality {

    public interface Compare<T> {
        boolean isEqualsTo(T other);
    }

    public interface PartiallyAppliedComparsion<T> {
        boolean with(T other);
    }

    private interface Comparator<T> {
        boolean compare(T other, Object object);
    }

    private static <T> boolean compareRefs(T object, Object other, Comparator<T> comparator) {

        //noinspection SimplifiableIfStatement
        if (object == other) {
            return true;
        }
        if (object == null || other == null) {
            return false;
        }

        return comparator.compare(object, other);
    }

    public static <T> boolean isEqualsAs(T object, Object other, final Compare<T> compare) {
        return compareRefs(object, other, new Comparator<T>() {
            @Override
            public boolean compare(T object, Object other) {
                // A subclass instance never matches an instance of its parent here, since the
                // classes must be identical; only after that check is other cast to T for the
                // callback.
                return object.getClass().equals(other.getClass()) && compare.isEqualsTo((T) other);
            }
        });
    }

    public static <T> PartiallyAppliedComparsion<T> isEquals(final T object) {
        return new PartiallyAppliedComparsion<T>() {
            @Override
            public boolean with(T other) {
                return compareRefs(object, other, new Comparator<T>() {
                    @Override
                    public boolean compare(T object, Object other) {
                        return object.equals(other );
                    }
                });
            }
        };
    }
}
