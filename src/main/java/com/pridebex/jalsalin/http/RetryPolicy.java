/*
 * Counts retries against a fixed maximum: canRetry stays true until startRetry has been called
 * maxTry times.
 */
package com.pridebex.jalsalin.http;

import com.annimon.stream.function.Supplier;
import com.jalsalin.util.ToStringBuilder;

public class RetryPolicy {

    /**
     * A supplier rather than an instance, so each get() yields a fresh counter instead of one
     * shared count.
     */
    public static final Supplier<RetryPolicy> OKHTTP_DEFAULT = create(3);

    private int mNumOfRetry;
    private final int mMaxTry;

    public static Supplier<RetryPolicy> create(final int maxTry) {
        return () -> new RetryPolicy(maxTry);
    }

    private RetryPolicy(int maxTry) {
        mMaxTry = maxTry;
    }

    public void startRetry() {
        ++mNumOfRetry;
    }

    /**
     * With a maximum of 3, counts 0, 1 and 2 allow a retry; at 3 it returns false.
     */
    public boolean canRetry() {
        return mNumOfRetry < mMaxTry;
    }

    public int maxRetry(){
        return mMaxTry;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mMaxTry", mMaxTry)
                .field("mNumOfRetry", mNumOfRetry)
                .toString();
    }

}
