package com.pridebex.jalsalin.utils.lists;

import com.pridebex.jalsalin.api.connection.ConnectionError;

/**
 * Keeps the list that the accessor last fetched; reload fetches it again and tells the request
 * listener (which may be null) of the start and of the end or failure.
 */
public class CachingDataProvider<T> extends DataFromListProvider<T> {

    private final DataAccessor<T> mAccessor;
    private final RequestListener mRequestListener;

    public CachingDataProvider(DataAccessor<T> accessor, RequestListener requestListener) {
        mAccessor = accessor;
        mRequestListener = requestListener;
    }

    @Override
    public void reload() {
        if (mRequestListener != null) {
            mRequestListener.onRequestStart();
        }
        mAccessor.getData(data -> {
            if (data != null) {
                setData(data);
                if (mRequestListener != null) {
                    mRequestListener.onRequestComplete();
                }
            } else if (mRequestListener != null) {
                mRequestListener.onError(ConnectionError.genericProblem());
            }
        });
    }
}
