/*
 * Produces a label by trying each interval in order. A value below an interval is labelled at
 * once, even if later intervals follow. A value above an interval moves on to the next interval
 * and is labelled only by the last one.
 */
package com.pridebex.jalsalin.analytics.bucket;

public abstract class Bucket<T, R> {
    private final BucketInterval<T, R>[] intervals;

    @SafeVarargs
    protected Bucket(BucketInterval<T, R>... intervals) {
        // The array is stored as passed. Calling with no arguments gives an empty array, so drop
        // returns null rather than a label.
        this.intervals = intervals;
    }

    @SuppressWarnings("unchecked")
    String drop(T value) {
        if (intervals == null) {
            return null;
        }

        for (int i = 0; i < intervals.length; i++) {
            BucketInterval<T, R> interval = intervals[i];
            BucketInterval.DropResult dropResult = interval.contains(value);

            switch (dropResult) {
                case BELOW:
                    R[] singleArgument = interval.classify(value);
                    return interval.prefix(value) + singleArgument[0].toString() + interval.suffix(value);

                case WITHIN:
                    R[] fromToArguments = interval.classify(value);
                    return interval.prefix(value) + fromToArguments[0].toString() + interval.infix(value)
                            + fromToArguments[1].toString() + interval.suffix(value);

                case ABOVE:
                    boolean isLast = i == intervals.length - 1;
                    if (isLast) {
                        singleArgument = interval.classify(value);
                        return interval.prefix(value) + singleArgument[0].toString() + interval.suffix(value);
                    }
                    break;

                // INVALID lands here and moves on to the next interval, ending in null if none
                // claims the value.
                default:
                    break;
            }
        }

        return null;
    }
}
