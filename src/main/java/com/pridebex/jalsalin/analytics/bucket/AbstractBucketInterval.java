/*
 * Turns an ordered array of boundary values into consecutive inclusive ranges. contains places a
 * value below the first boundary, above the last, or within. classify then returns the boundaries
 * of the matching range, or a single boundary at either edge, built by the subclass hooks
 * fromRange and single. Ordering comes only from the subclass comparisons isRightGreater and
 * isEquals.
 */
package com.pridebex.jalsalin.analytics.bucket;

import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBucketInterval<T, R> implements BucketInterval<T, R> {
    protected enum ClassifyBelowMode {FAIL, RETURN_FIRST}

    private final List<Range> mRanges;
    private final ClassifyBelowMode mHowToClassifyIfBelow;

    /**
     * Needs at least two boundaries. Each boundary after the first must be non-null, and the Range
     * constructor asserts they strictly increase. For example, {18, 24, 34} becomes [18,24] and
     * [24,34].
     */
    public AbstractBucketInterval(ClassifyBelowMode howToClassifyIfBelow, T[] ranges) {
        Validate.assertIsTrue(ranges.length > 1, "ranges.length > 1");
        Validate.argNotNull(howToClassifyIfBelow, "howToClassifyIfBelow");

        mHowToClassifyIfBelow = howToClassifyIfBelow;
        mRanges = new ArrayList<>(ranges.length - 1);
        T start = ranges[0];
        for (int i = 1; i < ranges.length; i++) {
            T thisStart = ranges[i];
            Validate.argNotNull(thisStart, "thisStart");
            mRanges.add(new Range(start, thisStart));
            start = thisStart;
        }
    }

    @SuppressWarnings({"dollar-usage", "unchecked"})
    @Override
    public final DropResult contains(T value) {
        Validate.argNotNull(value, "value");
        if (mRanges.get(0).isAbove(value)) {
            return DropResult.BELOW;
        }

        if (last().isBelow(value)) {
            return DropResult.ABOVE;
        }

        return DropResult.WITHIN;
    }

    @SuppressWarnings({"dollar-usage", "unchecked"})
    @Override
    public final R[] classify(T value) {
        Validate.argNotNull(value, "value");
        DropResult dropResult = contains(value);

        // The FAIL mode throws an exception. RETURN_FIRST labels the value with the first
        // boundary, so an age of 10 yields 18.
        if (dropResult == DropResult.BELOW) {
            switch (mHowToClassifyIfBelow) {
                case FAIL:
                    throw new IllegalStateException("Value below minimum value detected, this is probably programmer error");
                case RETURN_FIRST:
                    T start = mRanges.get(0).from();
                    return single(start);

                /* $CASES-OMITTED$ */
            }
        }

        Range lastRange = last();
        if (dropResult == DropResult.ABOVE) {
            T end = lastRange.to();
            return single(end);
        }

        // Neighbouring ranges share a boundary, and the loop stops at the first match. An inner
        // boundary therefore belongs to the lower range: 24 gives [18,24], not [24,34].
        for (Range currentRange : mRanges) {
            if (currentRange.doesContain(value)) {
                return fromRange(currentRange.from(), currentRange.to());
            }
        }

        throw new IllegalStateException("Programmer error, this should never happen");
    }

    protected abstract R[] fromRange(T from, T to);
    protected abstract R[] single(T single);

    protected abstract boolean isEquals(T left, T right);
    /**
     * The argument order is reversed from the usual comparison: true means right is strictly
     * greater than left.
     */
    protected abstract boolean isRightGreater(T left, T right);
    private boolean isRightGreaterOrEqual(T left, T right) {
        return isRightGreater(left, right) || isEquals(left, right);
    }

    protected final Range last() {
        return mRanges.get(mRanges.size() - 1);
    }

    @SuppressWarnings("InnerClassMayBeStatic")
    private final class Range {
        private final T mFrom;
        private final T mTo;

        public Range(T from, T to) {
            super();
            Validate.assertIsTrue(isRightGreater(from, to), "from < to");
            mFrom = from;
            mTo = to;
        }

        public T from() {
            return mFrom;
        }

        public T to() {
            return mTo;
        }

        /**
         * Inclusive at both ends: from <= value <= to.
         */
        public boolean doesContain(T value) {
            return isRightGreaterOrEqual(mFrom, value) && isRightGreaterOrEqual(value, mTo);
        }

        /**
         * True when the whole range lies above the value, meaning value < from.
         */
        public boolean isAbove(T value) {
            return isRightGreater(value, mFrom);
        }

        public boolean isBelow(T value) {
            return isRightGreater(mTo, value);
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mFrom", mFrom)
                    .field("mTo", mTo)
                    .toString();
        }
    }
}
