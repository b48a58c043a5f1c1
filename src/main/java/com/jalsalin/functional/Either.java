/*
 * An immutable value holding exactly one of a left or a right value, each kept in an annimon
 * Optional with the other empty. The static factories fill one side, and the map methods transform
 * it. The two-function map is the central fold: apply, toString, equals and hashCode are all built
 * on it, so each reads whichever side is present.
 */
package com.jalsalin.functional;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;

/**
 * A immutable sum type. Only one of left or right can be present
 */
@SuppressWarnings("OptionalUsedAsFieldOrParameterType")
public final class Either<L, R> {

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(Optional.empty(), Optional.of(value));
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(Optional.of(value), Optional.empty());
    }

    private final Optional<R> mRight;
    private final Optional<L> mLeft;

    /**
     * Rejects the case where both sides are empty; the factories always fill one side.
     */
    private Either(Optional<L> left, Optional<R> right) {
        mRight = right;
        mLeft = left;
        if (!mRight.isPresent() && !mLeft.isPresent()) {
            throw new IllegalArgumentException("left or right must be!");
        }
    }

    public Optional<R> right() {
        return mRight;
    }

    public Optional<L> left() {
        return mLeft;
    }

    public boolean isLeft() {
        return mLeft.isPresent();
    }

    public boolean isRight() {
        return mRight.isPresent();
    }

    public <T> Either<T, R> mapLeft(Function<? super L, T> f) {
        return new Either<>(left().map(f), right());
    }


    public <T> Either<L, T> mapRight(Function<? super R, T> f) {
        return new Either<>(left(), right().map(f));
    }

    /**
     * Folds with fLeft when left is present, otherwise with fRight. The null check on results
     * keeps a null from fLeft turning into an empty Optional that would wrongly fall through to
     * the right branch.
     */
    public <T> T map(Function<? super L, T> fLeft, Function<? super R, T> fRight) {
        return left().map(disallowNull(fLeft))
                .orElseGet(() -> right().map(disallowNull(fRight)).get());
    }

    /**
     * Wraps f so that a null argument or a null result throws instead of becoming an empty
     * Optional.
     */
    private <Src, Res> Function<Src, Res> disallowNull(Function<Src, Res> f) {
        return value -> {
            if (value == null) {
                throw new NullPointerException("arg can't be null");
            }
            Res result = f.apply(value);
            if (result == null) {
                throw new NullPointerException("result can't be null");
            }
            return result;
        };
    }

    /**
     * Picks the matching consumer as a Runnable through map, then runs it, so exactly one consumer
     * is called.
     */
    public void apply(final Consumer<? super L> fLeft, final Consumer<? super R>  fRight) {
        this.<Runnable>map(l -> () -> fLeft.accept(l),
                r -> () -> fRight.accept(r)).run();
    }

    @Override
    public String toString() {

        return map(l -> "Eiter.left(" + l + ")",
                   r -> "Eiter.right(" + r + ")"
        );
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Either)) {
            return false;
        }
        Either<L, R> that = (Either<L, R>) o;
        // Folds the other object: if it is left(l), compares this left value to l; an empty side
        // here yields false. So left(1) equals left(1) but never right(1).
        return that.map(l -> left().map(value -> value.equals(l)),
                r -> right().map(value -> value.equals(r)))
                .orElse(false);
    }

    @Override
    public int hashCode() {
        // Left(x) and right(x) share a hash code, which equals still tells apart.
        return map(Object::hashCode, Object::hashCode);
    }
}
