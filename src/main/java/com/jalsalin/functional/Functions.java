/*
 * Shared constant lambdas for increment and boxed addition, plus generic combinators for composing
 * functions and for identity. Boxed arguments are unboxed, so a null operand throws
 * NullPointerException.
 */
package com.jalsalin.functional;

import com.annimon.stream.Optional;

@SuppressWarnings("WeakerAccess")
public class Functions {


    public static final Function<Integer, Integer> INC_INT = integer -> integer + 1;

    public static final Function2<Integer, Integer, Integer> ADD_INT = (lhs, rhs) -> lhs + rhs;

    public static final Function2<Long, Long, Long> ADD_LONG = (lhs, rhs) -> lhs + rhs;

    public static final Function2<Float, Float, Float> ADD_FLOAT = (lhs, rhs) -> lhs + rhs;

    public static final Function2<Double, Double, Double> ADD_DOUBLE = (lhs, rhs) -> lhs + rhs;

    /**
     * Runs i first and feeds its result to o; compose(INC_INT, INC_INT) applied to 1 gives 3.
     */
    public static <Out,T,In> Function<Out, In> compose(final Function<Out, T> o, final Function<T, In> i) {
        return argument -> o.call(i.call(argument));
    }

    /**
     * Returns identity typed over Optionals, passing each Optional through unchanged.
     */
    public static <T> Function<Optional<T>, Optional<T>> catOptionals() {
        return Functions.identity();
    }

    public static <T> Function<T, T> identity() {
        return a -> a;
    }

}
