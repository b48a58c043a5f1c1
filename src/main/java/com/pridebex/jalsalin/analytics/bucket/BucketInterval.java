/*
 * Contract for one set of ranges: where a value falls, its boundary values, and the text placed
 * around them.
 */
package com.pridebex.jalsalin.analytics.bucket;

public interface BucketInterval<T, R> {
    enum DropResult {BELOW, WITHIN, ABOVE, INVALID}

    DropResult contains(T value);

    R[] classify(T value);

    String prefix(T value);
    String infix(T value);
    String suffix(T value);
}
