/*
 * Keeps an explicit defined flag beside the value, so just(null) is defined and its get() returns
 * null, unlike nothing().
 */
package com.pridebex.jalsalin.utils.functional;

/**
 * A value that may be absent. get() on nothing() throws IllegalStateException.
 */
public final class Maybe<T> {

    /**
     * One shared instance serves every nothing(). The unchecked cast in nothing() cannot fail on
     * use, since this instance holds no value of T.
     */
    private static final Maybe<?> NOTHING = new Maybe<>(null, false);

    private final T mValue;
    private final boolean mDefined;

    private Maybe(T value, boolean defined) {
        mValue = value;
        mDefined = defined;
    }

    public static <T> Maybe<T> just(T value) {
        return new Maybe<>(value, true);
    }

    @SuppressWarnings("unchecked")
    public static <T> Maybe<T> nothing() {
        return (Maybe<T>) NOTHING;
    }

    public boolean isDefined() {
        return mDefined;
    }

    public T get() {
        if (!mDefined) {
            throw new IllegalStateException("Maybe is nothing");
        }
        return mValue;
    }

    @Override
    public String toString() {
        return mDefined ? "Just(" + mValue + ")" : "Nothing";
    }
}
