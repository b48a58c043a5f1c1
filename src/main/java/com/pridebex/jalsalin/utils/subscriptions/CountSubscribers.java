/*
 * Counts listeners by running a counting action over a subscription, so only listeners whose
 * references are still reachable are counted.
 */
package com.pridebex.jalsalin.utils.subscriptions;

public final class CountSubscribers {
    public static <T> int countSubscribers(BaseSubscription<T> subscription) {
        final class Counter extends BaseSubscription.Action<T> {
            @Override
            public void doIt(T listener) {
                mCount++;
            }

            public int count() {
                return mCount;
            }

            private int mCount;
        }

        Counter counter = new Counter();
        // The run also removes weak listeners that have been collected.
        subscription.run(counter);
        return counter.count();
    }

    private CountSubscribers() { }
}
