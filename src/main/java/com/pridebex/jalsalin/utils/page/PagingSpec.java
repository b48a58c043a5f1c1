/*
 * Holds one page request: offset is the number of items already loaded, limit is the page size,
 * and sortBy is an optional server sort key.
 */
package com.pridebex.jalsalin.utils.page;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.http.SortBy;

public class PagingSpec {

    public final int offset;
    public final int limit;
    public final Optional<SortBy> sortBy;


    public PagingSpec(int offset, int limit, Optional<SortBy> sortBy) {
        this.offset = offset;
        this.limit = limit;
        this.sortBy = sortBy;
    }
}
