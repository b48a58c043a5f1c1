package com.pridebex.jalsalin.utils.lists;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.subscriptions.NoOpSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

/**
 * Indexed data for a list. A provider tells of new data either to the observer it is given or to
 * the runnables of onUpdated(); one that does neither keeps the defaults.
 */
public interface DataProvider<T> {

    interface DataProviderObserver {
        void onRefreshed();

        void onError(ConnectionError error);
    }

    boolean haveData();

    T get(int index);

    int count();

    /**
     * Loads the data again.
     */
    void reload();

    void clear();

    /**
     * Tells the observer of the data held now.
     */
    default void refresh() {
    }

    default void setObserver(DataProviderObserver observer) {
    }

    default Subscription<Runnable> onUpdated() {
        return NoOpSubscription.get();
    }
}
