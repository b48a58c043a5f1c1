/*
 * Top-level search reply body holding category results plus a best-match entry, later converted by
 * SearchResponse.from.
 */
package com.pridebex.jalsalin.search;

import com.pridebex.jalsalin.search.data.BestMatchSearch;

class RawSearchResponse {
    public SearchAllResponse results;
    public BestMatchSearch bestMatch;
}
