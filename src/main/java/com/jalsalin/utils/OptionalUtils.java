package com.jalsalin.utils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.BiFunction;
import com.annimon.stream.function.Function;

public final class OptionalUtils {

    private OptionalUtils() {
        //util
    }

    /**
     * @param optionals (vararg) objects
     * @param <T>       type of optional objects
     * @return first present optional in optionals. if there is no optional present it will return {@code Optional.empty()}
     */
    @SafeVarargs
    public static <T> Optional<T> firstPresent(Optional<T>... optionals) {
        // Order matters: the earliest present argument wins and is returned as the same instance.
        // With no arguments the result is empty.
        for (Optional<T> optional : optionals) {
            if (optional.isPresent()) {
                return optional;
            }
        }
        return Optional.empty();
    }

    /**
     * Checks whether two optionals are "logically equivalent"
     * Either both optionals are empty, or both are present and meet one of the follow conditions:
     * 1. extracted (with keyExtractor) keys are the same objects
     * 2. comparator returns true for values of optionals.
     */
    public static <T, K> boolean sameOptionalValuesBy(Optional<? extends T> lhs, Optional<? extends T> rhs, Function<? super T, K> keyExtractor, BiFunction<? super K, ? super K, Boolean> comparator) {
        // Both sides go through keyExtractor first, so the identity shortcut and the comparator
        // below act on keys, not on the original values.
        return sameOptionalValues(lhs.map(keyExtractor), rhs.map(keyExtractor), comparator);
    }

    /**
     * Checks whether two optionals are "logically equivalent"
     * Either both optionals are empty, or both are present and meet one of the follow conditions:
     * 1. values are the same objects
     * 2. comparator returns true for values of optionals
     */
    public static <T> boolean sameOptionalValues(Optional<? extends T> lhs, Optional<? extends T> rhs, BiFunction<? super T, ? super T, Boolean> comparator) {
        // Identity shortcut, which also covers two references to the same empty optional.
        if (lhs == rhs) {
            return true;
        }

        if (lhs.isPresent() != rhs.isPresent()) {
            return false;
        }

        if (!lhs.isPresent()) {
            return true;
        }

        final T lValue = lhs.get();
        final T rValue = rhs.get();

        // The comparator is called only when both sides are present and the values are not the
        // same object.
        return (rValue == lValue) || comparator.apply(lValue, rValue);
    }

    /**
     * Lifts a value comparator into one over optionals, where two empties count as equal.
     */
    public static <T> BiFunction<Optional<T>, Optional<T>, Boolean> compareOptionals(BiFunction<T, T, Boolean> valueComparator) {
        return (a, b) -> sameOptionalValues(a, b, valueComparator);
    }
}
