package com.pridebex.jalsalin.utils.lists;

import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * A provider of the list last given to setData (a copy of it); null means no data. Each setData
 * tells the observer and the onUpdated runnables.
 */
public class DataFromListProvider<T> implements DataProvider<T> {

    private List<T> mData;
    private DataProviderObserver mObserver;
    private final RunnableSubscription mOnUpdated = new RunnableSubscription();

    protected void setData(List<T> data) {
        mData = data == null ? null : new ArrayList<>(data);
        refresh();
        mOnUpdated.run();
    }

    @Override
    public boolean haveData() {
        return mData != null;
    }

    @Override
    public T get(int index) {
        return mData.get(index);
    }

    @Override
    public int count() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The list is given from outside, so there is nothing to load; the observer hears again.
     */
    @Override
    public void reload() {
        refresh();
    }

    @Override
    public void clear() {
        mData = null;
    }

    @Override
    public void refresh() {
        if (mObserver != null && haveData()) {
            mObserver.onRefreshed();
        }
    }

    @Override
    public void setObserver(DataProviderObserver observer) {
        mObserver = observer;
    }

    @Override
    public Subscription<Runnable> onUpdated() {
        return mOnUpdated;
    }
}
