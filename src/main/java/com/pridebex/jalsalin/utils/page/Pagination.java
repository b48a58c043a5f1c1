/*
 * Accumulates items across pages and asks the requester for the next page, starting after the
 * items already held. Each result is appended and, when an order strategy is present, the whole
 * list is re-sorted by its comparator before the caller's callback receives it.
 */
package com.pridebex.jalsalin.utils.page;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.SortBy;
import com.pridebex.jalsalin.utils.operations.Operation;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Function2;
import com.jalsalin.functional.seq.FnArrayList;
import com.jalsalin.functional.seq.IList;

import java.util.List;

public class Pagination<T> implements IPagination<T> {

    private final Function2<Operation, PagingSpec, AsyncCallback<T>> mPageRequester;
    private final Optional<OrderStrategy<? super T>> mOrderStrategy;

    private IList<T> mItems = new FnArrayList<>();


    public Pagination(
            Function2<Operation, PagingSpec, AsyncCallback<T>> pageRequester,
            Optional<OrderStrategy<? super T>> orderStrategy) {
        mPageRequester = pageRequester;
        mOrderStrategy = orderStrategy;
    }


    public Pagination(Function2<Operation, PagingSpec, AsyncCallback<T>> pageRequester) {
        this(pageRequester, Optional.empty());
    }


    @Override
    public IList<T> getItems() {
        return mItems;
    }


    @Override
    public void setItems(IList<T> items) {
        Validate.argNotNull(items, "items");
        if (mOrderStrategy.isPresent())
            mItems = items.sorted(mOrderStrategy.get().comparator);
        else
            mItems = items;
    }


    @Override
    public void reset() {
        mItems = new FnArrayList<>();
    }


    @Override
    public Operation getNextPage(int itemsToFetch, final AsyncCallback<T> callback) {
        // ofNullable stops a strategy whose sortBy is null from sending a sort key.
        Optional<SortBy> sortBy = mOrderStrategy.isPresent() ?
                Optional.ofNullable(mOrderStrategy.get().sortBy) : Optional.<SortBy>empty();
        // The offset is the count already held: with 20 items loaded and itemsToFetch 10, the spec
        // is offset 20, limit 10.
        return mPageRequester.call(
                new PagingSpec(mItems.size(), itemsToFetch, sortBy), wrapCallback(callback));
    }


    private AsyncCallback<T> wrapCallback(final AsyncCallback<T> callback) {
        return new AsyncCallback<T>(null) {

            @Override
            public void onResult(List<T> result) {
                setItems(mItems.withAll(result));
                // The caller receives the full accumulated list, not just the new page.
                callback.onResult(mItems);
            }

            @Override
            public void onError(ConnectionError e) {
                // Errors pass through unchanged and leave the stored items as they were.
                callback.onError(e);
            }
        };
    }
}
