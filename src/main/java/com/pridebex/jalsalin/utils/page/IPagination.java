/*
 * Keeps the items loaded so far in one list and requests further pages, returning each request as
 * an Operation.
 */
package com.pridebex.jalsalin.utils.page;

import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.utils.operations.Operation;
import com.jalsalin.functional.seq.IList;

public interface IPagination<T> {

    IList<T> getItems();


    void setItems(IList<T> items);


    void reset();


    Operation getNextPage(int itemsToFetch, AsyncCallback<T> callback);
}
