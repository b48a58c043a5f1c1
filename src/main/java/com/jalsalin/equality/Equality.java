package com.jalsalin.equality;

import com.jalsalin.functional.Function;

public class Equality {


    public interface PartiallyAppliedComparsion<T> {
        boolean with(T compareTo);
    }

    private interface Comparator<T> {
        boolean compare(T first, Object second);
    }

    /**
     * The same reference counts as equal, including two nulls. If exactly one side is null the
     * result is false and the comparator is never called, so comparators may dereference both
     * arguments.
     */
    private static <T> boolean compareRefs(T first, Object second, Comparator<T> comparator) {
        return (first == second) ||
                (
                        (first != null) &&
                                (second != null) &&
                                comparator.compare(first, second)
                );
    }

    public interface Compare<T> {
        boolean isEqualsTo(T compareTo);
    }

    /**
     * Compare two object using a custom comparator.
     * In case they are matching runtime classes.
     * @param first
     * @param second
     * @param by - custom comparator
     * @param <T>
     * @return
     */
    public static <T> boolean isEqualsAs(T first, Object second, Compare<T> by) {
        return compareRefs(first, second, new Comparator<T>() {
            @Override
            public boolean compare(T first, Object second) {
                // Runtime classes must match exactly, so a subclass instance never equals a
                // superclass instance. The unchecked cast only runs after that check passes.
                return (first.getClass().equals(second.getClass())) && by.isEqualsTo((T)second);
            }
        });
    }

    /**
     * Compare two objects by a list of function.
     * In case the runtime classes of the two object matches they compared by all the functions that are provided.
     * The result of the function is compared by {@link #isEquals(Object)} operator.
     * @param first
     * @param second
     * @param by - functions list
     * @param <T>
     * @return
     */
    public static <T> boolean isEqualsBy(T first, Object second, Function<?, T>... by) {
        return isEqualsAs(first, second, other -> {
            // With no functions given, any two instances of the same class compare equal.
            for (Function function : by) {
                Object firstValue = function.call(first);
                Object secondValue = function.call(other);
                // Function results go through isEquals, so two null results count as equal.
                if (!isEquals(firstValue).with(secondValue)) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Compare two object using equals operator.
     * Use this operation to compare two object of same type!
     * @param value
     * @param <T>
     * @return
     */
    public static <T> PartiallyAppliedComparsion<T> isEquals(T value) {
        return new PartiallyAppliedComparsion<T>() {
            @Override
            public boolean with(T compareTo) {
                return compareRefs(value, compareTo, new Comparator<T>() {
                    @Override
                    public boolean compare(T first, Object second) {
                        // compareRefs has already filtered out nulls here. For example,
                        // isEquals(null).with(null) is true and isEquals("a").with(null) is false.
                        return first.equals(second);
                    }
                });
            }
        };
    }




}
