/*
 * Keeps one Pagination per OrderStrategy, created lazily on first get and all sharing the same
 * page requester. The map is an immutable IMap that is replaced on every change. Item removal is
 * applied to every stored pagination, and a reset drops a pagination so the next get starts empty.
 */
package com.pridebex.jalsalin.utils.page;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.utils.operations.Operation;
import com.jalsalin.functional.Function2;
import com.jalsalin.functional.seq.FnHashMap;
import com.jalsalin.functional.seq.IList;
import com.jalsalin.functional.seq.IMap;

import java.util.HashSet;
import java.util.Set;

// A set of paginations, one per order strategy.
public class OrderedPaginations<T> {

    private final Function2<Operation, PagingSpec, AsyncCallback<T>> mPageRequester;
    private IMap<OrderStrategy<? super T>, IPagination<T>> mPaginations =
            new FnHashMap<>();


    public OrderedPaginations(Function2<Operation, PagingSpec, AsyncCallback<T>> pageRequester) {
        mPageRequester = pageRequester;
    }


    public IPagination<T> get(OrderStrategy<? super T> key) {
        if (!mPaginations.containsKey(key)) {
            mPaginations = mPaginations.with(
                    key, new Pagination<>(mPageRequester, Optional.ofNullable(key)));
        }
        return mPaginations.get(key);
    }


    public Set<T> getAllItems() {
        // The HashSet merges items held by several orders and loses their ordering.
        Set<T> result = new HashSet<>();
        for (IPagination<T> pagination : mPaginations.values()) {
            result.addAll(pagination.getItems());
        }
        return result;
    }


    public boolean removeItem(T item) {
        boolean anyRemoved = false;
        for (IPagination<T> pagination : mPaginations.values()) {
            IList<T> oldItems = pagination.getItems();
            IList<T> newItems = oldItems.without(item);
            // A change in size is how a removal is detected; setItems then re-sorts the shortened
            // list.
            if (newItems.size() != oldItems.size()) {
                anyRemoved = true;
                pagination.setItems(newItems);
            }
        }
        return anyRemoved;
    }


    public void reset(OrderStrategy<? super T> order) { // can pass null for "no order"
        mPaginations = mPaginations.removeKey(order);
    }


    public void resetAll() {
        mPaginations = new FnHashMap<>();
    }
}
