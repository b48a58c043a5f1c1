/*
 * Search scopes that DataProviderFactory.getSearchProvider takes alongside the keyword and limit.
 */
package com.pridebex.jalsalin.appinterface;

public enum SearchType {
    ALL,
    LIVE_RADIO,
    ARTIST,
    SONG,
    PODCAST
}
